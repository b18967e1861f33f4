/*
 * Runs a four-seat gaple game on one device, in two phases chosen by whether `round` is null. The
 * first phase is setup: the preset, the computer level and the per-seat toggles build
 * `plannedSeats`. Pressing start copies `plannedSeats` into `seats` and opens a round from
 * `DominoEngine`. The second phase is play: every new round state, from a tap, a pass or a
 * computer seat, goes through `apply`, which adds the winner's points to `seats` exactly once. A
 * `LaunchedEffect` keyed on the round state lets computer seats take their turns, and each move it
 * makes restarts it for the next seat.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.model.LoginMode
import com.example.data.model.WargaEntity
import com.example.game.DominoAiDifficulty
import com.example.game.DominoEngine
import com.example.game.DominoModePreset
import com.example.game.DominoPlaceSide
import com.example.game.DominoRoundState
import com.example.game.DominoSeatConfig
import com.example.ui.theme.AriaGoldLight
import com.example.ui.theme.AriaNavy
import com.example.ui.theme.AriaNavyDark
import com.example.ui.theme.IslamicEmerald
import kotlinx.coroutines.delay

// Gaple for four seats on one device: seat 0 is the signed-in resident, seats 1-3 are computer
// players or residents taking turns on this device. Nothing is stored or synced.
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun WargaDominoGameScreen(
    warga: WargaEntity,
    loginMode: LoginMode,
    allWarga: List<WargaEntity>,
    onBack: () -> Unit
) {
    // An Ibu login shows the mother's name when it is filled in; otherwise it falls back to the
    // household name, as a Bapak login always does.
    val isIbuLogin = loginMode == LoginMode.IBU
    val myName = if (isIbuLogin && warga.namaIbuIbu.isNotBlank()) warga.namaIbuIbu else warga.namaWarga
    val myRoleLabel = if (isIbuLogin) "Ibu" else "Bapak"

    // The preset and AI level use `rememberSaveable`, so they survive activity recreation.
    // `residentSeats`, `seats` and `round` use plain `remember` and reset when the activity is
    // recreated.
    val preset = rememberSaveable { mutableStateOf(if (isIbuLogin) DominoModePreset.IBU_BEREMPAT else DominoModePreset.BAPAK_BEREMPAT) }
    val aiDifficulty = rememberSaveable { mutableStateOf(DominoAiDifficulty.SEDANG) }
    // For seats 1-3: true = a resident plays the seat, false = the computer does.
    val residentSeats = remember { mutableStateOf(listOf(false, false, false)) }
    // `seats` is a snapshot taken when the start button is pressed. `plannedSeats` is rebuilt on
    // every recomposition, but it only reaches play through that copy.
    val seats = remember { mutableStateOf<List<DominoSeatConfig>>(emptyList()) }
    val round = remember { mutableStateOf<DominoRoundState?>(null) }

    // Residents the preset allows (Bapak, Ibu or both), without the player on seat 0.
    val candidates = remember(allWarga, preset.value) {
        // Only accounts whose role is "warga" (in any letter case) qualify. Each household can add
        // up to two candidates, its Bapak and its Ibu, and the preset can exclude either role.
        // Seat 0 is removed by comparing names, so any candidate whose name equals `myName` is
        // dropped too.
        allWarga.filter { it.role.equals("warga", ignoreCase = true) }.flatMap { w ->
            listOfNotNull(
                Triple(w.namaWarga, w.nomorRumah, "Bapak").takeIf { preset.value != DominoModePreset.IBU_BEREMPAT && w.namaWarga.isNotBlank() },
                Triple(w.namaIbuIbu, w.nomorRumah, "Ibu").takeIf { preset.value != DominoModePreset.BAPAK_BEREMPAT && w.namaIbuIbu.isNotBlank() }
            )
        }.filter { it.first != myName }
    }
    // Seat i takes candidate i-1 in list order, so seat 1 gets the first candidate. If seat 3 is
    // set to resident but only one candidate exists, it falls back to "Pemain 4", house "-", with
    // the signed-in player's role label.
    val plannedSeats = listOf(DominoSeatConfig(0, myName, warga.nomorRumah, myRoleLabel, true)) + (1..3).map { i ->
        val c = candidates.getOrNull(i - 1)
        if (residentSeats.value[i - 1]) DominoSeatConfig(i, c?.first ?: "Pemain ${i + 1}", c?.second ?: "-", c?.third ?: myRoleLabel, true)
        else DominoSeatConfig(i, "Komputer $i", "-", "AI ${aiDifficulty.value.shortLabel}", false)
    }

    // Points go to the round winner once, on the move or pass that ends the round.
    fun apply(next: DominoRoundState) {
        // Points are awarded only when the state goes from running to over. Re-applying a finished
        // state, or applying a new round after a finished one, never awards twice.
        val prev = round.value
        if (next.roundOver && prev != null && !prev.roundOver) {
            // Only the seat whose index equals `winnerSeat` is credited. If `winnerSeat` matches
            // no seat, for example when it is null, every total stays the same.
            seats.value = seats.value.map { if (it.seatIndex == next.winnerSeat) it.copy(totalPoints = it.totalPoints + next.pointsGained) else it }
        }
        // The round is assigned after the points, so the recomposition triggered by the new state
        // already shows the updated standings.
        round.value = next
    }

    // Computer seats play or pass on their own after a short pause.
    LaunchedEffect(round.value) {
        // The effect restarts whenever the round state changes. Each computer move starts the next
        // seat's turn, which lets a run of computer seats play through without any taps.
        val st = round.value ?: return@LaunchedEffect
        // A seat index with no seat counts as human here (`isHuman != false`), so the computer
        // acts only for seats explicitly marked non-human.
        if (st.roundOver || seats.value.getOrNull(st.currentSeat)?.isHuman != false) return@LaunchedEffect
        // If the state changes during this pause (for example, a reset to setup), the effect is
        // cancelled and no stale move is applied.
        delay(700)
        val option = DominoEngine.chooseAiMove(st, st.currentSeat, aiDifficulty.value)
        // When `chooseAiMove` finds nothing to play, the seat passes, so a computer seat never
        // stalls the round.
        apply(if (option != null) DominoEngine.playMove(st, seats.value, option) else DominoEngine.passTurn(st, seats.value))
    }

    Column(Modifier.fillMaxSize()) {
        Row(
            Modifier.fillMaxWidth().background(AriaNavyDark).padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Kembali", tint = Color.White) }
            Column(Modifier.weight(1f)) {
                Text("Gaple Domino Warga", color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                Text("${preset.value.label} • AI: ${aiDifficulty.value.shortLabel}", color = AriaGoldLight, style = MaterialTheme.typography.labelSmall)
            }
        }
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // A null round means no game has started or it was reset, so the setup controls are
            // shown instead of the table.
            val st = round.value
            if (st == null) {
                Text("Pilih Mode", fontWeight = FontWeight.Bold, color = AriaNavy)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Selecting a preset changes which residents are candidates, because
                    // `candidates` is keyed on `preset.value`.
                    DominoModePreset.entries.forEach { p ->
                        FilterChip(selected = preset.value == p, onClick = { preset.value = p }, label = { Text(p.label) })
                    }
                }
                Text(preset.value.desc, style = MaterialTheme.typography.bodySmall)
                Text("Level Komputer", fontWeight = FontWeight.Bold, color = AriaNavy)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    DominoAiDifficulty.entries.forEach { d ->
                        FilterChip(selected = aiDifficulty.value == d, onClick = { aiDifficulty.value = d }, label = { Text(d.shortLabel) })
                    }
                }
                Text(aiDifficulty.value.desc, style = MaterialTheme.typography.bodySmall)
                Text("Kursi Pemain", fontWeight = FontWeight.Bold, color = AriaNavy)
                // Seat 0 is always the signed-in player and cannot be toggled.
                plannedSeats.forEach { s ->
                    // Seats 2-4 switch between computer and resident by tapping the row.
                    Row(
                        Modifier.toggleable(s.isHuman, enabled = s.seatIndex > 0) { on ->
                            residentSeats.value = residentSeats.value.toMutableList().also { it[s.seatIndex - 1] = on }
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text("Kursi ${s.seatIndex + 1}: ${s.nama} (${s.roleLabel})", Modifier.weight(1f))
                        if (s.seatIndex > 0) {
                            Text(if (s.isHuman) "Warga" else "Komputer", style = MaterialTheme.typography.labelSmall)
                            Spacer(Modifier.width(6.dp))
                            // With `onCheckedChange` set to null, the switch only displays the
                            // state; taps are handled by the row's `toggleable`.
                            Switch(checked = s.isHuman, onCheckedChange = null)
                        }
                    }
                }
                // `seats` is set before `round`, so the effect started by the new round already
                // sees which seats are computers.
                Button(
                    onClick = {
                        seats.value = plannedSeats
                        round.value = DominoEngine.startNewRound()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = IslamicEmerald)
                ) { Text("Mulai Gaple", fontWeight = FontWeight.Bold) }
            } else {
                Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp)) {
                    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        Text(st.statusMessage, fontWeight = FontWeight.Bold, color = AriaNavy)
                        // Tiles are shown in chain order, left end to right end, and "(kosong)" is
                        // shown before the first tile is placed.
                        Text("Meja: ${st.chain.joinToString(" ") { it.label }.ifBlank { "(kosong)" }}")
                        Text("Ujung kiri ${st.leftEnd ?: "-"} • Ujung kanan ${st.rightEnd ?: "-"}", style = MaterialTheme.typography.bodySmall)
                        // `st.hands` is indexed by seat index, so each seat's hand count lines up
                        // with its name.
                        seats.value.forEach { s ->
                            val isTurn = !st.roundOver && st.currentSeat == s.seatIndex
                            Text(
                                "${if (isTurn) "▶ " else ""}${s.nama} (${s.roleLabel}) • ${st.hands[s.seatIndex].size} kartu",
                                fontWeight = if (isTurn) FontWeight.Bold else FontWeight.Normal,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
                // This can be null when `currentSeat` is outside the seat list; the "thinking"
                // line then shows "-".
                val current = seats.value.getOrNull(st.currentSeat)
                if (st.roundOver) {
                    Text(st.endMessage, fontWeight = FontWeight.Bold, color = IslamicEmerald)
                    Button(
                        onClick = { apply(DominoEngine.startNewRound(st.winnerSeat ?: -1)) },
                        colors = ButtonDefaults.buttonColors(containerColor = IslamicEmerald)
                    ) { Text("Babak Baru") }
                } else if (current?.isHuman == true) {
                    // Residents share the device, so the hand shown is the hand of the seat to play.
                    Text("Giliran ${current.nama} — kartu Anda: ${st.hands[st.currentSeat].joinToString(" ") { it.label }}", fontWeight = FontWeight.SemiBold)
                    // The buttons list only the moves the engine allows for this hand. On an empty
                    // table the label reads as an opening play rather than a side.
                    val moves = DominoEngine.validMovesForHand(st, st.currentSeat)
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        moves.forEach { option ->
                            OutlinedButton(onClick = { apply(DominoEngine.playMove(st, seats.value, option)) }) {
                                Text(
                                    if (st.chain.isEmpty()) "Buka ${option.tile.label}"
                                    else "Pasang ${option.tile.label} ${if (option.side == DominoPlaceSide.LEFT) "Kiri" else "Kanan"}"
                                )
                            }
                        }
                    }
                    // Passing is offered only when no move is valid, so a human seat cannot skip a
                    // playable turn.
                    if (moves.isEmpty()) {
                        Button(onClick = { apply(DominoEngine.passTurn(st, seats.value)) }) { Text("Lewat (Pass)") }
                    }
                } else {
                    Text("${current?.nama ?: "-"} sedang berpikir…", style = MaterialTheme.typography.bodySmall)
                }
                Text("Klasemen Poin", fontWeight = FontWeight.Bold, color = AriaNavy)
                // The standings order comes from the comparator, and the rank shown is the
                // position after sorting, starting at 1.
                seats.value.sortedWith(DominoTotalPointsComparator()).forEachIndexed { idx, s ->
                    Text("${idx + 1}. ${s.nama} — ${s.totalPoints} poin")
                }
                // This returns to setup without clearing `seats`. The next start overwrites them
                // with freshly built `plannedSeats`, so earlier totals are not carried over.
                OutlinedButton(onClick = { round.value = null }) { Text("Atur Ulang Permainan") }
            }
        }
    }
}
