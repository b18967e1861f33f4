/*
 * Pairs a domino tile with the chain end it would be placed on.
 */
package com.example.game

data class DominoMoveOption(
    val tile: DominoTile,
    val side: DominoPlaceSide,
)
