/*
 * Holds one chess match record as exchanged in JSON: match mode and trophy settings, the white and
 * black players (each with an id, role, name and house), the AI level, the board in FEN with the
 * side to move and move texts, per-side scores and round, status, and winner details. The defaults
 * describe a new solo game against the computer, starting from the standard opening position with
 * white to move. Status and winner fields are plain strings, so nothing here checks their values.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi code generation builds this class's adapter at compile time. A key missing from the JSON
 * falls back to the Kotlin default. An explicit JSON null for these non-null properties makes the
 * adapter throw. The default turnSide "w" matches the side-to-move field of the default FEN, but
 * the class does not keep the two in step.
 */
@JsonClass(generateAdapter = true)
data class PertandinganCaturDto(
    val id: Int = 0,
    @Json(name = "mode_pertandingan") val modePertandingan: String = "Solo vs AI",
    @Json(name = "tipe_main") val tipeMain: String = "solo_ai",
    @Json(name = "nama_piala") val namaPiala: String = "",
    @Json(name = "perebutan_piala") val perebutanPiala: Int = 0,
    @Json(name = "target_menang") val targetMenang: Int = 1,
    @Json(name = "waktu_menit") val waktuMenit: Int = 0,

    @Json(name = "putih_warga_id") val putihWargaId: Int = 0,
    @Json(name = "putih_role") val putihRole: String = "bapak",
    @Json(name = "putih_nama") val putihNama: String = "",
    @Json(name = "putih_rumah") val putihRumah: String = "",

    @Json(name = "hitam_warga_id") val hitamWargaId: Int = 0,
    @Json(name = "hitam_role") val hitamRole: String = "ai",
    @Json(name = "hitam_nama") val hitamNama: String = "Komputer AI",
    @Json(name = "hitam_rumah") val hitamRumah: String = "",

    @Json(name = "ai_difficulty") val aiDifficulty: String = "SEDANG",

    @Json(name = "fen_board") val fenBoard: String = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1",
    @Json(name = "turn_side") val turnSide: String = "w",
    @Json(name = "last_move_text") val lastMoveText: String = "",
    @Json(name = "move_history_text") val moveHistoryText: String = "",

    @Json(name = "skor_putih") val skorPutih: Int = 0,
    @Json(name = "skor_hitam") val skorHitam: Int = 0,
    @Json(name = "babak_ke") val babakKe: Int = 1,

    val status: String = "berlangsung",

    @Json(name = "pemenang_side") val pemenangSide: String = "",
    @Json(name = "pemenang_nama") val pemenangNama: String = "",
    @Json(name = "pemenang_role") val pemenangRole: String = "",
    @Json(name = "pemenang_rumah") val pemenangRumah: String = "",
    @Json(name = "juara_piala_nama") val juaraPialaNama: String = "",

    @Json(name = "updated_at") val updatedAt: String = ""
)
