package com.example.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Casino
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.example.data.model.LoginMode
import com.example.data.model.WargaEntity
import com.example.game.LudoAiDifficulty
import com.example.game.LudoColor
import com.example.game.LudoEngine
import com.example.game.LudoGameState
import com.example.game.LudoSeatConfig
import com.example.ui.theme.AriaGold
import com.example.ui.theme.AriaGoldLight
import com.example.ui.theme.AriaNavy
import com.example.ui.theme.AriaNavyDark
import com.example.ui.theme.IslamicEmerald
import kotlin.Triple
import kotlinx.coroutines.delay

/**
 * Builds the whole Ludo screen from local state holders. The seat list, the player count and the
 * game state are separate pieces of state. The game state is built once from the seats in play,
 * and after that it changes only when code assigns ludoState.value. Those writers are the
 * computer-turn effect, the roll and token buttons, the board tap handler, the setup card (which
 * also receives ludoState) and the winner dialog's replay button.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun WargaLudoGameScreen(
    warga: WargaEntity,
    loginMode: LoginMode,
    allWarga: List<WargaEntity>,
    onBack: () -> Unit
) {
    // Back handler is registered but disabled
    androidx.activity.compose.BackHandler(enabled = false, onBack = onBack)

    // An Ibu login shows the mother's name only when it is non-blank; otherwise it falls back to
    // namaWarga, so myName is never the blank mother field.
    val isIbuLogin = loginMode == LoginMode.IBU
    val myName = if (isIbuLogin && warga.namaIbuIbu.isNotBlank()) warga.namaIbuIbu else warga.namaWarga
    val myRoleLabel = if (isIbuLogin) "Ibu" else "Bapak"

    // Setup custom names & policies
    var isSoloVsComputer = rememberSaveable { mutableStateOf(false) }
    // rememberSaveable keeps the chosen difficulty, mode, player count and trophy title across
    // configuration changes, unlike the remember-based holders below.
    var aiDifficulty = rememberSaveable { mutableStateOf(LudoAiDifficulty.SEDANG) }
    var playerCount = rememberSaveable { mutableIntStateOf(6) } // Starts with 6 players
    var trophyTitle = rememberSaveable { mutableStateOf("Piala Ludo Warga Aria 2") }

    // Whether the setup card is shown
    var showSetup = rememberSaveable { mutableStateOf(true) }
    // -1 means no seat dropdown is open. SeatEntry writes a seatIndex here, so at most one seat's
    // menu is expanded at a time.
    var editingSeatDropdown = remember { mutableIntStateOf(-1) } // index of seat being edited

    // Default available options from allWarga database
    val candidatePool = remember(allWarga) {
        // The current user's own record is kept even when its role is not "warga", so they can
        // always pick themselves.
        val fallbacks = allWarga.filter { it.role.equals("warga", ignoreCase = true) || it.id == warga.id }
        // The second element is typed Any? because the house number is passed through as stored;
        // buildDefaultSixSeats turns it into text later.
        val choices = mutableListOf<Triple<String, Any?, String>>() // Name, house number, role label
        fallbacks.forEach { w ->
            if (w.namaWarga.isNotBlank()) choices.add(Triple(w.namaWarga, w.nomorRumah, "Bapak"))
            if (w.namaIbuIbu.isNotBlank()) choices.add(Triple(w.namaIbuIbu, w.nomorRumah, "Ibu"))
        }
        // buildDefaultSixSeats picks candidates with i % pool.size, so an empty pool would divide
        // by zero; this keeps at least the current user in the pool.
        if (choices.isEmpty()) {
            choices.add(Triple(myName, warga.nomorRumah, myRoleLabel))
        }
        // Deduplicates by name and role only, so ("Ani", 3, "Ibu") and ("Ani", 7, "Ibu") collapse
        // to the first one, and its house number wins.
        choices.distinctBy { it.first + "_" + it.third }
    }

    // All six configured seats
    val allSixSeats = remember {
        // remember has no keys here, so these seats use the first pool, mode and difficulty and
        // are not rebuilt when allWarga changes. They are replaced only by later writes to
        // allSixSeats.value.
        mutableStateOf(
            buildDefaultSixSeats(
                candidatePool, myName, warga, myRoleLabel, playerCount, isSoloVsComputer.value, aiDifficulty.value
            )
        )
    }


    // Seats in play: the first playerCount seats
    val activeSeats = remember(allSixSeats.value, playerCount.value) {
        // Recomputed whenever the seat list or the count changes. With playerCount 4, only seats 0
        // to 3 play and seats 4 and 5 are ignored.
        allSixSeats.value.take(playerCount.value)
    }

    // Game state, initialised from the active seats
    val ludoState = remember {
        // This state is taken from the first activeSeats only. Later seat or count changes do not
        // restart the game unless something assigns a new LudoEngine.initial state.
        mutableStateOf(LudoEngine.initial(activeSeats))
    }

    // Victory dialogue state
    var showWinnerModal = remember { mutableStateOf(false) }

    // Keyed on the state holder, so the same flip lambda is reused across recompositions.
    val toggleSetup = remember(showSetup) { { showSetup.value = !showSetup.value } }

    // Pop-up only when game over
    LaunchedEffect(ludoState.value.gameOver) {
        if (ludoState.value.gameOver) {
            showWinnerModal.value = true
        }
    }

    // AI automation loops & turn triggers
    LaunchedEffect(
        ludoState.value.currentTurnSeat,
        ludoState.value.canRollDice,
        ludoState.value.rollSerial,
        ludoState.value.gameOver,
        showSetup.value,
        aiDifficulty.value
    ) {
        // The computer never plays while the setup card is open or after the game ends.
        if (showSetup.value || ludoState.value.gameOver) return@LaunchedEffect
        val pos = ludoState.value.currentTurnSeat
        // getOrNull stops the effect if the turn index falls outside the seat list.
        val activeTurn = ludoState.value.seats.getOrNull(pos) ?: return@LaunchedEffect
        
        // Human seats are left to the roll button, the token buttons and board taps.
        if (activeTurn.isHuman) return@LaunchedEffect

        // Computer-controlled seat: roll the dice, then pick a token
        if (ludoState.value.canRollDice) {
            // The 500 ms pause paces the computer. If the returned state changes a key, the effect
            // reruns and goes on to the token-choice branch.
            delay(500)
            ludoState.value = LudoEngine.rollDice(ludoState.value)
        } else if (ludoState.value.movableTokenIndices.isNotEmpty()) {
            delay(500)
            // A null choice means no move is made, and the effect stays idle until a key changes.
            val selectIdx = LudoEngine.chooseAiToken(ludoState.value, aiDifficulty.value)
            if (selectIdx != null) {
                ludoState.value = LudoEngine.moveToken(ludoState.value, selectIdx)
            }
        }
    }

    // Winner dialog
    if (showWinnerModal.value && ludoState.value.gameOver) {
        // finishOrder holds seat indices. Each index is matched against seatIndex, and indices
        // with no matching seat are dropped, so podium order follows finish order.
        val podium = ludoState.value.finishOrder.mapNotNull { winErr -> ludoState.value.seats.find { it.seatIndex == winErr } }
        val winner = podium.firstOrNull()
        // The lambda is remembered without keys; it only clears the flag, so the game stays over
        // behind the closed dialog.
        val dismiss = remember { { showWinnerModal.value = false } }
        AlertDialog(
            onDismissRequest = dismiss,
            confirmButton = {
                winnerConfirmButton(activeSeats, showWinnerModal, ludoState)
            },
            dismissButton = {
                winnerDismissButton(showWinnerModal)
            },
            icon = { winnerDialogIcon() },
            title = { winnerTitle(activeSeats) },
            text = { winnerText(winner, podium, trophyTitle) }
        )
    }

    // Header row on top, then a scrolling column with the setup card, the turn pills, the board
    // and the action panel.
    Column(Modifier.fillMaxSize()) {
        // Header
        Box(
            Modifier
                .fillMaxWidth()
                .background(Brush.horizontalGradient(listOf(AriaNavyDark, Color(0xFF4A148C))))
                .padding(horizontal = 12.dp, vertical = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Back button
                IconButton(
                    onClick = onBack,
                    modifier = Modifier.testTag("ludo_back_button")
                ) {
                    backButtonIcon()
                }
                Icon(Icons.Default.Casino, null, Modifier.size(26.dp), tint = AriaGoldLight)
                Spacer(Modifier.width(8.dp))
                Column(Modifier.weight(1f)) {
                    Text("Ludo Warga 6 Pemain", color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                    // Single line active mode indicator explicitly to prevent vertical stretch
                    val modeLabel = if (isSoloVsComputer.value) "Lawan Komputer (${aiDifficulty.value.shortLabel}) • ${activeSeats.size} Pemain" else "Bapak & Ibu Bersama (${activeSeats.size} Pemain) • AI: ${aiDifficulty.value.shortLabel}"
                    Text(modeLabel, color = AriaGoldLight, style = MaterialTheme.typography.labelSmall, softWrap = false, maxLines = 1, overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis)
                }
                IconButton(onClick = toggleSetup, modifier = Modifier.testTag("ludo_toggle_setup")) {
                    toggleSetupIcon()
                }
            }
        }

        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // SETUP CARD
            AnimatedVisibility(visible = showSetup.value) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)
                ) {
                    WargaLudoSetupCard(trophyTitle, activeSeats, showSetup, isSoloVsComputer, candidatePool, myName, warga, myRoleLabel, playerCount, aiDifficulty, allSixSeats, editingSeatDropdown, ludoState, showWinnerModal)
                }
            }

            // Draw Active Team Seats Indicator Pills
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Pills follow the engine's seats, not activeSeats. A pill is highlighted only for
                // the seat whose turn it is and only while the game is running.
                ludoState.value.seats.forEachIndexed { idx, s ->
                    val isT = !ludoState.value.gameOver && ludoState.value.currentTurnSeat == idx
                    // The number of finished tokens for this seat, or 0 when the engine has no
                    // token list at that index.
                    val finishedN = ludoState.value.tokens.getOrNull(idx)?.count { it.isFinished } ?: 0
                    val sc = Color(s.color.colorLong)
                    Surface(
                        shape = RoundedCornerShape(10.dp),
                        color = if (isT) Color(s.color.lightTintLong) else MaterialTheme.colorScheme.surface,
                        border = BorderStroke(if (isT) 2.dp else 1.dp, if (isT) sc else Color(0xFFCBD5E1))
                    ) {
                        Row(Modifier.padding(horizontal = 8.dp, vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
                            Box(Modifier.size(10.dp).clip(CircleShape).background(sc))
                            Spacer(Modifier.width(5.dp))
                            // Only the first word of the name is shown, for example "Budi Santoso"
                            // with 2 finished tokens shows "Budi (2/4)".
                            Text("${s.nama.substringBefore(" ")} ($finishedN/4)", style = MaterialTheme.typography.labelSmall, fontWeight = if (isT) FontWeight.ExtraBold else FontWeight.Medium, color = if (isT) sc else MaterialTheme.colorScheme.onSurface)
                        }
                    }
                }
            }

            // CANVAS ENGINE BOARD
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(18.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFFFFAF2)),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
            ) {
                // aspectRatio(1f) makes the board square at the card's full width.
                BoxWithConstraints(Modifier.fillMaxWidth().padding(10.dp).aspectRatio(1f)) {
                    // These are values read during this composition. The tap handler and the
                    // drawing code both work from them instead of reading ludoState again.
                    val snapshotSeats = ludoState.value.seats
                    val snapshotTokens = ludoState.value.tokens
                    // Despite its name, this holds the current turn's seat index, not a flag.
                    val snapshotHuman = ludoState.value.currentTurnSeat
                    val snapshotMoveable = ludoState.value.movableTokenIndices
                    val activeTurn = snapshotSeats.getOrNull(snapshotHuman)
                    val activeIsHuman = activeTurn?.isHuman == true
                    // pointerInput is keyed on ludoState.value, so every new state restarts the
                    // gesture block with fresh snapshots. Without that key, taps would check stale
                    // movable tokens.
                    Canvas(
                        Modifier
                            .fillMaxSize()
                            .pointerInput(ludoState.value) {
                                detectLudoTokenTap(activeIsHuman, snapshotMoveable, snapshotSeats, snapshotHuman, snapshotTokens, ludoState)
                            }
                    ) {
                        drawLudoBoard(snapshotSeats, snapshotTokens, activeIsHuman, snapshotHuman, snapshotMoveable, ludoState)
                    }
                }
            }

            // ACTION PANEL OF CURRENTly ACTIVE PLAYER
            val currentTurnSeat = ludoState.value.seats.getOrNull(ludoState.value.currentTurnSeat)
            // The roll and move controls appear only on a human seat's turn while the game is
            // still running.
            val showTurnAction = !ludoState.value.gameOver && currentTurnSeat?.isHuman == true

            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
            ) {
                boardActionsContent(showTurnAction, currentTurnSeat, ludoState)
            }
        }
    }
}

/**
 * Always builds six seats, whatever the player count. Seat i takes colour i and candidate i %
 * pool.size. The pool must be non-empty, or the modulo throws ArithmeticException.
 */
