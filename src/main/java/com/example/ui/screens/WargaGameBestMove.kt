/*
 * Wraps an engine query as a suspend function taking a CoroutineScope; invoking it yields the
 * engine's chosen move, or null, for the stored difficulty.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.game.ChessAiDifficulty
import com.example.game.ChessEngine
import com.example.game.ChessGameState
import com.example.game.ChessMove
import kotlinx.coroutines.CoroutineScope

internal class WargaGameBestMove(
    private val difficulty: ChessAiDifficulty,
    private val chessState: MutableState<ChessGameState>,
) : suspend (CoroutineScope) -> ChessMove? {
    override suspend fun invoke(scope: CoroutineScope): ChessMove? {
        // The board is read from chessState when invoked, not when this object is built, so a
        // delayed launch still sees the latest position.
        return ChessEngine.chooseBestMove(chessState.value, difficulty)
    }
}
