/*
 * Uploads a profile photo as a JPEG multipart part, along with the warga id and group mode as text
 * parts. Only when the server returns a non-blank filename is that filename stored in the local
 * dao column chosen by the mode. It then makes a best-effort chat-profile save and resyncs chat
 * and alarm data. Any other exception becomes a failed Result.
 */
package com.example.data.repository

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun AriaRepository.uploadAndSaveProfilePhoto(file: File, wargaId: Int, grupMode: String): Result<String> {
    return try {
        val requestFile = file.asRequestBody("image/jpeg".toMediaTypeOrNull())

        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val idPart = wargaId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val modePart = grupMode.toRequestBody("text/plain".toMediaTypeOrNull())

        val uploadRes = ariaApi.uploadProfilePhoto(body, idPart, modePart)
        // A reply that is unsuccessful, has no body, or lacks status true fails with the server's
        // message when one is present.
        if (!uploadRes.isSuccessful || uploadRes.body() == null || uploadRes.body()?.status != true) {
            return Result.failure(Exception(uploadRes.body()?.message ?: "Gagal mengunggah foto profil ke server."))
        }
        val fotoUrl = uploadRes.body()?.filename
        if (fotoUrl.isNullOrBlank()) {
            return Result.failure(Exception(uploadRes.body()?.message ?: "Gagal mengunggah foto profil ke server."))
        }

        // Any mode other than "ibu", including an unexpected value, updates the bapak column.
        if (grupMode == "ibu") {
            dao.updateFotoProfilIbu(wargaId, fotoUrl)
        } else {
            dao.updateFotoProfilBapak(wargaId, fotoUrl)
        }

        try {
            ariaApi.saveChatProfile(wargaId, grupMode, fotoUrl)
        } catch (_: Throwable) {
            // Saving the chat profile is best-effort; failures are ignored.
        }
        // Runs even when the chat-profile save failed. If it throws, the outer catch returns a
        // failure even though the local row is already updated.
        syncChatAndAlarmFromServer()

        Result.success(fotoUrl)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
