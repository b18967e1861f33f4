/*
 * Forwards the repository's GPS history stream for the session's warga into a caller's flow
 * collector.
 */
package com.example.ui.viewmodel

import com.example.data.local.UserSession
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun MainViewModel.emitRiwayatGpsForSession(
    collector: FlowCollector<List<com.example.data.model.RiwayatGpsEntity>>,
    session: UserSession
) {
    // Without a positive wargaId, one empty list is emitted and the flow ends.
    val source = if (session.wargaId > 0) {
        repository.getRiwayatGpsForWarga(session.wargaId)
    } else {
        flowOf(emptyList())
    }
    collector.emitAll(source)
}
