/*
 * Saves an outgoing chat message as a local row under a temporary negative id, then posts it to
 * the server through the repository's API. The local table is picked in a fixed order: the couple
 * check first, then grupMode "ibu", otherwise the bapak table, and the same order later picks
 * which delete to call. If the server accepts the message, the temporary row is deleted and a
 * server sync brings back the stored copy. If the server rejects it, the row is deleted and a
 * failure is returned, but if the request never gets an answer the row stays and success is
 * returned.
 */
package com.example.data.repository

import com.example.data.model.ApiResponse
import com.example.data.model.ChatBapakEntity
import com.example.data.model.ChatIbuIbuEntity
import com.example.data.model.ChatPasanganEntity
import com.example.data.model.WargaEntity
import com.example.util.Formatters
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

/**
 * Optimistic local insert, then sends the message to the server.
 */
internal suspend fun CoroutineScope.sendChatMessageBlock(
    pengirimRole: String,
    grupMode: String,
    tipeChat: String,
    pengirim: WargaEntity,
    repository: AriaRepository,
    roomKey: String,
    pengirimNama: String,
    pengirimTelepon: String,
    penerimaWargaId: Int,
    penerimaNama: String,
    penerimaTelepon: String,
    pesan: String,
    gambarFilename: String?,
    replyToId: Int?,
    replyPreview: String?,
    penerimaRumah: String
): Result<Unit> {
    val dao = repository.dao
    // The timestamp is only used as createdAt of the local row, and the server call does not
    // receive it.
    val now = Formatters.nowDbTimestamp()
    // Any role other than "ibu" in any letter case becomes "bapak", so "IBU" gives "ibu", while
    // "Bapak", "admin" or "" give "bapak".
    val normSenderRole = if (pengirimRole.equals("ibu", ignoreCase = true)) "ibu" else "bapak"
    // Mode atau tipe "pasangan" mengarahkan pesan ke room pasangan.
    val isCouple = grupMode.equals("pasangan", ignoreCase = true) || tipeChat.equals("pasangan", ignoreCase = true)
    // Negative temporary id for the local row until the server copy replaces it.
    val tempId = -((System.currentTimeMillis() % 1_000_000_000L).toInt().coerceAtLeast(1))

    // The "ibu" check is case-sensitive, unlike the couple check, so "Ibu" falls to the bapak
    // table. For the temp id, a clock ending in 123456789 ms gives -123456789, and a remainder of
    // 0 is raised to 1, giving -1.
    if (isCouple) {
        // The recipient's role is always the opposite of the normalized sender role.
        val penerimaRole = if (normSenderRole == "ibu") "bapak" else "ibu"
        // The sender's house number is used unless it is blank, in which case the recipient's is
        // used. With a blank sender and " 12a ", the stored value is "12A".
        val normRumah = pengirim.nomorRumah.ifBlank { penerimaRumah }.trim().uppercase()
        // A null reply preview is stored as an empty string, and the message starts unread with no
        // readers.
        dao.insertChatPasangan(
            ChatPasanganEntity(
                id = tempId,
                roomKey = roomKey,
                nomorRumah = normRumah,
                pengirimWargaId = pengirim.id,
                pengirimRole = normSenderRole,
                pengirimNama = pengirimNama,
                pengirimTelepon = pengirimTelepon,
                penerimaWargaId = penerimaWargaId,
                penerimaRole = penerimaRole,
                penerimaNama = penerimaNama,
                penerimaTelepon = penerimaTelepon,
                pesan = pesan,
                gambar = gambarFilename,
                replyToId = replyToId,
                replyPreview = replyPreview ?: "",
                statusBaca = "belum_dibaca",
                dibacaOleh = "",
                createdAt = now
            )
        )
    } else if (grupMode == "ibu") {
        // Unlike the couple row, the house numbers are stored exactly as given.
        dao.insertChatIbuIbu(
            ChatIbuIbuEntity(
                id = tempId,
                tipeChat = tipeChat,
                roomKey = roomKey,
                pengirimWargaId = pengirim.id,
                pengirimNama = pengirimNama,
                pengirimTelepon = pengirimTelepon,
                pengirimRumah = pengirim.nomorRumah,
                penerimaWargaId = penerimaWargaId,
                penerimaNama = penerimaNama,
                penerimaTelepon = penerimaTelepon,
                penerimaRumah = penerimaRumah,
                pesan = pesan,
                gambar = gambarFilename,
                replyToId = replyToId,
                replyPreview = replyPreview ?: "",
                statusBaca = "belum_dibaca",
                dibacaOleh = "",
                createdAt = now
            )
        )
    } else {
        dao.insertChatBapak(
            ChatBapakEntity(
                id = tempId,
                tipeChat = tipeChat,
                roomKey = roomKey,
                pengirimWargaId = pengirim.id,
                pengirimNama = pengirimNama,
                pengirimTelepon = pengirimTelepon,
                pengirimRumah = pengirim.nomorRumah,
                penerimaWargaId = penerimaWargaId,
                penerimaNama = penerimaNama,
                penerimaTelepon = penerimaTelepon,
                penerimaRumah = penerimaRumah,
                pesan = pesan,
                gambar = gambarFilename,
                replyToId = replyToId,
                replyPreview = replyPreview ?: "",
                statusBaca = "belum_dibaca",
                dibacaOleh = "",
                createdAt = now
            )
        )
    }

    // For couple messages both values are forced to "pasangan", so grupMode "ibu" with tipeChat
    // "pasangan" is sent as "pasangan"/"pasangan".
    val sendGrup = if (isCouple) "pasangan" else grupMode
    val sendTipe = if (isCouple) "pasangan" else tipeChat
    // Any exception from the call, such as a network error, becomes a null response here.
    val res: Response<ApiResponse<Any>>? = runCatching {
        // Null image, reply id and preview are sent as empty strings, and the reply id is sent as
        // decimal text.
        repository.ariaApi.sendChat(
            grupMode = sendGrup,
            tipeChat = sendTipe,
            roomKey = roomKey,
            pengirimWargaId = pengirim.id,
            pengirimNama = pengirimNama,
            pengirimTelepon = pengirimTelepon,
            pengirimRumah = pengirim.nomorRumah,
            penerimaWargaId = penerimaWargaId,
            penerimaNama = penerimaNama,
            penerimaTelepon = penerimaTelepon,
            penerimaRumah = penerimaRumah,
            pesan = pesan,
            gambar = gambarFilename ?: "",
            replyToId = replyToId?.toString() ?: "",
            replyPreview = replyPreview ?: "",
            pengirimRole = normSenderRole
        )
    }.getOrNull()

    val body = res?.body()
    // Success needs a response, an HTTP success code, a parsed body and a true status flag.
    return if (res != null && res.isSuccessful && body != null && body.status) {
        // The temporary row is removed before the sync so that only the server's copy of the
        // message remains.
        if (isCouple) dao.deleteChatPasangan(tempId)
        else if (grupMode == "ibu") dao.deleteChatIbuIbu(tempId)
        else dao.deleteChatBapak(tempId)
        // Refresh chat and alarm data from the server.
        repository.syncChatAndAlarmFromServer()
        Result.success(Unit)
    } else {
        // This is reached when the server answered but explicitly set status to false.
        if (res != null && body != null && !body.status) {
            if (isCouple) dao.deleteChatPasangan(tempId)
            else if (grupMode == "ibu") dao.deleteChatIbuIbu(tempId)
            else dao.deleteChatBapak(tempId)
            // A blank server message falls back to this fixed text.
            Result.failure(Exception(body.message.ifBlank { "Pesan gagal dikirim ke server." }))
        } else {
            // When there is no response or no body, the local row keeps its negative id and the
            // caller still receives success.
            Result.success(Unit)
        }
    }
}
