/*
 * Saves a chat group to the local database first and then tries to push it to the server. Only
 * when the server accepts it are chat and alarm data pulled back down. The result is success
 * whether or not the push worked; only an exception from the local insert escapes.
 */
package com.example.data.repository

import com.example.data.model.ChatGroupEntity

internal class SaveChatGroup(
    private val group: ChatGroupEntity,
    private val repository: AriaRepository
) {

    suspend operator fun invoke(): Result<Unit> {
        // Local row id; the server call below sends the group's own id
        val localId = if (group.id == 0) {
            repository.dao.insertChatGroup(group).toInt()
        } else {
            repository.dao.insertChatGroup(group)
            group.id
        }
        val pushed = runCatching {
            val response = repository.ariaApi.saveChatGroup(
                id = if (group.id > 0) group.id else 0,
                roomKey = group.roomKey,
                grupMode = group.grupMode,
                namaGrup = group.namaGrup,
                deskripsi = group.deskripsi,
                fotoGrup = group.fotoGrup,
                adminWargaIds = group.adminWargaIds,
                memberWargaIds = group.memberWargaIds,
                hanyaAdminKirim = if (group.hanyaAdminKirim) 1 else 0,
                izinkanKirimGambar = if (group.izinkanKirimGambar) 1 else 0,
                izinkanAnggotaUndang = if (group.izinkanAnggotaUndang) 1 else 0,
                dibuatOleh = group.dibuatOleh
            )
            // The push counts only when the HTTP call succeeds and the body's status is true; any
            // thrown exception is turned into false by getOrElse.
            response.isSuccessful && response.body()?.status == true
        }.getOrElse { false }
        // The sync from the server runs only after an accepted push.
        if (pushed) repository.syncChatAndAlarmFromServer()
        return Result.success(Unit)
    }
}
