/*
 * Runs resident chess matches made of rounds, either against the computer or against another
 * resident. Setup choices build a `PertandinganCaturEntity`, which `resumeExistingMatch` loads
 * into the screen's state holders; `save` then stores it through `onUpsertCaturMatch`. Every board
 * change goes through `applyMove`, which updates the stored position and history and calls
 * `endRound` when a round ends; `endRound` keeps the score and closes the match once a side
 * reaches the target. Three effects keyed on state do the automatic work: the computer's replies,
 * adopting synced opponent moves from `caturMatches`, and an optional per-side clock. The
 * "Pertandingan Saya" tab lists this resident's matches and can resume any unfinished one.
 */
package com.example.ui.screens

import android.media.AudioManager
import android.media.ToneGenerator
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.LoginMode
import com.example.data.model.PertandinganCaturEntity
import com.example.data.model.WargaEntity
import com.example.game.ChessAiDifficulty
import com.example.game.ChessEngine
import com.example.game.ChessGameState
import com.example.game.ChessMove
import com.example.game.ChessSide
import com.example.game.ChessStatus
import com.example.ui.theme.AbuBA
import com.example.ui.theme.AriaGold
import com.example.ui.theme.AriaGoldLight
import com.example.ui.theme.AriaNavy
import com.example.ui.theme.AriaNavyDark
import com.example.ui.theme.IslamicEmerald
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * These are the statuses in which moves are still accepted. Every other status ends the round.
 */
