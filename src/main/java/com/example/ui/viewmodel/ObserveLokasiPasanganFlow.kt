/*
 * Feeds a caller's flow collector with the paired-location stream for a warga entity, or with one
 * empty list.
 */
package com.example.ui.viewmodel

import com.example.data.model.WargaEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun MainViewModel.emitLokasiForWarga(
    collector: FlowCollector<List<com.example.data.model.LokasiPasanganEntity>>,
    entity: WargaEntity?
) {
    // A null entity or blank nomorRumah skips the repository, though the query itself uses
    // entity.id.
    val source = if (entity != null && entity.nomorRumah.isNotBlank()) {
        repository.getLokasiPasanganForWarga(entity.id)
    } else {
        flowOf(emptyList())
    }
    collector.emitAll(source)
}
