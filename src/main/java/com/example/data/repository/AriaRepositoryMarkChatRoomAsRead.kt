/*
 * Marks a chat room read for one reader. The current time is stamped in the local table chosen by
 * group mode, and then the server is told. The local stamp stays even when the server call fails.
 */
package com.example.data.repository

import com.example.data.model.ApiResponse
import com.example.util.Formatters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/** Tandai ruang chat sudah dibaca di database lokal & server online. */
suspend fun AriaRepository.markChatRoomAsRead(
    grupMode: String,
    roomKey: String,
    readerWargaId: Int,
    readerRole: String
): Result<Response<ApiResponse<Any>>> = withContext(Dispatchers.IO) {
    val now = Formatters.nowDbTimestamp()
    // Any role other than ibu, in any letter case, becomes bapak, so IBU gives ibu and Admin gives
    // bapak.
    val normRole = if (readerRole.equals("ibu", ignoreCase = true)) "ibu" else "bapak"
    if (grupMode.equals("pasangan", ignoreCase = true)) {
        dao.markChatPasanganRead(roomKey, normRole, now)
    } else if (grupMode == "ibu") {
        dao.markChatIbuIbuRead(roomKey, readerWargaId, now)
    } else {
        dao.markChatBapakRead(roomKey, readerWargaId, now)
    }
    try {
        val response = ariaApi.markChatRead(
            grupMode = grupMode,
            roomKey = roomKey,
            readerWargaId = readerWargaId,
            readerRole = normRole
        )
        // A non-2xx HTTP reply is still wrapped as success here.
        Result.success(response)
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
