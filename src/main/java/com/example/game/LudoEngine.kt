/*
 * A stateless Ludo rules engine for up to six seats on a 72-square shared ring: every operation
 * takes an immutable LudoGameState and returns a modified copy, or the same state when the call is
 * not allowed. Play alternates between rollDice, which sets diceValue and movableTokenIndices and
 * clears canRollDice, and moveToken, which needs exactly that state and sets canRollDice again.
 * Progress is counted per seat from -1 (yard) to GOAL_PROGRESS, and ringIndexOf turns it into a
 * shared ring square for capture and threat checks. chooseAiToken reads the state after a roll to
 * pick one of the movable tokens.
 */
package com.example.game

import kotlin.random.Random

object LudoEngine {
    /**
     * A token at progress 71 to 76 has left the shared ring, and moves must not overshoot this
     * value.
     */
    const val GOAL_PROGRESS = 76
    const val OUTER_RING_SIZE = 72
    /**
     * Every sixth square is safe, so each seat's entry square (a multiple of 12) is always safe.
     */
    val SAFE_RING_INDICES = setOf(0, 6, 12, 18, 24, 30, 36, 42, 48, 54, 60, 66)

    /**
     * Seats are spaced 12 squares apart, for example seat 1 enters at 12 and seat 5 at 60; seat
     * indices 6 and above wrap onto the same entries.
     */
    fun startRingIndex(seat: LudoSeatConfig): Int = (seat.seatIndex % 6) * 12

    /**
     * Returns null for the yard (-1) and for progress 71 and above, so those tokens are never
     * captured or seen as threats. Example: seat 1 at progress 65 gives (12 + 65) % 72 = 5.
     */
    fun ringIndexOf(seat: LudoSeatConfig, progress: Int): Int? {
        if (progress !in 0 until 71) return null
        return (startRingIndex(seat) + progress) % OUTER_RING_SIZE
    }

    /**
     * Only active seats are kept, so currentTurnSeat and the positions of the token lists refer to
     * this filtered list, not to seatIndex; each seat gets four tokens at progress -1.
     */
    fun initial(seats: List<LudoSeatConfig>): LudoGameState {
        val activeSeats = seats.filter { it.active }
        val tokenMatrix = activeSeats.map { config ->
            (0..3).map { LudoToken(config.seatIndex, it, -1) }
        }
        return LudoGameState(
            seats = activeSeats,
            tokens = tokenMatrix,
            currentTurnSeat = 0,
            diceValue = null,
            consecutiveSixes = 0,
            canRollDice = true,
            movableTokenIndices = emptyList(),
            finishOrder = emptyList(),
            gameOver = false,
            actionSummary = "Giliran ${activeSeats.firstOrNull()?.nama ?: "Pemain 1"} kocok dadu!"
        )
    }

    /**
     * Returns positions within seatTokens that can use the roll: a yard token needs a 6, and a
     * token on the board must not pass 76, so at progress 72 a roll of 4 is allowed but 5 is not.
     */
    fun computeMovableTokens(seatTokens: List<LudoToken>, roll: Int): List<Int> {
        val movable = mutableListOf<Int>()
        for (i in seatTokens.indices) {
            val token = seatTokens[i]
            if (token.isFinished) continue

            val canMove = if (token.isInYard) {
                roll == 6
            } else {
                token.progress + roll <= GOAL_PROGRESS
            }
            if (canMove) movable.add(i)
        }
        return movable
    }

    /**
     * Rolls are ignored after game over, while a move is still pending, or with no seats.
     */
    fun rollDice(state: LudoGameState, random: Random = Random): LudoGameState {
        if (state.gameOver || !state.canRollDice || state.seats.isEmpty()) return state

        // The upper bound is exclusive, so the roll is 1 to 6.
        val roll = random.nextInt(1, 7)
        val seatPos = state.currentTurnSeat
        val seat = state.seats[seatPos]
        // The six count is kept across extra turns and reset by any other roll.
        val newSixes = if (roll == 6) state.consecutiveSixes + 1 else 0

        // Penalti dadu 6 sebanyak 3 kali
        if (newSixes >= 3) {
            // A third six in a row ends the turn with no move and hands the dice to the next
            // unfinished seat.
            val nextSeatPos = nextActiveUnfinishedSeat(state, seatPos)
            return state.copy(
                diceValue = roll,
                consecutiveSixes = 0,
                currentTurnSeat = nextSeatPos,
                canRollDice = true,
                movableTokenIndices = emptyList(),
                actionSummary = "${seat.nama} dapat 6 tiga kali berturut-turut! Giliran berpindah ke ${state.seats.getOrNull(nextSeatPos)?.nama ?: "-"}.",
                rollSerial = state.rollSerial + 1
            )
        }

        val movable = computeMovableTokens(state.tokens[seatPos], roll)
        if (movable.isEmpty()) {
            // Tidak ada pion bisa dipindah. Lewati giliran kecuali dapat lagi bonus 6
            val nextSeatPos = if (roll == 6) seatPos else nextActiveUnfinishedSeat(state, seatPos)
            return state.copy(
                diceValue = roll,
                consecutiveSixes = if (roll == 6) newSixes else 0,
                currentTurnSeat = nextSeatPos,
                canRollDice = true,
                movableTokenIndices = emptyList(),
                actionSummary = "${seat.nama} melempar $roll (belum bisa jalan). Giliran ${state.seats.getOrNull(nextSeatPos)?.nama ?: "-"}.",
                rollSerial = state.rollSerial + 1
            )
        }

        // Only this branch clears canRollDice, which is what moveToken requires before it will
        // act.
        return state.copy(
            diceValue = roll,
            consecutiveSixes = newSixes,
            canRollDice = false,
            movableTokenIndices = movable,
            actionSummary = "${seat.nama} melempar dadu $roll! Pilih pion yang menyala.",
            rollSerial = state.rollSerial + 1
        )
    }

