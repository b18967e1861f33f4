/*
 * Holds one cash record as carried in JSON; the last four fields take their declared defaults when
 * the JSON leaves them out.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KasKeuanganDto(
    val id: Int,
    val tanggal: String,
    val jenis: String,
    val kategori: String,
    val jumlah: Double,
    val keterangan: String = "",
    val petugas: String = "Pengurus",
    val bukti: String? = null,
    @Json(name = "label_bukti") val labelBukti: String = "Lihat Struk"
)
