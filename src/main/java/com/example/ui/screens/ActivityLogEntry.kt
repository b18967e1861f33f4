package com.example.ui.screens

/**
 * File-private, so only this file can create entries; both time fields are plain strings.
 */
private data class ActivityLogEntry(
    val uid: String,
    val type: String,
    val title: String,
    val subtitle: String,
    val timestamp: String,
    val dateOnly: String
)
