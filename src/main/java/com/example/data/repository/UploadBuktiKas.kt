/*
 * Uploads a cash-proof file with a text label as a multipart request. It returns the filename the
 * server assigns, or the local name when that filename is not available.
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
 * Exceptions other than cancellation never escape: on any exception, non-success reply or blank filename it returns the
 * local file name instead.
 */
internal suspend fun AriaRepository.uploadBuktiKas(file: File, labelBukti: String): String {
    try {
        // Only a "pdf" extension, in any letter case, is sent as application/pdf. Every other
        // file, including one with no extension, is labelled image/jpeg.
        val mediaType = if (file.extension.equals("pdf", ignoreCase = true))
            "application/pdf".toMediaTypeOrNull() else "image/jpeg".toMediaTypeOrNull()
        val requestFile = file.asRequestBody(mediaType)
        val part = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val labelBody = labelBukti.toRequestBody("text/plain".toMediaTypeOrNull())

        val res = ariaApi.uploadBuktiKas(part, labelBody)
        if (res.isSuccessful && res.body()?.status == true) {
            val fn = res.body()?.filename
            if (!fn.isNullOrBlank()) return fn
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the calling coroutine is not swallowed and turned into the
        // fallback name.
        throw e
    } catch (_: Exception) { }
    return file.name
}
