/*
 * Turns a chat group JSON record into a Kotlin value, renaming snake_case keys through @Json and
 * filling any omitted key from a constructor default.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated Moshi adapter applies these defaults only when a key is absent; a missing id, or
 * an explicit null, raises JsonDataException. Flags are Int, for example izinkanKirimGambar
 * defaults to 1 and hanyaAdminKirim to 0.
 */
@JsonClass(generateAdapter = true)
data class ChatGroupDto(
    val id: Int,
    @Json(name = "room_key") val roomKey: String = "",
    @Json(name = "grup_mode") val grupMode: String = "bapak",
    @Json(name = "nama_grup") val namaGrup: String = "",
    val deskripsi: String = "",
    @Json(name = "foto_grup") val fotoGrup: String = "",
    @Json(name = "admin_warga_ids") val adminWargaIds: String = "",
    @Json(name = "member_warga_ids") val memberWargaIds: String = "",
    @Json(name = "hanya_admin_kirim") val hanyaAdminKirim: Int = 0,
    @Json(name = "izinkan_kirim_gambar") val izinkanKirimGambar: Int = 1,
    @Json(name = "izinkan_anggota_undang") val izinkanAnggotaUndang: Int = 0,
    @Json(name = "dibuat_oleh") val dibuatOleh: String = "Pengurus",
    val aktif: Int = 1,
    @Json(name = "created_at") val createdAt: String = ""
)
