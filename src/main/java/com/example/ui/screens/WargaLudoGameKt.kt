/*
 * Drives the setup screen and board drawing of a six-colour Ludo game in Compose. The setup card
 * works only through MutableState holders that the caller passes in. Its chips hand those holders
 * to seating and difficulty helpers, and its start button swaps ludoState for
 * LudoEngine.initial(activeSeats). The board painter takes snapshots of seats and tokens and
 * places each token through tokenCanvasPoint, which chooses a yard, finished, home-corridor or
 * ring position. All the geometry shares one convention: angles start at -PI/2, which is the top
 * of the screen, and step by 60 degrees per seat. The 72-cell ring gives 12 cells to each seat, so
 * seat k's starting cell sits at cell k*12, on the same angle as its yard.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.WargaEntity
import com.example.game.LudoAiDifficulty
import com.example.game.LudoColor
import com.example.game.LudoEngine
import com.example.game.LudoGameState
import com.example.game.LudoSeatConfig
import com.example.game.LudoToken
import com.example.ui.theme.AriaGold
import com.example.ui.theme.AriaGoldLight
import com.example.ui.theme.AriaNavy
import com.example.ui.theme.IslamicEmerald
import com.example.ui.theme.IslamicEmeraldDark
import com.example.ui.theme.ariaGold
import com.example.ui.theme.ariaGoldLight
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

// Setup card content: game-mode chips, player-count chips, the AI level picker,
// the seat rows, the trophy title field and the start button.
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ColumnScope.WargaLudoSetupCard(
    trophyTitle: MutableState<String>,
    activeSeats: List<LudoSeatConfig>,
    showSetup: MutableState<Boolean>,
    isSoloVsComputer: MutableState<Boolean>,
    candidatePool: List<Triple<String, Any?, String>>,
    myName: String,
    warga: WargaEntity,
    myRoleLabel: String,
    playerCount: MutableIntState,
    aiDifficulty: MutableState<LudoAiDifficulty>,
    allSixSeats: MutableState<List<LudoSeatConfig>>,
    editingSeatDropdown: MutableIntState,
    ludoState: MutableState<LudoGameState>,
    showWinnerModal: MutableState<Boolean>
) {
    // The card holds no state of its own, so every choice lives in the caller's holders and
    // survives this card leaving composition. activeSeats is a separate list from allSixSeats, and
    // only the start button uses it.
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(
            "Pengaturan Ludo Bersama & Lawan Komputer",
            fontWeight = FontWeight.Bold,
            color = AriaNavy,
            style = MaterialTheme.typography.titleSmall
        )
        Text("Pilih Mode Bermain", fontWeight = FontWeight.Bold, color = IslamicEmeraldDark, style = MaterialTheme.typography.labelMedium)
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Mode switching is left to applySoloSeating. This chip only passes it every holder
            // tied to seating (mode, AI level, candidates, identity, count and seats), because the
            // new seating depends on all of them.
            FilterChip(
                selected = isSoloVsComputer.value,
                onClick = {
                    applySoloSeating(
                        soloVsComputer = isSoloVsComputer,
                        aiDifficulty = aiDifficulty,
                        candidatePool = candidatePool,
                        myName = myName,
                        warga = warga,
                        myRoleLabel = myRoleLabel,
                        playerCount = playerCount,
                        sixSeats = allSixSeats
                    )
                },
                label = { Text("Lawan Komputer") },
                modifier = Modifier.testTag("ludo_mode_solo_ai"),
                leadingIcon = { Icon(Icons.Default.SmartToy, contentDescription = null) }
            )
            // Both mode chips read the same boolean, one negated, so exactly one of them shows as
            // selected at any time.
            FilterChip(
                selected = !isSoloVsComputer.value,
                onClick = {
                    applyMultiplayerSeating(
                        soloVsComputer = isSoloVsComputer,
                        aiDifficulty = aiDifficulty,
                        candidatePool = candidatePool,
                        myName = myName,
                        warga = warga,
                        myRoleLabel = myRoleLabel,
                        playerCount = playerCount,
                        sixSeats = allSixSeats
                    )
                },
                label = { Text("Warga Kampung") },
                modifier = Modifier.testTag("ludo_mode_warga")
            )
        }
        
        Text("Jumlah Pemain (2 s/d 6 Pemain)", color = IslamicEmerald, style = MaterialTheme.typography.labelMedium)
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // These chips offer only counts 2 to 6, so the count stays within that range as long
            // as selectPlayerCount stores it unchanged. For example, choosing 4 makes the seat
            // list below show seats 1 to 4.
            listOf(2, 3, 4, 5, 6).forEach { count ->
                FilterChip(
                    selected = playerCount.intValue == count,
                    onClick = {
                        selectPlayerCount(count, playerCount)
                    },
                    label = { Text("$count Pemain") },
                    modifier = Modifier.testTag("ludo_count_$count")
                )
            }
        }
        
        // The AI level picker is shown in solo mode or when any active seat is computer-controlled
        val showAiPicker = isSoloVsComputer.value || allSixSeats.value.take(playerCount.intValue).any { !it.isHuman }
        // take(playerCount) limits the check to visible seats. For example, with 2 players and a
        // computer in seat 3 outside solo mode, the picker stays hidden.
        if (showAiPicker) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = AriaGoldLight.copy(alpha = 0.35f),
                border = BorderStroke(1.dp, AriaGold.copy(alpha = 0.55f))
            ) {
                Column(
                    modifier = Modifier.padding(10.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Default.SmartToy, contentDescription = null, modifier = Modifier.size(18.dp), tint = AriaNavy)
                        Spacer(modifier = Modifier.width(6.dp))
                        Text("Level Kecerdasan Komputer (AI)", fontWeight = FontWeight.Bold, color = AriaNavy, style = MaterialTheme.typography.labelMedium)
                    }
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // There is one chip per LudoAiDifficulty entry, in declaration order.
                        // applyAiDifficulty also receives the mode and the six-seat holder, so
                        // picking a level goes through that helper rather than setting
                        // aiDifficulty directly.
                        LudoAiDifficulty.entries.forEach { level ->
                            FilterChip(
                                selected = aiDifficulty.value == level,
                                onClick = {
                                    applyAiDifficulty(
                                        difficulty = level,
                                        aiDifficulty = aiDifficulty,
                                        soloVsComputer = isSoloVsComputer,
                                        sixSeats = allSixSeats
                                    )
                                },
                                label = { Text(level.shortLabel, fontSize = 11.sp) },
                                modifier = Modifier.testTag("ludo_ai_level_${level.name}")
                            )
                        }
                    }
                    // This line reflects the currently selected level and recomposes whenever
                    // aiDifficulty changes.
                    Text(
                        "${aiDifficulty.value.label}: ${aiDifficulty.value.desc}",
                        color = IslamicEmeraldDark,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
        
        // Seats are listed in six-seat order, and only the first playerCount are shown. take
        // returns the whole list if the count exceeds its size. Each card's tint and border come
        // from the seat colour's two stored colour values.
        allSixSeats.value.take(playerCount.intValue).forEach { c ->
            val seatColor = Color(c.color.colorLong)
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = Color(c.color.lightTintLong).copy(alpha = 0.65f),
                border = BorderStroke(1.dp, seatColor.copy(alpha = 0.45f))
            ) {
                // SeatEntry gets the whole allSixSeats state, not just this seat, so that edits to
                // the seat are written back into the full six-seat list.
                SeatEntry(
                    seatCol = seatColor,
                    seat = c,
                    isSoloVsComputer = isSoloVsComputer,
                    editingSeatDropdown = editingSeatDropdown,
                    aiDifficulty = aiDifficulty,
                    candidatePool = candidatePool,
                    allSixSeats = allSixSeats
                )
            }
        }
        
        // The title is written straight into its holder on every keystroke. The start button here
        // does not read it.
        OutlinedTextField(
            value = trophyTitle.value,
            onValueChange = { trophyTitle.value = it },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            label = { Text("Judul Piala") }
        )
        // The new game state is built first, then the winner modal is cleared, then setup is
        // hidden. The board therefore never shows with a stale modal over a fresh game.
        Button(
            onClick = {
                ludoState.value = LudoEngine.initial(activeSeats)
                // Reset winner modal visibility on fresh start
                showWinnerModal.value = false
                showSetup.value = false
            },
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 48.dp)
                .testTag("ludo_start_button"),
            colors = ButtonDefaults.buttonColors(containerColor = IslamicEmerald)
        ) {
            Icon(Icons.Default.PlayArrow, contentDescription = null)
            Spacer(modifier = Modifier.width(6.dp))
            // The label counts activeSeats, the same list the engine is started with, so it
            // matches the game that will begin.
            Text("Mulai Permainan Ludo ${activeSeats.size} Pemain", fontWeight = FontWeight.Bold)
        }
    }
}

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
    // All sizes are fractions of side, the shorter canvas edge, so the board fits a non-square
    // canvas without distortion. For example, a 400 by 300 canvas gives side 300 with the centre
    // at (200, 150).
    val w = size.width
    val h = size.height
    val side = min(w, h)
    val cx = w / 2f
    val cy = h / 2f

    // 1. Draw a beautiful outer hexagonal rim border
    val hex = Path()
    // Vertex i sits at 60*i - 90 degrees. Because screen y points down, -90 is straight up, so the
    // first vertex is at the top. With side 300 the radius is 145.5, which puts vertex 0 at (cx,
    // cy - 145.5).
    for (i in 0 until 6) {
        val angleRad = Math.toRadians((60.0 * i) - 90.0)
        val px = cx + side * 0.485f * cos(angleRad).toFloat()
        val py = cy + side * 0.485f * sin(angleRad).toFloat()
        if (i == 0) hex.moveTo(px, py) else hex.lineTo(px, py)
    }
    hex.close()
    // The fill is drawn before the stroke, so the outline stays visible on top of it.
    drawPath(path = hex, color = Color(0xFFF3ECE0))
    drawPath(path = hex, color = Color(0xFF334155), style = Stroke(width = 4f))

    // 2. Draw the 72 ring circuit cells
    val ringRadius = side * 0.355f
    // The ring has 72 cells at radius 0.355 side, which lies between the yards at 0.435 and the
    // centre hexagon at 0.088.
    for (ridx in 0 until 72) {
        val pos = ringCellPoint(ridx, cx, cy, ringRadius)
        
        // Color starting quadrant squares or generic circuit cells
        val seatMatch = LudoColor.entries.find { it.ordinal * 12 == ridx }
        // A cell is a starting cell when ridx equals ordinal*12, which gives cells 0, 12, 24, 36,
        // 48 and 60. Cell 24, for example, takes the colour whose ordinal is 2. Starting colour is
        // checked before safe status, so a starting cell that is also safe keeps its seat colour.
        val cellColor = if (seatMatch != null) {
            Color(seatMatch.colorLong).copy(alpha = 0.85f)
        } else if (LudoEngine.SAFE_RING_INDICES.contains(ridx)) {
            Color(0xFFFEF3C7) // Safe square ring pop
        } else {
            Color.White
        }

        // Every cell gets a filled disc and then an outline of the same radius, 0.017 side, which
        // is about 5 px when side is 300.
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
            // The small dot marks only safe cells that are not starting cells, because starting
            // cells already stand out through their colour.
            drawCircle(
                color = ariaGold,
                radius = side * 0.006f,
                center = pos
            )
        }
    }

    // 3. Draw yard anchors and home corridors for each colour
    for (colour in LudoColor.entries) {
        // Yards and corridors are drawn for every LudoColor entry, whether or not a seat in play
        // uses that colour.
        val fillC = Color(colour.colorLong)
        val lightC = Color(colour.lightTintLong)

        // 3a. Draw Yard circular isolation boxes
        val yardAnchor = yardAnchorPoint(colour.ordinal, cx, cy, side)
        // The yard disc is centred 0.435 side from the centre, on its seat's angle. With radius
        // 0.068 it spans 0.367 to 0.503 side, which crosses the rim at 0.485.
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
            // Progress values 71 to 75 give five corridor cells per colour. These are the same
            // values tokenCanvasPoint sends to homeCorridorPoint, so the drawn cells line up with
            // where tokens are placed.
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
    // The centre hexagon uses the same vertex angles as the rim at radius 0.088 side. Finished
    // tokens are placed inside it, at 0.045 side.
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
        
        // Tokens are paired with seats by list position, and getOrNull draws nothing for a seat
        // that has no token list.
        val toks = tokensSnapshot.getOrNull(seatIdx) ?: emptyList()
        for ((tIdx, tok) in toks.withIndex()) {
            // A token is highlighted only when a human is on turn, the dice has already been
            // rolled (canRollDice is false), the seat is the active one and the token's index is
            // among movableIds. This check reads live ludoState rather than the snapshots.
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
            
            // The gold highlight disc (0.032) is painted first, then the white disc (0.024), the
            // colour disc (0.019) and a dark outline (0.024). As a result the highlight shows only
            // as a gold band around the token.
            drawCircle(
                color = Color.White,
                radius = side * 0.024f,
                center = pos
            )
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

/**
 * The engine's result replaces the whole state, and tokIdx is passed through unchanged. Checking
 * whether the move is legal is left to LudoEngine.moveToken.
 */
