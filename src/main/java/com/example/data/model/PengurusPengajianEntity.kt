package com.example.data.model

/**
 * One member of the pengajian committee, a row of pengurus_pengajian.
 */
data class PengurusPengajianEntity(
    val id: Int = 0,
    val jabatan: String,
    val nama: String,
    val blokRumah: String,
    val noTelepon: String
)
