package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.example.game.LudoAiDifficulty
import com.example.game.LudoSeatConfig
import com.example.ui.theme.AriaNavy
import kotlin.Triple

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
            // The weighted box takes the leftover width, so a long name is cut off with an
            // ellipsis instead of pushing the switch out of the row.
            Box(modifier = Modifier.weight(1f)) {
                // Tap the seat label to pick another warga for this seat
                Column(
                    modifier = Modifier.clickable(enabled = !isSoloVsComputer.value) { editingSeatDropdown.value = seat.seatIndex }
                ) {
                    // Human seats show their role and block. Computer seats show the current AI
                    // difficulty instead.
                    Text(
                        text = if (seat.isHuman) "${seat.color.label} • ${seat.roleLabel} (Blok ${seat.rumah})" else "${seat.color.label} • Komputer (${aiDifficulty.value.shortLabel})",
                        color = seatCol,
                        style = MaterialTheme.typography.labelSmall,
                        fontWeight = FontWeight.Bold
                    )
                    // The "tap to change" hint appears only when tapping is actually enabled.
                    Text(
                        text = if (isSoloVsComputer.value) seat.nama else "${seat.nama} (Tap ganti warga)",
                        style = MaterialTheme.typography.bodySmall,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // One shared index drives every seat's menu, so at most one dropdown is open at a
                // time; -1 means none is open.
                DropdownMenu(
                    expanded = editingSeatDropdown.value == seat.seatIndex,
                    onDismissRequest = { editingSeatDropdown.value = -1 }
                ) {
                    // Each candidate Triple is read in the order name, block number, role label.
                    candidatePool.forEach { (nama, noBlok, roleLabel) ->
                        DropdownMenuItem(
                            text = { Text("$nama • Blok $noBlok ($roleLabel)") },
                            onClick = {
                                // Reassign this seat to the chosen warga
                                val swappedSeats = allSixSeats.value.map { s ->
                                    if (s.seatIndex == seat.seatIndex) {
                                        // Only the name, block and role change. The seat's index,
                                        // colour and human/computer flag stay the same, and every
                                        // other seat is left as it was.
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
            // A new list is assigned instead of changing a seat in place, so every reader of the
            // six-seat state sees the change.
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
