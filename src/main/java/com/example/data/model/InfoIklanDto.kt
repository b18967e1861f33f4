package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// Data class untuk pengumuman dan iklan.
@JsonClass(generateAdapter = true)
data class InfoIklanDto(
    val id: Int,
    val judul: String = "",
    val isi: String = "",
    val kategori: String = "Iklan Warga",
    val pengiklan: String = "",         // Nama pemasang iklan
    val kontak: String = "",            // Kontak pemasang iklan
    val aktif: Int = 1,
    val tanggal: String = "",
    @Json(name = "tanggal_mulai") val tanggalMulai: String = "", // tanggal mulai tayang
    @Json(name = "tanggal_selesai") val tanggalSelesai: String = "", // tanggal akhir tayang
    // Sequence notifikasi berita baru.
    @Json(name = "notif_seq") val notifSeq: Long = 0
)
