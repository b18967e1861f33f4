/*
 * Holds one location record that Moshi converts to and from JSON with a generated adapter, mapping
 * snake_case keys such as warga_id onto camelCase properties.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so a key missing from the JSON keeps that default; for example,
 * ageSeconds stays -1 and roleAkun stays bapak.
 */
@JsonClass(generateAdapter = true)
data class LokasiPasanganDto(
    val id: Int = 0,
    @Json(name = "warga_id") val wargaId: Int = 0,
    @Json(name = "nomor_rumah") val nomorRumah: String = "",
    @Json(name = "role_akun") val roleAkun: String = "bapak",
    @Json(name = "nama_pengguna") val namaPengguna: String = "",
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    @Json(name = "akurasi_meter") val akurasiMeter: Double = 0.0,
    @Json(name = "kecepatan_kmh") val kecepatanKmh: Double = 0.0,
    @Json(name = "alamat_singkat") val alamatSingkat: String = "",
    @Json(name = "status_berbagi") val statusBerbagi: Int = 1,
    @Json(name = "device_info") val deviceInfo: String = "",
    @Json(name = "updated_at") val updatedAt: String = "",
    @Json(name = "age_seconds") val ageSeconds: Long = -1
)