private val ChessPlayingStatuses = setOf(ChessStatus.PLAYING, ChessStatus.CHECK)

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun WargaGameScreen(
    warga: WargaEntity,
    loginMode: LoginMode,
    allWarga: List<WargaEntity>,
    caturMatches: List<PertandinganCaturEntity>,
    onUpsertCaturMatch: suspend (PertandinganCaturEntity) -> PertandinganCaturEntity,
    onForceSync: () -> Unit,
    onBack: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val myRole = if (loginMode == LoginMode.IBU) "ibu" else "bapak"
    val myName = if (myRole == "ibu" && warga.namaIbuIbu.isNotBlank()) warga.namaIbuIbu else warga.namaWarga

    // Setup choices for a new match
    val category = rememberSaveable { mutableStateOf(MatchCategory.SOLO_AI) }
    val aiDifficulty = rememberSaveable { mutableStateOf(ChessAiDifficulty.SEDANG) }
    val opponent = remember { mutableStateOf<ChessOpponentChoice?>(null) }
    val opponentMenu = remember { mutableStateOf(false) }
    val perebutanPiala = rememberSaveable { mutableStateOf(false) }
    val namaPiala = rememberSaveable { mutableStateOf("Piala Catur Warga") }
    // This is the number of round wins a side needs to take the match; setup offers 1, 3 or 5.
    val targetMenang = rememberSaveable { mutableIntStateOf(1) }
    // This is the minutes per side for each round; 0 means no clock.
    val waktuMenit = rememberSaveable { mutableIntStateOf(0) }
    val boardTheme = rememberSaveable { mutableStateOf(ChessBoardTheme.ZAMRUD) }

    // The match on the board and the holders resumeExistingMatch fills
    val activeMatch = remember { mutableStateOf<PertandinganCaturEntity?>(null) }
    val chessState = remember { mutableStateOf(ChessGameState.initial()) }
    // Each entry is the state before one applied move, in order. Undo trims the stack back to a
    // chosen entry.
    val stateUndoStack = remember { mutableStateOf<List<ChessGameState>>(emptyList()) }
    val selectedSquare = remember { mutableStateOf<Int?>(null) }
    // This holds the dialog's title, message, and whether the outcome counts as a win for this
    // device's side (gold icon when true).
    val victoryModalInfo = remember { mutableStateOf<Triple<String, String, Boolean>?>(null) }
    val flippedBoard = remember { mutableStateOf(false) }
    // Remaining seconds per side; they are reset to `waktuMenit * 60` whenever a match is loaded
    // or a new round starts.
    val whiteClockSec = remember { mutableStateOf(0) }
    val blackClockSec = remember { mutableStateOf(0) }
    val showSetupPanel = remember { mutableStateOf(true) }
    val selectedInnerTab = remember { mutableIntStateOf(0) }

    // One tone generator on the music stream at volume 80 is reused for all sounds and released
    // when the screen leaves composition.
    val toneGenerator = remember { ToneGenerator(AudioManager.STREAM_MUSIC, 80) }
    DisposableEffect(Unit) { onDispose { toneGenerator.release() } }
    fun playSound(type: ChessSoundType) {
        val tone = when (type) {
            ChessSoundType.MOVE -> ToneGenerator.TONE_PROP_BEEP
            ChessSoundType.CAPTURE -> ToneGenerator.TONE_PROP_ACK
            ChessSoundType.CHECK -> ToneGenerator.TONE_PROP_BEEP2
            ChessSoundType.VICTORY -> ToneGenerator.TONE_CDMA_CONFIRM
        }
        // Every sound is a fixed 150 ms tone; only the tone type changes with the event.
        toneGenerator.startTone(tone, 150)
    }

    // I play black only when the match names me as its black player; solo matches put me on white.
    fun sideOf(m: PertandinganCaturEntity?) =
        if (m != null && m.hitamWargaId == warga.id && m.hitamRole == myRole) ChessSide.BLACK else ChessSide.WHITE
    val mySide = sideOf(activeMatch.value)

    fun save(updated: PertandinganCaturEntity) {
        // The holder is updated before the background save starts, so the board and texts show the
        // new match state immediately.
        activeMatch.value = updated
        scope.launch(block = WargaGameSaveMatchA(onUpsertCaturMatch, updated, activeMatch))
    }

    // Scores a finished round (winnerSide null for a draw) and closes the match once a side reaches
    // the target; the trophy goes to the match winner.
    fun endRound(m: PertandinganCaturEntity, winnerSide: ChessSide?, reason: String): PertandinganCaturEntity {
        // A draw (null winner) adds to neither score. Example: with target 3 and scores 2-1, a
        // white win makes `sp` 3 and white becomes champion.
        val sp = m.skorPutih + if (winnerSide == ChessSide.WHITE) 1 else 0
        val sh = m.skorHitam + if (winnerSide == ChessSide.BLACK) 1 else 0
        // Only one score rises per round, so at most one side can newly reach the target. White is
        // checked first.
        val champion = if (sp >= m.targetMenang) ChessSide.WHITE else if (sh >= m.targetMenang) ChessSide.BLACK else null
        val scored = m.copy(skorPutih = sp, skorHitam = sh)
        if (champion == null) {
            // When the match is not yet decided, only a round result is shown and the scores are
            // returned. Status and winner fields are left unchanged.
            victoryModalInfo.value = Triple(reason, "Babak ${m.babakKe} selesai. Skor Putih $sp - $sh Hitam.", winnerSide == sideOf(m))
            return scored
        }
        val nama = if (champion == ChessSide.WHITE) m.putihNama else m.hitamNama
        playSound(ChessSoundType.VICTORY)
        victoryModalInfo.value = Triple(
            "Juara: $nama!",
            "$nama memenangkan ${if (m.perebutanPiala) m.namaPiala else "pertandingan"} dengan skor $sp - $sh.",
            champion == sideOf(m)
        )
        // A decided match is marked "selesai", which blocks taps, the computer, the clock and
        // undo. The winner's name, role and house come from the champion's side, and the trophy
        // name is filled only when the match is played for a trophy.
        return scored.copy(
            status = "selesai",
            pemenangSide = if (champion == ChessSide.WHITE) "w" else "b",
            pemenangNama = nama,
            pemenangRole = if (champion == ChessSide.WHITE) m.putihRole else m.hitamRole,
            pemenangRumah = if (champion == ChessSide.WHITE) m.putihRumah else m.hitamRumah,
            juaraPialaNama = if (m.perebutanPiala) nama else ""
        )
    }

    fun applyMove(move: ChessMove) {
        val m = activeMatch.value ?: return
        val before = chessState.value
        // The state before the move is pushed onto the undo stack, so undo can restore it exactly.
        val next = ChessEngine.makeMove(before, move)
        stateUndoStack.value = stateUndoStack.value + before
        chessState.value = next
        selectedSquare.value = null
        // The move's notation is taken from the engine's history and appended to the stored text
        // with a single space, starting fresh when the text is blank.
        val notation = next.history.lastOrNull()?.notation ?: ""
        var updated = m.copy(
            fenBoard = next.toFen(),
            turnSide = if (next.turn == ChessSide.WHITE) "w" else "b",
            lastMoveText = notation,
            moveHistoryText = if (m.moveHistoryText.isBlank()) notation else "${m.moveHistoryText} $notation"
        )
        when (next.status) {
            // A move is a capture when the target square held a piece before the move or the move
            // is en passant, which captures off the target square.
            ChessStatus.PLAYING -> playSound(if (before.board[move.to] != null || move.isEnPassant) ChessSoundType.CAPTURE else ChessSoundType.MOVE)
            ChessStatus.CHECK -> playSound(ChessSoundType.CHECK)
            ChessStatus.CHECKMATE_WHITE_WINS -> updated = endRound(updated, ChessSide.WHITE, "Skakmat! Putih menang")
            ChessStatus.CHECKMATE_BLACK_WINS -> updated = endRound(updated, ChessSide.BLACK, "Skakmat! Hitam menang")
            else -> updated = endRound(updated, null, "Remis (${chessStatusText(next.status)})")
        }
        // The save happens on every move, including round-ending ones, so the stored position
        // always matches the board.
        save(updated)
    }

    fun startNextRound() {
        val m = activeMatch.value ?: return
        val fresh = ChessGameState.initial()
        chessState.value = fresh
        stateUndoStack.value = emptyList()
        selectedSquare.value = null
        // Both clocks get the full time again; for example, a 10-minute match gives each side 600
        // seconds.
        whiteClockSec.value = m.waktuMenit * 60
        blackClockSec.value = m.waktuMenit * 60
        // Only the round counter, position and history are reset; the scores carry over from `m`.
        save(m.copy(babakKe = m.babakKe + 1, fenBoard = fresh.toFen(), turnSide = "w", lastMoveText = "", moveHistoryText = ""))
    }

    fun onSquareTap(sq: Int) {
        val m = activeMatch.value ?: return
        val st = chessState.value
        // Taps are ignored when the match is finished, the round is over, or it is not my side's
        // turn. In a solo match this also blocks taps while the computer (black) is thinking.
        if (m.status == "selesai" || st.turn != mySide || st.status !in ChessPlayingStatuses) return
        // A tap on a legal target of the selected piece moves it (a promotion takes the queen,
        // the engine's first choice); a tap on another own piece selects it; anything else clears.
        val move = selectedSquare.value?.let { from -> ChessEngine.legalMovesForSquare(st, from).firstOrNull { it.to == sq } }
        when {
            move != null -> applyMove(move)
            // Tapping another of my pieces moves the selection to it, even when a piece is already
            // selected.
            st.board[sq]?.side == mySide -> selectedSquare.value = sq
            else -> selectedSquare.value = null
        }
    }

    // The list is asked to refresh once when the screen opens, so resumable matches appear without
    // a manual refresh.
    LaunchedEffect(Unit) { onForceSync() }

    // The computer answers whenever black is to move in a solo match that is still running.
    LaunchedEffect(chessState.value) {
        // Each applied move changes `chessState` and restarts this effect, so the computer answers
        // exactly when its turn comes up.
        val m = activeMatch.value ?: return@LaunchedEffect
        val st = chessState.value
        // Only solo matches get computer moves. In a resident match black's moves come from the
        // other device through `caturMatches`.
        if (m.tipeMain != "solo_ai" || m.status == "selesai" || st.turn != ChessSide.BLACK || st.status !in ChessPlayingStatuses) return@LaunchedEffect
        delay(400)
        // The level is read back from the stored enum name; an unknown name falls back to SEDANG.
        val difficulty = ChessAiDifficulty.entries.find { it.name == m.aiDifficulty } ?: ChessAiDifficulty.SEDANG
        // The search runs off the main thread. If it returns null, no move is made and the board
        // stays as it is.
        val move = withContext(Dispatchers.Default, WargaGameBestMove(difficulty, chessState)) ?: return@LaunchedEffect
        applyMove(move)
    }

    // A synced copy of a resident match replaces the board only while this device waits for the
    // opponent (or the opponent opened the next round), so an unsaved local move is never lost.
    LaunchedEffect(caturMatches) {
        val m = activeMatch.value ?: return@LaunchedEffect
        // A match whose id is 0 never matches a stored row, so this effect does nothing for it.
        val stored = caturMatches.find { it.id == m.id && m.id != 0 } ?: return@LaunchedEffect
        val mySideCode = if (sideOf(m) == ChessSide.WHITE) "w" else "b"
        val waiting = chessState.value.turn != sideOf(m) && stored.turnSide == mySideCode
        // A higher round number in the stored copy means the opponent started the next round,
        // which is also adopted. Solo matches never take the stored copy.
        if (m.tipeMain != "solo_ai" && (waiting || stored.babakKe > m.babakKe)) {
            activeMatch.value = stored
            // If the stored position cannot be parsed, the current board is kept while the match
            // record is still replaced.
            chessState.value = ChessEngine.fromFen(stored.fenBoard) ?: chessState.value
            stateUndoStack.value = emptyList()
            selectedSquare.value = null
            // When the synced match is finished, this device also shows the result. It counts as a
            // win when the stored winner side equals my side code.
            if (stored.status == "selesai") victoryModalInfo.value = Triple("Juara: ${stored.pemenangNama}!", "Pertandingan selesai dengan skor ${stored.skorPutih} - ${stored.skorHitam}.", stored.pemenangSide == mySideCode)
        }
    }

    // Optional time limit: the clock of the side to move runs down; at zero that side loses the round.
    // In a resident match only the mover's device runs it.
    LaunchedEffect(chessState.value, activeMatch.value?.status) {
        val m = activeMatch.value ?: return@LaunchedEffect
        if (m.waktuMenit <= 0 || m.status == "selesai" || chessState.value.status !in ChessPlayingStatuses) return@LaunchedEffect
        // In a resident match only the device whose side is to move counts time, so two devices
        // never run the same clock.
        if (m.tipeMain != "solo_ai" && chessState.value.turn != sideOf(m)) return@LaunchedEffect
        val clock = if (chessState.value.turn == ChessSide.WHITE) whiteClockSec else blackClockSec
        while (clock.value > 0) {
            delay(1000)
            clock.value -= 1
        }
        // Running out of time loses the round for the side to move, and the other side is scored
        // as the winner.
        val loser = chessState.value.turn
        // The latest match is read again here, because a move or sync may have replaced it during
        // the countdown.
        val scored = endRound(activeMatch.value ?: m, loser.opposite(), "Waktu ${loser.labelId} habis!")
        if (scored.status == "selesai") save(scored) else {
            // The scored match must be in the holder before `startNextRound`, which reads
            // `activeMatch` and would otherwise lose the new score.
            activeMatch.value = scored
            startNextRound()
        }
    }

    // The dialog stays until it is dismissed. Dismissing it only clears the info; it does not
    // change the match.
    victoryModalInfo.value?.let { (title, message, isWin) ->
        AlertDialog(
            onDismissRequest = { victoryModalInfo.value = null },
            icon = { Icon(Icons.Default.EmojiEvents, null, Modifier.size(40.dp), tint = if (isWin) AriaGold else AbuBA) },
            title = { Text(title, color = AriaNavy, fontWeight = FontWeight.ExtraBold) },
            text = { Text(message) },
            confirmButton = { TextButton(onClick = { victoryModalInfo.value = null }) { Text("OK") } }
        )
    }

    Column(Modifier.fillMaxSize()) {
        Row(
            Modifier.fillMaxWidth().background(AriaNavyDark).padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Kembali", tint = Color.White) }
            Column(Modifier.weight(1f)) {
                Text("Game Catur Warga", color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                Text("$myName • ${warga.nomorRumah}", color = AriaGoldLight, style = MaterialTheme.typography.labelSmall)
            }
        }
        // Tab 0 shows the setup panel or the board, and tab 1 shows this resident's matches.
        TabRow(selectedTabIndex = selectedInnerTab.intValue) {
            Tab(selected = selectedInnerTab.intValue == 0, onClick = { selectedInnerTab.intValue = 0 }, text = { Text("Papan Catur") })
            Tab(selected = selectedInnerTab.intValue == 1, onClick = { selectedInnerTab.intValue = 1 }, text = { Text("Pertandingan Saya") })
        }
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            if (selectedInnerTab.intValue == 1) {
                // A match is mine when either seat has my household id and my role. The newest id
                // is listed first.
                val myMatches = caturMatches.filter {
                    (it.putihWargaId == warga.id && it.putihRole == myRole) || (it.hitamWargaId == warga.id && it.hitamRole == myRole)
                }.sortedByDescending { it.id }
                OutlinedButton(onClick = onForceSync) { Text("Segarkan Daftar") }
                if (myMatches.isEmpty()) Text("Belum ada pertandingan.", color = AbuBA)
                myMatches.forEach { m ->
                    val isMyTurn = m.turnSide == (if (sideOf(m) == ChessSide.WHITE) "w" else "b")
                    Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp)) {
                        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                                Surface(shape = RoundedCornerShape(8.dp), color = AriaGoldLight) { WargaGameModeLabel(m) }
                                Surface(shape = RoundedCornerShape(8.dp), color = if (isMyTurn && m.status != "selesai") IslamicEmerald else AbuBA) { WargaGameTurnLabel(m, isMyTurn) }
                            }
                            Text("${m.putihNama} (Putih) vs ${m.hitamNama} (Hitam)", fontWeight = FontWeight.Bold)
                            Text(
                                "Babak ${m.babakKe} • Skor ${m.skorPutih} - ${m.skorHitam} • Target ${m.targetMenang}" + if (m.perebutanPiala) " • 🏆 ${m.namaPiala}" else "",
                                style = MaterialTheme.typography.bodySmall
                            )
                            // Finished matches show their winner and cannot be resumed.
                            if (m.status == "selesai") {
                                Text("Pemenang: ${m.pemenangNama}", color = IslamicEmerald, fontWeight = FontWeight.Bold)
                            } else {
                                Button(
                                    onClick = WargaGameResumeMatchA(m, warga, myRole, activeMatch, chessState, stateUndoStack, selectedSquare, victoryModalInfo, flippedBoard, whiteClockSec, blackClockSec, showSetupPanel, selectedInnerTab),
                                    colors = ButtonDefaults.buttonColors(containerColor = IslamicEmerald)
                                ) { Text("Lanjutkan") }
                            }
                        }
                    }
                }
            } else if (showSetupPanel.value || activeMatch.value == null) {
                Text("Pilih Jenis Pertandingan", fontWeight = FontWeight.Bold, color = AriaNavy)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    MatchCategory.entries.forEach { cat ->
                        FilterChip(
                            selected = category.value == cat,
                            onClick = { category.value = cat; opponent.value = null },
                            label = { Text(cat.label) },
                            // Same-role duels are open only to that role.
                            enabled = cat == MatchCategory.SOLO_AI || cat == MatchCategory.BAPAK_VS_IBU || cat.name.startsWith(myRole.uppercase())
                        )
                    }
                }
                Text(category.value.desc, style = MaterialTheme.typography.bodySmall)
                if (category.value == MatchCategory.SOLO_AI) {
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        ChessAiDifficulty.entries.forEach { level ->
                            FilterChip(selected = aiDifficulty.value == level, onClick = { aiDifficulty.value = level }, label = { Text(level.label) })
                        }
                    }
                    Text(aiDifficulty.value.subtitle, style = MaterialTheme.typography.bodySmall)
                } else {
                    // In the mixed duel the opponent is the other role; in same-role duels it is
                    // that role.
                    val opponentRole = when (category.value) {
                        MatchCategory.BAPAK_VS_BAPAK -> "bapak"
                        MatchCategory.IBU_VS_IBU -> "ibu"
                        else -> if (myRole == "bapak") "ibu" else "bapak"
                    }
                    val choices = allWarga.filter { it.role.equals("warga", ignoreCase = true) }.flatMap { w ->
                        listOfNotNull(
                            ChessOpponentChoice(w.id, "bapak", w.namaWarga, w.nomorRumah).takeIf { w.namaWarga.isNotBlank() },
                            ChessOpponentChoice(w.id, "ibu", w.namaIbuIbu, w.nomorRumah).takeIf { w.namaIbuIbu.isNotBlank() }
                        )
                    }.filter { it.role == opponentRole && !(it.wargaId == warga.id && it.role == myRole) }
                    Box {
                        OutlinedButton(onClick = { opponentMenu.value = true }) {
                            Text("Pilih Lawan: ${opponent.value?.let { "${it.nama} (${it.rumah})" } ?: "-"}")
                        }
                        DropdownMenu(expanded = opponentMenu.value, onDismissRequest = { opponentMenu.value = false }) {
                            choices.forEach { c ->
                                DropdownMenuItem(text = { Text("${c.nama} • Rmh ${c.rumah}") }, onClick = { opponent.value = c; opponentMenu.value = false })
                            }
                        }
                    }
                }
                Row(Modifier.toggleable(perebutanPiala.value) { perebutanPiala.value = it }, verticalAlignment = Alignment.CenterVertically) {
                    Switch(checked = perebutanPiala.value, onCheckedChange = null)
                    Spacer(Modifier.width(8.dp))
                    Text("Perebutan Piala")
                }
                if (perebutanPiala.value) {
                    OutlinedTextField(value = namaPiala.value, onValueChange = { namaPiala.value = it }, label = { Text("Nama Piala") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                }
                Text("Target Menang", fontWeight = FontWeight.Bold, color = AriaNavy)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    listOf(1, 3, 5).forEach { n ->
                        FilterChip(selected = targetMenang.intValue == n, onClick = { targetMenang.intValue = n }, label = { Text("$n Menang") })
                    }
                }
                Text("Batas Waktu", fontWeight = FontWeight.Bold, color = AriaNavy)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    listOf(0, 10, 30).forEach { n ->
                        FilterChip(selected = waktuMenit.intValue == n, onClick = { waktuMenit.intValue = n }, label = { Text(if (n == 0) "Tanpa Batas" else "$n Menit") })
                    }
                }
                Text("Tema Papan", fontWeight = FontWeight.Bold, color = AriaNavy)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    ChessBoardTheme.entries.forEach { t ->
                        FilterChip(selected = boardTheme.value == t, onClick = { boardTheme.value = t }, label = { Text(t.label) })
                    }
                }
                Button(
                    onClick = {
                        val opp = opponent.value
                        val solo = category.value == MatchCategory.SOLO_AI
                        val newMatch = PertandinganCaturEntity(
                            modePertandingan = category.value.label,
                            tipeMain = if (solo) "solo_ai" else "warga",
                            namaPiala = if (perebutanPiala.value) namaPiala.value else "",
                            perebutanPiala = perebutanPiala.value,
                            targetMenang = targetMenang.intValue,
                            waktuMenit = waktuMenit.intValue,
                            putihWargaId = warga.id,
                            putihRole = myRole,
                            putihNama = myName,
                            putihRumah = warga.nomorRumah,
                            hitamWargaId = if (solo) 0 else opp?.wargaId ?: 0,
                            hitamRole = if (solo) "ai" else opp?.role ?: "",
                            hitamNama = if (solo) "Komputer AI (${aiDifficulty.value.label})" else opp?.nama ?: "",
                            hitamRumah = if (solo) "" else opp?.rumah ?: "",
                            aiDifficulty = aiDifficulty.value.name
                        )
                        resumeExistingMatch(warga, myRole, activeMatch, chessState, stateUndoStack, selectedSquare, victoryModalInfo, flippedBoard, whiteClockSec, blackClockSec, showSetupPanel, selectedInnerTab, newMatch)
                        save(newMatch)
                    },
                    enabled = category.value == MatchCategory.SOLO_AI || opponent.value != null,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = IslamicEmerald)
                ) { Text("Mulai Pertandingan", fontWeight = FontWeight.Bold) }
            } else {
                // This branch is reached only when `activeMatch` is non-null, so the assertion
                // holds.
                val m = activeMatch.value!!
                val st = chessState.value
                val theme = boardTheme.value
                Text("${m.putihNama} (Putih) vs ${m.hitamNama} (Hitam)", fontWeight = FontWeight.Bold, color = AriaNavy)
                Text(
                    "${m.modePertandingan} • Babak ${m.babakKe} • Skor ${m.skorPutih} - ${m.skorHitam} • Target ${m.targetMenang}" + if (m.perebutanPiala) " • 🏆 ${m.namaPiala}" else "",
                    style = MaterialTheme.typography.bodySmall
                )
                if (m.waktuMenit > 0) {
                    Text("Waktu Putih ${clockText(whiteClockSec.value)} • Hitam ${clockText(blackClockSec.value)}", style = MaterialTheme.typography.labelMedium)
                }
                // "Your turn" with my side is shown only while the round is running and it is my
                // move; otherwise the status text alone is shown.
                val statusLine = if (m.status == "selesai") "Selesai — Juara: ${m.pemenangNama}" else if (st.status in ChessPlayingStatuses && st.turn == mySide) "${chessStatusText(st.status)} • Giliran Anda (${mySide.labelId})" else chessStatusText(st.status)
                Text(statusLine, fontWeight = FontWeight.Bold, color = if (st.status == ChessStatus.CHECK) Color(0xFFC62828) else IslamicEmerald)

                // The legal target squares of the selected piece are shown as dots; with nothing
                // selected the set is empty.
                val legalTargets = selectedSquare.value?.let { from -> ChessEngine.legalMovesForSquare(st, from).map { it.to }.toSet() } ?: emptySet()
                Column(Modifier.fillMaxWidth().border(3.dp, theme.frameBorder).background(theme.frameColor).padding(6.dp)) {
                    for (r in 0 until 8) {
                        Row {
                            for (c in 0 until 8) {
                                // Flipping reverses both rows and columns, a 180° turn. Display
                                // row 0, column 0 shows square 0 normally and square 63 when
                                // flipped.
                                val sq = if (flippedBoard.value) (7 - r) * 8 + (7 - c) else r * 8 + c
                                // A square's colour depends on its own rank plus file, not on its
                                // display position, so colours stay correct when flipped.
                                val light = (sq / 8 + sq % 8) % 2 == 0
                                val name = ChessEngine.squareName(sq)
                                val coordColor = if (light) theme.coordOnLight else theme.coordOnDark
                                Box(
                                    Modifier.weight(1f).aspectRatio(1f)
                                        .background(if (sq == selectedSquare.value) AriaGoldLight else if (light) theme.lightSquare else theme.darkSquare)
                                        .clickable { onSquareTap(sq) }
                                        .testTag("catur_$name"),
                                    contentAlignment = Alignment.Center
                                ) {
                                    st.board[sq]?.let { p ->
                                        Text(
                                            "♟♞♝♜♛♚"[p.type.ordinal].toString(),
                                            fontSize = 26.sp,
                                            style = TextStyle(
                                                color = if (p.side == ChessSide.WHITE) Color.White else Color.Black,
                                                shadow = Shadow(if (p.side == ChessSide.WHITE) Color.Black else Color.White, blurRadius = 3f)
                                            )
                                        )
                                    }
                                    if (sq in legalTargets) Box(Modifier.size(10.dp).clip(CircleShape).background(AriaGold))
                                    // Coordinates follow the display edges: the first character of
                                    // the square name (the file) goes on the bottom display row,
                                    // and the rest (the rank) on the left display column.
                                    if (r == 7) Text(name.take(1), Modifier.align(Alignment.BottomEnd).padding(2.dp), fontSize = 9.sp, color = coordColor)
                                    if (c == 0) Text(name.drop(1), Modifier.align(Alignment.TopStart).padding(2.dp), fontSize = 9.sp, color = coordColor)
                                }
                            }
                        }
                    }
                }
                Text(m.moveHistoryText.ifBlank { "Belum ada langkah." }, style = MaterialTheme.typography.bodySmall)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Offered only after a round ends while the match continues; it starts the
                    // next round and keeps the scores.
                    if (m.status != "selesai" && st.status !in ChessPlayingStatuses) {
                        Button(onClick = { startNextRound() }, colors = ButtonDefaults.buttonColors(containerColor = IslamicEmerald)) { Text("Babak Berikutnya") }
                    }
                    // Undo goes back to my last turn, which also removes the computer's answer.
                    val undoIndex = stateUndoStack.value.indexOfLast { it.turn == mySide }
                    if (m.tipeMain == "solo_ai" && m.status != "selesai" && st.status in ChessPlayingStatuses && undoIndex >= 0) {
                        OutlinedButton(onClick = {
                            val back = stateUndoStack.value[undoIndex]
                            // applyMove appended one notation per undone state; castling's holds spaces.
                            val removed = st.history.takeLast(stateUndoStack.value.size - undoIndex).joinToString(" ") { it.notation }
                            val kept = m.moveHistoryText.removeSuffix(removed).trimEnd()
                            chessState.value = back
                            stateUndoStack.value = stateUndoStack.value.take(undoIndex)
                            selectedSquare.value = null
                            save(m.copy(fenBoard = back.toFen(), turnSide = if (back.turn == ChessSide.WHITE) "w" else "b", lastMoveText = back.history.lastOrNull()?.notation ?: "", moveHistoryText = kept))
                        }) { Text("Batal Langkah") }
                    }
                    OutlinedButton(onClick = { flippedBoard.value = !flippedBoard.value }) { Text("Putar Papan") }
                    // This only shows setup. The current match stays in `activeMatch` until
                    // another is started or resumed.
                    OutlinedButton(onClick = { showSetupPanel.value = true }) { Text("Pertandingan Baru") }
                }
            }
        }
    }
}

