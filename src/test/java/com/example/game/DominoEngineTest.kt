/*
 * Tests the domino engine's move listing, move play, blocked-round scoring and AI choice on
 * hand-built rounds with four seats. Each state lists its chain from left to right and one hand
 * per seat.
 */
package com.example.game

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DominoEngineTest {
    private fun t(a: Int, b: Int) = DominoTile(a, b)
    /**
     * Builds a round from the chain and one hand per seat. The passes argument sets how many
     * passes are already counted, and the other positional values are the same for every test
     * round.
     */
    private fun round(chain: List<DominoTile>, vararg hands: List<DominoTile>, passes: Int = 0) =
        DominoRoundState(hands.toList(), chain, 0, passes, false, null, 0, "", "")

    @Test
    fun tilePlaysOnEitherEndFlippedToMatch() {
        // The chain's open ends are 3 and 5. From seat 0's hand, 2-3 fits the left end, 6-5 fits
        // the right end and 1-1 fits neither.
        val s = round(listOf(t(3, 5)), listOf(t(2, 3), t(6, 5), t(1, 1)), listOf(t(0, 0)), listOf(t(0, 1)), listOf(t(0, 2)))
        val left = DominoMoveOption(t(2, 3), DominoPlaceSide.LEFT)
        val right = DominoMoveOption(t(6, 5), DominoPlaceSide.RIGHT)
        // The expected options are in hand order.
        assertEquals(listOf(left, right), DominoEngine.validMovesForHand(s, 0))
        assertEquals(listOf(t(2, 3), t(3, 5)), DominoEngine.playMove(s, emptyList(), left).chain)
        val r = DominoEngine.playMove(s, emptyList(), right)
        // The 6-5 is flipped to 5-6 so that its 5 touches the chain's right end. The 2-3 already
        // faces its 3 toward the chain.
        assertEquals(listOf(t(3, 5), t(5, 6)), r.chain)
        assertEquals(1, r.currentSeat)
        // The played tile leaves the hand and the remaining tiles keep their order.
        assertEquals(listOf(t(2, 3), t(1, 1)), r.hands[0])
        // A hand holding the 6-6 must open with it.
        val open = round(emptyList(), listOf(t(1, 2), t(6, 6)), listOf(), listOf(), listOf())
        assertEquals(listOf(DominoMoveOption(t(6, 6), DominoPlaceSide.RIGHT)), DominoEngine.validMovesForHand(open, 0))
    }

    @Test
    fun blockedRoundGoesToLowestPipsWithFloorOfTen() {
        // Three passes are already counted, so this pass ends the round as blocked. The pip totals
        // are 5 for seat 0, 9 for seat 1, 12 for seat 2 and 20 for seat 3.
        val blocked = DominoEngine.passTurn(
            round(listOf(t(1, 1)), listOf(t(2, 3)), listOf(t(4, 5)), listOf(t(6, 6)), listOf(t(6, 6), t(4, 4)), passes = 3), emptyList())
        assertTrue(blocked.roundOver)
        assertEquals(0, blocked.winnerSeat)
        // The winner scores each other seat's pips minus its own: (9−5)+(12−5)+(20−5) = 26.
        assertEquals(4 + 7 + 15, blocked.pointsGained)
        val close = DominoEngine.passTurn(
            round(listOf(t(1, 1)), listOf(t(5, 5)), listOf(t(4, 4)), listOf(t(4, 5)), listOf(t(3, 5)), passes = 3), emptyList())
        assertEquals(1, close.winnerSeat) // tie of 8 goes to the lower seat
        // The totals are 10, 8, 9 and 8, so the differences from 8 are 2+1+0 = 3, which is raised
        // to the floor of 10.
        assertEquals(10, close.pointsGained)
    }

    @Test
    fun aiPrefersTheHighDoubleAndPassesWhenBlocked() {
        // The ends are 6 and 2, so 6-6 and 2-0 fit for seat 0. Seat 1's only tile, 3-4, fits
        // neither end.
        val s = round(listOf(t(6, 2)), listOf(t(6, 6), t(2, 0), t(3, 4)), listOf(t(3, 4)), listOf(t(1, 1)), listOf(t(1, 3)))
        val valid = DominoEngine.validMovesForHand(s, 0)
        for (d in DominoAiDifficulty.values()) {
            val m = DominoEngine.chooseAiMove(s, 0, d)
            assertTrue(d.name, m in valid)
            // The >= compares enum declaration order, so SULIT and every level declared after it
            // must pick the 6-6.
            if (d >= DominoAiDifficulty.SULIT) assertEquals(d.name, t(6, 6), m!!.tile)
        }
        assertNull(DominoEngine.chooseAiMove(s, 1, DominoAiDifficulty.MASTER))
    }
}
