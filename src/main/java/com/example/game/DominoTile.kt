/*
 * A domino tile's two values, with helpers for their sum, the double check and matching a chain
 * end.
 */
package com.example.game

data class DominoTile(val left: Int, val right: Int) {
    val pipTotal: Int get() = left + right
    val isDouble: Boolean get() = left == right
    val label: String get() = "[$left|$right]"

    fun matches(endValue: Int): Boolean = left == endValue || right == endValue
}
