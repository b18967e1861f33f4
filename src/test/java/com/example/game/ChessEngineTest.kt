/*
 * Tests the chess engine through its public calls, on positions parsed from FEN strings or reached
 * by replaying moves from the start. Squares are indexed 0–63 row by row from a8. So a8 is 0, a7
 * is 8, e2 is 52, a1 is 56 and e1 is 60, and the expected squares below follow that layout.
 */
package com.example.game

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ChessEngineTest {
    /**
     * Fails the test at once with a NullPointerException if fromFen returns null for the string.
     */
    private fun fen(f: String) = ChessEngine.fromFen(f)!!
    /**
     * Plays the first legal move from one square to the other. If none exists, first throws
     * NoSuchElementException, so an illegal step in a replayed line fails at that move.
     */
    private fun play(s: ChessGameState, from: Int, to: Int) =
        ChessEngine.makeMove(s, ChessEngine.legalMovesForSquare(s, from).first { it.to == to })

    @Test
    fun legalMovesRespectPinsAndCheck() {
        // The start position has 20 moves: 16 pawn moves and 4 knight moves.
        assertEquals(20, ChessEngine.generateAllLegalMoves(ChessGameState.initial()).size)
        // Knight on e2 pinned by the rook on e8.
        assertTrue(ChessEngine.legalMovesForSquare(fen("4r1k1/8/8/8/8/8/4N3/4K3 w - - 0 1"), 52).isEmpty())
        val checked = fen("4k3/8/8/8/8/8/8/4R1K1 b - - 0 1")
        assertEquals(ChessStatus.CHECK, checked.status)
        // An index with index % 8 == 4 is on the e-file. Black has only a king, so every move is a
        // king move, and e7, its one reachable e-file square, is still on the line of the rook on
        // e1.
        assertTrue(ChessEngine.generateAllLegalMoves(checked).none { it.to % 8 == 4 })
    }

    @Test
    fun checkmateAndStalemate() {
        var s = ChessGameState.initial()
        // The four moves are f2-f3, e7-e5, g2-g4 and Qd8-h4, the shortest checkmate, won by black.
        for ((f, t) in listOf(53 to 45, 12 to 28, 54 to 38, 3 to 39)) s = play(s, f, t)
        assertEquals(ChessStatus.CHECKMATE_BLACK_WINS, s.status)
        // The black king on h8 is not in check, but g8, g7 and h7 are all covered by the queen on
        // f7 or the king on g6.
        assertEquals(ChessStatus.STALEMATE, fen("7k/5Q2/6K1/8/8/8/8/8 b - - 0 1").status)
    }

    @Test
    fun castlingOnlyThroughSafeSquaresAndMovesTheRook() {
        // The black rook on f2 covers f1, which the king crosses when castling king side. The
        // queen-side path through d1 and c1 is not attacked.
        val s = fen("r3k2r/8/8/8/8/8/5r2/R3K2R w KQkq - 0 1")
        val kingMoves = ChessEngine.legalMovesForSquare(s, 60)
        assertFalse(kingMoves.any { it.isCastleKingSide }) // f1 is attacked
        val after = ChessEngine.makeMove(s, kingMoves.first { it.isCastleQueenSide })
        assertEquals(ChessPiece(ChessSide.WHITE, ChessPieceType.KING), after.board[58])
        assertEquals(ChessPiece(ChessSide.WHITE, ChessPieceType.ROOK), after.board[59])
        assertEquals(null, after.board[56])
        // Castling clears both white rights and leaves black's king-side and queen-side rights
        // set.
        assertEquals(ChessGameState.BK or ChessGameState.BQ, after.castlingRights)
    }

    @Test
    fun pawnPromotesToChosenPiece() {
        val s = fen("7k/P7/8/8/8/8/8/K7 w - - 0 1")
        // The pawn on a7 has one step to a8 and one legal move per promotion piece, so there are
        // four moves.
        val promos = ChessEngine.legalMovesForSquare(s, 8)
        assertEquals(4, promos.size)
        val after = ChessEngine.makeMove(s, promos.first { it.promotion == ChessPieceType.QUEEN })
        assertEquals(ChessPiece(ChessSide.WHITE, ChessPieceType.QUEEN), after.board[0])
        // A queen on a8 checks the king on h8 along the empty eighth rank.
        assertEquals(ChessStatus.CHECK, after.status)
    }

    @Test
    fun aiMoveIsLegalAndSearchingLevelsFindMateInOne() {
        // Ra1-a8 is mate, because the pawns on f7, g7 and h7 block the king on g8.
        val s = fen("6k1/5ppp/8/8/8/8/8/R5K1 w - - 0 1")
        for (d in ChessAiDifficulty.values()) {
            val m = ChessEngine.chooseBestMove(s, d)!!
            assertTrue(d.name, m in ChessEngine.generateAllLegalMoves(s))
            // RENDAH need only return a legal move. Every other level must find the mate.
            if (d != ChessAiDifficulty.RENDAH) assertEquals(d.name, ChessStatus.CHECKMATE_WHITE_WINS, ChessEngine.makeMove(s, m).status)
        }
    }
}
