/*
 * Saves one pengajian schedule entry, toasts only if the save returns, and always resets the
 * saving flag.
 */
package com.example.ui.viewmodel

import com.example.data.model.JadwalPengajianEntity

suspend fun MainViewModel.saveJadwalPengajianSingle(item: JadwalPengajianEntity) {
    try {
        repository.saveJadwalPengajian(item)
        showToast("Jadwal pengajian tersimpan.")
    } finally {
        _isSaving.value = false
    }
}
