/*
 * Saves a warga record, shows a toast with its house number and name, and clears _isSaving even if
 * saving throws.
 */
package com.example.ui.viewmodel

import com.example.data.model.WargaEntity
import com.example.data.repository.saveWarga

suspend fun MainViewModel.saveWargaSave(warga: WargaEntity) {
    try {
        repository.saveWarga(warga)
        showToast("Data warga ${warga.nomorRumah} - ${warga.namaWarga} disimpan.")
    } finally {
        _isSaving.value = false
    }
}
