/*
 * Uploads a transfer-proof file, together with the warga id as a text part, through the IPL upload
 * endpoint. It returns the server-assigned filename, or the local name when that is unavailable.
 */
package com.example.data.repository

import java.io.File

import kotlin.io.extension
import kotlin.text.isNullOrBlank

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import kotlin.coroutines.cancellation.CancellationException

/**
 * Exceptions other than cancellation never escape: a failed request, a reply without status true, or a blank filename
 * falls back to the local file name.
 */
internal suspend fun AriaRepository.uploadBuktiTransfer(file: File, wargaId: Int): String {
    try {
        // For example, "receipt.PDF" is sent as application/pdf, while "scan.png" is still
        // labelled image/jpeg.
        val mediaType = if (file.extension.equals("pdf", ignoreCase = true)) "application/pdf".toMediaTypeOrNull() else "image/jpeg".toMediaTypeOrNull()
        val requestFile = file.asRequestBody(mediaType)
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        // The id is sent as its decimal text, so 42 becomes the plain-text part "42".
        val wargaBody = wargaId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val res = ariaApi.uploadBuktiIpl(body, wargaBody)
        if (res.isSuccessful && res.body()?.status == true) {
            val filename = res.body()?.filename
            if (!filename.isNullOrBlank()) {
                return filename
            }
        }
    } catch (e: CancellationException) {
        // Cancellation must propagate, so it is rethrown here rather than caught by the general
        // handler below.
        throw e
    } catch (e: Exception) {
    }
    return file.name
}
