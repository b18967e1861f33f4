/*
 * Tests the Ludo engine's dice, yard exit, capture, safe squares, exact home entry and turn order.
 * Each test uses a Random whose roll is fixed and places tokens by progress. In that scale -1 is
 * the yard, 0 is the first step out and 76 is home.
 */
package com.example.game

import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LudoEngineTest {
    /**
     * nextInt(from, until) ignores its bounds and returns the fixed roll, and nextBits returns 0
     * for any other draw. Any roll drawn through nextInt(from, until) is therefore this value.
     */
    private class Dice(val roll: Int) : Random() {
        override fun nextBits(bitCount: Int) = 0
        override fun nextInt(from: Int, until: Int) = roll
    }

    /**
     * Takes one progress list per seat, and each seat gets the color at its own index. The
     * finished seats become finishOrder, in that order.
     */
    private fun game(vararg progress: List<Int>, finished: List<Int> = emptyList()): LudoGameState {
        val seats = progress.indices.map { LudoSeatConfig(it, LudoColor.values()[it], "P$it", "", "", false) }
        return LudoEngine.initial(seats).copy(
            tokens = progress.mapIndexed { s, p -> p.mapIndexed { i, v -> LudoToken(s, i, v) } }, finishOrder = finished)
    }
    private val yard = listOf(-1, -1, -1, -1)
    /**
     * Rolls the fixed value and then moves the given token index of the seat whose turn it is.
     */
    private fun rollAndMove(s: LudoGameState, roll: Int, token: Int) = LudoEngine.moveToken(LudoEngine.rollDice(s, Dice(roll)), token)

    @Test
    fun onlyASixLeavesTheYardAndGrantsAnotherRoll() {
        val s = game(yard, yard)
        // A 5 cannot take a token out of the yard, so no token is movable and the turn passes to
        // seat 1.
        val missed = LudoEngine.rollDice(s, Dice(5))
        assertTrue(missed.movableTokenIndices.isEmpty())
        assertEquals(1, missed.currentTurnSeat)
        assertEquals(listOf(0, 1, 2, 3), LudoEngine.rollDice(s, Dice(6)).movableTokenIndices)
        // Leaving the yard puts the token at progress 0. The six keeps the turn with seat 0 and
        // allows another roll.
        val out = rollAndMove(s, 6, 0)
        assertEquals(0, out.tokens[0][0].progress)
        assertEquals(0, out.currentTurnSeat)
        assertTrue(out.canRollDice)
    }

    @Test
    fun landingOnAnOpponentCapturesUnlessTheSquareIsSafe() {
        // Seat 1 starts at ring 12: progress 63 is ring 3, progress 66 is safe ring 6.
        val hit = rollAndMove(game(listOf(1, -1, -1, -1), listOf(63, 66, -1, -1)), 2, 0)
        // Seat 0's token moves from 1 to 3, the square where seat 1's token at progress 63 stands.
        // That token goes back to the yard (-1) and seat 0 keeps the turn.
        assertEquals(-1, hit.tokens[1][0].progress)
        assertEquals(0, hit.currentTurnSeat)
        val safe = rollAndMove(game(listOf(1, -1, -1, -1), listOf(63, 66, -1, -1)), 5, 0)
        // A 5 takes the token to seat 1's token at 66, which is on a safe square. That token stays
        // where it is, and the turn passes to seat 1.
        assertEquals(66, safe.tokens[1][1].progress)
        assertEquals(1, safe.currentTurnSeat)
    }

    @Test
    fun homeNeedsAnExactRollAndEndsTheGame() {
        val s = game(listOf(76, 76, 76, 73), yard)
        // 73 + 4 = 77 overshoots home at 76, so no move is possible and the turn passes to seat 1.
        assertEquals(1, LudoEngine.rollDice(s, Dice(4)).currentTurnSeat)
        val done = rollAndMove(s, 3, 3)
        assertTrue(done.gameOver)
        // An exact 3 brings the last token to 76. Seat 0 is out with only seat 1 left, so seat 1
        // is appended to the finish order and the game ends.
        assertEquals(listOf(0, 1), done.finishOrder)
    }

    @Test
    fun turnSkipsFinishedSeatsAndThirdSixForfeits() {
        val s = game(listOf(10, -1, -1, -1), listOf(76, 76, 76, 76), yard, finished = listOf(1))
        // Seat 1 has already finished, so after seat 0 rolls a 2 the turn skips to seat 2.
        assertEquals(2, rollAndMove(s, 2, 0).currentTurnSeat)
        // With two sixes already counted, a third six forfeits the turn without a move. The token
        // stays at 10 and seat 2 plays next.
        val forfeit = LudoEngine.rollDice(s.copy(consecutiveSixes = 2), Dice(6))
        assertEquals(2, forfeit.currentTurnSeat)
        assertEquals(10, forfeit.tokens[0][0].progress)
    }
}
