package com.example.data.model

/**
 * Entitas info & iklan warga.
 */
data class InfoIklanEntity(
    val id: Int = 0,
    val judul: String = "",
    val isi: String,
    val kategori: String = "Iklan Warga",
    val pengiklan: String = "",
    val kontak: String = "",
    val aktif: Boolean = true,
    val tanggal: String = "",
    val tanggalMulai: String = "",
    val tanggalSelesai: String = "",
    val notifSeq: Long = 0
)
