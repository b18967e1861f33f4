/*
 * Wraps nullable system-settings flows as a non-null flow whose values come only from the first
 * flow, so collectors never see null settings.
 */
package com.example.ui.viewmodel

import com.example.data.model.PengaturanSistemEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class SpecialCombinePengaturanSistemFlow(
    private val flows: Array<Flow<PengaturanSistemEntity?>>
) : Flow<PengaturanSistemEntity> {
    override suspend fun collect(collector: FlowCollector<PengaturanSistemEntity>) {
        // Falls back to default settings while no stored entity exists.
        combine(*flows) { entities: Array<PengaturanSistemEntity?> ->
            val entity = entities[0] ?: PengaturanSistemEntity()
            // No value is emitted until every flow has emitted once; emissions from later flows
            // only re-send the first flow's latest entity.
            entity
        }.collect(collector)
    }
}
