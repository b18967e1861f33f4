package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data Transfer Object (DTO) for the pengajian schedule.
 */
@JsonClass(generateAdapter = true)
data class JadwalPengajianDto(
    val id: Int,
    val kelompok: String,
    @Json(name = "hari_malam") val hariMalam: String,
    val tanggal: String,
    val waktu: String,
    @Json(name = "tuan_rumah") val tuanRumah: String,
    @Json(name = "blok_rumah") val blokRumah: String,
    @Json(name = "tema_kajian") val temaKajian: String,
    @Json(name = "ustadz_pembimbing") val ustadzPembimbing: String = "",
    val status: String = "Akan Datang",
    val keterangan: String = ""
)
