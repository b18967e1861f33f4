/*
 * Chooses a short Indonesian status text for a match and draws it as a small bold white label.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.model.PertandinganCaturEntity

@Composable
internal fun WargaGameTurnLabel(
    m: PertandinganCaturEntity,
    isMyTurn: Boolean,
) {
    // A finished status wins over isMyTurn, so a completed match reads Selesai even if the flag is
    // still true. Otherwise the flag picks the your-turn or waiting-for-opponent text. The status
    // check is an exact, case-sensitive string comparison.
    val turnLabel = if (m.status == "selesai") {
        "Selesai"
    } else if (isMyTurn) {
        "Giliran Anda!"
    } else {
        "Menunggu Lawan"
    }
    Text(
        text = turnLabel,
        color = Color.White,
        style = MaterialTheme.typography.labelSmall,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp)
    )
}
