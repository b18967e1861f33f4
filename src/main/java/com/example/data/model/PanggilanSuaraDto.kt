/*
 * Describes one voice call record as Moshi reads it from JSON, mapping snake_case keys onto
 * camelCase properties.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter fills in the default whenever a key is absent, so only id must be present;
 * an explicit null for a non-null field is rejected, while startedAt and endedAt accept either
 * null or absence.
 */
@JsonClass(generateAdapter = true)
data class PanggilanSuaraDto(
    val id: Int,
    @Json(name = "grup_mode")
    val grupMode: String = "bapak",
    @Json(name = "caller_warga_id")
    val callerWargaId: Int = 0,
    @Json(name = "caller_nama")
    val callerNama: String = "",
    @Json(name = "caller_telepon")
    val callerTelepon: String = "",
    @Json(name = "caller_rumah")
    val callerRumah: String = "",
    @Json(name = "callee_warga_id")
    val calleeWargaId: Int = 0,
    @Json(name = "callee_nama")
    val calleeNama: String = "",
    @Json(name = "callee_telepon")
    val calleeTelepon: String = "",
    @Json(name = "callee_rumah")
    val calleeRumah: String = "",
    val status: String = "ringing",
    @Json(name = "durasi_detik")
    val durasiDetik: Int = 0,
    @Json(name = "kualitas_audio")
    val kualitasAudio: String = "Standar (16 kHz)",
    @Json(name = "started_at")
    val startedAt: String? = null,
    @Json(name = "ended_at")
    val endedAt: String? = null,
    @Json(name = "created_at")
    val createdAt: String = ""
)
