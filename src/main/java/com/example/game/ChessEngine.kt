/*
 * Implements chess rules and a computer opponent on a 64-entry board list. Index 0 is a8, 7 is h8
 * and 63 is h1, so row = index / 8 counts down from rank 8. FEN text becomes a ChessGameState.
 * Moves are generated per piece and kept only if the mover's king is left unattacked; makeMove
 * then builds the next state, including castling rights, en passant square, clocks, captures,
 * notation and status. The search reuses the same generator and board update through a lighter
 * state copy, orders moves by a heuristic, and runs iterative-deepening alpha-beta. Positive
 * scores favour White, so White maximises and Black minimises.
 */
package com.example.game

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

/**
 * Holds no mutable state: every function takes the board or state it needs and returns a new list
 * or a copied state, so older states such as history entries are not touched.
 */
object ChessEngine {

    // ==========================================
    // 1. REPRESENTASI & PARSING PAPAN (FEN)
    // ==========================================

    fun squareName(idx: Int): String {
        // Column is idx % 8 and row is idx / 8, counted from the top; idx 60 gives 'a' + 4 = e and
        // rank 8 - 7 = 1, so "e1".
        val file = ('a' + (idx % 8))
        val rank = 8 - (idx / 8)
        return "$file$rank"
    }

    fun fromFen(fen: String): ChessGameState? {
        // Later fields are optional: a missing turn means White to move, no castling rights, no en
        // passant square, half-move 0 and full-move 1.
        val parts = fen.trim().split(" ")
        if (parts.isEmpty()) return null

        val rows = parts[0].split("/")
        if (rows.size != 8) return null

        // Row r of the placement string is rank 8 - r, which matches the index layout, so the
        // first rank string fills indices 0..7.
        val board = MutableList<ChessPiece?>(64) { null }
        for (r in 0 until 8) {
            var c = 0
            for (ch in rows[r]) {
                if (ch.isDigit()) {
                    // A digit skips that many empty columns; the column range is only checked when
                    // a piece is about to be placed.
                    c += ch.digitToInt()
                } else {
                    if (c !in 0..7) return null
                    // The white king in "RNBQKBNR" on row 7, column 4 lands at 7 * 8 + 4 = 60.
                    val sq = r * 8 + c
                    board[sq] = ChessPiece.fromFenChar(ch)
                    c++
                }
            }
        }

        val turn = if (parts.getOrNull(1) == "b") ChessSide.BLACK else ChessSide.WHITE

        var castlingRights = 0
        val castleStr = parts.getOrNull(2) ?: ""
        // Bits: 1 = White kingside, 2 = White queenside, 4 = Black kingside, 8 = Black queenside;
        // "KQkq" gives 15 and "-" gives 0. makeMove, applyFastState and the castling generator all
        // read this layout.
        if (castleStr.contains('K')) castlingRights = castlingRights or 1
        if (castleStr.contains('Q')) castlingRights = castlingRights or 2
        if (castleStr.contains('k')) castlingRights = castlingRights or 4
        if (castleStr.contains('q')) castlingRights = castlingRights or 8

        val epStr = parts.getOrNull(3) ?: ""
        // "e3" gives f = 4 and r = '8' - '3' = 5, so 5 * 8 + 4 = 44. Anything else, "-" included,
        // becomes -1, which never equals a board square.
        val epSq = if (epStr.length == 2 && epStr[0] in 'a'..'h' && epStr[1] in '1'..'8') {
            val f = epStr[0] - 'a'
            val r = '8' - epStr[1]
            r * 8 + f
        } else -1

        val halfMove = parts.getOrNull(4)?.toIntOrNull() ?: 0
        val fullMove = parts.getOrNull(5)?.toIntOrNull() ?: 1

        // The state is built first without a status so computeStatus can run its legal-move search
        // on it; the result is then attached by copy.
        val baseState = ChessGameState(
            board = board,
            turn = turn,
            castlingRights = castlingRights,
            enPassantSquare = epSq,
            halfMoveClock = halfMove,
            fullMoveNumber = fullMove
        )

        // Inisialisasi status awal permainan
        return baseState.copy(status = computeStatus(baseState))
    }

    // ==========================================
    // 2. LOGIKA DETEKSI SERANGAN & PERLINDUNGAN RAJA
    // ==========================================

    fun findKing(board: List<ChessPiece?>, side: ChessSide): Int {
        // Scans from a8 to h1 and returns the first king of that side, or -1 when there is none.
        for (i in 0 until 64) {
            val p = board[i]
            if (p != null && p.side == side && p.type == ChessPieceType.KING) return i
        }
        return -1
    }

