/*
 * Chess piece kinds, each with a one-letter code, a numeric value and a display name.
 */
package com.example.game

enum class ChessPieceType(val code: Char, val valueCp: Int, val namaId: String) {
    PAWN('P', 100, "Pion"),
    KNIGHT('N', 320, "Kuda"),
    BISHOP('B', 330, "Gajah"),
    ROOK('R', 500, "Benteng"),
    QUEEN('Q', 900, "Ratu"),
    KING('K', 20_000, "Raja")
}
