package com.example.ui.viewmodel

import com.example.data.model.PengurusPengajianEntity

/**
 * Runs one save; the toast is reached only when the repository call returns, otherwise its
 * exception propagates.
 */
class SavePengurusPengajianSingleSave(
    private val inlineViewModel: MainViewModel,
    private val viewModel: MainViewModel,
    private val item: PengurusPengajianEntity
) {
    suspend fun save() {
        try {
            viewModel.repository.savePengurusPengajian(item)
            viewModel.showToast("Pengurus pengajian diperbarui.")
        } finally {
            // The saving flag is cleared whether the save succeeds or fails.
            inlineViewModel._isSaving.value = false
        }
    }
}
