/*
 * Saves an InfoIklan entity through the repository extension and picks the toast text from the
 * entity's id and aktif state.
 */
package com.example.ui.viewmodel

import com.example.data.model.InfoIklanEntity
import com.example.data.repository.saveInfoIklan

fun MainViewModel.saveInfoIklanSave(item: InfoIklanEntity) = launchIO {
    try {
        repository.saveInfoIklan(item)
        showToast(
            if (item.id == 0 && item.aktif) "Iklan dipublikasikan & notifikasi 1x dikirim ke warga."
            else "Info / Iklan warga diperbarui."
        )
    } finally {
        _isSaving.value = false
    }
}
