/*
 * Bundles one snapshot of a Ludo match: seats, per-seat token lists, turn and dice state, finish
 * order and game-over flag.
 */
package com.example.game

data class LudoGameState(
    val seats: List<LudoSeatConfig>,
    val tokens: List<List<LudoToken>>,
    val currentTurnSeat: Int,
    val diceValue: Int?,
    val consecutiveSixes: Int,
    val canRollDice: Boolean,
    val movableTokenIndices: List<Int>,
    val finishOrder: List<Int>,
    val gameOver: Boolean,
    val actionSummary: String,
    val rollSerial: Int = 0
)
