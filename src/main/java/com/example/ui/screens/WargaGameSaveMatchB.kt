/*
 * Runs a suspend save of one prepared match and, once it finishes, points activeMatch at the saved
 * result.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.data.model.PertandinganCaturEntity
import kotlinx.coroutines.CoroutineScope

internal class WargaGameSaveMatchB(
    private val onSaveCaturMatch: suspend (PertandinganCaturEntity) -> PertandinganCaturEntity,
    private val updated: PertandinganCaturEntity,
    private val activeMatch: MutableState<PertandinganCaturEntity?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A failing save propagates out of invoke before activeMatch is touched.
        val realSaved = onSaveCaturMatch(updated)
        // Uses the callback's result rather than the input, so the active match reflects what was
        // actually saved.
        activeMatch.value = realSaved
    }
}