/**
 * Puts match m on the board for this resident: its stored position, a fresh undo stack and
 * selection, the board turned when I play black, full clocks, and the board tab shown.
 */
internal fun resumeExistingMatch(
    warga: WargaEntity,
    myRole: String,
    activeMatch: MutableState<PertandinganCaturEntity?>,
    chessState: MutableState<ChessGameState>,
    stateUndoStack: MutableState<List<ChessGameState>>,
    selectedSquare: MutableState<Int?>,
    victoryModalInfo: MutableState<Triple<String, String, Boolean>?>,
    flippedBoard: MutableState<Boolean>,
    whiteClockSec: MutableState<Int>,
    blackClockSec: MutableState<Int>,
    showSetupPanel: MutableState<Boolean>,
    selectedInnerTab: MutableIntState,
    m: PertandinganCaturEntity
) {
    activeMatch.value = m
    // If the stored position cannot be parsed, the board starts from the initial position instead.
    chessState.value = ChessEngine.fromFen(m.fenBoard) ?: ChessGameState.initial()
    stateUndoStack.value = emptyList()
    selectedSquare.value = null
    victoryModalInfo.value = null
    // This is the same test as `sideOf`, so the player on black sees the board turned.
    flippedBoard.value = m.hitamWargaId == warga.id && m.hitamRole == myRole
    // The clocks start from full time, not from any remaining time from an earlier session.
    whiteClockSec.value = m.waktuMenit * 60
    blackClockSec.value = m.waktuMenit * 60
    showSetupPanel.value = false
    // The board tab is selected so a match resumed from the list is shown at once.
    selectedInnerTab.intValue = 0
}

/**
 * There is no else branch, so adding a status forces this mapping to be extended.
 */
private fun chessStatusText(status: ChessStatus) = when (status) {
    ChessStatus.PLAYING -> "Permainan berjalan"
    ChessStatus.CHECK -> "Skak!"
    ChessStatus.CHECKMATE_WHITE_WINS -> "Skakmat! Putih menang"
    ChessStatus.CHECKMATE_BLACK_WINS -> "Skakmat! Hitam menang"
    ChessStatus.STALEMATE -> "Pat (stalemate)"
    ChessStatus.DRAW_MATERIAL -> "Bidak tidak cukup"
    ChessStatus.DRAW_50_MOVE -> "Aturan 50 langkah"
}

/**
 * Example: 605 seconds is shown as "10:05".
 */
private fun clockText(sec: Int) = "%02d:%02d".format(sec / 60, sec % 60)
