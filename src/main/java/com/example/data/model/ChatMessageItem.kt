/*
 * Holds one chat message with sender and recipient details and works out its read state.
 * statusBaca marks app-level reads, while dibacaOleh is a comma-separated list of reader ids.
 * isReadBy judges pasangan chats by role and other chats by sender id or that list, and readCount
 * counts distinct listed readers.
 */
package com.example.data.model

data class ChatMessageItem(
    val id: Int,
    val tipeChat: String,
    val roomKey: String,
    val pengirimWargaId: Int,
    val pengirimNama: String,
    val pengirimTelepon: String,
    val pengirimRumah: String,
    val penerimaWargaId: Int,
    val penerimaNama: String,
    val penerimaTelepon: String,
    val penerimaRumah: String,
    val pesan: String,
    val gambar: String?,
    val replyToId: Int?,
    val replyPreview: String,
    val statusBaca: String,
    val dibacaOleh: String,
    val waktuBaca: String,
    val createdAt: String,
    val pengirimRole: String = ""
) {
    fun isReadInApp(): Boolean = statusBaca.equals("dibaca", ignoreCase = true)

    fun isReadOutside(): Boolean = statusBaca.equals("dibaca_luar", ignoreCase = true)

    fun isReadBy(viewerWargaId: Int, viewerRole: String = ""): Boolean {
        // Untuk chat pasangan, baca per peran
        if (tipeChat.equals("pasangan", ignoreCase = true) && viewerRole.isNotBlank()) {
            // Cek apakah viewer adalah pengirim dari perspektif PERAN, BUKAN ID
            val viewerIsSender = pengirimRole.equals(viewerRole, ignoreCase = true)
            
            return if (viewerIsSender) {
                // Viewer mengirim pesan
                isReadInApp()
            } else {
                // Viewer menerima pesan
                isReadInApp()
            }
        }
        
        // Untuk chat non-pasangan
        if (pengirimWargaId == viewerWargaId) {
            // For the sender's own message, only statusBaca decides; the reader list is ignored.
            return isReadInApp()
        }
        val viewerId = viewerWargaId.toString()
        // Entries are trimmed and blanks dropped, so "12, 7,,12" yields 12, 7, 12, and viewer 7
        // matches.
        return dibacaOleh.split(",").map { it.trim() }.filter { it.isNotEmpty() }.contains(viewerId)
            || isReadInApp()
    }

    fun readCount(): Int {
        val readers = dibacaOleh.split(",").map { it.trim() }.filter { it.isNotEmpty() }.distinct()
        // With no listed readers, a "dibaca" status still counts as one reader; otherwise zero.
        return if (readers.isNotEmpty()) readers.size else if (isReadInApp()) 1 else 0
    }
}
