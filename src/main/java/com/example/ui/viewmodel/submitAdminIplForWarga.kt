/*
 * Saves an IPL payment for one warga by resolving the transfer proof, submitting the transaction
 * through the repository, then reporting the result. A new entry, meaning existingId of zero or
 * less and not strictEditOnly, gets only a toast. An edit also sets the success banner and fires
 * an IPL-updated notification. The saving flag is reset whether or not any step throws.
 */
package com.example.ui.viewmodel

import com.example.data.model.WargaEntity
import com.example.data.repository.submitIplTransaction
import com.example.data.repository.uploadBuktiTransfer
import com.example.util.CompressedUploadFile
import com.example.util.AlarmSoundManager
import com.example.util.Formatters

suspend fun MainViewModel.submitIplForWargaSave(
    metode: String,
    attachment: CompressedUploadFile?,
    warga: WargaEntity,
    existingBukti: String?,
    periode: String,
    keamanan: Double,
    sampah: Double,
    sosial: Double,
    formattedParaf: String,
    status: String,
    keterangan: String,
    existingId: Int,
    existingTanggalBayar: String?,
    strictEditOnly: Boolean
) {
    try {
        // Proof applies only to the Transfer method, matched case-insensitively; any other method
        // stores "-". A new attachment is uploaded, and the value returned by the upload replaces
        // any earlier proof.
        val buktiTransferUrl = if (metode.equals("Transfer", true)) {
            if (attachment != null) {
                repository.uploadBuktiTransfer(attachment.file, warga.id)
            } else {
                // Keep the previous proof only when it holds a real value
                existingBukti?.takeIf { it.isNotBlank() && it != "-" } ?: "-"
            }
        } else "-"
        repository.submitIplTransaction(
            warga = warga,
            periode = periode.trim(),
            keamanan = keamanan,
            sampah = sampah,
            sosial = sosial,
            metode = metode,
            petugasNama = formattedParaf,
            buktiFileName = buktiTransferUrl,
            statusBayar = status,
            keterangan = keterangan.trim(),
            existingId = existingId,
            existingTanggalBayar = existingTanggalBayar,
            strictEditOnly = strictEditOnly
        )
        // This runs only after a successful submit, so a failed save leaves the pending attachment
        // in place.
        _compressedAdminIplUpload.value = null
        if (!strictEditOnly && existingId <= 0) {
            showToast("IPL Blok ${warga.nomorRumah} (${warga.namaWarga}) berhasil disimpan.")
        } else {
            // Any metode other than Cash, matched case-insensitively, gets the transfer label.
            val metodeLabel = if (metode.equals("Cash", true)) "Tunai / Cash" else "Transfer Bank / E-Wallet"
            val detailIpl = "Perubahan IPL Blok ${warga.nomorRumah} (${warga.namaWarga}) periode ${periode.trim()} tersimpan: " +
                "Keamanan ${Formatters.formatRupiah(keamanan)}, Sampah ${Formatters.formatRupiah(sampah)}, " +
                "Sosial ${Formatters.formatRupiah(sosial)}, Metode $metodeLabel, Status $status."
            _iplEditSuccessBanner.value = detailIpl
            // The notified total is the sum of the three fees, for example 50000 + 25000 + 10000 =
            // 85000 before formatting.
            AlarmSoundManager.notifyIplUpdated(
                context = getApplication(),
                nomorRumah = warga.nomorRumah,
                namaWarga = warga.namaWarga,
                periode = periode.trim(),
                totalNominal = Formatters.formatRupiah(keamanan + sampah + sosial),
                metodeBayar = metodeLabel,
                status = status
            )
            showToast("Perubahan data IPL Blok ${warga.nomorRumah} (${periode.trim()}) berhasil disimpan.")
        }
    } finally {
        _isSaving.value = false
    }
}
