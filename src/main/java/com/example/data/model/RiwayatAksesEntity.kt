/*
 * Record with camelCase fields; id and detail default when omitted.
 */
package com.example.data.model

data class RiwayatAksesEntity(
    val id: Int = 0,
    val wargaId: Int,
    val nomorRumah: String,
    val namaWarga: String,
    val halaman: String,
    val detail: String = "",
    val waktuAkses: String,
)
