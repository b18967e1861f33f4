/*
 * Binds one match to the screen's state holders so that a no-argument invoke hands them all to
 * resumeExistingMatch. It holds MutableState references rather than their current values, so
 * anything resumeExistingMatch writes lands in the same state the screen reads and recomposes
 * from.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.example.data.model.PertandinganCaturEntity
import com.example.data.model.WargaEntity
import com.example.game.ChessGameState
import kotlin.Triple

internal class WargaGameResumeMatchA(
    private val m: PertandinganCaturEntity,
    private val warga: WargaEntity,
    private val myRole: String,
    private val activeMatch: MutableState<PertandinganCaturEntity?>,
    private val chessState: MutableState<ChessGameState>,
    private val stateUndoStack: MutableState<List<ChessGameState>>,
    private val selectedSquare: MutableState<Int?>,
    private val victoryModalInfo: MutableState<Triple<String, String, Boolean>?>,
    private val flippedBoard: MutableState<Boolean>,
    private val whiteClockSec: MutableState<Int>,
    private val blackClockSec: MutableState<Int>,
    private val showSetupPanel: MutableState<Boolean>,
    private val selectedInnerTab: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // The match is passed last here although it comes first in the constructor; this argument
        // order must follow resumeExistingMatch's parameter list, not the field order.
        resumeExistingMatch(
            warga,
            myRole,
            activeMatch,
            chessState,
            stateUndoStack,
            selectedSquare,
            victoryModalInfo,
            flippedBoard,
            whiteClockSec,
            blackClockSec,
            showSetupPanel,
            selectedInnerTab,
            m,
        )
    }
}
