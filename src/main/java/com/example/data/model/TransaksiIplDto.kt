/*
 * Holds one payment record decoded from JSON by Moshi, mapping snake_case keys to fields; missing
 * keys for fields with defaults become empty text or null, while any other missing key makes
 * decoding fail.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true has Moshi's code generator supply this class's adapter, so reading it
 * needs no reflection.
 */
@JsonClass(generateAdapter = true)
data class TransaksiIplDto(
    val id: Int,
    @Json(name = "warga_id") val wargaId: Int,
    @Json(name = "nomor_rumah") val nomorRumah: String = "",
    @Json(name = "nama_warga") val namaWarga: String = "",
    val periode: String,
    @Json(name = "uang_keamanan") val uangKeamanan: Double,
    @Json(name = "uang_sampah") val uangSampah: Double,
    @Json(name = "uang_sosial") val uangSosial: Double,
    @Json(name = "tanggal_bayar") val tanggalBayar: String,
    @Json(name = "metode_pembayaran") val metodePembayaran: String,
    @Json(name = "bukti_transfer") val buktiTransfer: String? = null,
    @Json(name = "status_bayar") val statusBayar: String,
    val total: Double,
    val paraf: String = "",
    val keterangan: String = "",
    @Json(name = "created_at") val createdAt: String = ""
)
