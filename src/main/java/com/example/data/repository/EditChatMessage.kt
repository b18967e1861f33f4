/*
 * Edits a message's text locally, then on the server, using the same table choice and id rule as
 * deletion; server errors are swallowed.
 */
package com.example.data.repository

internal suspend fun editChatMessage(newPesan: String, grupMode: String, repository: AriaRepository, id: Int) {
    val cleanPesan = newPesan.trim()
    // Whitespace-only text leaves the message unchanged; for example "  hi " is saved as "hi".
    if (cleanPesan.isBlank()) return

    if (grupMode.equals("pasangan", ignoreCase = true)) {
        repository.dao.updateChatPasanganPesan(id, cleanPesan)
    } else if (grupMode == "ibu") {
        repository.dao.updateChatIbuIbuPesan(id, cleanPesan)
    } else {
        repository.dao.updateChatBapakPesan(id, cleanPesan)
    }
    if (id <= 0) return
    runCatching {
        repository.ariaApi.editChat(
            grupMode,
            id,
            cleanPesan
        )
    }
}
