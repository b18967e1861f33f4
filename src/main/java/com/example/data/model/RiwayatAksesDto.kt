/*
 * Moshi decodes one record into this class; snake_case keys map to its fields, and every field
 * except id defaults to 0 or empty when absent.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RiwayatAksesDto(
    val id: Int,
    @Json(name = "warga_id") val wargaId: Int = 0,
    @Json(name = "nomor_rumah") val nomorRumah: String = "",
    @Json(name = "nama_warga") val namaWarga: String = "",
    val halaman: String = "",
    val detail: String = "",
    @Json(name = "waktu_akses") val waktuAkses: String = ""
)
