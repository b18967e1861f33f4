/*
 * Builds an IPL payment record from a resident, three fee amounts and payment details, then tries
 * to submit it to the server. If the call fails or returns a non-true status, it stores the record
 * locally instead. A successful submit triggers syncFromOnlineServer and returns the built record
 * unchanged. The offline fallback updates the row when existingId is positive and inserts a new
 * row otherwise.
 */
package com.example.data.repository

import com.example.data.model.TransaksiIplEntity
import com.example.data.model.WargaEntity
import com.example.util.Formatters

suspend fun AriaRepository.submitIplTransaction(
    strictEditOnly: Boolean = false,
    existingId: Int = 0,
    keamanan: Double,
    sampah: Double,
    sosial: Double,
    existingTanggalBayar: String? = null,
    metode: String,
    petugasNama: String,
    warga: WargaEntity,
    periode: String,
    buktiFileName: String?,
    statusBayar: String,
    keterangan: String = ""
): TransaksiIplEntity {
    // Strict edit mode needs a positive id, so existingId 0 throws before anything is built or
    // sent.
    if (strictEditOnly && existingId <= 0) {
        throw IllegalStateException("Mode Kelola hanya untuk mengedit transaksi yang sudah ada.")
    }
    val total = keamanan + sampah + sosial
    // When editing, the original payment date is kept; a null or blank date falls back to today.
    val tgl = if (existingTanggalBayar.isNullOrBlank()) {
        Formatters.todayDbDate()
    } else {
        existingTanggalBayar
    }
    // Only the exact, case-sensitive string "Cash" records the officer's name; any other method
    // gets the fixed transfer label.
    val paraf = if (metode == "Cash") petugasNama else "Transfer Bank/E-Wallet"
    val local = TransaksiIplEntity(
        id = existingId, wargaId = warga.id, nomorRumah = warga.nomorRumah, namaWarga = warga.namaWarga,
        periode = periode, uangKeamanan = keamanan, uangSampah = sampah, uangSosial = sosial,
        tanggalBayar = tgl, metodePembayaran = metode, buktiTransfer = buktiFileName ?: "-",
        statusBayar = statusBayar, total = total, paraf = paraf,
        keterangan = keterangan, createdAt = Formatters.nowDbTimestamp()
    )

    // Any thrown error, including network failures, counts as an offline result.
    val onlineOk = try {
        val response = ariaApi.submitIpl(
            id = existingId, wargaId = warga.id, periode = periode,
            uangKeamanan = keamanan, uangSampah = sampah, uangSosial = sosial,
            tanggalBayar = tgl, metodePembayaran = metode,
            buktiTransfer = buktiFileName ?: "-", statusBayar = statusBayar,
            total = total, paraf = paraf, keterangan = keterangan,
            strictEdit = if (strictEditOnly) 1 else 0
        )
        response.isSuccessful && response.body()?.status == true
    } catch (e: Throwable) {
        false
    }

    if (onlineOk) syncFromOnlineServer()
    return if (onlineOk) {
        local
    } else if (existingId > 0) {
        dao.updateIpl(local)
        local
    } else {
        val newId = dao.insertIpl(local).toInt()
        local.copy(id = newId)
    }
}
