/*
 * Stores one chess match as a Room row: both players' identities, the AI difficulty, the live
 * board as a FEN string, whose turn it is, move text, scores, round number, status and winner
 * details. Every field has a default, so a row can be built from just the values that differ.
 */
package com.example.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room generate the key on insert. The default fenBoard is the standard starting
 * position with white to move, matching the default turnSide of "w".
 */
@Entity(tableName = "catur_pertandingan")
data class PertandinganCaturEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val modePertandingan: String = "Solo vs AI",
    val tipeMain: String = "solo_ai",
    val namaPiala: String = "",
    val perebutanPiala: Boolean = false,
    val targetMenang: Int = 1,
    val waktuMenit: Int = 0,
    
    // White player
    val putihWargaId: Int = 0,
    val putihRole: String = "bapak",
    val putihNama: String = "",
    val putihRumah: String = "",
    
    // Black player
    val hitamWargaId: Int = 0,
    val hitamRole: String = "ai",
    val hitamNama: String = "Komputer AI",
    val hitamRumah: String = "",
    val aiDifficulty: String = "SEDANG",
    
    // Live State
    val fenBoard: String = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1",
    val turnSide: String = "w", // "w" or "b"
    val lastMoveText: String = "",
    val moveHistoryText: String = "",
    
    val skorPutih: Int = 0,
    val skorHitam: Int = 0,
    val babakKe: Int = 1,
    
    val status: String = "berlangsung",
    val pemenangSide: String = "",
    val pemenangNama: String = "",
    val pemenangRole: String = "",
    val pemenangRumah: String = "",
    val juaraPialaNama: String = "",
    
    val updatedAt: String = ""
)
