/*
 * IPL recap filter choices; key and label differ only for TERCAMPUR.
 */
package com.example.ui.screens

enum class RekapBayarFilter(val key: String, val label: String) {
    TERCAMPUR("Tercampur", "Semua (Tercampur)"),
    BELUM("Belum Bayar", "Belum Bayar"),
    SUDAH("Sudah Bayar", "Sudah Bayar")
}
