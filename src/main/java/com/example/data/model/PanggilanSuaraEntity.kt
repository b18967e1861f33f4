/*
 * Immutable record of one voice call between a caller and a callee, each with id, name, phone and
 * house, plus call status, duration, audio quality and string timestamps.
 */
package com.example.data.model

/**
 * Only the caller and callee ids and names must be given; without arguments, status starts as
 * "ringing" with zero duration and null start and end times.
 */
data class PanggilanSuaraEntity(
    val id: Int = 0,
    val grupMode: String = "bapak",
    val callerWargaId: Int,
    val callerNama: String,
    val callerTelepon: String = "",
    val callerRumah: String = "",
    val calleeWargaId: Int,
    val calleeNama: String,
    val calleeTelepon: String = "",
    val calleeRumah: String = "",
    val status: String = "ringing",
    val durasiDetik: Int = 0,
    val kualitasAudio: String = "Standar (16 kHz)",
    val startedAt: String? = null,
    val endedAt: String? = null,
    val createdAt: String = ""
)
