/*
 * Describes one Ludo seat: its index, colour, text labels, a human flag and an active flag that
 * defaults to true.
 */
package com.example.game

data class LudoSeatConfig(
    val seatIndex: Int,
    val color: LudoColor,
    val nama: String,
    val rumah: String,
    val roleLabel: String,
    val isHuman: Boolean,
    val active: Boolean = true
)