    fun moveToken(state: LudoGameState, tokenIndex: Int): LudoGameState {
        // A move is accepted only after a roll that left movable tokens, and only for one of those
        // indices.
        if (state.gameOver || state.canRollDice) return state
        val roll = state.diceValue ?: return state
        val seatPos = state.currentTurnSeat
        if (tokenIndex !in state.movableTokenIndices) return state

        val seat = state.seats[seatPos]
        // Copies the outer and inner lists so the input state's token lists are left unchanged.
        val mutableAll = state.tokens.map { it.toMutableList() }.toMutableList()
        val targetToken = mutableAll[seatPos][tokenIndex]

        // A yard token enters at progress 0, its seat's start square, no matter the roll.
        val newProgress = if (targetToken.isInYard) 0 else targetToken.progress + roll
        if (newProgress > GOAL_PROGRESS) return state

        mutableAll[seatPos][tokenIndex] = targetToken.copy(progress = newProgress)

        var capturedSomeone = false
        var captureNote = ""

        val landedRing = ringIndexOf(seat, newProgress)
        // Landing squares that are safe or off the ring capture nothing; entering from the yard
        // never captures, because start squares are safe.
        if (landedRing != null && landedRing !in SAFE_RING_INDICES) {
            // Send opponent tokens on the landing square back to their yard
            for (oppIdx in state.seats.indices) {
                if (oppIdx == seatPos) continue
                val oppConfig = state.seats[oppIdx]
                val oppTokens = mutableAll[oppIdx]
                for (tIdx in oppTokens.indices) {
                    val tok = oppTokens[tIdx]
                    val tRing = ringIndexOf(oppConfig, tok.progress)
                    if (tRing != null && tRing == landedRing) {
                        oppTokens[tIdx] = tok.copy(progress = -1)
                        capturedSomeone = true
                        captureNote = " & memakan pion ${oppConfig.nama}!"
                    }
                }
            }
        }

        // Checking finish condition
        val isJustReachedGoal = newProgress == GOAL_PROGRESS
        // Checked after the move is written into mutableAll, so the token just moved counts.
        val allFinishedForSeat = mutableAll[seatPos].all { it.isFinished }

        var newFinishOrder = state.finishOrder
        // A seat is added to finishOrder only once, and its position in the list is its podium
        // place.
        if (allFinishedForSeat && !newFinishOrder.contains(seat.seatIndex)) {
            newFinishOrder = newFinishOrder + seat.seatIndex
        }

        // Check if game is over (only 1 active seat left unfinished)
        val activeSeatsRemaining = state.seats.count { it.seatIndex !in newFinishOrder }
        // With two seats, the first one to finish ends the game; the remaining seat is then
        // appended as the last place.
        val isGameFinished = newFinishOrder.isNotEmpty() && activeSeatsRemaining <= 1
        if (isGameFinished) {
            val lastPlayer = state.seats.firstOrNull { it.seatIndex !in newFinishOrder }
            if (lastPlayer != null) {
                newFinishOrder = newFinishOrder + lastPlayer.seatIndex
            }
        }

        if (isGameFinished) {
            // The winner is the first entry of finishOrder, with the mover's name used only if no
            // seat matches it.
            val mainWinner = state.seats.firstOrNull { it.seatIndex == newFinishOrder.firstOrNull() }?.nama ?: seat.nama
            return state.copy(
                tokens = mutableAll,
                movableTokenIndices = emptyList(),
                canRollDice = false,
                finishOrder = newFinishOrder,
                gameOver = true,
                actionSummary = "JUARA 1! $mainWinner memenangkan Ludo ${state.seats.size} Pemain!"
            )
        }

        // Bonus rules
        val gotExtraTurn = !allFinishedForSeat && (roll == 6 || capturedSomeone || isJustReachedGoal)
        val nextSeatPos = if (gotExtraTurn) {
            seatPos
        } else {
            // The updated finishOrder is passed in so a seat that has just finished is skipped.
            nextActiveUnfinishedSeat(state.copy(finishOrder = newFinishOrder), seatPos)
        }

        // The message follows a fixed order, so a capture with a 6 reports the capture and a token
        // reaching home reports that first.
        val summaryMsg = if (allFinishedForSeat) {
            "${seat.nama} FINISH di Podium #${newFinishOrder.size}! Giliran ${state.seats.getOrNull(nextSeatPos)?.nama ?: "-"}."
        } else if (isJustReachedGoal) {
            "${seat.nama} memasukkan 1 pion ke Tengah & bonus lempar dadu!"
        } else if (capturedSomeone) {
            "${seat.nama} maju ke petak ${landedRing}$captureNote Bonus lempar lagi!"
        } else if (roll == 6) {
            "${seat.nama} melempar 6 & dapat bonus lempar lagi!"
        } else {
            "${seat.nama} melangkah ($roll). Giliran ${state.seats.getOrNull(nextSeatPos)?.nama ?: "-"}."
        }

        return state.copy(
            tokens = mutableAll,
            currentTurnSeat = nextSeatPos,
            consecutiveSixes = if (gotExtraTurn) state.consecutiveSixes else 0,
            canRollDice = true,
            movableTokenIndices = emptyList(),
            finishOrder = newFinishOrder,
            actionSummary = summaryMsg
        )
    }

