/*
 * Persists a prepared match through onSaveCaturMatch and then replaces the active match with the
 * callback's return value.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.data.model.PertandinganCaturEntity
import kotlinx.coroutines.CoroutineScope

internal class WargaGameSaveMatchC(
    private val onSaveCaturMatch: suspend (PertandinganCaturEntity) -> PertandinganCaturEntity,
    private val updated: PertandinganCaturEntity,
    private val activeMatch: MutableState<PertandinganCaturEntity?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the save completes; an exception here skips the state update entirely.
        val realSaved = onSaveCaturMatch(updated)
        // The returned entity replaces updated, so any difference between the two shows up on
        // screen.
        activeMatch.value = realSaved
    }
}
