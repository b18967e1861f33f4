package com.example.data.repository

internal suspend fun deleteChatGroup(groupId: Int, repository: AriaRepository) {
    // Grup dengan id 2 ke bawah tidak dihapus
    if (groupId <= 2) return
    repository.dao.deleteChatGroup(groupId)
    // Server errors are ignored; the local group is already deleted.
    runCatching {
        repository.ariaApi.deleteChatGroup(groupId)
    }
}
