/*
 * Holds chat, voice-call and group settings as one Moshi-serialized object whose Kotlin properties
 * map to snake_case JSON keys through @Json. On/off switches are Ints rather than Booleans, and
 * every property has a default, so an instance built with no arguments already carries a full set
 * of values.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi codegen build the adapter at compile time. Keys missing from
 * the JSON fall back to these constructor defaults, while an explicit null for any of these
 * non-null properties fails parsing.
 */
@JsonClass(generateAdapter = true)
data class PengaturanChatDto(
    val id: Int = 1,
    @Json(name = "chat_aktif") val chatAktif: Int = 1,
    @Json(name = "chat_bapak_aktif") val chatBapakAktif: Int = 1,
    @Json(name = "chat_ibuibu_aktif") val chatIbuIbuAktif: Int = 1,
    @Json(name = "izinkan_grup") val izinkanGrup: Int = 1,
    @Json(name = "izinkan_pribadi") val izinkanPribadi: Int = 1,
    @Json(name = "izinkan_kirim_gambar") val izinkanKirimGambar: Int = 1,
    @Json(name = "maks_karakter_pesan") val maksKarakterPesan: Int = 500,
    @Json(name = "maks_ukuran_gambar_kb") val maksUkuranGambarKb: Int = 250,
    @Json(name = "jeda_kirim_detik") val jedaKirimDetik: Int = 2,
    @Json(name = "batas_riwayat_tampil") val batasRiwayatTampil: Int = 100,
    @Json(name = "pesan_pengumuman_chat") val pesanPengumumanChat: String = "Gunakan bahasa yang sopan dan jaga kerukunan warga Perumahan Contoh.",
    
    // Konfigurasi Telepon Suara
    @Json(name = "telepon_aktif") val teleponAktif: Int = 1,
    @Json(name = "telepon_bapak_aktif") val teleponBapakAktif: Int = 1,
    @Json(name = "telepon_ibuibu_aktif") val teleponIbuIbuAktif: Int = 1,
    @Json(name = "maks_durasi_telepon_menit") val maksDurasiTeleponMenit: Int = 15,
    @Json(name = "kualitas_audio_telepon") val kualitasAudioTelepon: String = "Standar (16 kHz)",
    @Json(name = "wajib_nomor_terdaftar") val wajibNomorTerdaftar: Int = 1,

    // Konfigurasi Grup
    @Json(name = "izinkan_buat_grup") val izinkanBuatGrup: Int = 1,
    @Json(name = "maks_anggota_grup") val maksAnggotaGrup: Int = 150,
    @Json(name = "hanya_admin_ubah_grup") val hanyaAdminUbahGrup: Int = 1,

    @Json(name = "updated_by") val updatedBy: String = "Administrator"
)
