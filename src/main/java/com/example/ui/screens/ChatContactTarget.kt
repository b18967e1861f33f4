/*
 * Holds what the chat list needs for one conversation: whether it is a group or couple, its room
 * key, display details, last message and unread count.
 */
package com.example.ui.screens

import com.example.data.model.ChatGroupEntity
import com.example.data.model.ChatMessageItem
import com.example.data.model.WargaEntity

data class ChatContactTarget(
    val isGroup: Boolean,
    val isCouple: Boolean = false,
    val roomKey: String,
    val displayName: String,
    val subtitle: String,
    val phone: String,
    val nomorRumah: String,
    val targetWargaId: Int,
    val targetWarga: WargaEntity? = null,
    val groupEntity: ChatGroupEntity? = null,
    val avatarFileName: String = "",
    val lastMessage: ChatMessageItem?,
    val unreadCount: Int
)
