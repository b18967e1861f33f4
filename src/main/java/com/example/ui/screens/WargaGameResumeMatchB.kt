/*
 * Lets a no-argument callback resume one specific match by forwarding it, together with the
 * screen's shared state holders, to resumeExistingMatch. Only references to the MutableState
 * objects are kept, so writes made during the resume reach the live screen state rather than a
 * copy.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.example.data.model.PertandinganCaturEntity
import com.example.data.model.WargaEntity
import com.example.game.ChessGameState
import kotlin.Triple

internal class WargaGameResumeMatchB(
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
        // The argument order follows resumeExistingMatch, with the match at the end. The
        // constructor order is different, so the two lists cannot be reordered together.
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
