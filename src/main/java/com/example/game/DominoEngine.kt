/*
 * Runs one round of four-seat double-six dominoes as pure functions over an immutable
 * DominoRoundState. startNewRound deals the tiles and picks the opener, and validMovesForHand
 * lists the legal placements. playMove or passTurn then return a copied state with the next seat,
 * the chain and any round result. chooseAiMove ranks the options that validMovesForHand yields, so
 * its result can go straight into playMove. Seats are indices 0..3 advanced by (seat + 1) % 4, and
 * playMove and passTurn return the state untouched once roundOver is set.
 */
package com.example.game

import kotlin.random.Random

object DominoEngine {

    /**
     * Builds each unordered pip pair from 0..6 once, with b starting at a, so 2-5 exists but 5-2
     * does not: 7+6+...+1 = 28 tiles, doubles included.
     */
    fun createShuffledDeck(random: Random = Random.Default): List<DominoTile> {
        val tiles = mutableListOf<DominoTile>()
        for (a in 0..6) {
            for (b in a..6) {
                tiles.add(DominoTile(a, b))
            }
        }
        return tiles.shuffled(random)
    }

    fun startNewRound(
        startingSeatHint: Int = -1
    ): DominoRoundState {
        // Deals with Random.Default, since no generator is passed through; the four 7-tile slices
        // use up the whole 28-tile deck.
        val deck = createShuffledDeck()
        val hands = listOf(
            deck.subList(0, 7).toList(),
            deck.subList(7, 14).toList(),
            deck.subList(14, 21).toList(),
            deck.subList(21, 28).toList()
        )
        val startSeat = if (
            startingSeatHint in 0..3
        ) {
            startingSeatHint
        } else {
            // With all 28 tiles dealt, some hand holds 6-6, so coerceAtLeast only matters if
            // indexOfFirst returns -1, turning it into seat 0.
            val idx66 = hands.indexOfFirst { hand -> hand.any { it.left == 6 && it.right == 6 } }
            idx66.coerceAtLeast(0)
        }
        return DominoRoundState(
            hands = hands,
            chain = emptyList(),
            currentSeat = startSeat,
            passInRow = 0,
            roundOver = false,
            winnerSeat = null,
            pointsGained = 0,
            endMessage = "",
            statusMessage = "Babak dimulai! Giliran Pemain ${startSeat + 1} membuka kartu."
        )
    }

    fun validMovesForHand(
        state: DominoRoundState,
        seat: Int
    ): List<DominoMoveOption> {
        // Returns no moves for a finished round or for a seat outside 0..3.
        if (state.roundOver || seat !in 0..3) return emptyList()
        val hand = state.hands[seat]
        // A held 6-6 is the only allowed opener; otherwise any tile may open. The tile is tagged
        // RIGHT because playMove ignores the side on an empty chain.
        if (state.chain.isEmpty()) {
            val first66 = hand.firstOrNull { it.left == 6 && it.right == 6 }
            return if (first66 != null) {
                listOf(DominoMoveOption(first66, DominoPlaceSide.RIGHT))
            } else {
                hand.map { DominoMoveOption(it, DominoPlaceSide.RIGHT) }
            }
        }
        // A non-empty chain whose leftEnd or rightEnd is null yields no moves.
        val left = state.leftEnd ?: return emptyList()
        val right = state.rightEnd ?: return emptyList()
        val moves = mutableListOf<DominoMoveOption>()
        // A tile matching both of two different ends yields two options, so ends 3 and 5 with tile
        // 3-5 give LEFT and RIGHT. When both ends show one number, only the LEFT option is added.
        for (tile in hand) {
            if (tile.matches(left)) {
                moves.add(DominoMoveOption(tile, DominoPlaceSide.LEFT))
            }
            if (left != right && tile.matches(right)) {
                moves.add(DominoMoveOption(tile, DominoPlaceSide.RIGHT))
            } else if (left == right && tile.matches(right)) {
                // duplicate double case — skip adding same pip twice; only add once via LEFT
            }
        }
        return moves
    }

