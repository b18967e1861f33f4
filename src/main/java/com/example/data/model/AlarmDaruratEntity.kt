/*
 * Holds one emergency alarm record: who triggered it, from which house, when, whether it is
 * active, and who stopped it.
 */
package com.example.data.model

data class AlarmDaruratEntity(
    val id: Int = 0,
    val pemicuWargaId: Int,
    val pemicuNama: String,
    val pemicuRumah: String,
    val jenisBahaya: String = "Keadaan Darurat Warga",
    val statusAktif: Boolean = true,
    val waktuPicu: String,
    val dihentikanOleh: String? = null
)