    fun isSquareAttacked(board: List<ChessPiece?>, sq: Int, bySide: ChessSide): Boolean {
        // Works backwards from the target square: it looks outward for a piece of bySide that
        // could reach it instead of generating that side's moves. What stands on sq itself is
        // ignored, so empty squares on a castling path can be tested too.
        val r = sq / 8
        val c = sq % 8

        // 1. Serangan Pion
        val pawnDir = if (bySide == ChessSide.WHITE) 1 else -1
        // A White pawn moves toward row 0, so one attacking sq stands one row below it at r + 1,
        // and a Black one at r - 1; e3 = 44 (row 5) is hit by a White pawn on d2 = 51 or f2 = 53.
        val pr = r + pawnDir
        if (pr in 0..7) {
            for (dc in listOf(-1, 1)) {
                val pc = c + dc
                if (pc in 0..7) {
                    val p = board[pr * 8 + pc]
                    if (p != null && p.side == bySide && p.type == ChessPieceType.PAWN) return true
                }
            }
        }

        // 2. Serangan Kuda
        for ((dr, dc) in KNIGHT_OFFSETS) {
            val nr = r + dr
            val nc = c + dc
            if (nr in 0..7 && nc in 0..7) {
                val p = board[nr * 8 + nc]
                if (p != null && p.side == bySide && p.type == ChessPieceType.KNIGHT) return true
            }
        }

        // 3. Serangan Raja
        for ((dr, dc) in KING_DIRS) {
            val kr = r + dr
            val kc = c + dc
            if (kr in 0..7 && kc in 0..7) {
                val p = board[kr * 8 + kc]
                if (p != null && p.side == bySide && p.type == ChessPieceType.KING) return true
            }
        }

        // 4. Serangan Diagonal (Bishop / Queen)
        for ((dr, dc) in BISHOP_DIRS) {
            var cr = r + dr
            var cc = c + dc
            // Each ray stops at the first occupied square: a bishop or queen of bySide there means
            // an attack, and any other piece blocks the ray.
            while (cr in 0..7 && cc in 0..7) {
                val p = board[cr * 8 + cc]
                if (p != null) {
                    if (p.side == bySide && (p.type == ChessPieceType.BISHOP || p.type == ChessPieceType.QUEEN)) return true
                    break
                }
                cr += dr
                cc += dc
            }
        }

        // 5. Serangan Lurus (Rook / Queen)
        for ((dr, dc) in ROOK_DIRS) {
            var cr = r + dr
            var cc = c + dc
            while (cr in 0..7 && cc in 0..7) {
                val p = board[cr * 8 + cc]
                if (p != null) {
                    if (p.side == bySide && (p.type == ChessPieceType.ROOK || p.type == ChessPieceType.QUEEN)) return true
                    break
                }
                cr += dr
                cc += dc
            }
        }

        return false
    }

    fun isInCheck(board: List<ChessPiece?>, side: ChessSide): Boolean {
        // With no king of that side on the board this reports no check, so the legality filter
        // then accepts every pseudo-move for that side.
        val kSq = findKing(board, side)
        if (kSq == -1) return false // Tidak ada raja di papan
        return isSquareAttacked(board, kSq, side.opposite())
    }

    // ==========================================
    // 3. GENERASI GERAKAN LEGAL
    // ==========================================

    fun legalMovesForSquare(state: ChessGameState, fromSq: Int): List<ChessMove> {
        // Yields nothing for an empty square or a piece of the side not to move. Each pseudo-move
        // is played on a board copy and kept only if the mover's own king is not attacked
        // afterwards; this removes pinned-piece moves, moves into check and moves that ignore a
        // check.
        val p = state.board[fromSq] ?: return emptyList()
        if (p.side != state.turn) return emptyList()

        val pseudo = generatePseudoMovesForSquare(state, fromSq)
        val legal = mutableListOf<ChessMove>()
        for (m in pseudo) {
            val nb = applyMoveToBoard(state.board, m, p.side)
            if (!isInCheck(nb, p.side)) {
                legal.add(m)
            }
        }
        return legal
    }

    fun generateAllLegalMoves(state: ChessGameState): List<ChessMove> {
        val legal = mutableListOf<ChessMove>()
        // Applies the same filter as legalMovesForSquare to every piece of the side to move.
        // computeStatus, chooseBestMove, alphaBeta and quiescence all call it, so it runs at every
        // search node.
        for (sq in 0 until 64) {
            val p = state.board[sq]
            if (p != null && p.side == state.turn) {
                val pseudo = generatePseudoMovesForSquare(state, sq)
                for (m in pseudo) {
                    val nb = applyMoveToBoard(state.board, m, state.turn)
                    if (!isInCheck(nb, state.turn)) {
                        legal.add(m)
                    }
                }
            }
        }
        return legal
    }

