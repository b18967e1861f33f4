package com.example.data.model

/**
 * Only roomKey, pengirimWargaId and pengirimNama have no defaults and must be given. gambar and
 * replyToId are the only nullable fields.
 */
data class ChatBapakEntity(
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
    val createdAt: String = "",
)
