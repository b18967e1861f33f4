/*
 * Sends one chat image to the server as a multipart form, with the id, group mode and chat type as
 * plain-text parts, and returns the filename the server assigns or null.
 */
package com.example.data.repository

import com.example.data.remote.AriaApiService
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal object ChatImageUploader {

    // Upload foto ke server. Return filename baru dari server, atau null jika gagal.
    suspend fun upload(
        service: AriaApiService,
        file: File,
        wargaId: Int,
        grupMode: String,
        tipeChat: String
    ): String? {
        return try {
            // The part is always labelled JPEG, whatever format the file really has.
            val mediaType = "image/jpeg".toMediaTypeOrNull()
            val requestFile = file.asRequestBody(mediaType)
            val part = MultipartBody.Part.createFormData("file", file.name, requestFile)

            val reqId = wargaId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            val reqGrup = grupMode.toRequestBody("text/plain".toMediaTypeOrNull())
            val reqTipe = tipeChat.toRequestBody("text/plain".toMediaTypeOrNull())

            val res = service.uploadGambarChat(part, reqId, reqGrup, reqTipe)
            // Both an HTTP success code and a body status of true are required; a blank filename
            // also yields null.
            if (res.isSuccessful && res.body()?.status == true) {
                res.body()?.filename?.takeIf { it.isNotBlank() }
            } else null
        } catch (e: Exception) {
            // Any exception also becomes null, so callers cannot tell a network error from a
            // rejection.
            null
        }
    }
}
