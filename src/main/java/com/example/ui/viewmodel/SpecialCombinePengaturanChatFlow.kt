/*
 * Wraps nullable chat-settings flows as a non-null flow whose values come only from the first
 * flow, so collectors never see null settings.
 */
package com.example.ui.viewmodel

import com.example.data.model.PengaturanChatEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class SpecialCombinePengaturanChatFlow(
    private val flows: Array<Flow<PengaturanChatEntity?>>
) : Flow<PengaturanChatEntity> {
    override suspend fun collect(collector: FlowCollector<PengaturanChatEntity>) {
        // Falls back to default chat settings while no stored entity exists.
        combine(*flows) { entities: Array<PengaturanChatEntity?> ->
            val entity = entities[0] ?: PengaturanChatEntity()
            // No value is emitted until every flow has emitted once; emissions from later flows
            // only re-send the first flow's latest entity.
            entity
        }.collect(collector)
    }
}
