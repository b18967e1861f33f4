/*
 * Holds one chat message between two members of the same house number, parsed from JSON whose
 * snake_case keys map to these properties through the Json annotations.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter uses the constructor default for any absent key, so only id is
 * required and a missing id fails parsing. Gambar, replyToId and waktuBaca accept an explicit JSON
 * null. An explicit null for a non-null field such as pesan throws instead of falling back to its
 * default.
 */
@JsonClass(generateAdapter = true)
data class ChatPasanganDto(
    val id: Int,
    @Json(name = "room_key") val roomKey: String = "",
    @Json(name = "nomor_rumah") val nomorRumah: String = "",
    @Json(name = "pengirim_warga_id") val pengirimWargaId: Int = 0,
    @Json(name = "pengirim_role") val pengirimRole: String = "bapak",
    @Json(name = "pengirim_nama") val pengirimNama: String = "",
    @Json(name = "pengirim_telepon") val pengirimTelepon: String = "",
    @Json(name = "penerima_warga_id") val penerimaWargaId: Int = 0,
    @Json(name = "penerima_role") val penerimaRole: String = "ibu",
    @Json(name = "penerima_nama") val penerimaNama: String = "",
    @Json(name = "penerima_telepon") val penerimaTelepon: String = "",
    val pesan: String = "",
    val gambar: String? = null,
    @Json(name = "reply_to_id") val replyToId: Int? = null,
    @Json(name = "reply_preview") val replyPreview: String = "",
    @Json(name = "status_baca") val statusBaca: String = "belum_dibaca",
    @Json(name = "dibaca_oleh") val dibacaOleh: String = "",
    @Json(name = "waktu_baca") val waktuBaca: String? = null,
    @Json(name = "created_at") val createdAt: String = ""
)
