/*
 * Plain data holder for one chat record: pengirim and penerima details, pesan, optional gambar and
 * replyToId, and read-status strings.
 */
package com.example.data.model

/**
 * Only roomKey, pengirimWargaId and pengirimNama must be passed; every other field has a default,
 * and gambar and replyToId stay null when omitted.
 */
data class ChatIbuIbuEntity(
    val id: Int = 0,
    val tipeChat: String = "pribadi",
    val roomKey: String,
    val pengirimWargaId: Int,
    val pengirimNama: String,
    val pengirimTelepon: String = "",
    val pengirimRumah: String = "",
    val penerimaWargaId: Int = 0,
    val penerimaNama: String = "",
    val penerimaTelepon: String = "",
    val penerimaRumah: String = "",
    val pesan: String = "",
    val gambar: String? = null,
    val replyToId: Int? = null,
    val replyPreview: String = "",
    val statusBaca: String = "belum_dibaca",
    val dibacaOleh: String = "",
    val waktuBaca: String = "",
    val createdAt: String = ""
)
