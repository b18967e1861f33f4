package com.example.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/**
 * Reads a picked Uri and writes an upload copy into the cache. A file within its size limit (KB)
 * is copied unchanged; a larger image is recompressed as JPEG, first at lower quality, then scaled
 * down, until it fits. Other files are copied unchanged. Throws IOException when the Uri cannot
 * be read.
 */
object FileUploadCompressor {
    // Very large photos are decoded at most about this size on the long side.
    private const val MAX_DIMENSION = 1600

    fun prepareFile(context: Context, uri: Uri, prefix: String, maxKb: Int = 500): CompressedUploadFile =
        prepare(context, uri, prefix, maxKb)

    /** The limit comes from the chat settings (maksUkuranGambarKb). */
    fun prepareChatImage(context: Context, uri: Uri, maxKb: Int): CompressedUploadFile =
        prepare(context, uri, "chat_img", maxKb)

    fun prepareProfileAvatar(context: Context, uri: Uri, maxKb: Int): CompressedUploadFile =
        prepare(context, uri, "avatar", maxKb)

    private fun prepare(context: Context, uri: Uri, prefix: String, maxKb: Int): CompressedUploadFile {
        val resolver = context.contentResolver
        val open = { resolver.openInputStream(uri) ?: throw IOException("File tidak dapat dibaca: $uri") }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        val isImage = open().use {
            BitmapFactory.decodeStream(it, null, bounds)
            bounds.outWidth > 0 && bounds.outHeight > 0
        }
        val bytes = if (isImage) open().use { it.readBytes() } else null
        val maxBytes = maxKb.coerceAtLeast(1) * 1024L
        val bitmap = if (bytes != null && bytes.size > maxBytes) decodeScaled(bytes) else null
        val out = if (bitmap != null) compressToFit(bitmap, maxBytes) else bytes
        val ext = if (bitmap != null) "jpg" else {
            MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri))
                ?: uri.lastPathSegment?.substringAfterLast('.', "")?.ifBlank { null } ?: "bin"
        }
        val file = File(context.cacheDir, "${prefix}_${System.currentTimeMillis()}.$ext")
        if (out != null) file.writeBytes(out) else open().use { input -> file.outputStream().use { input.copyTo(it) } }
        return CompressedUploadFile(file, file.length())
    }

    /** Null when the bytes are not an image. */
    private fun decodeScaled(bytes: ByteArray): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_DIMENSION) sample *= 2
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    private fun compressToFit(source: Bitmap, maxBytes: Long): ByteArray {
        var bitmap = source
        while (true) {
            var out = ByteArray(0)
            for (quality in 85 downTo 40 step 15) {
                out = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }.toByteArray()
                if (out.size <= maxBytes) return out
            }
            // Still too large at the lowest quality: three quarters of the size, down to 64 px.
            if (maxOf(bitmap.width, bitmap.height) <= 64) return out
            bitmap = Bitmap.createScaledBitmap(bitmap, maxOf(1, bitmap.width * 3 / 4), maxOf(1, bitmap.height * 3 / 4), true)
        }
    }
}
