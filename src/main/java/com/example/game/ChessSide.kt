/*
 * Two chess sides with display labels; opposite() swaps one for the other.
 */
package com.example.game

enum class ChessSide(val labelId: String) {
    WHITE("Putih"),
    BLACK("Hitam");

    fun opposite(): ChessSide = if (this == WHITE) BLACK else WHITE
}
