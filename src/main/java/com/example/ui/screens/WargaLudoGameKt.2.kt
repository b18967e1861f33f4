package com.example.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import com.example.game.LudoColor
import com.example.game.LudoEngine
import com.example.game.LudoGameState
import com.example.game.LudoSeatConfig
import com.example.game.LudoToken
import com.example.ui.theme.ariaGold
import com.example.ui.theme.ariaGoldLight
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

// Draws the Ludo board: the hexagon outline, the ring cells, the yard anchors, the home corridors,
// the centre and the tokens.
internal fun DrawScope.drawLudoBoard(
    seatsSnapshot: List<LudoSeatConfig>,
    tokensSnapshot: List<List<LudoToken>>,
    isHumanTurn: Boolean,
    activeSeatPos: Int,
    movableIds: List<Int>,
    ludoState: MutableState<LudoGameState>
) {
    val w = size.width
    val h = size.height
    // The board is sized to the shorter edge so it stays square. For 1080x1920, side is 1080 and
    // the rim radius is about 524.
    val side = min(w, h)
    val cx = w / 2f
    val cy = h / 2f

    // 1. Draw a beautiful outer hexagonal rim border
    val hex = Path()
    for (i in 0 until 6) {
        // Subtracting 90 degrees puts the first vertex straight above the centre, since canvas y
        // grows downward.
        val angleRad = Math.toRadians((60.0 * i) - 90.0)
        val px = cx + side * 0.485f * cos(angleRad).toFloat()
        val py = cy + side * 0.485f * sin(angleRad).toFloat()
        if (i == 0) hex.moveTo(px, py) else hex.lineTo(px, py)
    }
    hex.close()
    drawPath(path = hex, color = Color(0xFFF3ECE0))
    drawPath(path = hex, color = Color(0xFF334155), style = Stroke(width = 4f))

    // 2. Draw the 72 ring circuit cells
    val ringRadius = side * 0.355f
    for (ridx in 0 until 72) {
        val pos = ringCellPoint(ridx, cx, cy, ringRadius)
        
        // Color starting quadrant squares or generic circuit cells
        val seatMatch = LudoColor.entries.find { it.ordinal * 12 == ridx }
        val cellColor = if (seatMatch != null) {
            Color(seatMatch.colorLong).copy(alpha = 0.85f)
        } else if (LudoEngine.SAFE_RING_INDICES.contains(ridx)) {
            Color(0xFFFEF3C7) // Safe square ring pop
        } else {
            Color.White
        }

        drawCircle(
            color = cellColor,
            radius = side * 0.017f,
            center = pos
        )
        drawCircle(
            color = Color(0xFF475569),
            radius = side * 0.017f,
            center = pos,
            style = Stroke(width = 1.6f)
        )
        
        // Indicate standard star/plaza position with a gold dots
        if (LudoEngine.SAFE_RING_INDICES.contains(ridx) && seatMatch == null) {
            drawCircle(
                color = ariaGold,
                radius = side * 0.006f,
                center = pos
            )
        }
    }

    // 3. Draw yard anchors and home corridors for each colour
    for (colour in LudoColor.entries) {
        val fillC = Color(colour.colorLong)
        val lightC = Color(colour.lightTintLong)

        // 3a. Draw Yard circular isolation boxes
        val yardAnchor = yardAnchorPoint(colour.ordinal, cx, cy, side)
        drawCircle(
            color = lightC,
            radius = side * 0.068f,
            center = yardAnchor
        )
        drawCircle(
            color = fillC,
            radius = side * 0.068f,
            center = yardAnchor,
            style = Stroke(width = 3.5f)
        )

        // 3b. Draw home corridor ladder (steps 71 up to 75)
        for (step in 71..75) {
            val homePos = homeCorridorPoint(colour.ordinal, step, cx, cy, side)
            drawCircle(
                color = fillC.copy(alpha = 0.78f),
                radius = side * 0.017f,
                center = homePos
            )
            drawCircle(
                color = Color.White,
                radius = side * 0.017f,
                center = homePos,
                style = Stroke(width = 1.6f)
            )
        }
    }

    // 4. Render central Gold winning Destination hexagon
    val centerHex = Path()
    for (i in 0 until 6) {
        val angleRad = Math.toRadians((60.0 * i) - 90.0)
        val px = cx + side * 0.088f * cos(angleRad).toFloat()
        val py = cy + side * 0.088f * sin(angleRad).toFloat()
        if (i == 0) centerHex.moveTo(px, py) else centerHex.lineTo(px, py)
    }
    centerHex.close()
    drawPath(path = centerHex, color = ariaGoldLight)
    drawPath(path = centerHex, color = ariaGold, style = Stroke(width = 4f))

    // 5. Draw the tokens of every seat
    seatsSnapshot.forEachIndexed { seatIdx, seat ->
        val colorObj = seat.color
        val tokenFill = Color(colorObj.colorLong)
        
        // A seat with no token list draws no tokens instead of failing.
        val toks = tokensSnapshot.getOrNull(seatIdx) ?: emptyList()
        for ((tIdx, tok) in toks.withIndex()) {
            val pos = tokenCanvasPoint(seat, tok, cx, cy, side)
            
            // If this token is clickable/movable to highlighting it for the human!
            val isHighlightable = isHumanTurn && !ludoState.value.canRollDice && seatIdx == activeSeatPos && movableIds.contains(tIdx)
            
            // Draw glossy pop
            if (isHighlightable) {
                // Draw glowy highlight outer ring
                drawCircle(
                    color = ariaGold,
                    radius = side * 0.032f,
                    center = pos
                )
            }
            
            drawCircle(
                color = Color.White,
                radius = side * 0.024f,
                center = pos
            )
            // The smaller coloured disc leaves a white band inside the dark outline.
            drawCircle(
                color = tokenFill,
                radius = side * 0.019f,
                center = pos
            )
            drawCircle(
                color = Color(0xFF0F172A),
                radius = side * 0.024f,
                center = pos,
                style = Stroke(width = 1.6f)
            )
        }
    }
}
