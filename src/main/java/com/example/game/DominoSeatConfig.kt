/*
 * Per-seat player setup with names, a role label, a human flag, and points that default to zero.
 */
package com.example.game

data class DominoSeatConfig(
    val seatIndex: Int,
    val nama: String,
    val rumah: String,
    val roleLabel: String,
    val isHuman: Boolean,
    val totalPoints: Int = 0
)
