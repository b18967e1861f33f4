/*
 * Saves an updated match through the supplied suspend callback, then makes the entity that
 * callback returns the active match.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.data.model.PertandinganCaturEntity
import kotlinx.coroutines.CoroutineScope

internal class WargaGameSaveMatchA(
    private val onSaveCaturMatch: suspend (PertandinganCaturEntity) -> PertandinganCaturEntity,
    private val updated: PertandinganCaturEntity,
    private val activeMatch: MutableState<PertandinganCaturEntity?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If onSaveCaturMatch throws, the assignment below never runs and activeMatch keeps its
        // previous value.
        val realSaved = onSaveCaturMatch(updated)
        // The returned entity, not updated, becomes active, so the screen shows whatever the save
        // handed back.
        activeMatch.value = realSaved
    }
}
