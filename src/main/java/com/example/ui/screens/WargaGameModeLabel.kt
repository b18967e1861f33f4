/*
 * Draws a match's mode text as a small bold navy label, with the same typography and padding as
 * the turn label.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.model.PertandinganCaturEntity
import com.example.ui.theme.ariaNavy

@Composable
internal fun WargaGameModeLabel(
    m: PertandinganCaturEntity,
) {
    // Shows modePertandingan exactly as stored, with no mapping or formatting applied.
    Text(
        text = m.modePertandingan,
        color = ariaNavy,
        style = MaterialTheme.typography.labelSmall,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp)
    )
}