internal fun buildDefaultSixSeats(
    pool: List<Triple<String, Any?, String>>,
    currentName: String,
    currentWarga: WargaEntity,
    currentRole: String,
    playerCount: MutableIntState,
    isSolo: Boolean,
    diff: LudoAiDifficulty
): List<LudoSeatConfig> {
    val map = mutableListOf<LudoSeatConfig>()
    // Fallback labels used when the pool has no candidate for a seat
    val pickLabels = listOf("${currentRole} 1", "${currentRole} 2", "Warga Budiman", "Warga Budiman 2", "Warga Bagus", "Warga Bagus 2")
    
    // Position offsets: Bapak 1.1, Bapak 1.2, Bapak 1.3, Ibu 2.1, Ibu 2.2, Ibu 2.3
    val mapAssemblyNames = listOf("1.1", "1.2", "1.3", "2.1", "2.2", "2.3")

    for (i in 0 until 6) {
        val palette = LudoTeamColors[i % LudoTeamColors.size]
        // Candidates cycle through the pool: with two candidates, seats 0 to 5 take entries 0, 1,
        // 0, 1, 0, 1.
        val candidate = pool.getOrElse(i % pool.size) { Triple(pickLabels[i], "-", currentRole) }
        
        // Null-safe string conversion: handle raw Strings or numbers
        val displayHouse = when (val houseVal = candidate.second) {
            is String -> houseVal
            is Number -> houseVal.toString()
            else -> "-"
        }
        
        // Seats 0 and 1 get the codes "1.1" and "1.2", except that seat 1 gets the AI label in
        // solo mode. Seats 2 and 3 use the candidate's name when a house value exists. Seats 4 and
        // 5 use, for example, ("Sari", 12, "Ibu") → "Sari · Rmh 12". A null house gives the code
        // plus "-", such as "1.3 -".
        val labelNamaStr = when {
            i < 2 -> if (isSolo && i == 1) "AI Komputer (${diff.shortLabel})" else mapAssemblyNames[i]
            i < 4 -> candidate.second?.let { candidate.first } ?: "${mapAssemblyNames[i]} $displayHouse"
            else -> candidate.second?.let { "${candidate.first} · Rmh $displayHouse" } ?: "${mapAssemblyNames[i]} $displayHouse"
        }
        
        // The last argument sets who is human: in solo mode only seat 0; otherwise seats 0 to 2,
        // leaving seats 3 to 5 to the computer.
        map.add(
            LudoSeatConfig(i, palette, labelNamaStr, displayHouse, candidate.third, if (isSolo) i == 0 else i < 3)
        )
    }
    return map
}

