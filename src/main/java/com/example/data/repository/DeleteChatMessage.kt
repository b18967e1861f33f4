/*
 * Deletes a message locally, then on the server, and ignores any server failure.
 */
package com.example.data.repository

internal suspend fun deleteChatMessage(grupMode: String, repository: AriaRepository, id: Int) {
    if (grupMode.equals("pasangan", ignoreCase = true)) {
        repository.dao.deleteChatPasangan(id)
    } else if (grupMode == "ibu") {
        repository.dao.deleteChatIbuIbu(id)
    } else {
        repository.dao.deleteChatBapak(id)
    }
    // Ids of zero or below are removed locally but never sent to the server.
    if (id <= 0) return
    runCatching {
        repository.ariaApi.deleteChat(grupMode, id)
    }
}
