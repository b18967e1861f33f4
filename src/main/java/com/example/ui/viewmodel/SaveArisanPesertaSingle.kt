/*
 * Saves one arisan participant and toasts its house number only on success, and the saving flag is
 * cleared either way.
 */
package com.example.ui.viewmodel

import com.example.data.model.ArisanPesertaEntity

suspend fun MainViewModel.saveArisanPesertaSingle(item: ArisanPesertaEntity) {
    try {
        repository.saveArisanPeserta(item)
        showToast("Peserta arisan Blok ${item.nomorRumah} tersimpan.")
    } finally {
        _isSaving.value = false
    }
}
