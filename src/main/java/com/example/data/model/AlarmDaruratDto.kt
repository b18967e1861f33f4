package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The latest alarm in a sync bundle; statusAktif is 1 while the alarm sounds.
 */
@JsonClass(generateAdapter = true)
data class AlarmDaruratDto(
    val id: Int,
    @Json(name = "pemicu_warga_id") val pemicuWargaId: Int = 0,
    @Json(name = "pemicu_nama") val pemicuNama: String = "",
    @Json(name = "pemicu_rumah") val pemicuRumah: String = "",
    @Json(name = "jenis_bahaya") val jenisBahaya: String = "Keadaan Darurat Warga",
    @Json(name = "status_aktif") val statusAktif: Int = 1,
    @Json(name = "waktu_picu") val waktuPicu: String = "",
    @Json(name = "dihentikan_oleh") val dihentikanOleh: String? = null
)
