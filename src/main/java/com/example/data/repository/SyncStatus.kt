package com.example.data.repository

/**
 * Defaults describe the state before the first sync: offline, syncing label, no time.
 */
data class SyncStatus(
    val isOnlineConnected: Boolean = false,
    val label: String = "Menyinkronkan ke server...",
    val lastSyncTime: String = ""
) {
    companion object {
        /** The state before the first sync. */
        fun idle() = SyncStatus()
    }
}
