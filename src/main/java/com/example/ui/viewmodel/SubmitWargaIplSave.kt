/*
 * Saves one IPL payment by reading settings, uploading any transfer proof and submitting the
 * transaction as awaiting verification. It then publishes a WhatsApp confirmation built from the
 * result. Exceptions still reach the caller.
 */
package com.example.ui.viewmodel

import com.example.data.model.WargaEntity
import com.example.data.repository.submitIplTransaction
import com.example.data.repository.uploadBuktiTransfer
import com.example.util.CompressedUploadFile
import com.example.util.Formatters

internal suspend fun MainViewModel.runSingleSave(
    metode: String,
    attachment: CompressedUploadFile?,
    warga: WargaEntity,
    periode: String,
    keamanan: Double,
    sampah: Double,
    sosial: Double,
    petugasNama: String
) {
    try {
        // Settings are read first, so a failure here aborts before any upload or submission.
        val settings = repository.getSettingsOnce()
        // Only Transfer payments with an attachment upload proof, and Cash or a missing file
        // leaves buktiFileName null.
        val attachmentUrl = if (metode == "Transfer" && attachment != null) {
            repository.uploadBuktiTransfer(attachment.file, warga.id)
        } else {
            null
        }

        val trans = repository.submitIplTransaction(
            warga = warga,
            periode = periode.trim(),
            keamanan = keamanan,
            sampah = sampah,
            sosial = sosial,
            metode = metode,
            petugasNama = petugasNama.trim(),
            buktiFileName = attachmentUrl,
            statusBayar = "Menunggu Verifikasi"
        )
        // Cleared only after a successful submission, so a failed save keeps the pending
        // compressed upload.
        _compressedIplUpload.value = null

        val rawMessage = buildIplWaMessage(
            warga = warga,
            trx = trans,
            cfg = settings,
            petugasNama = petugasNama.trim(),
            loginMode = session.value.loginMode
        )
        _iplConfirmation.value = IplWaConfirmation(
            transaksi = trans,
            waMessage = rawMessage,
            waTargetNumber = Formatters.formatWaInternational(settings.nomorWaPengurus),
            petugasDisplay = if (metode == "Cash") petugasNama.trim() else settings.namaBendaharaWa
        )
    } finally {
        // Runs even if the upload or submission throws, so the saving flag is always cleared.
        _isSaving.value = false
    }
}
