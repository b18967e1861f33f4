/*
 * Holds one login record with the same fields as RiwayatLoginDto; id defaults to 0.
 */
package com.example.data.model

data class RiwayatLoginEntity(
    val id: Int = 0,
    val wargaId: Int,
    val nomorRumah: String,
    val namaWarga: String,
    val loginMode: String,
    val role: String,
    val deviceInfo: String,
    val waktuLogin: String
)
