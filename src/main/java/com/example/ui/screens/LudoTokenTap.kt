/*
 * Turns a tap on the Ludo board into a token move for the active human player. A tap counts only
 * on a human turn, while canRollDice is false and some token can move. The board is a square of
 * the shorter canvas side centred on the canvas, and tokenCanvasPoint maps each movable token into
 * canvas coordinates for the distance check.
 */
package com.example.ui.screens

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

import com.example.game.LudoEngine
import com.example.game.LudoGameState
import com.example.game.LudoSeatConfig
import com.example.game.LudoToken

suspend fun PointerInputScope.detectLudoTokenTap(
    activeHuman: Boolean,
    movableList: List<Int>,
    seatsSnapshot: List<LudoSeatConfig>,
    activePos: Int,
    tokensSnapshot: List<List<LudoToken>>,
    ludoState: MutableState<LudoGameState>
) {
    detectTapGestures(onTap = { tapOffset ->
        if (activeHuman && !ludoState.value.canRollDice && movableList.isNotEmpty()) {
            val side = minOf(size.width.toFloat(), size.height.toFloat())
            val cx = size.width / 2f
            val cy = size.height / 2f
            // An out-of-range seat index ends the tap handler without a move.
            val activeSeat = seatsSnapshot.getOrNull(activePos) ?: return@detectTapGestures
            val myTokens = tokensSnapshot[activePos]
            var bestIdx = -1
            var bestDist = Float.MAX_VALUE
            
            // Pick the movable token nearest to the tap; it moves only if the tap is within 8% of the board side.
            for (idx in movableList) {
                val tokenPoint = tokenCanvasPoint(activeSeat, myTokens[idx], cx, cy, side)
                val dist = Math.hypot(
                    (tokenPoint.x - tapOffset.x).toDouble(),
                    (tokenPoint.y - tapOffset.y).toDouble()
                ).toFloat()
                if (dist < bestDist) {
                    bestDist = dist
                    bestIdx = idx
                }
            }
            
            // Example: with a 1000 px side, the nearest token moves only if the tap lands within
            // 80 px of it; otherwise the tap does nothing.
            if (bestIdx != -1 && bestDist <= side * 0.08f) {
                ludoState.value = LudoEngine.moveToken(ludoState.value, bestIdx)
            }
        }
    })
}
