/*
 * Holds one system-settings record: bank and e-wallet payment details, a WhatsApp contact number,
 * letterhead text, and the arisan dues amount with its admin deduction and label. Every field has
 * a default, so the record can be built with no arguments.
 */
package com.example.data.model

/**
 * The phone number default is digits only, starting with the country code and with no plus sign;
 * the two money amounts are Doubles.
 */
data class PengaturanSistemEntity(
    val id: Int = 1,
    val namaBank: String = "Bank BCA",
    val nomorRekening: String = "1234-5678-90",
    val atasNamaRekening: String = "Budi Santoso",
    val namaEwallet: String = "DANA / E-Wallet",
    val nomorEwallet: String = "081234567890",
    val atasNamaEwallet: String = "Budi Santoso",
    val namaBendaharaWa: String = "Budi Santoso",
    val nomorWaPengurus: String = "6281234567890", // Format WA international (contoh)
    val kopSuratJudul: String = "Cluster Melati Indah",
    val kopSuratSubjudul: String = "Lingkungan Melati Indah Blok A Kota Contoh",
    val kopSuratAlamat: String = "Komplek Melati Indah, Kelurahan Contoh, Kota Contoh, Provinsi Contoh",
    val iuranArisanNominal: Double = 100000.0, // Standar Nominal Iuran Arisan
    val potonganAdminArisan: Double = 10000.0, // Potongan Kas & Admin
    val namaAdminArisan: String = "Kas & Admin Arisan" // Teks label potongan admin
)
