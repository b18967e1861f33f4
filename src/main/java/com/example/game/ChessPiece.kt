/*
 * Converts a piece to and from its one-letter FEN form, where white is upper case and black is
 * lower case; unknown letters give null instead of throwing.
 */
package com.example.game

/** A chess piece: its side and type. */
data class ChessPiece(val side: ChessSide, val type: ChessPieceType) {
    fun fenChar(): Char {
        val c = type.code
        return if (side == ChessSide.WHITE) c.uppercaseChar() else c.lowercaseChar()
    }

    companion object {
        fun fromFenChar(ch: Char): ChessPiece? {
            // Side is chosen before the type is checked, so a non-letter such as '3' is first read
            // as black and then rejected with null.
            val side = if (ch.isUpperCase()) ChessSide.WHITE else ChessSide.BLACK
            val type = when (ch.uppercaseChar()) {
                'K' -> ChessPieceType.KING
                'Q' -> ChessPieceType.QUEEN
                'R' -> ChessPieceType.ROOK
                'B' -> ChessPieceType.BISHOP
                'N' -> ChessPieceType.KNIGHT
                'P' -> ChessPieceType.PAWN
                else -> return null
            }
            return ChessPiece(side, type)
        }
    }
}
