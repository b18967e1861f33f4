/*
 * Saves system settings through the repository, shows a toast on success, and clears _isSaving
 * even when the save throws.
 */
package com.example.ui.viewmodel

import com.example.data.model.PengaturanSistemEntity

suspend fun MainViewModel.saveSettingsSave(newSettings: PengaturanSistemEntity) {
    try {
        repository.saveSettings(newSettings)
        showToast("Pengaturan master Aria Residence 2 diperbarui.")
    } finally {
        _isSaving.value = false
    }
}
