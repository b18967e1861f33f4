package com.example.game

/**
 * Full chess position + game meta. Immutable.
 */
data class ChessGameState(
    val board: List<ChessPiece?>,       // size 64, index = row*8 + col
    val turn: ChessSide = ChessSide.WHITE,
    /** bitmask: 1=K, 2=Q, 4=k, 8=q. */
    val castlingRights: Int = ALL_CASTLING,
    /** 0..63 of square behind the pawn that just double-stepped, else -1. */
    val enPassantSquare: Int = -1,
    /** Half-move clock, as written to FEN. */
    val halfMoveClock: Int = 0,
    /** Full move counter (starts at 1). */
    val fullMoveNumber: Int = 1,
    val lastMove: ChessMove? = null,
    /** Pieces captured so far. */
    val capturedByWhite: List<ChessPiece> = emptyList(), // pieces WHITE took (i.e. black pieces captured)
    val capturedByBlack: List<ChessPiece> = emptyList(), // pieces BLACK took (i.e. white pieces captured)
    /** Move list. */
    val history: List<ChessMoveRecord> = emptyList(),
    val status: ChessStatus = ChessStatus.PLAYING,
) {
    /** FEN string of this position. */
    fun toFen(): String {
        // Rows are written from row 0 to row 7, so black's back row from initial() comes first, as
        // FEN expects.
        val sb = StringBuilder()
        for (r in 0 until 8) {
            var empty = 0
            for (c in 0 until 8) {
                val p = board[r * 8 + c]
                // Runs of empty squares are counted and written as one digit before the next piece
                // or at row end. For example, a lone black pawn on col 4 gives "4p3".
                if (p == null) empty++ else {
                    if (empty > 0) { sb.append(empty); empty = 0 }
                    sb.append(p.fenChar())
                }
            }
            if (empty > 0) sb.append(empty)
            // Rows are separated by '/', with none after the last row.
            if (r < 7) sb.append('/')
        }
        sb.append(' ').append(if (turn == ChessSide.WHITE) 'w' else 'b').append(' ')
        sb.append(buildString {
            if (castlingRights and WK != 0) append('K')
            if (castlingRights and WQ != 0) append('Q')
            if (castlingRights and BK != 0) append('k')
            if (castlingRights and BQ != 0) append('q')
        }.ifEmpty { "-" }).append(' ')
        // Any value outside 0..63, including -1, is written as "-".
        sb.append(if (enPassantSquare < 0 || enPassantSquare >= 64) "-" else ChessEngine.squareName(enPassantSquare))
        sb.append(' ').append(halfMoveClock).append(' ').append(fullMoveNumber)
        return sb.toString()
    }

    companion object {
        const val WK = 1
        const val WQ = 2
        const val BK = 4
        const val BQ = 8
        const val ALL_CASTLING = WK or WQ or BK or BQ

        fun initial(): ChessGameState {
            // The list is filled with 64 nulls first, because indexed set needs existing elements
            // and the capacity argument adds none.
            val b = ArrayList<ChessPiece?>(64).apply { repeat(64) { add(null) } }
            val row0 = listOf(
                ChessPieceType.ROOK, ChessPieceType.KNIGHT, ChessPieceType.BISHOP, ChessPieceType.QUEEN,
                ChessPieceType.KING, ChessPieceType.BISHOP, ChessPieceType.KNIGHT, ChessPieceType.ROOK,
            )
            for (c in 0 until 8) {
                b[c] = ChessPiece(ChessSide.BLACK, row0[c])
                b[1 * 8 + c] = ChessPiece(ChessSide.BLACK, ChessPieceType.PAWN)
                b[6 * 8 + c] = ChessPiece(ChessSide.WHITE, ChessPieceType.PAWN)
                b[7 * 8 + c] = ChessPiece(ChessSide.WHITE, row0[c])
            }
            // The other fields keep their defaults: white to move, all castling rights, and no en
            // passant square.
            return ChessGameState(board = b)
        }
    }
}