    /**
     * Returns null when there is no roll, no current seat or no movable token, and skips scoring
     * when only one choice exists.
     */
    fun chooseAiToken(state: LudoGameState, difficulty: LudoAiDifficulty = LudoAiDifficulty.SEDANG, random: Random = Random): Int? {
        val roll = state.diceValue ?: return null
        val seatPos = state.currentTurnSeat
        val seat = state.seats.getOrNull(seatPos) ?: return null
        val movable = state.movableTokenIndices
        if (movable.isEmpty()) return null
        if (movable.size == 1) return movable.first()

        if (difficulty == LudoAiDifficulty.MUDAH) {
            // The lowest difficulty picks uniformly at random among the movable tokens.
            return movable[random.nextInt(movable.size)]
        }

        // maxByOrNull keeps the first highest score, so ties go to the earliest movable index.
        return movable.maxByOrNull { tIndex ->
            val token = state.tokens[seatPos][tIndex]
            val nextProgress = if (token.isInYard) 0 else token.progress + roll
            val currentRing = ringIndexOf(seat, token.progress)
            val wasOnOuter = currentRing != null && currentRing !in SAFE_RING_INDICES
            val targetRing = ringIndexOf(seat, nextProgress)

            // The base score is the progress after the move, so more advanced moves win when no
            // bonus applies.
            var score = nextProgress

            // The middle difficulty adds fixed bonuses only and ignores threats from opponents.
            if (difficulty == LudoAiDifficulty.SEDANG) {
                if (nextProgress == GOAL_PROGRESS) score += 200
                if (token.isInYard && roll == 6) score += 120
                if (targetRing != null) {
                    if (targetRing in SAFE_RING_INDICES) score += 45
                    if (targetRing !in SAFE_RING_INDICES && anyOpponentAtRing(state, seatPos, targetRing)) score += 155
                }
                if (nextProgress in 71..75) score += 70
                return@maxByOrNull score
            }

            // Scoring for the harder difficulties
            if (nextProgress == GOAL_PROGRESS) score += 350
            if (token.isInYard && roll == 6) score += 170
            if (nextProgress in 71..75) score += 140

            // Rule 1: Prefer capturing, weighted by how far the captured opponent had advanced
            if (targetRing != null && targetRing !in SAFE_RING_INDICES) {
                val targetedOpponentProgress = maxOpponentProgressAtRing(state, seatPos, targetRing)
                if (targetedOpponentProgress >= 0) {
                    // The bonus grows with the captured token's progress; for example, an opponent
                    // at 40 adds 310 + 80 = 390 for MASTER and 260 + 40 = 300 otherwise.
                    score += if (difficulty == LudoAiDifficulty.MASTER) 310 + targetedOpponentProgress * 2 else 260 + targetedOpponentProgress
                }
            }

            // Rule 2: Opponents within 6 petak behind the token's current square
            val oppNearWhenHere = if (wasOnOuter && currentRing != null) {
                // Only tokens on a non-safe ring square count as threatened where they stand.
                countOpponentsThreatening(state, seatPos, currentRing)
            } else 0

            // Rule 3: Opponents within 6 petak behind the landing square
            val oppNearWhenThere = if (targetRing != null && targetRing !in SAFE_RING_INDICES) {
                countOpponentsThreatening(state, seatPos, targetRing)
            } else 0

            // Rule 4: Seek safety
            if (targetRing != null && targetRing in SAFE_RING_INDICES) {
                score += if (difficulty == LudoAiDifficulty.MASTER) 95 else 75
            }

            // Rule 5: Escape from a threatened square to a safer one
            if (oppNearWhenHere > 0 && (targetRing == null || targetRing in SAFE_RING_INDICES || oppNearWhenThere == 0)) {
                score += if (difficulty == LudoAiDifficulty.MASTER) 135 else 85
            }

            // Rule 6: Punishment for jumping into danger below 6 distance (unless safe)
            if (oppNearWhenThere > 0) {
                // MASTER scales the risk with how far the token has come, for example 40 / 2 + 65
                // = 85 per threatening opponent; other levels use 80 per opponent.
                val vulnerability = (if (difficulty == LudoAiDifficulty.MASTER) {
                    token.progress.coerceAtLeast(0) / 2
                } else 15) + 65
                score -= vulnerability * oppNearWhenThere
            }

            // Rule 7: Penalty for leaving a safe square into danger
            if (currentRing != null && currentRing in SAFE_RING_INDICES && oppNearWhenThere > 0) {
                score -= if (difficulty == LudoAiDifficulty.MASTER) 90 else 45
            }

            // Rule 8: MASTER gives a small bonus to tokens already midway around the board
            if (difficulty == LudoAiDifficulty.MASTER && !token.isInYard && token.progress in 12..60) {
                score += 18
            }

            score
        }
    }