    fun playMove(
        state: DominoRoundState,
        seats: List<DominoSeatConfig>,
        option: DominoMoveOption
    ): DominoRoundState {
        // Returns the same state for a finished round, a tile not in the current hand, or a tile
        // that cannot attach to the chosen end; the hand copy made below is then discarded.
        if (state.roundOver) return state
        val seat = state.currentSeat
        val hand = state.hands[seat]
        if (!hand.contains(option.tile)) return state

        val newHand = hand.toMutableList().also { it.remove(option.tile) }
        val newHands = state.hands.toMutableList().apply { this[seat] = newHand }
        // The chain runs left to right, so a LEFT tile must show the target on its right pip and a
        // RIGHT tile on its left pip. With leftEnd 4, tile 4-2 is flipped to 2-4 and prepended,
        // leaving 2 exposed. An opening tile is placed as given.
        val newChain: List<DominoTile> = if (state.chain.isEmpty()) {
            listOf(option.tile)
        } else {
            if (option.side == DominoPlaceSide.LEFT) {
                val target = state.leftEnd ?: return state
                val oriented = when {
                    option.tile.right == target -> option.tile
                    option.tile.left == target -> DominoTile(option.tile.right, option.tile.left)
                    else -> return state
                }
                listOf(oriented) + state.chain
            } else {
                val target = state.rightEnd ?: return state
                val oriented = when {
                    option.tile.left == target -> option.tile
                    option.tile.right == target -> DominoTile(option.tile.right, option.tile.left)
                    else -> return state
                }
                state.chain + oriented
            }
        }

        // Falls back to a one-based label when the seat has no config.
        val actorName = seats.getOrNull(seat)?.nama ?: "Pemain ${seat + 1}"

        // Emptying the hand ends the round, and the winner scores every pip left in the other
        // three hands, e.g. 10 + 7 + 3 = 20. currentSeat stays on the winner.
        if (newHand.isEmpty()) {
            val gained = newHands.mapIndexed { idx, h ->
                if (idx == seat) 0 else h.sumOf { it.pipTotal }
            }.sum()
            return state.copy(
                hands = newHands,
                chain = newChain,
                roundOver = true,
                winnerSeat = seat,
                pointsGained = gained,
                endMessage = "DOMINO! $actorName menghabiskan semua kartu (+$gained poin dari sisa kartu lawan).",
                statusMessage = "$actorName menutup babak dengan kartu ${option.tile.label}!"
            )
        }

        // A successful play resets the consecutive-pass counter.
        val nextSeat = (seat + 1) % 4
        return state.copy(
            hands = newHands,
            chain = newChain,
            currentSeat = nextSeat,
            passInRow = 0,
            statusMessage = "$actorName menurunkan ${option.tile.label}"
        )
    }

    fun passTurn(
        state: DominoRoundState,
        seats: List<DominoSeatConfig>
    ): DominoRoundState {
        if (state.roundOver) return state
        val seat = state.currentSeat
        val actorName = seats.getOrNull(seat)?.nama ?: "Pemain ${seat + 1}"
        // Four passes in a row with no play between them mean no seat can move, so the table is
        // blocked.
        val nextPass = state.passInRow + 1
        if (nextPass >= 4) {
            // Blocked
            val pipSums = state.hands.mapIndexed { idx, hand -> idx to hand.sumOf { it.pipTotal } }
            val minPips = pipSums.minOf { it.second }
            // first picks the lowest seat among ties for the smallest pip sum.
            val winner = pipSums.first { it.second == minPips }
            val winnerIdx = winner.first
            val winnerName = seats.getOrNull(winnerIdx)?.nama ?: "Pemain ${winnerIdx + 1}"
            // Sums each opponent's excess over the minimum, floored at 10. Sums 5, 12, 9, 6 give 7
            // + 4 + 1 = 12, while 5, 6, 7, 5 give 1 + 2 + 0 = 3, which is raised to 10.
            val gained = pipSums.filter { it.first != winnerIdx }
                .sumOf { it.second - minPips }
                .coerceAtLeast(10)
            return state.copy(
                passInRow = nextPass,
                roundOver = true,
                winnerSeat = winnerIdx,
                pointsGained = gained,
                endMessage = "MEJA MENTOK! $winnerName menang dengan sisa titik terkecil ($minPips poin, +$gained skor).",
                statusMessage = "Semua pemain lewat — $winnerName unggul sisa balak!"
            )
        }
        // A pass moves the turn on and grows passInRow; only playMove resets it.
        val nextSeat = (seat + 1) % 4
        return state.copy(
            currentSeat = nextSeat,
            passInRow = nextPass,
            statusMessage = "$actorName lewat (tidak ada kartu cocok)"
        )
    }

