/*
 * Renders a GPS history item's travel mode and distance as one bold, success-colored small label.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.model.RiwayatGpsEntity
import com.example.ui.theme.ariaSuccess
import java.util.Locale

@Composable
fun WargaGpsItemDistance(item: RiwayatGpsEntity) {
    // Locale.US keeps a dot as the decimal separator, and %.2f rounds to two places, so 3.456 km
    // shows as "<mode> • 3.46 km".
    Text(
        text = "${item.modePerjalanan} • ${String.format(Locale.US, "%.2f", item.jarakKm)} km",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        style = MaterialTheme.typography.labelSmall,
        color = ariaSuccess,
        fontWeight = FontWeight.Bold
    )
}
