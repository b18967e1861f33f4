/*
 * Requests an ad notification from the repository and toasts either the online or the offline
 * outcome.
 */
package com.example.ui.viewmodel

import com.example.data.model.InfoIklanEntity

fun MainViewModel.notifyInfoIklanSave(item: InfoIklanEntity) = launchIO {
    try {
        val ok = repository.notifyInfoIklan(item)
        if (ok) showToast("Notifikasi iklan dikirim 1 kali ke perangkat warga.")
        else showToast("Tersimpan lokal (mode offline); notifikasi online menunggu koneksi server.")
    } finally {
        // Runs even when the repository call throws, so the saving flag is cleared either way.
        _isSaving.value = false
    }
}
