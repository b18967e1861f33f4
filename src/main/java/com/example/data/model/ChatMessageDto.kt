/*
 * Holds one chat message as read from JSON, mapping each snake_case key to a camelCase property
 * through its Json annotation. Every field except id has a default, so a payload missing those
 * keys still parses, with ids set to 0, strings empty, and gambar and replyToId left null.
 */
package com.example.data.model

import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi build the adapter at compile time instead of by reflection. Because
 * id has no default, a payload without it fails to parse rather than falling back to 0. tipeChat
 * falls back to "pribadi" and statusBaca to "belum_dibaca".
 */
@JsonClass(generateAdapter = true)
data class ChatMessageDto(
    val id: Int,
    @com.squareup.moshi.Json(name = "tipe_chat") val tipeChat: String = "pribadi",
    @com.squareup.moshi.Json(name = "room_key") val roomKey: String = "",
    @com.squareup.moshi.Json(name = "pengirim_warga_id") val pengirimWargaId: Int = 0,
    @com.squareup.moshi.Json(name = "pengirim_nama") val pengirimNama: String = "",
    @com.squareup.moshi.Json(name = "pengirim_telepon") val pengirimTelepon: String = "",
    @com.squareup.moshi.Json(name = "pengirim_rumah") val pengirimRumah: String = "",
    @com.squareup.moshi.Json(name = "penerima_warga_id") val penerimaWargaId: Int = 0,
    @com.squareup.moshi.Json(name = "penerima_nama") val penerimaNama: String = "",
    @com.squareup.moshi.Json(name = "penerima_telepon") val penerimaTelepon: String = "",
    @com.squareup.moshi.Json(name = "penerima_rumah") val penerimaRumah: String = "",
    val pesan: String = "",
    val gambar: String? = null,
    @com.squareup.moshi.Json(name = "reply_to_id") val replyToId: Int? = null,
    @com.squareup.moshi.Json(name = "reply_preview") val replyPreview: String = "",
    @com.squareup.moshi.Json(name = "status_baca") val statusBaca: String = "belum_dibaca",
    @com.squareup.moshi.Json(name = "dibaca_oleh") val dibacaOleh: String = "",
    @com.squareup.moshi.Json(name = "waktu_baca") val waktuBaca: String = "",
    @com.squareup.moshi.Json(name = "created_at") val createdAt: String = ""
)
