/*
 * Holds one arisan participant, with Boolean payment and win flags where the DTO carries Int
 * values.
 */
package com.example.data.model

data class ArisanPesertaEntity(
    val id: Int = 0,
    val wargaId: Int,
    val nomorRumah: String,
    val namaPeserta: String,
    val periode: String = "",
    val nominalIuran: Double = 100000.0,
    val sudahBayarBulanIni: Boolean = false,
    val sudahMenangPeriodeIni: Boolean = false,
    val tanggalBayar: String = "",
    val keterangan: String = ""
)
