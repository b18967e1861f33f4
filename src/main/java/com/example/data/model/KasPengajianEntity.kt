/*
 * Plain data holder; id defaults to 0 and petugas to a fixed label.
 */
package com.example.data.model

data class KasPengajianEntity(
    val id: Int = 0,
    val tanggal: String,
    val jenis: String,
    val kategori: String,
    val jumlah: Double,
    val keterangan: String = "",
    val petugas: String = "Bendahara Pengajian"
)