// Seat colours in seat order, so seat i plays LudoColor entry i, matching the board's start squares and yards.
private val LudoTeamColors: List<LudoColor> = LudoColor.entries

// Dice and turn panel: the last roll, the engine's status line, then the roll button or the
// movable tokens for a human seat.
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun boardActionsContent(
    showTurnAction: Boolean,
    currentTurnSeat: LudoSeatConfig?,
    ludoState: MutableState<LudoGameState>
) {
    val st = ludoState.value
    Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
        // The die is drawn only after a roll, while diceValue is non-null.
        st.diceValue?.let {
            DiceVisualBox(it)
            Spacer(Modifier.width(12.dp))
        }
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Giliran: ${currentTurnSeat?.nama ?: "-"}", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
            Text(st.actionSummary, style = MaterialTheme.typography.bodySmall)
            // A human seat either rolls or, once the roll leaves movable tokens, picks one. The
            // two branches never show together.
            if (showTurnAction && st.canRollDice) {
                Button(
                    onClick = { ludoState.value = LudoEngine.rollDice(ludoState.value) },
                    colors = ButtonDefaults.buttonColors(containerColor = IslamicEmerald)
                ) {
                    Icon(Icons.Default.Casino, null)
                    Spacer(Modifier.width(6.dp))
                    Text("Kocok Dadu", fontWeight = FontWeight.Bold)
                }
            } else if (showTurnAction) {
                // The same move the board tap makes, as buttons for the glowing tokens.
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Token indices are 0-based in the engine and 1-based on the buttons: index 0
                    // is labelled "Pion 1".
                    st.movableTokenIndices.forEach { idx ->
                        OutlinedButton(onClick = { moveLudoToken(idx, ludoState) }) { Text("Pion ${idx + 1}") }
                    }
                }
            }
        }
    }
}

