/*
 * Sorts domino seats by totalPoints, highest first, because b is compared before a.
 */
package com.example.ui.screens

import com.example.game.DominoSeatConfig

class DominoTotalPointsComparator : Comparator<DominoSeatConfig> {
    override fun compare(a: DominoSeatConfig, b: DominoSeatConfig): Int {
        return compareValues(b.totalPoints, a.totalPoints)
    }
}
