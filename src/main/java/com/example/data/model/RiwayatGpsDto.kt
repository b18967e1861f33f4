/*
 * Holds one trip record as Moshi reads it from JSON: origin and destination names with latitude
 * and longitude, distance, estimated and actual minutes, GPS accuracy, status, and start and end
 * times kept as unparsed strings.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RiwayatGpsDto(
    val id: Int,
    @Json(name = "warga_id") val wargaId: Int = 0,
    @Json(name = "nomor_rumah") val nomorRumah: String = "",
    @Json(name = "nama_warga") val namaWarga: String = "",
    @Json(name = "mode_perjalanan") val modePerjalanan: String = "Mobil",
    @Json(name = "asal_nama") val asalNama: String = "",
    @Json(name = "asal_lat") val asalLat: Double = 0.0,
    @Json(name = "asal_lng") val asalLng: Double = 0.0,
    @Json(name = "tujuan_nama") val tujuanNama: String = "",
    @Json(name = "tujuan_lat") val tujuanLat: Double = 0.0,
    @Json(name = "tujuan_lng") val tujuanLng: Double = 0.0,
    @Json(name = "titik_temu_nama") val titikTemuNama: String = "",
    @Json(name = "jarak_km") val jarakKm: Double = 0.0,
    @Json(name = "estimasi_menit") val estimasiMenit: Int = 0,
    @Json(name = "durasi_aktual_menit") val durasiAktualMenit: Int = 0,
    @Json(name = "akurasi_gps_meter") val akurasiGpsMeter: Double = 0.0,
    @Json(name = "kualitas_gps") val kualitasGps: String = "Baik",
    val status: String = "Selesai",
    val catatan: String = "",
    @Json(name = "waktu_mulai") val waktuMulai: String = "",
    @Json(name = "waktu_selesai") val waktuSelesai: String = ""
)
