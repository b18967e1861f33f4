/*
 * Follows the same local-then-server flow as markChatRoomAsRead, but records chat activity seen
 * outside the app. The outside-read timestamp is written locally by group mode before the server
 * call, and thrown errors come back as a failed Result.
 */
package com.example.data.repository

import com.example.data.model.ApiResponse
import com.example.util.Formatters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/** Tandai aktivitas chat di luar aplikasi sudah dibaca. */
suspend fun AriaRepository.markChatRoomOutsideApp(
    readerRole: String,
    grupMode: String,
    roomKey: String,
    readerWargaId: Int
): Result<Response<ApiResponse<Any>>> = withContext(Dispatchers.IO) {
    val now = Formatters.nowDbTimestamp()
    val normRole = if (readerRole.equals("ibu", ignoreCase = true)) "ibu" else "bapak"
    // Pasangan rooms are keyed by the normalised role rather than the warga id. Ibu must match
    // exactly, and any other mode goes to the bapak table.
    if (grupMode.equals("pasangan", ignoreCase = true)) {
        dao.markChatPasanganOutsideRead(roomKey, normRole, now)
    } else if (grupMode == "ibu") {
        dao.markChatIbuIbuOutsideRead(roomKey, readerWargaId, now)
    } else {
        dao.markChatBapakOutsideRead(roomKey, readerWargaId, now)
    }
    try {
        Result.success(
            ariaApi.markChatOutside(grupMode, roomKey, readerWargaId, normRole)
        )
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
