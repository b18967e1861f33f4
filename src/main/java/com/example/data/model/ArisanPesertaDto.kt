/*
 * Describes one arisan participant in JSON, mapping snake_case keys to properties. id, nomorRumah
 * and namaPeserta have no defaults. The other fields fall back to defaults when their keys are
 * missing, for example a monthly fee of 100000.0.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArisanPesertaDto(
    val id: Int,
    @Json(name = "warga_id") val wargaId: Int = 0,
    @Json(name = "nomor_rumah") val nomorRumah: String,
    @Json(name = "nama_peserta") val namaPeserta: String,
    val periode: String = "",
    @Json(name = "nominal_iuran") val nominalIuran: Double = 100000.0,
    @Json(name = "sudah_bayar_bulan_ini") val sudahBayarBulanIni: Int = 0,
    @Json(name = "sudah_menang_periode_ini") val sudahMenangPeriodeIni: Int = 0,
    @Json(name = "tanggal_bayar") val tanggalBayar: String = "",
    val keterangan: String = ""
)
