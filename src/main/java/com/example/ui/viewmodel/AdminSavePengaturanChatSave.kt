/*
 * Saves the chat configuration through the repository, toasts success, and clears the saving flag
 * whether or not the save succeeds.
 */
package com.example.ui.viewmodel

import com.example.data.model.PengaturanChatEntity

fun MainViewModel.savePengaturanChatSave(cfg: PengaturanChatEntity) = launchIO {
    try {
        repository.savePengaturanChat(cfg)
        showToast("Pengaturan chat, grup & telepon warga berhasil disimpan.")
    } finally {
        _isSaving.value = false
    }
}
