/*
 * Has the same fields and defaults as the JSON record, except that id also defaults to 0.
 */
package com.example.data.model

data class KasKeuanganEntity(
    val id: Int = 0,
    val tanggal: String,
    val jenis: String,
    val kategori: String,
    val jumlah: Double,
    val keterangan: String = "",
    val petugas: String = "Pengurus",
    val bukti: String? = null,
    val labelBukti: String = "Lihat Struk"
)