    fun chooseAiMove(
        state: DominoRoundState,
        seat: Int,
        difficulty: DominoAiDifficulty = DominoAiDifficulty.SEDANG,
        random: Random = Random.Default
    ): DominoMoveOption? {
        // Null means the seat cannot move and should pass. A single option is returned without
        // scoring, and MUDAH picks uniformly at random.
        val options = validMovesForHand(state, seat)
        if (options.isEmpty()) return null
        if (options.size == 1) return options.first()
        if (difficulty == DominoAiDifficulty.MUDAH) {
            return options[random.nextInt(options.size)]
        }
        val hand = state.hands[seat]
        // pipFreq[v] counts the hand tiles showing value v, with doubles counted once; it still
        // includes the tile being scored.
        val pipFreq = IntArray(7)
        for (t in hand) {
            pipFreq[t.left]++
            if (t.right != t.left) pipFreq[t.right]++
        }
        if (difficulty == DominoAiDifficulty.SEDANG) {
            // The SEDANG score is 12 for a double, plus twice the pip total, plus 4 per held tile
            // showing the newly exposed number. Exposing a 5 while holding three tiles with a 5
            // adds 12.
            val scored = options
                .map { opt ->
                    val tile = opt.tile
                    val isDouble = if (tile.isDouble) 12 else 0
                    val pipScore = tile.pipTotal * 2
                    val exposureScore = pipFreq[exposedNumberAfter(state, opt).coerceIn(0, 6)] * 4
                    opt to (isDouble + pipScore + exposureScore)
                }
                .sortedByDescending { it.second }
            // Picks at random between the two best, since options has at least two entries here.
            val topWindow = minOf(2, scored.size)
            return scored[random.nextInt(topWindow)].first
        }
        // Higher difficulties: lookahead simulating hand reduction; MASTER adds
        // blocking pressure and hand-size balancing when an opponent is close to going out.
        val playedValueCount = IntArray(7)
        for (t in state.chain) {
            playedValueCount[t.left.coerceIn(0, 6)]++
            if (t.right != t.left) playedValueCount[t.right.coerceIn(0, 6)]++
        }
        fun scoreOf(opt: DominoMoveOption): Int {
            val tile = opt.tile
            val newHand = hand.toMutableList().also { it.remove(tile) }
            // Playing the last tile outscores every other heuristic.
            if (newHand.isEmpty()) return 100_000
            val newPipFreq = IntArray(7)
            for (t in newHand) {
                newPipFreq[t.left.coerceIn(0, 6)]++
                if (t.right != t.left) newPipFreq[t.right.coerceIn(0, 6)]++
            }
            // tNew and bNew are the chain's left and right ends after the move; only the side
            // played on changes.
            val tNew = if (state.chain.isEmpty()) tile.left
                else if (opt.side == DominoPlaceSide.LEFT) exposedNumberAfter(state, opt)
                else state.leftEnd ?: tile.left
            val bNew = if (state.chain.isEmpty()) tile.right
                else if (opt.side == DominoPlaceSide.RIGHT) exposedNumberAfter(state, opt)
                else state.rightEnd ?: tile.right
            // A 3 on three chain tiles and on two held tiles leaves 7 - 3 - 2 = 2 for opponents,
            // and the result is floored at 0.
            val availFor = { n: Int ->
                (7 - playedValueCount[n.coerceIn(0, 6)] - newPipFreq[n.coerceIn(0, 6)]).coerceAtLeast(0)
            }
            val lockT = availFor(tNew)
            val lockB = availFor(bNew)
            var score = 0
            // Dropping a double is worth more when no other tile of its value stays in hand, 28
            // instead of 16.
            if (tile.isDouble) {
                val actualPair = newPipFreq[tile.left.coerceIn(0, 6)]
                score += if (actualPair == 0) 28 else 16
            }
            score += tile.pipTotal * (if (difficulty == DominoAiDifficulty.MASTER) 3 else 2)
            // Adds 9 per held tile that can follow either end and subtracts 22 when no held tile
            // can follow either. The next line adds 3 for each point that lockT + lockB falls
            // below 14.
            score += (newPipFreq[tNew.coerceIn(0, 6)] + newPipFreq[bNew.coerceIn(0, 6)]) * 9
            if (newPipFreq[tNew.coerceIn(0, 6)] == 0 && newPipFreq[bNew.coerceIn(0, 6)] == 0) score -= 22
            score += (14 - (lockT + lockB)) * 3
            if (difficulty == DominoAiDifficulty.MASTER) {
                // Blocking pressure post-pass
                if (state.passInRow > 0) {
                    // After a pass, making the new end equal the opposite end adds 14.
                    if (opt.side == DominoPlaceSide.LEFT && state.rightEnd != null && tNew == state.rightEnd) score += 14
                    if (opt.side == DominoPlaceSide.RIGHT && state.leftEnd != null && bNew == state.leftEnd) score += 14
                }
                // Both ends show the same number: reward still holding it, penalize otherwise.
                if (tNew == bNew) {
                    val pairStill = newPipFreq[tNew.coerceIn(0, 6)]
                    score += if (pairStill > 0) 18 else -14
                }
                // Hand diversity (varied pip count: easier to drain)
                score += newPipFreq.count { it > 0 } * 5
                // Hand-size balancing: if any opponent is close to going out AND our
                // pip total is also low, favour ends that are harder for others to match.
                val newPipTotal = newHand.sumOf { it.pipTotal }
                // Defaults to 7 when there are no other hands.
                val minOppHand = state.hands.indices.filter { it != seat }.map { state.hands[it].size }.minOrNull() ?: 7
                if (minOppHand <= 2 && newPipTotal <= 18) {
                    // Near the end, this adds 4 per unavailable tile on each end value, favouring
                    // ends that opponents are unlikely to match.
                    score += (7 - lockT) * 4 + (7 - lockB) * 4
                }
            }
            return score
        }
        var bestPicked = options[0]
        var bestScore = scoreOf(bestPicked)
        // The strict comparison keeps the earliest option on ties, so these levels make no use of
        // random.
        for (i in 1 until options.size) {
            val candidate = options[i]
            val cs = scoreOf(candidate)
            if (bestScore < cs) {
                bestScore = cs
                bestPicked = candidate
            }
        }
        return bestPicked
    }

    /**
     * Returns the pip left open on the side played, mirroring playMove's flip rule; on an empty
     * chain that is the tile's right pip.
     */
    private fun exposedNumberAfter(state: DominoRoundState, opt: DominoMoveOption): Int {
        val t = opt.tile
        return if (state.chain.isEmpty()) t.right
        else if (opt.side == DominoPlaceSide.LEFT) {
            val target = state.leftEnd ?: t.left
            if (t.right == target) t.left else t.right
        } else {
            val target = state.rightEnd ?: t.right
            if (t.left == target) t.right else t.left
        }
    }
}
