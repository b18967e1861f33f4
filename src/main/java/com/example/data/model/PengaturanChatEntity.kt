/*
 * Holds the chat, telephone and group settings as one immutable record in which every field has a
 * default, so a no-argument instance is already a complete configuration and changes are made with
 * copy.
 */
package com.example.data.model

/**
 * As a data class, equality compares every field, including id and updatedBy. The numeric limits
 * are stored as given, with no range check.
 */
data class PengaturanChatEntity(
    val id: Int = 1,

    // Chat settings
    val chatAktif: Boolean = true,
    val chatBapakAktif: Boolean = true,
    val chatIbuIbuAktif: Boolean = true,
    val izinkanGrup: Boolean = true,
    val izinkanPribadi: Boolean = true,
    val izinkanKirimGambar: Boolean = true,
    val maksKarakterPesan: Int = 500,
    val maksUkuranGambarKb: Int = 250,
    val jedaKirimDetik: Int = 2,
    val batasRiwayatTampil: Int = 100,
    val pesanPengumumanChat: String = "Gunakan bahasa yang sopan dan jaga kerukunan warga Griya Contoh.",

    // Telephone settings
    val teleponAktif: Boolean = true,
    val teleponBapakAktif: Boolean = true,
    val teleponIbuIbuAktif: Boolean = true,
    val maksDurasiTeleponMenit: Int = 15,
    val kualitasAudioTelepon: String = "Standar (16 kHz)",
    val wajibNomorTerdaftar: Boolean = true,

    // Group settings
    val izinkanBuatGrup: Boolean = true,
    val maksAnggotaGrup: Int = 150,
    val hanyaAdminUbahGrup: Boolean = true,

    val updatedBy: String = "Administrator"
)
