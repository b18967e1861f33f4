/*
 * Holds one couple member's shared location, keyed by keyId and wargaId, with position, accuracy,
 * speed, sharing status and device details.
 */
package com.example.data.model

/**
 * Only the first field and the four identity fields (wargaId to namaPengguna) are required;
 * ageSeconds defaults to -1.
 */
data class LokasiPasanganEntity(
    val keyId: String,
    val id: Int = 0,
    val wargaId: Int,
    val nomorRumah: String,
    val roleAkun: String,
    val namaPengguna: String,
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val akurasiMeter: Double = 0.0,
    val kecepatanKmh: Double = 0.0,
    val alamatSingkat: String = "",
    val statusBerbagi: Boolean = true,
    val deviceInfo: String = "",
    val updatedAt: String = "",
    val ageSeconds: Long = -1
)
