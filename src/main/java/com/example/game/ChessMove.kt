package com.example.game

/**
 * A candidate/played move.
 */
data class ChessMove(
    val from: Int,                 // 0..63 squares, index row*8+col
    val to: Int,
    val promotion: ChessPieceType? = null,
    val isCastleKingSide: Boolean = false,
    val isCastleQueenSide: Boolean = false,
    val isEnPassant: Boolean = false,
)
