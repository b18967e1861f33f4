/*
 * Records an arisan winner using freshly read settings, then resyncs chat and alarm data and
 * confirms the winner with a toast.
 */
package com.example.ui.viewmodel

import com.example.data.model.ArisanPesertaEntity
import com.example.data.repository.recordArisanWinner

suspend fun MainViewModel.recordArisanWinnerSave(
    winner: ArisanPesertaEntity,
    periode: String,
    totalPeserta: Int,
    petugas: String
) {
    try {
        val settings = repository.getSettingsOnce()
        repository.recordArisanWinner(winner, periode, totalPeserta, settings, petugas)
        repository.syncChatAndAlarmFromServer()
        showToast("Selamat! Pemenang Arisan ${periode}: Blok ${winner.nomorRumah} (${winner.namaPeserta})")
    } finally {
        // This runs even if a step throws, so the saving flag is cleared, while the error still
        // propagates to the caller.
        _isSaving.value = false
    }
}
