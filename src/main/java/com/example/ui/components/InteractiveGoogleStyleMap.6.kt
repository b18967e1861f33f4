package com.example.ui.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

@Composable
private fun MapControlCircleButton(
    onClick: () -> Unit,
    contentDescription: String,
    testTag: String,
    containerColor: Color = Color.White.copy(alpha = 0.95f),
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = Modifier
            .size(42.dp)
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .testTag(testTag),
        shape = CircleShape,
        color = containerColor,
        tonalElevation = 0.dp,
        shadowElevation = 4.dp
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }
}

// ─── Programmatic Navigation Bitmap Generator ───────────────────────────────────────

/**
 * Renders the origin marker.
 * Creates: A translucent halo -> White ring -> Solid color core.
 * Rotates a directional cone around the center to show the bearing.
 */
private fun createOriginMarkerDrawable(
    context: Context,
    colorInt: Int,
    bearingDeg: Float
): BitmapDrawable {
    val density = context.resources.displayMetrics.density
    val baseSize = 44f
    // 44dp with a 64px floor: density 1.0 gives 44px, raised to 64; density 3.0 gives 132px.
    val bitmapSize = (baseSize * density).toInt().coerceAtLeast(64)
    
    val bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    
    val cx = bitmapSize / 2f
    val cy = bitmapSize / 2f
    
    // 1. Draw translucent halo
    val baseGlowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Keeps the marker's RGB and replaces its alpha with 0x38 (56/255, about 22%), so
        // 0xFF1557B0 becomes 0x381557B0.
        color = (colorInt and 0x00FFFFFF) or (0x38 shl 24) // marker color at low alpha
        style = Paint.Style.FILL
    }
    canvas.drawCircle(cx, cy, bitmapSize * 0.44f, baseGlowPaint)
    
    // 2. Draw the rotated directional triangle cone representing the bearing
    canvas.save()
    // Positive degrees turn clockwise around the centre, so a bearing of 0 points the cone
    // straight up; save/restore keeps the ring and core unrotated.
    canvas.rotate(bearingDeg, cx, cy)
    
    val conePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = colorInt
        style = Paint.Style.FILL
    }
    val conePath = Path().apply {
        val w = bitmapSize * 0.14f
        val h = bitmapSize * 0.24f
        val topRadius = bitmapSize * 0.22f // distance from center to the cone base
        // The tip sits 0.46 of the size above centre, inside the half-size edge, so no bearing
        // clips it.
        moveTo(cx, cy - (h + topRadius))
        lineTo(cx - w, cy - topRadius)
        lineTo(cx + w, cy - topRadius)
        close()
    }
    canvas.drawPath(conePath, conePaint)
    canvas.restore()
    
    // 3. Draw white ring
    val whiteRingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = android.graphics.Color.WHITE
        style = Paint.Style.FILL
    }
    // Drawn after the cone: radius 0.24 covers the cone base at 0.22, hiding the join.
    canvas.drawCircle(cx, cy, bitmapSize * 0.24f, whiteRingPaint)
    
    // 4. Draw solid color core
    val solidGemPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = colorInt
        style = Paint.Style.FILL
    }
    canvas.drawCircle(cx, cy, bitmapSize * 0.17f, solidGemPaint)
    
    return BitmapDrawable(context.resources, bitmap)
}

/**
 * Generates a map-pin marker.
 * Creates a teardrop pin outlined in white with an oval drop shadow and a label badge on top.
 */
