package com.example.game

/**
 * Move history entry.
 */
data class ChessMoveRecord(
    val moveNumber: Int,
    val side: ChessSide,
    val notation: String,
    val move: ChessMove,
)
