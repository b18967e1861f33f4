/*
 * Moshi JSON record with a generated adapter; keterangan and petugas default to empty strings when
 * absent.
 */
package com.example.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KasPengajianDto(
    val id: Int,
    val tanggal: String,
    val jenis: String,
    val kategori: String,
    val jumlah: Double,
    val keterangan: String = "",
    val petugas: String = ""
)
