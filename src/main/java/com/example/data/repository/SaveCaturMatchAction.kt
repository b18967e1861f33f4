/*
 * Saves a chess match locally first, then mirrors it to the server. If the server call fails, the
 * caller gets the local entity back. A successful response replaces the local copy with the
 * server's version. A failed or unparseable response leaves the local row as the result.
 */
package com.example.data.repository

import com.example.data.model.PertandinganCaturEntity
import com.example.util.Formatters

internal class SaveCaturMatchAction(
    private val item: PertandinganCaturEntity,
    private val repository: AriaRepository
) {
    suspend fun run(): PertandinganCaturEntity {
        // A blank timestamp is filled in before either write, so the local and remote copies carry
        // the same updatedAt.
        val safeItem = if (item.updatedAt.isBlank()) item.copy(updatedAt = Formatters.nowDbTimestamp()) else item
        val localId = repository.dao.insertCaturMatch(safeItem).toInt()
        // The insert's row id is used only for new matches with id 0, so id 0 inserted as row 7
        // becomes id 7, while an existing id is kept.
        val localEntity = if (safeItem.id == 0 && localId > 0) safeItem.copy(id = localId) else safeItem

        val remoteResult = try {
            val response = repository.ariaApi.saveCaturMatch(
                id = if (safeItem.id > 0) safeItem.id else 0,
                modePertandingan = safeItem.modePertandingan,
                tipeMain = safeItem.tipeMain,
                namaPiala = safeItem.namaPiala,
                perebutanPiala = if (safeItem.perebutanPiala) 1 else 0,
                targetMenang = safeItem.targetMenang,
                waktuMenit = safeItem.waktuMenit,
                putihWargaId = safeItem.putihWargaId,
                putihRole = safeItem.putihRole,
                putihNama = safeItem.putihNama,
                putihRumah = safeItem.putihRumah,
                hitamWargaId = safeItem.hitamWargaId,
                hitamRole = safeItem.hitamRole,
                hitamNama = safeItem.hitamNama,
                hitamRumah = safeItem.hitamRumah,
                aiDifficulty = safeItem.aiDifficulty,
                fenBoard = safeItem.fenBoard,
                turnSide = safeItem.turnSide,
                lastMoveText = safeItem.lastMoveText,
                moveHistoryText = safeItem.moveHistoryText,
                skorPutih = safeItem.skorPutih,
                skorHitam = safeItem.skorHitam,
                babakKe = safeItem.babakKe,
                status = safeItem.status,
                pemenangSide = safeItem.pemenangSide,
                pemenangNama = safeItem.pemenangNama,
                pemenangRole = safeItem.pemenangRole,
                pemenangRumah = safeItem.pemenangRumah,
                juaraPialaNama = safeItem.juaraPialaNama
            )
            // Success needs both an HTTP 2xx and status true in the body, and only the first
            // returned match is converted.
            if (response.isSuccessful && response.body()?.status == true) {
                response.body()?.data?.caturPertandingan?.firstOrNull()?.let { repository.toEntity(it) }
            } else null
        } catch (e: Throwable) {
            null
        }

        val synced = remoteResult ?: return localEntity
        // Drop the locally inserted row when the server assigned a different id
        if (safeItem.id == 0 && localId > 0 && localId != synced.id) {
            repository.dao.deleteCaturMatch(localId)
        }
        // Stores the server's version locally and returns it in place of the local draft.
        repository.dao.insertCaturMatch(synced)
        return synced
    }
}
