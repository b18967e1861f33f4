package com.example.data.model

// ─── Chat Pasangan ────────────────────────────────────────────────────────────

data class ChatPasanganEntity(
    val id: Int = 0,
    val roomKey: String,
    val nomorRumah: String,
        // Pengirim
    val pengirimWargaId: Int,
    val pengirimRole: String,
    val pengirimNama: String,
    val pengirimTelepon: String = "",
        // Penerima
    val penerimaWargaId: Int,
    val penerimaRole: String,
    val penerimaNama: String,
    val penerimaTelepon: String = "",
        // Konten
    val pesan: String = "",
    val gambar: String? = null,
        // Reply
    val replyToId: Int? = null,
    val replyPreview: String = "",
        // Status
    val statusBaca: String = "belum_dibaca",
    val dibacaOleh: String = "",
    val waktuBaca: String = "",
    val createdAt: String = ""
)
