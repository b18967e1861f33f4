/*
 * Immutable six-field record; only id has a default, 0.
 */
package com.example.data.model

data class RiwayatUbahPasswordEntity(
    val id: Int = 0,
    val wargaId: Int,
    val nomorRumah: String,
    val tipeAkun: String,
    val metode: String,
    val waktuUbah: String
)
