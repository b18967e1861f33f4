package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.game.LudoEngine
import com.example.game.LudoGameState
import com.example.game.LudoSeatConfig
import com.example.game.LudoToken
import com.example.ui.theme.AriaNavy
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

internal fun moveLudoToken(
    tokIdx: Int,
    ludoState: MutableState<LudoGameState>,
) {
    // Assigning a new value to the state is what makes its readers recompose.
    ludoState.value = LudoEngine.moveToken(ludoState.value, tokIdx)
}

@Composable
internal fun DiceVisualBox(value: Int) {
    Box(
        modifier = Modifier
            .size(56.dp)
            .clip(androidx.compose.foundation.shape.RoundedCornerShape(14.dp))
            .background(Color.White)
            .border(2.dp, AriaNavy, androidx.compose.foundation.shape.RoundedCornerShape(14.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        val patternColor = if (value == 1 || value == 6) Color(0xFFD32F2F) else Color(0xFF0F172A)
        androidx.compose.foundation.Canvas(modifier = Modifier.fillMaxSize()) {
            val w = size.width
            val h = size.height
            val border = Color(0xFFE2E8F0)
            drawRoundRect(
                color = border,
                cornerRadius = androidx.compose.ui.geometry.CornerRadius(24f, 24f),
                style = androidx.compose.ui.graphics.drawscope.Stroke(width = 3f),
            )
            fun point(xp: Float, yp: Float) = Offset(w * xp, h * yp)
            val pipR = w * 0.09f
            // Any value outside 1..5 draws the six-pip layout.
            val pts = when (value) {
                1 -> listOf(point(0.5f, 0.5f))
                2 -> listOf(point(0.28f, 0.28f), point(0.72f, 0.72f))
                3 -> listOf(point(0.28f, 0.28f), point(0.5f, 0.5f), point(0.72f, 0.72f))
                4 -> listOf(
                    point(0.28f, 0.28f),
                    point(0.72f, 0.28f),
                    point(0.28f, 0.72f),
                    point(0.72f, 0.72f),
                )
                5 -> listOf(
                    point(0.28f, 0.28f),
                    point(0.72f, 0.28f),
                    point(0.5f, 0.5f),
                    point(0.28f, 0.72f),
                    point(0.72f, 0.72f),
                )
                else -> listOf(
                    point(0.28f, 0.25f),
                    point(0.72f, 0.25f),
                    point(0.28f, 0.5f),
                    point(0.72f, 0.5f),
                    point(0.28f, 0.75f),
                    point(0.72f, 0.75f),
                )
            }
            pts.forEach { p ->
                drawCircle(color = patternColor, radius = pipR, center = p)
            }
        }
    }
}

/** Ring position ([ringIdx] out of 72 cells) mapped to a point on the canvas circle. */
internal fun ringCellPoint(
    ringIdx: Int,
    cx: Float,
    cy: Float,
    radius: Float,
): Offset {
    val i = ringIdx.toDouble()
    // Subtracting PI/2 puts cell 0 at the top. Canvas y grows downward, so higher indexes run
    // clockwise; cell 18 is straight right of the centre.
    val angle = (i / 72.0) * 2.0 * PI + (-PI / 2)
    return Offset(cos(angle).toFloat() * radius + cx, sin(angle).toFloat() * radius + cy)
}

/** Yard anchor of a seat, placed at a fixed distance from the centre. */
internal fun yardAnchorPoint(
    seatOrd: Int,
    cx: Float,
    cy: Float,
    side: Float,
): Offset {
    // Six seats sit 60 degrees apart, with seat 0 at the top, using the same rotation as the ring.
    val angle = (seatOrd.toDouble() * (2.0 * PI / 6.0)) + (-PI / 2)
    val r = side * 0.435f
    return Offset(
        cos(angle).toFloat() * r + cx,
        sin(angle).toFloat() * r + cy,
    )
}

/**
 * Home corridor point of a seat; moves inward toward [cx]/[cy] as [progress] grows.
 */
internal fun homeCorridorPoint(
    seatOrd: Int,
    progress: Int,
    cx: Float,
    cy: Float,
    side: Float,
): Offset {
    val angle = (seatOrd.toDouble() * (2.0 * PI / 6.0)) + (-PI / 2)
    // Progress 71..75 gives t of 1/6..5/6, so the radius falls from about 0.873 to 0.367 of the
    // ring radius. At t = 0 it would equal the ring radius, so the corridor starts where the ring
    // is.
    val sequence = (progress - 70)
    val t = sequence / 6f
    val outer = side * 0.355f
    val tipped = outer * (1f - 0.76f * t)
    return Offset(
        cos(angle).toFloat() * tipped + cx,
        sin(angle).toFloat() * tipped + cy,
    )
}

internal fun tokenCanvasPoint(
    seat: LudoSeatConfig,
    token: LudoToken,
    cx: Float,
    cy: Float,
    side: Float,
): Offset {
    val ord = seat.seatIndex % 6
    return when {
        token.isInYard -> {
            val yardBase = yardAnchorPoint(ord, cx, cy, side)
            // micro jitter inside yard token slots
            val jitterX = if (token.tokenIndex % 2 == 0) -side * 0.025f else side * 0.025f
            val jitterY = if (token.tokenIndex < 2) -side * 0.025f else side * 0.025f
            yardBase.copy(
                x = yardBase.x + jitterX,
                y = yardBase.y + jitterY,
            )
        }
        token.isFinished -> {
            val mid = 0.045f
            // Finished tokens fan around their seat's direction near the centre. An offset of
            // (tokenIndex - 1.5) * 0.14 gives -0.21..0.21 rad for indexes 0..3.
            val deg = (ord.toDouble() * (2.0 * PI / 6.0)) + (-PI / 2) + ((token.tokenIndex - 1.5) * 0.14)
            Offset(
                cx + (mid * side * cos(deg).toFloat()),
                cy + (mid * side * sin(deg).toFloat()),
            )
        }
        token.progress in 71..75 -> homeCorridorPoint(ord, token.progress, cx, cy, side)
        else -> {
            // When no ring index comes back, the token is drawn at cell 0, the top of the ring.
            val ringIdx = LudoEngine.ringIndexOf(seat, token.progress) ?: 0
            val base = ringCellPoint(ringIdx, cx, cy, side * 0.355f)
            // Tokens on the same cell are shifted diagonally by index, so they only partly
            // overlap.
            val spreadOff = (token.tokenIndex - 1.5f) * (side * 0.0045f)
            base.copy(
                x = base.x + spreadOff,
                y = base.y + spreadOff,
            )
        }
    }
}
