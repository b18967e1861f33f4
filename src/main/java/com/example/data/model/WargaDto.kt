/*
 * Holds one record read from or written to JSON by Moshi, mapping the snake_case keys named in
 * @Json to Kotlin properties and giving most fields fallback values.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter uses each default when its key is absent, so only id, nomorRumah and
 * namaWarga must appear in the JSON. An explicit null is accepted only for otp and otpExpired. The
 * ikut flags stay as Int values, not Booleans, and default to 1.
 */
@JsonClass(generateAdapter = true)
data class WargaDto(
    val id: Int,
    @Json(name = "nomor_rumah") val nomorRumah: String,
    @Json(name = "nama_warga") val namaWarga: String,
    @Json(name = "nama_ibuibu") val namaIbuIbu: String = "",
    @Json(name = "tlp_ibuibu") val tlpIbuIbu: String = "",
    @Json(name = "email_pemilik") val emailPemilik: String = "",
    val telepon: String = "",
    @Json(name = "status_huni") val statusHuni: String = "Tetap",
    val password: String = "",
    @Json(name = "password_real") val passwordReal: String = "",
    val passibuibu: String = "",
    val passrealibuibu: String = "",
    val otp: String? = null,
    @Json(name = "otp_expired") val otpExpired: String? = null,
    val role: String = "warga",
    @Json(name = "ikut_pengajian") val ikutPengajian: Int = 1,
    @Json(name = "jabatan_pengajian") val jabatanPengajian: String = "Jamaah",
    @Json(name = "ikut_arisan") val ikutArisan: Int = 1,
    @Json(name = "foto_profil_bapak") val fotoProfilBapak: String = "",
    @Json(name = "foto_profil_ibu") val fotoProfilIbu: String = "",
    @Json(name = "created_at") val createdAt: String = ""
)
