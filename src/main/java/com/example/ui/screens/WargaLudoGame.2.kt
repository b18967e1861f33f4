/*
 * Holds the local setup and play state for a Ludo match inside Compose and shows a result dialog
 * once the engine reports a winner. A seat list is built for every LudoColor, filtered down to its
 * active seats, and handed to LudoEngine.initial to create the game state. The seat list and the
 * engine state share those active seats. The winner dialog reads the engine's players and
 * rankings, and its restart button rebuilds the engine state from the current active seats.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.model.WargaEntity
import com.example.game.LudoAiDifficulty
import com.example.game.LudoColor
import com.example.game.LudoEngine
import com.example.game.LudoSeatConfig
import com.example.ui.theme.AriaNavy
import com.example.ui.theme.IslamicEmerald

@Composable
fun WargaLudoGameScreen(
    warga: WargaEntity,
    myName: String,
    myRoleLabel: String,
    candidatePool: List<Triple<String, String, String>>
) {
    // ── Ludo Game State ──────────────────────────────────────────────────────

    var isSoloVsComputer by remember { mutableStateOf(false) }
    var aiDifficulty by remember { mutableStateOf(LudoAiDifficulty.entries.first()) }
    // Sets which seats start active. With the default of 2, seat 0 is active because it is
    // hardcoded, seat 1 is active because 1 < 2, and every later seat starts inactive.
    var playerCount by remember { mutableIntStateOf(2) }
    var trophyTitle by remember { mutableStateOf("") }
    var showSetup by remember { mutableStateOf(false) }
    var editingSeatDropdown by remember { mutableIntStateOf(-1) }

    // Seat 0 is the local player; the others are computer seats in solo mode,
    // otherwise suggestions from the candidate pool (excluding the local player).
    fun buildDefaultSixSeats(soloMode: Boolean, level: LudoAiDifficulty): List<LudoSeatConfig> {
        // Other players are matched to the local player by name only, so any pool entry with the
        // same name is dropped.
        val others = candidatePool.filter { it.first != myName }
        return LudoColor.entries.mapIndexed { i, color ->
            if (i == 0) {
                // The local seat is always active and local, whatever playerCount is.
                LudoSeatConfig(0, color, myName, warga.nomorRumah, myRoleLabel, true, true)
            } else if (soloMode) {
                LudoSeatConfig(
                    index = i,
                    color = color,
                    nama = "Komputer #${i}",
                    rumah = "AI ${level.shortLabel}",
                    roleLabel = "Komputer",
                    isLocalHuman = false,
                    active = i < playerCount
                )
            } else {
                // Seat i takes the (i-1)th remaining candidate. When the pool runs out, the seat
                // falls back to generated values.
                val suggestedOther = others.getOrNull(i - 1)
                // Odd seats get "Ibu" and even seats get "Bapak". For example, seat 2 with no
                // candidate becomes "Warga 3 (Bapak)".
                val title = if (i % 2 == 1) "Ibu" else "Bapak"
                LudoSeatConfig(
                    index = i,
                    color = color,
                    nama = suggestedOther?.first ?: "Warga ${i + 1} ($title)",
                    rumah = suggestedOther?.second ?: "Aria 2",
                    roleLabel = suggestedOther?.third ?: title,
                    isLocalHuman = false,
                    active = i < playerCount
                )
            }
        }
    }

    // Editable default configuration for all seats
    var allSixSeats by remember(myName) {
        // Keyed only on myName, so this is rebuilt only when the name changes. Later changes to
        // solo mode or difficulty do not rebuild it on their own.
        mutableStateOf(buildDefaultSixSeats(isSoloVsComputer, aiDifficulty))
    }

    // If no seat is active, the first two seats are used so the engine never starts with an empty
    // list.
    val activeSeats = allSixSeats.filter { it.active }.ifEmpty { listOf(allSixSeats[0], allSixSeats[1]) }

    // Has no remember key, so the engine state is created once from the first activeSeats. Later
    // seat edits take effect only when the state is reassigned, as the restart button does.
    var ludoState by remember { mutableStateOf(LudoEngine.initial(activeSeats)) }

    var showWinnerModal by remember { mutableStateOf(false) }

    // ── Host Trophy Winner Modal Dialog ──────────────────────────────────────
    if (showWinnerModal && ludoState.winnerIndex >= 0) {
        // getOrNull yields null for an index outside players, and the dialog text then shows "-".
        val winner = ludoState.players.getOrNull(ludoState.winnerIndex)
        // Turns ranking indices into players in ranking order. Any index that does not match a
        // player is skipped.
        val podium = ludoState.rankings.mapNotNull { idx ->
            ludoState.players.getOrNull(idx)
        }

        AlertDialog(
            onDismissRequest = { showWinnerModal = false },
            title = {
                Text("JUARA LUDO ${activeSeats.size} PEMAIN!", color = AriaNavy, fontWeight = FontWeight.ExtraBold)
            },
            text = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        "${winner?.nama ?: "-"} (${winner?.roleLabel ?: ""}) meraih $trophyTitle!",
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Bold
                    )
                    // Podium numbers start at 1 and follow the position in the filtered rankings.
                    podium.forEachIndexed { idx, ranker ->
                        Text(
                            "Podium #${idx + 1}: ${ranker.nama} (${ranker.color.label} • Blok ${ranker.rumah})",
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        showWinnerModal = false
                        // Restart the game with the same active seats
                        ludoState = LudoEngine.initial(activeSeats)
                    },
                    colors = androidx.compose.material3.ButtonDefaults.buttonColors(containerColor = IslamicEmerald)
                ) {
                    Text("Main Ulang Bergantian")
                }
            },
            dismissButton = {
                TextButton(onClick = { showWinnerModal = false }) {
                    // Closing does not reset ludoState, so the winnerIndex it holds stays set.
                    Text("Tutup")
                }
            }
        )
    }
}