@Composable
private fun winnerConfirmButton(
    activeSeats: List<LudoSeatConfig>,
    showWinnerModal: MutableState<Boolean>,
    ludoState: MutableState<LudoGameState>
) {
    // Closes the dialog first, then builds a fresh game from the seats in play at this
    // composition, so any seat or count edits made since the last game are picked up.
    Button(
        onClick = {
            showWinnerModal.value = false
            // Restart the game with the same active seats
            ludoState.value = LudoEngine.initial(activeSeats)
        },
        colors = ButtonDefaults.buttonColors(containerColor = IslamicEmerald)
    ) {
        Text("Main Ulang Bergantian")
    }
}

@Composable
private fun winnerDismissButton(showWinnerModal: MutableState<Boolean>) {
    // Closes without resetting. Because gameOver does not change, the effect that opens the dialog
    // does not run again, so the finished board stays visible.
    TextButton(onClick = { showWinnerModal.value = false }) { Text("Tutup") }
}

@Composable
private fun winnerDialogIcon() {
    Icon(Icons.Default.EmojiEvents, null, Modifier.size(40.dp), tint = AriaGold)
}

@Composable
private fun winnerTitle(activeSeats: List<LudoSeatConfig>) {
    // The count comes from activeSeats, which can differ from the engine's seats if the setup was
    // edited after the game started.
    Text("JUARA LUDO ${activeSeats.size} PEMAIN!", color = AriaNavy, fontWeight = FontWeight.ExtraBold)
}

