/*
 * Carries one committee member record in JSON, mapping the keys blok_rumah and no_telepon to
 * camelCase properties.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PengurusPengajianDto(
    val id: Int,
    val jabatan: String,
    val nama: String,
    @Json(name = "blok_rumah") val blokRumah: String,
    @Json(name = "no_telepon") val noTelepon: String
)
