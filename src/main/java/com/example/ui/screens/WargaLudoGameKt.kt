package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.WargaEntity
import com.example.game.LudoAiDifficulty
import com.example.game.LudoEngine
import com.example.game.LudoGameState
import com.example.game.LudoSeatConfig
import com.example.ui.theme.AriaGold
import com.example.ui.theme.AriaGoldLight
import com.example.ui.theme.AriaNavy
import com.example.ui.theme.IslamicEmerald
import com.example.ui.theme.IslamicEmeraldDark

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
            // Both mode chips read the same boolean, so exactly one of them is selected at a time.
            // Each chip hands off to a helper that also rewrites the seats, the count and the AI
            // level.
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
        if (showAiPicker) {
            // Hiding the picker leaves aiDifficulty as it is. The last chosen level comes back
            // when an AI seat or solo mode returns.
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
                        // There is one chip for each enum entry, and its test tag comes from the
                        // entry name. Renaming an entry therefore changes the tag, and adding an
                        // entry adds a chip.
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
                    // aiDifficulty is a non-null enum state, so this line always has a current
                    // level to describe, even right after the picker reappears.
                    Text(
                        "${aiDifficulty.value.label}: ${aiDifficulty.value.desc}",
                        color = IslamicEmeraldDark,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
        
        // Only the first playerCount seats are drawn. take returns a new list and leaves
        // allSixSeats unchanged, so seats past the count keep their settings. Raising the count
        // later shows them again as they were. If the list holds fewer seats than the count, take
        // returns all of them.
        allSixSeats.value.take(playerCount.intValue).forEach { c ->
            val seatColor = Color(c.color.colorLong)
            // The seat background is the light tint at 0.65 alpha. The border is the main seat
            // colour at 0.45 alpha.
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
        
        // The title is stored exactly as typed on every keystroke, and this includes an empty
        // string.
        OutlinedTextField(
            value = trophyTitle.value,
            onValueChange = { trophyTitle.value = it },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            label = { Text("Judul Piala") }
        )
        // The engine starts from activeSeats, not from allSixSeats.take(playerCount), so the
        // caller must keep the two in step. The label on this button also counts activeSeats. The
        // board state is set before showSetup turns false, so the game screen never shows a null
        // or stale state.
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
            Text("Mulai Permainan Ludo ${activeSeats.size} Pemain", fontWeight = FontWeight.Bold)
        }
    }
}
