/*
 * One printable recap row: six text fields and a Double nominal amount.
 */
package com.example.util

data class RekapIplPrintRow(
    val nomorRumah: String,
    val namaWarga: String,
    val periode: String,
    val nominal: Double,
    val tanggalMetode: String,
    val statusLabel: String,
    val keterangan: String
)
