/*
 * Snapshot of one domino round: each seat's hand, the chain, the turn, passes in a row, and the
 * outcome.
 */
package com.example.game

data class DominoRoundState(
    val hands: List<List<DominoTile>>,
    val chain: List<DominoTile>,
    val currentSeat: Int,
    val passInRow: Int,
    val roundOver: Boolean,
    val winnerSeat: Int?,
    val pointsGained: Int,
    val endMessage: String,
    val statusMessage: String
) {
    /**
     * Both ends are null while the chain is empty.
     */
    val leftEnd: Int? get() = chain.firstOrNull()?.left
    val rightEnd: Int? get() = chain.lastOrNull()?.right
}
