package com.example.data.model

/**
 * One arisan draw, a row of arisan_riwayat. The column names are those of ArisanRiwayatDto.
 */
data class ArisanRiwayatEntity(
    val id: Int = 0,
    val periode: String,
    val tanggalKocok: String,
    val nomorRumahPemenang: String,
    val namaPemenang: String,
    val totalTerkumpul: Double,
    val potonganAdmin: Double,
    val nominalDiterima: Double,
    val petugasKocok: String
)
