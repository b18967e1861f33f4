/*
 * Checks that prepareChatImage brings a picture of more than a megabyte under a 250 KB limit. The
 * file it writes must match the reported size and must still decode as an image.
 */
package com.example.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FileUploadCompressorTest {

    @Test
    fun largeNoisyPictureIsBroughtUnderItsLimit() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // A fixed seed gives the same noise on every run.
        val random = Random(7)
        val bitmap = Bitmap.createBitmap(1500, 1500, Bitmap.Config.ARGB_8888)
        // Random colors with the alpha forced to 0xFF give opaque noise that PNG can barely
        // compress. At 1500 × 1500 pixels, the file lands well over the 1 MB check.
        bitmap.setPixels(IntArray(1500 * 1500) { random.nextInt() or (0xFF shl 24) }, 0, 1500, 0, 0, 1500, 1500)
        val source = File(context.cacheDir, "big.png")
        source.writeBytes(ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray())
        assertTrue(source.length() > 1024 * 1024)

        // The limit 250 is read as kilobytes, as the bound in the assertion shows: 250 × 1024 =
        // 256 000 bytes.
        val result = FileUploadCompressor.prepareChatImage(context, Uri.fromFile(source), 250)

        assertTrue("${result.finalBytes} bytes", result.finalBytes in 1..250L * 1024)
        // finalBytes must equal the length of the file actually written.
        assertTrue(result.file.length() == result.finalBytes)
        val bytes = result.file.readBytes()
        assertNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
    }
}
