package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// ==================== DTO ====================

@JsonClass(generateAdapter = true)
data class RiwayatLoginDto(
    val id: Int,
    @Json(name = "warga_id") val wargaId: Int = 0,
    @Json(name = "nomor_rumah") val nomorRumah: String = "",
    @Json(name = "nama_warga") val namaWarga: String = "",
    @Json(name = "login_mode") val loginMode: String = "",
    val role: String = "",
    @Json(name = "device_info") val deviceInfo: String = "",
    @Json(name = "waktu_login") val waktuLogin: String = ""
)