@Composable
private fun winnerText(winner: LudoSeatConfig?, podium: List<LudoSeatConfig>, trophyTitle: MutableState<String>) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // With no winner this reads "-" and an empty role label instead of failing.
        Text("${winner?.nama ?: "-"} (${winner?.roleLabel ?: ""}) meraih ${trophyTitle.value}!", style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Bold)
        // Podium places are numbered from 1 in finish order.
        podium.forEachIndexed { idx, ranker ->
            Text("Podium #${idx + 1}: ${ranker.nama} (${ranker.color.label} • Blok ${ranker.rumah})", style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
private fun backButtonIcon() {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali", tint = Color.White)
}

@Composable
private fun toggleSetupIcon() {
    Icon(Icons.Default.Settings, contentDescription = "Pengaturan Ludo", tint = Color.White)
}

// Handlers for the Warga Ludo game screen that switch between solo and multiplayer seating,
// set the player count, and apply an AI difficulty to the computer seats.

/** Switch to solo vs computer and rebuild the default seats. */
internal fun applySoloSeating(
    soloVsComputer: MutableState<Boolean>,
    aiDifficulty: MutableState<LudoAiDifficulty>,
    candidatePool: List<Triple<String, Any?, String>>,
    myName: String,
    warga: WargaEntity,
    myRoleLabel: String,
    playerCount: MutableIntState,
    sixSeats: MutableState<List<LudoSeatConfig>>
) {
    // The flag is set before the rebuild. All six seats are regenerated from the pool, which drops
    // earlier dropdown picks and switch changes; only seat 0 stays human.
    soloVsComputer.value = true
    sixSeats.value = buildDefaultSixSeats(
        candidatePool, myName, warga, myRoleLabel, playerCount,
        true,
        aiDifficulty.value
    )
}

/** Switch to multiplayer and rebuild the default seats. */
internal fun applyMultiplayerSeating(
    soloVsComputer: MutableState<Boolean>,
    aiDifficulty: MutableState<LudoAiDifficulty>,
    candidatePool: List<Triple<String, Any?, String>>,
    myName: String,
    warga: WargaEntity,
    myRoleLabel: String,
    playerCount: MutableIntState,
    sixSeats: MutableState<List<LudoSeatConfig>>
) {
    // Regenerates all six seats for shared play, with seats 0 to 2 human, and discards per-seat
    // edits just as the solo switch does.
    soloVsComputer.value = false
    sixSeats.value = buildDefaultSixSeats(
        candidatePool, myName, warga, myRoleLabel, playerCount,
        false,
        aiDifficulty.value
    )
}

/** Main menu: host picks the player count */
internal fun selectPlayerCount(n: Int, playerCount: MutableIntState) {
    // Only the count is stored. activeSeats then takes that many seats, and any count above 6
    // still yields six, because take stops at the list's end.
    playerCount.intValue = n
}

/** Change AI difficulty; in solo vs computer mode the computer seats are relabelled */
internal fun applyAiDifficulty(
    difficulty: LudoAiDifficulty,
    aiDifficulty: MutableState<LudoAiDifficulty>,
    soloVsComputer: MutableState<Boolean>,
    sixSeats: MutableState<List<LudoSeatConfig>>
) {
    // The difficulty is always stored. In solo mode computer seats are renamed "AI <shortLabel>",
    // which replaces the "AI Komputer (…)" form set by buildDefaultSixSeats. In shared play the
    // names stay, and the setup row reads the difficulty directly.
    aiDifficulty.value = difficulty
    if (soloVsComputer.value) {
        sixSeats.value = sixSeats.value.map { seat ->
            if (seat.isHuman) seat
            else seat.copy(nama = "AI ${difficulty.shortLabel}")
        }
    }
}

// One seat row of the Ludo game setup: the seat's colour dot, its label with a
// dropdown for choosing a warga, and a human/computer switch.
@Composable
internal fun SeatEntry(
    seatCol: Color,
    seat: LudoSeatConfig,
    isSoloVsComputer: MutableState<Boolean>,
    editingSeatDropdown: MutableIntState,
    aiDifficulty: MutableState<LudoAiDifficulty>,
    candidatePool: List<Triple<String, Any?, String>>,
    allSixSeats: MutableState<List<LudoSeatConfig>>
) {
    // Left side: colour dot and labels, weighted to take the spare width. Right side: the
    // human/computer switch.
    Row(
        modifier = Modifier
            .padding(horizontal = 10.dp, vertical = 7.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.weight(1f)
        ) {
            Box(
                modifier = Modifier
                    .size(14.dp)
                    .clip(CircleShape)
                    .background(seatCol)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Box(modifier = Modifier.weight(1f)) {
                // Tap the seat label to pick another warga for this seat
                Column(
                    modifier = Modifier.clickable(enabled = !isSoloVsComputer.value) { editingSeatDropdown.value = seat.seatIndex }
                ) {
                    Text(
                        text = if (seat.isHuman) "${seat.color.label} • ${seat.roleLabel} (Blok ${seat.rumah})" else "${seat.color.label} • Komputer (${aiDifficulty.value.shortLabel})",
                        color = seatCol,
                        style = MaterialTheme.typography.labelSmall,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = if (isSoloVsComputer.value) seat.nama else "${seat.nama} (Tap ganti warga)",
                        style = MaterialTheme.typography.bodySmall,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // Each row has its own menu, but the shared index means opening one closes any
                // other; dismissing resets it to -1.
                DropdownMenu(
                    expanded = editingSeatDropdown.value == seat.seatIndex,
                    onDismissRequest = { editingSeatDropdown.value = -1 }
                ) {
                    // Each entry is destructured into name, house value and role, in the order the
                    // pool builds them.
                    candidatePool.forEach { (nama, noBlok, roleLabel) ->
                        DropdownMenuItem(
                            text = { Text("$nama • Blok $noBlok ($roleLabel)") },
                            onClick = {
                                // Reassign this seat to the chosen warga
                                val swappedSeats = allSixSeats.value.map { s ->
                                    if (s.seatIndex == seat.seatIndex) {
                                        // Only the name, house and role change. Seat index, colour
                                        // and the human flag stay as they were.
                                        s.copy(nama = nama, rumah = noBlok.toString(), roleLabel = roleLabel)
                                    } else s
                                }
                                allSixSeats.value = swappedSeats
                                editingSeatDropdown.value = -1
                            }
                        )
                    }
                }
            }
        }

        // Pemain vs Komputer switch
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = if (seat.isHuman) "Manusia" else "Komputer",
                style = MaterialTheme.typography.labelSmall,
                fontWeight = FontWeight.Bold,
                color = if (seat.isHuman) AriaNavy else Color(0xFF64748B)
            )
            Spacer(modifier = Modifier.width(6.dp))
            // Flips only this seat's human flag in the setup list. It is disabled in solo mode,
            // where the default seats fix the human/computer split. The change reaches play only
            // through a new LudoEngine.initial state.
            Switch(
                checked = seat.isHuman,
                onCheckedChange = { humanToggled ->
                    val updatedSeats = allSixSeats.value.map { s ->
                        if (s.seatIndex == seat.seatIndex) s.copy(isHuman = humanToggled) else s
                    }
                    allSixSeats.value = updatedSeats
                },
                enabled = !isSoloVsComputer.value, // cannot toggle individual seats when Solo vs Komputer set all
                modifier = Modifier,
                thumbContent = null
            )
        }
    }
}