internal fun moveLudoToken(
    tokIdx: Int,
    ludoState: MutableState<LudoGameState>,
) {
    ludoState.value = LudoEngine.moveToken(ludoState.value, tokIdx)
}

@Composable
internal fun DiceVisualBox(value: Int) {
    // The box is a fixed 56 dp, and the canvas fills it, so all pip positions are fractions of
    // that square.
    Box(
        modifier = Modifier
            .size(56.dp)
            .clip(androidx.compose.foundation.shape.RoundedCornerShape(14.dp))
            .background(Color.White)
            .border(2.dp, AriaNavy, androidx.compose.foundation.shape.RoundedCornerShape(14.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        // Faces 1 and 6 use a different pip colour from the other faces.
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
            // point turns fractional coordinates into pixels, and the pip radius is 9 percent of
            // the width. For example, a 150 px face has pips of radius 13.5 at (42, 42), (108,
            // 108) and so on.
            fun point(xp: Float, yp: Float) = Offset(w * xp, h * yp)
            val pipR = w * 0.09f
            // Any value outside 1 to 5, including 0 or 7, falls to the else branch and shows six
            // pips.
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
    // Index 0 maps to the top, and indices increase clockwise on screen. For example, index 18
    // gives 18/72 of a turn, PI/2, minus PI/2, so an angle of 0, which is the rightmost point (cx
    // + radius, cy).
    val i = ringIdx.toDouble()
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
    // Seats are 60 degrees apart, starting at the top. Seat 1 sits at -30 degrees (upper right),
    // and with side 300 its anchor lies 130.5 px from the centre.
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
    // Progress 70 would sit exactly on the ring, and each step moves 0.76/6 of the ring radius
    // inward. With side 300 (outer 106.5), progress 71 lands 93.0 px from the centre and progress
    // 75 lands 39.05 px, just outside the centre hexagon at 26.4 px.
    val angle = (seatOrd.toDouble() * (2.0 * PI / 6.0)) + (-PI / 2)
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
    // The modulo keeps the geometry slot within 0 to 5. For example, seat index 7 is drawn in slot
    // 1.
    val ord = seat.seatIndex % 6
    return when {
        // The branches are checked in order: yard, finished, corridor, ring. A token flagged as
        // being in the yard is drawn there whatever its progress.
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
            // Finished tokens fan around their seat's angle at radius 0.045 side. Indices 0 to 3
            // shift the angle by -0.21, -0.07, 0.07 and 0.21 radians, so the four tokens do not
            // overlap.
            val deg = (ord.toDouble() * (2.0 * PI / 6.0)) + (-PI / 2) + ((token.tokenIndex - 1.5) * 0.14)
            Offset(
                cx + (mid * side * cos(deg).toFloat()),
                cy + (mid * side * sin(deg).toFloat()),
            )
        }
        // This branch uses the same 71 to 75 range that drawLudoBoard uses for the corridor cells,
        // so a corridor token always sits on a drawn cell.
        token.progress in 71..75 -> homeCorridorPoint(ord, token.progress, cx, cy, side)
        else -> {
            // When ringIndexOf returns null, the token is drawn on cell 0. Tokens that share a
            // cell are spread diagonally by (index - 1.5) * 0.0045 side. With side 300, index 0
            // shifts by -2.025 px and index 3 by +2.025 px on both axes.
            val ringIdx = LudoEngine.ringIndexOf(seat, token.progress) ?: 0
            val base = ringCellPoint(ringIdx, cx, cy, side * 0.355f)
            val spreadOff = (token.tokenIndex - 1.5f) * (side * 0.0045f)
            base.copy(
                x = base.x + spreadOff,
                y = base.y + spreadOff,
            )
        }
    }
}
