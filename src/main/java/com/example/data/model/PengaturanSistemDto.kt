/*
 * Holds a single settings record that Moshi reads from or writes to JSON. It carries bank and
 * e-wallet payment details, a WhatsApp contact, letterhead text and arisan amounts, and each
 * snake_case JSON key maps to its camelCase property through the @Json name.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi uses a generated adapter here. Because every parameter has a default, a missing key takes
 * that default: an object without "iuran_arisan_nominal" yields 100000.0.
 */
@JsonClass(generateAdapter = true)
data class PengaturanSistemDto(
    val id: Int = 1,
    @Json(name = "nama_bank") val namaBank: String = "Bank BCA",
    @Json(name = "nomor_rekening") val nomorRekening: String = "1234-5678-90",
    @Json(name = "atas_nama_rekening") val atasNamaRekening: String = "Budi Santoso",
    @Json(name = "nama_ewallet") val namaEwallet: String = "DANA / E-Wallet",
    @Json(name = "nomor_ewallet") val nomorEwallet: String = "08000000000",
    @Json(name = "atas_nama_ewallet") val atasNamaEwallet: String = "Budi Santoso",
    @Json(name = "nama_bendahara_wa") val namaBendaharaWa: String = "Budi Santoso",
    @Json(name = "nomor_wa_pengurus") val nomorWaPengurus: String = "6280000000000",
    @Json(name = "kop_surat_judul") val kopSuratJudul: String = "Cluster Contoh Indah",
    @Json(name = "kop_surat_subjudul") val kopSuratSubjudul: String = "RT.001 RW.001 Kelurahan Contoh Kota Contoh",
    @Json(name = "kop_surat_alamat") val kopSuratAlamat: String = "Perumahan Contoh Indah, Kelurahan Contoh, Kota Contoh",
    @Json(name = "iuran_arisan_nominal") val iuranArisanNominal: Double = 100000.0,
    @Json(name = "potongan_admin_arisan") val potonganAdminArisan: Double = 10000.0,
    @Json(name = "nama_admin_arisan") val namaAdminArisan: String = "Kas & Admin Arisan"
)
