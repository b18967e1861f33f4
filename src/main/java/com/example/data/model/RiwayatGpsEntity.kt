/*
 * Immutable data-class record that bundles one warga's trip fields, namely origin, destination,
 * titikTemuNama, distance, estimated and actual minutes, GPS accuracy and status, with times held
 * as plain strings.
 */
package com.example.data.model

/**
 * Only wargaId and tujuanNama lack defaults, so every constructor call must supply them;
 * coordinates default to 0.0, and waktuMulai and waktuSelesai default to empty strings.
 */
data class RiwayatGpsEntity(
    val id: Int = 0,

    val wargaId: Int,

    val nomorRumah: String = "",

    val namaWarga: String = "",

    val modePerjalanan: String = "Mobil",

    val asalNama: String = "Lokasi Saat Ini",

    val asalLat: Double = 0.0,

    val asalLng: Double = 0.0,

    val tujuanNama: String,

    val tujuanLat: Double = 0.0,

    val tujuanLng: Double = 0.0,

    val titikTemuNama: String = "",

    val jarakKm: Double = 0.0,

    val estimasiMenit: Int = 0,

    val durasiAktualMenit: Int = 0,

    val akurasiGpsMeter: Double = 0.0,

    val kualitasGps: String = "Baik",

    val status: String = "Selesai",

    val catatan: String = "",

    val waktuMulai: String = "",
    val waktuSelesai: String = ""
)