    private fun generatePseudoMovesForSquare(state: ChessGameState, sq: Int): List<ChessMove> {
        // Produces moves from piece geometry only and leaves own-king safety to the callers'
        // filter; castling is the one case that checks attacked squares here.
        val p = state.board[sq] ?: return emptyList()
        val r = sq / 8
        val c = sq % 8
        val moves = mutableListOf<ChessMove>()

        when (p.type) {
            ChessPieceType.PAWN -> {
                // Rows count from rank 8, so White pawns start on row 6 and step by -1 toward
                // promotion row 0, and Black pawns do the reverse.
                val startRow = if (p.side == ChessSide.WHITE) 6 else 1
                val dir = if (p.side == ChessSide.WHITE) -1 else 1
                val promoRow = if (p.side == ChessSide.WHITE) 0 else 7

                // Maju 1 Kotak
                val r1 = r + dir
                if (r1 in 0..7) {
                    val fwd1 = r1 * 8 + c
                    if (state.board[fwd1] == null) {
                        // Reaching the last row always yields four moves, one for each promotion
                        // piece, and no plain push.
                        if (r1 == promoRow) {
                            for (type in listOf(ChessPieceType.QUEEN, ChessPieceType.ROOK, ChessPieceType.BISHOP, ChessPieceType.KNIGHT)) {
                                moves.add(ChessMove(sq, fwd1, promotion = type))
                            }
                        } else {
                            moves.add(ChessMove(sq, fwd1))
                            // Maju 2 Kotak (Hanya dari baris awal)
                            if (r == startRow) {
                                val r2 = r + (dir * 2)
                                val fwd2 = r2 * 8 + c
                                if (state.board[fwd2] == null) {
                                    moves.add(ChessMove(sq, fwd2))
                                }
                            }
                        }
                    }

                    // Diagonal Kiri & Kanan (Capture)
                    for (dc in listOf(-1, 1)) {
                        // Captures sit inside the r1 range check, so they use the same row as the
                        // single step.
                        val nc = c + dc
                        if (nc in 0..7) {
                            val capSq = r1 * 8 + nc
                            val target = state.board[capSq]
                            if (target != null && target.side != p.side) {
                                if (r1 == promoRow) {
                                    for (type in listOf(ChessPieceType.QUEEN, ChessPieceType.ROOK, ChessPieceType.BISHOP, ChessPieceType.KNIGHT)) {
                                        moves.add(ChessMove(sq, capSq, promotion = type))
                                    }
                                } else {
                                    moves.add(ChessMove(sq, capSq))
                                }
                            } else if (capSq == state.enPassantSquare) {
                                // Reached when the diagonal holds no enemy piece; if it equals the
                                // stored en passant square (-1 when there is none), the move is
                                // flagged so applyMoveToBoard removes the pawn beside it.
                                moves.add(ChessMove(sq, capSq, isEnPassant = true))
                            }
                        }
                    }
                }
            }

            ChessPieceType.KNIGHT -> {
                for ((dr, dc) in KNIGHT_OFFSETS) {
                    val nr = r + dr
                    val nc = c + dc
                    if (nr in 0..7 && nc in 0..7) {
                        val nSq = nr * 8 + nc
                        val t = state.board[nSq]
                        // A knight may land on an empty square or capture an enemy piece; a square
                        // holding its own piece is skipped.
                        if (t == null || t.side != p.side) moves.add(ChessMove(sq, nSq))
                    }
                }
            }

            ChessPieceType.BISHOP -> addSlidingMoves(state.board, sq, p.side, BISHOP_DIRS, moves)
            ChessPieceType.ROOK -> addSlidingMoves(state.board, sq, p.side, ROOK_DIRS, moves)
            ChessPieceType.QUEEN -> {
                // A queen is the union of the bishop and rook ray sets.
                addSlidingMoves(state.board, sq, p.side, BISHOP_DIRS, moves)
                addSlidingMoves(state.board, sq, p.side, ROOK_DIRS, moves)
            }

            ChessPieceType.KING -> {
                for ((dr, dc) in KING_DIRS) {
                    val nr = r + dr
                    val nc = c + dc
                    if (nr in 0..7 && nc in 0..7) {
                        val nSq = nr * 8 + nc
                        val t = state.board[nSq]
                        if (t == null || t.side != p.side) moves.add(ChessMove(sq, nSq))
                    }
                }

                // Rokade Raja standar (Kingside & Queenside)
                if (!isInCheck(state.board, p.side)) {
                    // Castling is only generated when the king is not in check, stands on its home
                    // square (60 = e1 or 4 = e8), still has the right bit, and has empty squares
                    // up to a rook of its colour on the corner. The crossed and landing squares
                    // are tested here, and the landing square is tested again by the legality
                    // filter.
                    val opp = p.side.opposite()
                    if (p.side == ChessSide.WHITE && sq == 60) {
                        // Kingside Castle
                        if ((state.castlingRights and 1) != 0) {
                            if (state.board[61] == null && state.board[62] == null) {
                                val rook = state.board[63]
                                if (rook != null && rook.side == ChessSide.WHITE && rook.type == ChessPieceType.ROOK) {
                                    if (!isSquareAttacked(state.board, 61, opp) && !isSquareAttacked(state.board, 62, opp)) {
                                        moves.add(ChessMove(60, 62, isCastleKingSide = true))
                                    }
                                }
                            }
                        }
                        // Queenside Castle
                        if ((state.castlingRights and 2) != 0) {
                            // Queenside needs b, c and d empty (57, 58, 59), but only d and c (59,
                            // 58) are tested for attacks, since those are the squares the king
                            // crosses and lands on.
                            if (state.board[59] == null && state.board[58] == null && state.board[57] == null) {
                                val rook = state.board[56]
                                if (rook != null && rook.side == ChessSide.WHITE && rook.type == ChessPieceType.ROOK) {
                                    if (!isSquareAttacked(state.board, 59, opp) && !isSquareAttacked(state.board, 58, opp)) {
                                        moves.add(ChessMove(60, 58, isCastleQueenSide = true))
                                    }
                                }
                            }
                        }
                    } else if (p.side == ChessSide.BLACK && sq == 4) {
                        // Kingside Castle
                        if ((state.castlingRights and 4) != 0) {
                            if (state.board[5] == null && state.board[6] == null) {
                                val rook = state.board[7]
                                if (rook != null && rook.side == ChessSide.BLACK && rook.type == ChessPieceType.ROOK) {
                                    if (!isSquareAttacked(state.board, 5, opp) && !isSquareAttacked(state.board, 6, opp)) {
                                        moves.add(ChessMove(4, 6, isCastleKingSide = true))
                                    }
                                }
                            }
                        }
                        // Queenside Castle
                        if ((state.castlingRights and 8) != 0) {
                            if (state.board[3] == null && state.board[2] == null && state.board[1] == null) {
                                val rook = state.board[0]
                                if (rook != null && rook.side == ChessSide.BLACK && rook.type == ChessPieceType.ROOK) {
                                    if (!isSquareAttacked(state.board, 3, opp) && !isSquareAttacked(state.board, 2, opp)) {
                                        moves.add(ChessMove(4, 2, isCastleQueenSide = true))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return moves
    }

    private fun addSlidingMoves(board: List<ChessPiece?>, sq: Int, side: ChessSide, dirs: Array<Pair<Int, Int>>, out: MutableList<ChessMove>) {
        // Walks each direction one square at a time. An empty square is added and the walk goes
        // on; an enemy-occupied square is added as a capture and the walk stops. The walk also
        // stops, adding nothing, at an own piece or the board edge. Moves are appended to the
        // caller's out list.
        val r = sq / 8
        val c = sq % 8
        for ((dr, dc) in dirs) {
            var cr = r + dr
            var cc = c + dc
            while (cr in 0..7 && cc in 0..7) {
                val nSq = cr * 8 + cc
                val t = board[nSq]
                if (t == null) {
                    out.add(ChessMove(sq, nSq))
                    cr += dr
                    cc += dc
                } else {
                    if (t.side != side) out.add(ChessMove(sq, nSq))
                    break
                }
            }
        }
    }

    // ==========================================
    // 4. EKSEKUSI PERGERAKAN (MAKE MOVE)
    // ==========================================

    private fun applyMoveToBoard(board: List<ChessPiece?>, move: ChessMove, movingSide: ChessSide): MutableList<ChessPiece?> {
        // Works on a copy, so the caller's board and any stored state stay unchanged. It never
        // reads the game state, so en passant and castling depend only on the flags carried by the
        // move.
        val nb = board.toMutableList()
        val piece = nb[move.from]
        nb[move.from] = null

        // Handle En Passant
        if (move.isEnPassant) {
            // The captured pawn sits one row behind the target from the mover's view: White taking
            // on e6 (20, row 2) clears row 3, square 28 = e5; Black uses the row above.
            val capRow = if (movingSide == ChessSide.WHITE) move.to / 8 + 1 else move.to / 8 - 1
            nb[capRow * 8 + (move.to % 8)] = null
        }

        // Handle Rokade (Pindahkan Benteng)
        if (move.isCastleKingSide) {
            // Rook squares are fixed: White goes h1 63 to f1 61 or a1 56 to d1 59, Black 7 to 5 or
            // 0 to 3. The king itself is placed below like any other piece.
            if (movingSide == ChessSide.WHITE) {
                nb[61] = nb[63]
                nb[63] = null
            } else {
                nb[5] = nb[7]
                nb[7] = null
            }
        } else if (move.isCastleQueenSide) {
            if (movingSide == ChessSide.WHITE) {
                nb[59] = nb[56]
                nb[56] = null
            } else {
                nb[3] = nb[0]
                nb[0] = null
            }
        }

        // Promosi Pion
        if (move.promotion != null) {
            // The promoted piece is made in the mover's colour and replaces the pawn lifted from
            // move.from.
            nb[move.to] = ChessPiece(movingSide, move.promotion)
        } else {
            nb[move.to] = piece
        }

        return nb
    }

    fun makeMove(state: ChessGameState, move: ChessMove): ChessGameState {
        // Returns the same state when the from square is empty. Legality is not checked here; the
        // move is applied as given.
        val movingPiece = state.board[move.from] ?: return state
        // The captured piece is read before the board changes. For en passant it is the pawn
        // beside the target, because the target square is empty.
        val capturedPiece = if (move.isEnPassant) {
            val capRow = if (movingPiece.side == ChessSide.WHITE) move.to / 8 + 1 else move.to / 8 - 1
            state.board[capRow * 8 + (move.to % 8)]
        } else {
            state.board[move.to]
        }

        val nextBoard = applyMoveToBoard(state.board, move, movingPiece.side)

        // Update Hak Rokade
        var newCastling = state.castlingRights
        if (movingPiece.type == ChessPieceType.KING) {
            // A king move clears both of its side's bits: 3.inv() keeps only 4 and 8, and 12.inv()
            // keeps only 1 and 2.
            newCastling = if (movingPiece.side == ChessSide.WHITE) newCastling and 3.inv() else newCastling and 12.inv()
        }
        // Leaving a corner clears that corner's right. Arriving on it does the same, which covers
        // a rook captured at home; a capture landing on 63 drops bit 1.
        when (move.from) {
            0 -> newCastling = newCastling and 8.inv()  // a8 rook (Queenside Hitam)
            7 -> newCastling = newCastling and 4.inv()  // h8 rook (Kingside Hitam)
            56 -> newCastling = newCastling and 2.inv() // a1 rook (Queenside Putih)
            63 -> newCastling = newCastling and 1.inv() // h1 rook (Kingside Putih)
        }
        when (move.to) {
            0 -> newCastling = newCastling and 8.inv()
            7 -> newCastling = newCastling and 4.inv()
            56 -> newCastling = newCastling and 2.inv()
            63 -> newCastling = newCastling and 1.inv()
        }

        // Set En Passant square jika pion maju 2 kotak
        val newEp = if (movingPiece.type == ChessPieceType.PAWN && abs(move.to / 8 - move.from / 8) == 2) {
            val midRow = (move.from / 8 + move.to / 8) / 2
            midRow * 8 + (move.from % 8)
        } else -1

        // The half-move clock resets on any pawn move or capture and otherwise counts up;
        // computeStatus declares a draw at 100.
        val newHalf = if (movingPiece.type == ChessPieceType.PAWN || capturedPiece != null) 0 else state.halfMoveClock + 1
        // The full-move number only increases after Black has moved.
        val newFull = if (state.turn == ChessSide.BLACK) state.fullMoveNumber + 1 else state.fullMoveNumber
        val nextTurn = state.turn.opposite()

        // Update daftar bidak tertangkap
        val capW = if (movingPiece.side == ChessSide.WHITE && capturedPiece != null) state.capturedByWhite + capturedPiece else state.capturedByWhite
        val capB = if (movingPiece.side == ChessSide.BLACK && capturedPiece != null) state.capturedByBlack + capturedPiece else state.capturedByBlack

        var tempState = state.copy(
            board = nextBoard,
            turn = nextTurn,
            castlingRights = newCastling,
            enPassantSquare = newEp,
            halfMoveClock = newHalf,
            fullMoveNumber = newFull,
            lastMove = move,
            capturedByWhite = capW,
            capturedByBlack = capB
        )

        // Status is computed on the new position, with the opponent to move, before the notation
        // is built, because the check or mate suffix depends on it.
        val nextStatus = computeStatus(tempState)

        // Catatan notasi langkah
        val notationStr = buildMoveNotation(movingPiece, move, capturedPiece != null, nextStatus)
        // The record keeps the move number and side of the move just played, not the updated
        // values.
        val moveRecord = ChessMoveRecord(state.fullMoveNumber, state.turn, notationStr, move)

        return tempState.copy(
            history = state.history + moveRecord,
            status = nextStatus
        )
    }

    private fun buildMoveNotation(piece: ChessPiece, move: ChessMove, isCapture: Boolean, status: ChessStatus): String {
        // Builds a readable string rather than standard algebraic notation. Castling gets a fixed
        // label. Other moves show the piece code (none for pawns), both squares joined by x for a
        // capture or an arrow otherwise, then any promotion; a quiet pawn push gives "e2→e4".
        // Check adds "+", mate adds "#" and a message.
        var notation = if (move.isCastleKingSide) {
            "O-O (Rokade Pendek)"
        } else if (move.isCastleQueenSide) {
            "O-O-O (Rokade Panjang)"
        } else {
            val pPrefix = if (piece.type == ChessPieceType.PAWN) "" else piece.type.code.toString()
            val sep = if (isCapture) "x" else "→"
            val promoStr = if (move.promotion != null) "=${move.promotion.code}" else ""
            "$pPrefix${squareName(move.from)}$sep${squareName(move.to)}$promoStr"
        }

        notation = when (status) {
            ChessStatus.CHECK -> "$notation+"
            ChessStatus.CHECKMATE_WHITE_WINS, ChessStatus.CHECKMATE_BLACK_WINS -> "$notation# Skakmat!"
            else -> notation
        }
        return notation
    }

    // ==========================================
    // 5. STATUS PERMAINAN (EVALUATOR SKAKMAT/REMIS)
    // ==========================================

    fun computeStatus(state: ChessGameState): ChessStatus {
        // Order matters: a side with no legal moves is mated or stalemated even when a 50-move or
        // material draw would also apply, and check is only reported when no other status wins.
        // Checkmate names the side not to move as winner.
        val legal = generateAllLegalMoves(state)
        val inCheck = isInCheck(state.board, state.turn)

        if (legal.isEmpty()) {
            return if (inCheck) {
                if (state.turn == ChessSide.WHITE) ChessStatus.CHECKMATE_BLACK_WINS else ChessStatus.CHECKMATE_WHITE_WINS
            } else {
                ChessStatus.STALEMATE
            }
        }

        // The clock counts single plies, so 100 means fifty moves by each side.
        if (state.halfMoveClock >= 100) { // Aturan remis 50 langkah
            return ChessStatus.DRAW_50_MOVE
        }

        if (isInsufficientMaterial(state.board)) {
            return ChessStatus.DRAW_MATERIAL
        }

        return if (inCheck) ChessStatus.CHECK else ChessStatus.PLAYING
    }

    private fun isInsufficientMaterial(board: List<ChessPiece?>): Boolean {
        // Decides by piece count alone. Two or fewer pieces is a draw, and three pieces is a draw
        // when any of them is a knight or bishop, as in king and knight against king. Four or more
        // pieces never count as insufficient here.
        val pieces = board.filterNotNull()
        if (pieces.size <= 2) return true // King vs King
        if (pieces.size == 3) {
            // King vs King + Minor Piece (Bishop/Knight)
            return pieces.any { it.type == ChessPieceType.KNIGHT || it.type == ChessPieceType.BISHOP }
        }
        return false
    }

    // ==========================================
    // 6. MESIN KECERDASAN BUATAN (MINIMAX HUBUNGAN ALPHA-BETA)
    // ==========================================

    fun chooseBestMove(state: ChessGameState, difficulty: ChessAiDifficulty): ChessMove? {
        // Returns null when there is nothing to play, and returns a single forced move at once
        // without searching.
        val legal = generateAllLegalMoves(state)
        if (legal.isEmpty()) return null
        if (legal.size == 1) return legal.first()

        val startTime = System.currentTimeMillis()
        // One absolute deadline is shared by the whole search, recursive calls included.
        val timeLimit = startTime + difficulty.timeLimitMs
        val maximizing = state.turn == ChessSide.WHITE

        // Root moves are ordered once and reused at every depth, so the first move tried, and the
        // fallback, is the heuristic favourite.
        val rootMoves = orderMoves(state.board, legal)

        // Tingkat RENDAH: evaluasi satu langkah, lalu pilih acak dari beberapa langkah teratas
        if (difficulty == ChessAiDifficulty.RENDAH) {
            // Scores each move by the static evaluation one ply ahead and sorts best-first for the
            // side to move; negating for White turns the ascending sort into a descending one. It
            // then picks uniformly among the first topChoiceRandomness moves: with a setting of 3
            // and 20 moves, the index is 0, 1 or 2.
            val evaluated = rootMoves.map { move ->
                val nextState = applyFastState(state, move)
                Pair(move, evaluateBoard(nextState))
            }
            val sorted = evaluated.sortedBy { if (maximizing) -it.second else it.second }
            // minOf keeps the pool inside the list when there are fewer moves than the setting.
            val poolSize = minOf(difficulty.topChoiceRandomness, sorted.size)
            val chosen = sorted[Random.nextInt(poolSize)]
            return chosen.first
        }

        // Tingkat Menengah & Tinggi menggunakan pencarian Minimax Alpha-Beta Iteratif
        var bestMoveOverall = rootMoves.first()
        var searchDepth = 1

        while (searchDepth <= difficulty.depth) {
            // The halved extremes start each depth, so any real score, mate scores near ±50_000
            // included, replaces them on the first root move.
            var currentBestScore = if (maximizing) Int.MIN_VALUE / 2 else Int.MAX_VALUE / 2
            var currentBestMove = rootMoves.first()
            // The root window starts at ±999_999 and narrows after each move, so later root moves
            // are searched with the best score so far as a bound.
            var alpha = -999_999
            var beta = 999_999

            var timeExceeded = false
            for (move in rootMoves) {
                // The clock is only honoured from depth 3 on, so depths 1 and 2 always finish even
                // after the deadline.
                if (searchDepth > 2 && System.currentTimeMillis() > timeLimit) {
                    timeExceeded = true
                    break
                }

                val nextState = applyFastState(state, move)
                // Each child is searched one ply shallower from the opponent's side; the
                // capture-only extension is enabled only when the configured maximum depth is at
                // least 3.
                val score = alphaBeta(
                    state = nextState,
                    depth = searchDepth - 1,
                    alpha = alpha,
                    beta = beta,
                    maximizing = !maximizing,
                    deadline = timeLimit,
                    enableQuiescence = difficulty.depth >= 3
                )

                if (maximizing) {
                    if (score > currentBestScore) {
                        currentBestScore = score
                        currentBestMove = move
                    }
                    alpha = max(alpha, currentBestScore)
                } else {
                    if (score < currentBestScore) {
                        currentBestScore = score
                        currentBestMove = move
                    }
                    beta = min(beta, currentBestScore)
                }
            }

            // A depth that ran out of time, even right after its last move, is discarded and the
            // previous depth's move is kept.
            if (searchDepth > 2 && System.currentTimeMillis() > timeLimit) timeExceeded = true
            if (timeExceeded) break
            bestMoveOverall = currentBestMove
            searchDepth++
        }

        return bestMoveOverall
    }

    // Minimax Alpha-Beta; di ujung pohon dapat dilanjutkan dengan quiescence search agar taktik tidak terpotong
    private fun alphaBeta(
        state: ChessGameState, depth: Int, alpha: Int, beta: Int, maximizing: Boolean, deadline: Long, enableQuiescence: Boolean
    ): Int {
        // Terminal positions are checked first at every depth, so mates and stalemates are scored
        // even at the leaves. Mate is ±50_000 extended by the remaining depth, so a mate found
        // with more depth left, that is sooner, lies further from zero: White mated with 2 plies
        // left gives -50_002, with 0 left -50_000. Stalemate scores 0.
        val legal = generateAllLegalMoves(state)
        if (legal.isEmpty()) {
            return if (isInCheck(state.board, state.turn)) {
                if (state.turn == ChessSide.WHITE) -50_000 - depth else 50_000 + depth
            } else {
                0
            }
        }

        // At the horizon the extension runs only when it is enabled, depth is exactly 0 and time
        // remains. After the deadline every node returns the static evaluation, so the search
        // unwinds quickly.
        if (depth <= 0 || System.currentTimeMillis() > deadline) {
            return if (enableQuiescence && depth == 0 && System.currentTimeMillis() <= deadline) {
                quiescence(state, alpha, beta, maximizing, 2, deadline)
            } else {
                evaluateBoard(state)
            }
        }

        // a and b are this node's copies of the window; once a child result makes b <= a, the loop
        // stops because the opponent already has a better choice elsewhere.
        var a = alpha
        var b = beta
        val ordered = orderMoves(state.board, legal)

        if (maximizing) {
            var score = Int.MIN_VALUE / 2
            for (move in ordered) {
                val next = applyFastState(state, move)
                val s = alphaBeta(next, depth - 1, a, b, false, deadline, enableQuiescence)
                score = maxOf(score, s)
                a = maxOf(a, score)
                if (b <= a) break
            }
            return score
        } else {
            var score = Int.MAX_VALUE / 2
            for (move in ordered) {
                val next = applyFastState(state, move)
                val s = alphaBeta(next, depth - 1, a, b, true, deadline, enableQuiescence)
                score = minOf(score, s)
                b = minOf(b, score)
                if (b <= a) break
            }
            return score
        }
    }

    private fun quiescence(state: ChessGameState, alpha: Int, beta: Int, maximizing: Boolean, qDepth: Int, deadline: Long): Int {
        // Stand-pat: the side to move may decline every capture, so the static score is a floor
        // for the maximiser and a ceiling for the minimiser. qDepth starts at 2, which limits this
        // to two extra plies.
        val standPat = evaluateBoard(state)
        if (qDepth <= 0 || System.currentTimeMillis() > deadline) return standPat

        if (maximizing) {
            var a = alpha
            // A cut returns the bound beta itself rather than the higher score.
            if (standPat >= beta) return beta
            if (a < standPat) a = standPat

            // Telusuri hanya pengambilan bidak dan promosi sampai posisi stabil
            val captures = orderMoves(state.board, generateAllLegalMoves(state).filter { state.board[it.to] != null || it.promotion != null })
            for (cap in captures) {
                val next = applyFastState(state, cap)
                val score = quiescence(next, a, beta, false, qDepth - 1, deadline)
                if (score >= beta) return beta
                if (score > a) a = score
            }
            return a
        } else {
            var b = beta
            // Mirror image for the minimiser: alpha is the value returned on a cut.
            if (standPat <= alpha) return alpha
            if (b > standPat) b = standPat

            val captures = orderMoves(state.board, generateAllLegalMoves(state).filter { state.board[it.to] != null || it.promotion != null })
            for (cap in captures) {
                val next = applyFastState(state, cap)
                val score = quiescence(next, alpha, b, true, qDepth - 1, deadline)
                if (score <= alpha) return alpha
                if (score < b) b = score
            }
            return b
        }
    }

    private fun orderMoves(board: List<ChessPiece?>, moves: List<ChessMove>): List<ChessMove> {
        // Sorted by highest score first; sortedByDescending is stable, so moves with equal scores
        // keep the generator's square order.
        return moves.sortedByDescending { move ->
            moveScore(board, move)
        }
    }

    private fun moveScore(board: List<ChessPiece?>, move: ChessMove): Int {
        // An ordering heuristic only; it is never used as an evaluation. A capture scores ten
        // times the victim's value minus the attacker's value plus 1000, so the victim weighs ten
        // times as much, and for the same victim a cheaper attacker is tried first.
        var score = 0
        val piece = board[move.from]
        val target = board[move.to]

        // Capture dinilai dengan algoritma MVV-LVA (Most Valuable Victim - Least Valuable Attacker)
        if (target != null && piece != null) {
            score += (target.type.valueCp * 10) - piece.type.valueCp + 1000
        }

        // Promotions add the chosen piece's value plus 800, so they rank by the piece promoted to.
        if (move.promotion != null) {
            score += move.promotion.valueCp + 800
        }

        // Castling gets a fixed 180, and a destination in the central 4x4 block (rows and columns
        // 2..5) gets a further 25.
        if (move.isCastleKingSide || move.isCastleQueenSide) {
            score += 180
        }

        // Bonus pergerakan menuju zona pusat papan
        val toR = move.to / 8
        val toC = move.to % 8
        if (toR in 2..5 && toC in 2..5) {
            score += 25
        }

        return score
    }

    // Kloning ringan untuk pencarian: tanpa notasi, status, riwayat, maupun jam langkah
    private fun applyFastState(state: ChessGameState, move: ChessMove): ChessGameState {
        // Successor used only by the search. It updates the board, turn, the en passant square,
        // and castling bits (cleared only when a king moves). Clocks, move number, history,
        // captures and status are copied from the parent. Returns the same state when the from
        // square is empty.
        val piece = state.board[move.from] ?: return state
        val nextBoard = applyMoveToBoard(state.board, move, piece.side)

        // Hak rokade hilang bila raja bergerak
        var newCastling = state.castlingRights
        if (piece.type == ChessPieceType.KING) {
            newCastling = if (piece.side == ChessSide.WHITE) newCastling and 3.inv() else newCastling and 12.inv()
        }

        val newEp = if (piece.type == ChessPieceType.PAWN && abs(move.to / 8 - move.from / 8) == 2) {
            val midRow = (move.from / 8 + move.to / 8) / 2
            midRow * 8 + (move.from % 8)
        } else -1

        return state.copy(
            board = nextBoard,
            turn = state.turn.opposite(),
            castlingRights = newCastling,
            enPassantSquare = newEp
        )
    }

    // Fungsi Evaluasi Penentu Skor Papan (positif menguntungkan putih)
    private fun evaluateBoard(state: ChessGameState): Int {
        // Sums material plus a piece-square bonus for every piece, adding White's and subtracting
        // Black's, so positive favours White.
        var score = 0
        for (sq in 0 until 64) {
            val p = state.board[sq] ?: continue
            // Tables are laid out for White with index 0 = a8, and Black squares are mirrored by
            // rank. A Black pawn on e7 (12, row 1) reads index (7 - 1) * 8 + 4 = 52, White's e2
            // entry of -22, so the two starting e-pawns cancel.
            val pstIndex = if (p.side == ChessSide.WHITE) sq else (7 - (sq / 8)) * 8 + (sq % 8)

            val positionScore = when (p.type) {
                ChessPieceType.PAWN -> PAWN_PST[pstIndex]
                ChessPieceType.KNIGHT -> KNIGHT_PST[pstIndex]
                ChessPieceType.BISHOP -> BISHOP_PST[pstIndex]
                ChessPieceType.ROOK -> ROOK_PST[pstIndex]
                ChessPieceType.QUEEN -> QUEEN_PST[pstIndex]
                ChessPieceType.KING -> KING_MID_PST[pstIndex]
            }

            val totalValue = p.type.valueCp + positionScore
            if (p.side == ChessSide.WHITE) {
                score += totalValue
            } else {
                score -= totalValue
            }
        }

        // Bonus/penalti bila salah satu raja sedang diskak
        if (isInCheck(state.board, ChessSide.BLACK)) score += 35
        // With the line above, a side in check loses 35 points: added when Black is checked,
        // subtracted when White is.
        if (isInCheck(state.board, ChessSide.WHITE)) score -= 35

        return score
    }

    // Konstanta Arah Pergerakan
    private val KNIGHT_OFFSETS = arrayOf(
        -2 to -1, -2 to 1, -1 to -2, -1 to 2,
        1 to -2, 1 to 2, 2 to -1, 2 to 1
    )
    /**
     * Each pair is (row delta, column delta); negative rows point toward rank 8.
     */
    private val BISHOP_DIRS = arrayOf(-1 to -1, -1 to 1, 1 to -1, 1 to 1)
    private val ROOK_DIRS = arrayOf(-1 to 0, 1 to 0, 0 to -1, 0 to 1)
    private val KING_DIRS = arrayOf(-1 to -1, -1 to 0, -1 to 1, 0 to -1, 0 to 1, 1 to -1, 1 to 0, 1 to 1)

    // Tabel Posisi PST (Piece-Square Tables), dari sudut pandang putih
    private val PAWN_PST = intArrayOf(
        0, 0, 0, 0, 0, 0, 0, 0,
        50, 50, 50, 50, 50, 50, 50, 50,
        10, 10, 20, 30, 30, 20, 10, 10,
        5, 5, 10, 27, 27, 10, 5, 5,
        0, 0, 0, 24, 24, 0, 0, 0,
        5, -5, -10, 0, 0, -10, -5, 5,
        5, 10, 10, -22, -22, 10, 10, 5,
        0, 0, 0, 0, 0, 0, 0, 0
    )

    /**
     * Like every table here, row 0 is rank 8 and row 7 is rank 1 from White's side; knights gain
     * up to 22 in the centre and lose up to 50 in the corners.
     */
    private val KNIGHT_PST = intArrayOf(
        -50, -40, -30, -30, -30, -30, -40, -50,
        -40, -20, 0, 0, 0, 0, -20, -40,
        -30, 0, 12, 16, 16, 12, 0, -30,
        -30, 5, 16, 22, 22, 16, 5, -30,
        -30, 0, 16, 22, 22, 16, 0, -30,
        -30, 5, 12, 16, 16, 12, 5, -30,
        -40, -20, 0, 5, 5, 0, -20, -40,
        -50, -40, -30, -30, -30, -30, -40, -50
    )

    private val BISHOP_PST = intArrayOf(
        -20, -10, -10, -10, -10, -10, -10, -20,
        -10, 0, 0, 0, 0, 0, 0, -10,
        -10, 0, 8, 12, 12, 8, 0, -10,
        -10, 6, 6, 12, 12, 6, 6, -10,
        -10, 0, 12, 12, 12, 12, 0, -10,
        -10, 10, 10, 10, 10, 10, 10, -10,
        -10, 6, 0, 0, 0, 0, 6, -10,
        -20, -10, -10, -10, -10, -10, -10, -20
    )

    /**
     * Rooks get 14 on row 1, White's seventh rank, and small bonuses on c1 to f1 of the home rank.
     */
    private val ROOK_PST = intArrayOf(
        0, 0, 0, 0, 0, 0, 0, 0,
        8, 14, 14, 14, 14, 14, 14, 8,
        -5, 0, 0, 0, 0, 0, 0, -5,
        -5, 0, 0, 0, 0, 0, 0, -5,
        -5, 0, 0, 0, 0, 0, 0, -5,
        -5, 0, 0, 0, 0, 0, 0, -5,
        -5, 0, 0, 0, 0, 0, 0, -5,
        0, 0, 2, 8, 8, 2, 0, 0
    )

    private val QUEEN_PST = intArrayOf(
        -20, -10, -10, -5, -5, -10, -10, -20,
        -10, 0, 0, 0, 0, 0, 0, -10,
        -10, 0, 6, 6, 6, 6, 0, -10,
        -5, 0, 6, 6, 6, 6, 0, -5,
        0, 0, 6, 6, 6, 6, 0, -5,
        -10, 5, 6, 6, 6, 6, 0, -10,
        -10, 0, 5, 0, 0, 0, 0, -10,
        -20, -10, -10, -5, -5, -10, -10, -20
    )

    /**
     * Only a middlegame king table is used. The king scores best on the home rank, with 32 on b1
     * and g1, and between -20 and -50 on rows 0 to 4.
     */
    private val KING_MID_PST = intArrayOf(
        -30, -40, -40, -50, -50, -40, -40, -30,
        -30, -40, -40, -50, -50, -40, -40, -30,
        -30, -40, -40, -50, -50, -40, -40, -30,
        -30, -40, -40, -50, -50, -40, -40, -30,
        -20, -30, -30, -40, -40, -30, -30, -20,
        -10, -20, -20, -20, -20, -20, -20, -10,
        20, 20, 0, 0, 0, 0, 20, 20,
        20, 32, 10, 0, 0, 10, 32, 20
    )
}
