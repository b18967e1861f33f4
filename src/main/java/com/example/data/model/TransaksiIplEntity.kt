/*
 * Holds one IPL transaction row for a resident and period: fee parts, total, payment date and
 * method, optional transfer proof, and a status that defaults to "Menunggu Verifikasi".
 */
package com.example.data.model

/**
 * The default total of 100000.0 equals the default parts (50000.0 + 50000.0 + 0.0), but nothing
 * here recomputes it when a part changes.
 */
data class TransaksiIplEntity(
    val id: Int = 0,
    val wargaId: Int,
    val nomorRumah: String = "",
    val namaWarga: String = "",
    val periode: String,
    val uangKeamanan: Double = 50000.0,
    val uangSampah: Double = 50000.0,
    val uangSosial: Double = 0.0,
    val tanggalBayar: String,
    val metodePembayaran: String,
    val buktiTransfer: String? = null,
    val statusBayar: String = "Menunggu Verifikasi",
    val total: Double = 100000.0,
    val paraf: String = "",
    val keterangan: String = "",
    val createdAt: String = ""
)
