package com.example.ui.viewmodel

import com.example.data.model.WargaEntity
import com.example.util.CompressedUploadFile
import com.example.util.Formatters

// `owner` holds the saving flag; the receiver does the actual work.
internal suspend fun MainViewModel.submitWargaIplSave(
    owner: MainViewModel,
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
        val settings = repository.getSettingsOnce()
        // Only Transfer with a file uploads proof; otherwise the URL stays null.
        val attachmentUrl = if (metode == "Transfer" && attachment != null) {
            repository.uploadBuktiTransfer(attachment.file, warga.id)
        } else {
            null
        }

        val trans = repository.submitIplTransaction(
            warga = warga,
            periodeBulan = periode.trim(),
            iplKeamanan = keamanan,
            iplSampah = sampah,
            iplSosial = sosial,
            metodePembayaran = metode,
            petugasLapanganNama = petugasNama.trim(),
            buktiTransferUrl = attachmentUrl,
            statusPembayaran = "Menunggu Verifikasi"
        )
        // Cleared only after a successful submit, so a failed attempt keeps the compressed file
        // for retry.
        _compressedIplUpload.value = null

        val rawMessage = buildIplWaMessage(
            warga = warga,
            trans = trans,
            settings = settings,
            namaPetugasLapangan = petugasNama.trim(),
            activeLoginMode = session.value.loginMode
        )
        // Cash names the field officer as recipient; other methods name the treasurer.
        _iplConfirmation.value = IplWaConfirmation(
            transaction = trans,
            rawMessage = rawMessage,
            waTargetNumber = Formatters.formatWaInternational(settings.nomorWaPengurus),
            waNameTarget = if (metode == "Cash") petugasNama.trim() else settings.namaBendaharaWa
        )
    } finally {
        // Runs even if the upload or submission throws, so the owner's saving flag is always
        // cleared.
        owner._isSaving.value = false
    }
}
