/*
 * Loads the evidence bitmap off the main thread and shows it in an alert dialog, with a text
 * fallback and, for web addresses, a button that opens the address in the browser. produceState
 * starts at null and restarts whenever fileName or base64Str changes, so the dialog first draws
 * the fallback text and swaps in the image once loading finishes.
 */
package com.example.ui.components

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * Shows a proof image. base64Str is decoded first (a "data:…;base64," prefix is allowed); when it
 * is not an image and fileName is an http(s) address, the image is fetched from there. Otherwise
 * only the name is shown.
 */
@Composable
fun EvidencePreviewDialog(
    buktiTitle: String,
    fileName: String,
    base64Str: String,
    onClose: () -> Unit
) {
    // Any fileName starting with "http", https included, counts as a web address, both for the
    // fetch and for the browser button.
    val isUrl = fileName.startsWith("http")
    val bitmap by produceState<Bitmap?>(null, fileName, base64Str) {
        // Decoding and network reads run on Dispatchers.IO, and each attempt is wrapped in
        // runCatching, so a malformed string or a failed fetch yields null instead of throwing.
        value = withContext(Dispatchers.IO) {
            runCatching {
                // substringAfter returns the whole string when there is no "base64," marker, so
                // plain base64 without a data prefix is decoded as is.
                val bytes = Base64.decode(base64Str.substringAfter("base64,"), Base64.DEFAULT)
                // decodeByteArray returns null for bytes that are not an image, which also sends
                // control on to the URL fallback.
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            }.getOrNull() ?: if (isUrl) runCatching { URL(fileName).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull() else null
        }
    }
    val uriHandler = LocalUriHandler.current
    // Dismissing and Tutup both call onClose; the browser button leaves the dialog open and
    // swallows any failure from openUri.
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text(buktiTitle) },
        text = {
            Column {
                // The image is capped at 420 dp high. With no bitmap, the fallback shows the last
                // path segment of fileName, or the first 60 characters of base64Str when that
                // segment is blank.
                bitmap?.let {
                    Image(it.asImageBitmap(), contentDescription = buktiTitle, modifier = Modifier.fillMaxWidth().heightIn(max = 420.dp))
                } ?: Text("Berkas bukti: ${fileName.substringAfterLast('/').ifBlank { base64Str.take(60) }}", style = MaterialTheme.typography.bodySmall)
            }
        },
        confirmButton = { TextButton(onClick = onClose) { Text("Tutup") } },
        dismissButton = if (isUrl) {
            { TextButton(onClick = { runCatching { uriHandler.openUri(fileName) } }) { Text("Buka di Browser") } }
        } else null
    )
}