    /**
     * Yard and home-stretch tokens map to null and so never match a ring square.
     */
    private fun anyOpponentAtRing(state: LudoGameState, mySeatPos: Int, ring: Int): Boolean {
        for (oppPos in state.seats.indices) {
            if (oppPos == mySeatPos) continue
            val oppConfig = state.seats[oppPos]
            val isAtRing = state.tokens[oppPos].any { tok ->
                ringIndexOf(oppConfig, tok.progress) == ring
            }
            if (isAtRing) return true
        }
        return false
    }

    /**
     * Returns -1 when no opposing token is on the ring square, which the caller treats as no
     * capture.
     */
    private fun maxOpponentProgressAtRing(state: LudoGameState, mySeatPos: Int, ring: Int): Int {
        var maxV = -1
        for (oppPos in state.seats.indices) {
            if (oppPos == mySeatPos) continue
            val oppConfig = state.seats[oppPos]
            state.tokens[oppPos].forEach { tok ->
                val tRing = ringIndexOf(oppConfig, tok.progress)
                if (tRing != null && tRing == ring && tok.progress > maxV) {
                    maxV = tok.progress
                }
            }
        }
        return maxV
    }

    /**
     * Counts opposing ring tokens 1 to 6 squares behind targetRing, wrapping across square 0; a
     * token on the target itself (distance 0) is not counted. Example: target 5 with an opponent
     * at 0 gives 5 and counts, and an opponent at 70 gives (5 - 70 + 72) % 72 = 7 and does not.
     */
    private fun countOpponentsThreatening(state: LudoGameState, mySeatPos: Int, targetRing: Int): Int {
        var count = 0
        for (oppPos in state.seats.indices) {
            if (oppPos == mySeatPos) continue
            val oppConfig = state.seats[oppPos]
            state.tokens[oppPos].forEach { tok ->
                val oppRing = ringIndexOf(oppConfig, tok.progress)
                if (oppRing != null) {
                    val distance = (targetRing - oppRing + OUTER_RING_SIZE) % OUTER_RING_SIZE
                    if (distance in 1..6) {
                        count++
                    }
                }
            }
        }
        return count
    }

    /**
     * Steps forward around the seat list and returns the first seat not yet in finishOrder; at the
     * last step it comes back to fromSeatPos itself, and it returns fromSeatPos when there is at
     * most one seat or every seat has finished.
     */
    private fun nextActiveUnfinishedSeat(state: LudoGameState, fromSeatPos: Int): Int {
        val totalSeats = state.seats.size
        if (totalSeats <= 1) return fromSeatPos

        for (step in 1..totalSeats) {
            val nextPos = (fromSeatPos + step) % totalSeats
            val candidate = state.seats[nextPos]
            if (candidate.seatIndex !in state.finishOrder) {
                return nextPos
            }
        }
        return fromSeatPos
    }
}
