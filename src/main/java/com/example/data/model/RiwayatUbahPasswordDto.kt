/*
 * Holds one password-change record decoded by a Moshi-generated adapter; every field except id
 * takes its default when its JSON key is absent.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RiwayatUbahPasswordDto(
    val id: Int,
    @Json(name = "warga_id") val wargaId: Int = 0,
    @Json(name = "nomor_rumah") val nomorRumah: String = "",
    @Json(name = "tipe_akun") val tipeAkun: String = "",
    val metode: String = "",
    @Json(name = "waktu_ubah") val waktuUbah: String = ""
)
