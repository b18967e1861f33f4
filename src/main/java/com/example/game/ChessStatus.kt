/*
 * Game states where the checkmate outcomes name the winner and the draws name their cause.
 */
package com.example.game

enum class ChessStatus {
    PLAYING,
    CHECK,
    CHECKMATE_WHITE_WINS,
    CHECKMATE_BLACK_WINS,
    STALEMATE,
    DRAW_MATERIAL,
    DRAW_50_MOVE
}
