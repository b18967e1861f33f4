/*
 * Immutable record of nine required, non-null values; each @Json annotation maps a snake_case JSON
 * key to its camelCase property, and @JsonClass asks Moshi to generate the adapter for this class.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArisanRiwayatDto(
    val id: Int,
    val periode: String,
    @Json(name = "tanggal_kocok") val tanggalKocok: String,
    @Json(name = "nomor_rumah_pemenang") val nomorRumahPemenang: String,
    @Json(name = "nama_pemenang") val namaPemenang: String,
    @Json(name = "total_terkumpul") val totalTerkumpul: Double,
    @Json(name = "potongan_admin") val potonganAdmin: Double,
    @Json(name = "nominal_diterima") val nominalDiterima: Double,
    @Json(name = "petugas_kocok") val petugasKocok: String
)
