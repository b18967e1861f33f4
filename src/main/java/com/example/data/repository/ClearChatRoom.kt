/*
 * Clears one chat room locally first, then on the server, and returns the server call's outcome as
 * a Result.
 */
package com.example.data.repository

import com.example.data.model.ApiResponse
import retrofit2.Response

internal suspend fun clearChatRoom(
    grupMode: String,
    repository: AriaRepository,
    roomKey: String,
    nomorRumah: String
): Result<Response<ApiResponse<Any>>> {
    // Only "pasangan" ignores case; any other value, such as "Ibu", falls through to the bapak
    // table.
    if (grupMode.equals("pasangan", ignoreCase = true)) {
        repository.dao.clearChatPasanganRoom(roomKey, nomorRumah)
    } else if (grupMode == "ibu") {
        repository.dao.clearChatIbuIbuRoom(roomKey)
    } else {
        repository.dao.clearChatBapakRoom(roomKey)
    }
    return runCatching {
        repository.ariaApi.clearChatRoom(grupMode, roomKey, nomorRumah)
    }
}
