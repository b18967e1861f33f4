package com.example.ui.viewmodel

import com.example.data.model.KasPengajianEntity

/**
 * Runs one save; the toast is reached only when the repository call returns, otherwise its
 * exception propagates.
 */
class SaveKasPengajianSingleSave(
    private val inlineViewModel: MainViewModel,
    private val viewModel: MainViewModel,
    private val item: KasPengajianEntity
) {
    suspend fun save() {
        try {
            viewModel.repository.saveKasPengajian(item)
            viewModel.showToast("Kas pengajian tersimpan.")
        } finally {
            // The saving flag is cleared whether the save succeeds or fails.
            inlineViewModel._isSaving.value = false
        }
    }
}
