/*
 * Saves one chat group's settings and toasts its name, and exceptions propagate but still clear
 * the saving flag.
 */
package com.example.ui.viewmodel

import com.example.data.model.ChatGroupEntity

suspend fun MainViewModel.saveChatGroupSingle(group: ChatGroupEntity) {
    try {
        repository.saveChatGroup(group)
        showToast("Pengaturan grup '${group.namaGrup}' berhasil disimpan.")
    } finally {
        _isSaving.value = false
    }
}