private fun createPinMarkerDrawable(
    context: Context,
    colorInt: Int,
    badgeLabel: String
): BitmapDrawable {
    val density = context.resources.displayMetrics.density
    // Floors of 80x86px keep the pin and badge legible on low-density screens.
    val pinWidth = (54f * density).toInt().coerceAtLeast(80)
    val pinHeight = (58f * density).toInt().coerceAtLeast(86)
    
    val bitmap = Bitmap.createBitmap(pinWidth, pinHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    
    val cx = pinWidth / 2f
    val headRadius = pinWidth * 0.26f
    val headCenterY = pinHeight * 0.42f
    
    // 1. Draw drop shadow
    val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x33000000
        style = Paint.Style.FILL
    }
    canvas.drawOval(RectF(cx - headRadius * 0.6f, pinHeight - 7f * density, cx + headRadius * 0.6f, pinHeight - 1f), shadowPaint)
    
    // 2. Teardrop pin path shaping
    val pinPath = Path().apply {
        addCircle(cx, headCenterY, headRadius, Path.Direction.CW)
        // Draw connecting tapered body down to the tip
        moveTo(cx - headRadius * 0.86f, headCenterY + headRadius * 0.42f)
        // The tip ends 4dp above the bottom so it meets the shadow oval, which spans from 7dp up
        // to 1px above the bottom.
        lineTo(cx, pinHeight - 4f * density)
        lineTo(cx + headRadius * 0.86f, headCenterY + headRadius * 0.42f)
        close()
    }
    
    // 3. Fill pin with the pin color
    val pinPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = colorInt
        style = Paint.Style.FILL
    }
    // Draw pin background shape
    canvas.drawPath(pinPath, pinPaint)
    
    // Outline pin with a white stroke edge
    val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = android.graphics.Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 3f * density
        strokeJoin = Paint.Join.ROUND
    }
    canvas.drawPath(pinPath, outlinePaint)
    
    // 4. Draw inner white dot inside the pin head
    val innerWhitePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = android.graphics.Color.WHITE
        style = Paint.Style.FILL
    }
    canvas.drawCircle(cx, headCenterY, headRadius * 0.4f, innerWhitePaint)
    
    // 5. Overlay the badge strip with the label
    val badgeHeight = 14f * density
    val badgeWidth = pinWidth * 0.88f
    // Drawn last, 1px from the top, so at 54x58dp it lies over the upper edge of the pin head
    // (badge bottom 15dp, head top about 10dp).
    val badgeRect = RectF(cx - badgeWidth / 2f, 1f, cx + badgeWidth / 2f, 1f + badgeHeight)
    
    val badgeBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The literal exceeds Int range and is typed Long; toInt keeps the ARGB bits, including
        // alpha 0xEE.
        color = 0xEE0F2942.toInt() // dark slate
        style = Paint.Style.FILL
    }
    canvas.drawRoundRect(badgeRect, badgeHeight / 2f, badgeHeight / 2f, badgeBgPaint)
    
    val badgeTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = android.graphics.Color.WHITE
        textSize = 9.5f * density
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.CENTER
    }
    // Ascent is negative, so subtracting the average of descent and ascent moves the baseline down
    // until the glyphs are centred vertically in the badge.
    val textOffset = badgeRect.centerY() - (badgeTextPaint.descent() + badgeTextPaint.ascent()) / 2f
    canvas.drawText(badgeLabel, cx, textOffset, badgeTextPaint)
    
    return BitmapDrawable(context.resources, bitmap)
}

/**
 * Draws turn node markers. The next active node is drawn larger and in a highlight color.
 */
private fun createTurnNodeDrawable(
    context: Context,
    isActiveNext: Boolean
): BitmapDrawable {
    val density = context.resources.displayMetrics.density
    val outerSizeBase = if (isActiveNext) 18f else 13f
    // The active node is 18dp and the others 13dp, both with a 20px floor; the bitmap is square so
    // the circles stay centred.
    val outerSize = (outerSizeBase * density).toInt().coerceAtLeast(20)
    val bmpSize = outerSize
    val bitmap = Bitmap.createBitmap(bmpSize, bmpSize, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    
    val cx = bmpSize / 2f
    val cy = bmpSize / 2f
    
    val outerRingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = android.graphics.Color.WHITE
        style = Paint.Style.FILL
    }
    val innerCorePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = if (isActiveNext) 0xFFEA4335.toInt() else 0xFF1557B0.toInt() // node palette
        style = Paint.Style.FILL
    }
    
    // Draw node bulbs
    canvas.drawCircle(cx, cy, bmpSize * 0.45f, outerRingPaint)
    canvas.drawCircle(cx, cy, bmpSize * 0.3f, innerCorePaint)
    
    return BitmapDrawable(context.resources, bitmap)
}
