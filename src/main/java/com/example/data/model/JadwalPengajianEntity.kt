package com.example.data.model

/**
 * Entity representing a Pengajian schedule.
 */
data class JadwalPengajianEntity(
    val id: Int = 0,
    val kelompok: String,
    val hariMalam: String,
    val tanggal: String,
    val waktu: String,
    val tuanRumah: String,
    val blokRumah: String,
    val temaKajian: String,
    val ustadzPembimbing: String = "",
    val status: String = "Akan Datang",
    val keterangan: String = ""
)
