/*
 * Composable row for one pengurus entity: a text column with jabatan, nama, blok and an optional
 * WA number, beside edit and delete icon buttons. Edit writes the entity into editingPengurus and
 * then raises showPengurusDialog, while delete passes entity.id to onDeletePengurusPengajian. Both
 * click lambdas are remembered against their keys, so recomposing with the same inputs reuses
 * them.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.data.model.PengurusPengajianEntity

class PengurusItemContent(
    val entity: PengurusPengajianEntity,
    val onDeletePengurusPengajian: (Int) -> Unit,
    val editingPengurus: MutableState<PengurusPengajianEntity?>,
    val showPengurusDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this column the width left after the icon buttons, keeping the
            // buttons at the right edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "${entity.jabatan}: ${entity.nama} (Blok ${entity.blokRumah})",
                    style = MaterialTheme.typography.bodyMedium
                )
                // An empty or whitespace-only number drops the WA line entirely instead of showing
                // an empty label.
                if (entity.noTelepon.isNotBlank()) {
                    Text(
                        text = "WA: ${entity.noTelepon}",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Remembered on entity alone; the captured MutableState objects are not keys, so
                // new state holders passed with the same entity keep the old lambda.
                IconButton(
                    onClick = remember(entity) {
                        {
                            editingPengurus.value = entity
                            showPengurusDialog.value = true
                        }
                    },
                    content = { Icon(Icons.Default.Edit, contentDescription = "Edit") }
                )
                // Keyed on both handler and entity, so a change to either one yields a fresh
                // lambda.
                IconButton(
                    onClick = remember(onDeletePengurusPengajian, entity) {
                        { onDeletePengurusPengajian(entity.id) }
                    },
                    content = { Icon(Icons.Default.Delete, contentDescription = "Hapus") }
                )
            }
        }
    }
}
