/*
 * Shows one participant's deposit status for the current month as a small padded row, with a green
 * check and green label when paid, or only an amber label when not.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.data.model.ArisanPesertaEntity
import com.example.ui.theme.ariaSuccess
import com.example.ui.theme.arisanAmber

/**
 * Status setoran peserta bulan ini: ikon centang bila sudah setor, lalu label status.
 */
@Composable
internal fun ArisanPesertaRowContent(
    entity: ArisanPesertaEntity,
) {
    // The padding is fixed because the function takes no modifier parameter, so callers cannot
    // change this row's spacing.
    Row(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // One flag, sudahBayarBulanIni, drives the icon, the label text and the colour, so the
        // three always agree.
        if (entity.sudahBayarBulanIni) {
            // With a null contentDescription, screen readers skip the icon and announce only the
            // label text.
            Icon(
                Icons.Default.CheckCircle,
                contentDescription = null,
                modifier = Modifier.size(13.dp),
                tint = ariaSuccess
            )
            // The spacer is inside the if, so an unpaid row starts straight with its label.
            Spacer(Modifier.width(4.dp))
        }
        Text(
            text = if (entity.sudahBayarBulanIni) "Sudah Setor" else "Belum Setor",
            color = if (entity.sudahBayarBulanIni) ariaSuccess else arisanAmber,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
