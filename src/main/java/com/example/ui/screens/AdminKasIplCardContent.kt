/*
 * Builds the body of one cash-ledger card as a composable lambda over a ColumnScope. It shows a
 * header with the date, the category, an edit button and an optional delete button. Below come the
 * description, the signed amount and a button that opens the proof. Clicks are passed to the
 * caller through shared MutableState holders and a delete callback, so the caller owns the dialogs
 * and the deletion.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.data.model.KasKeuanganEntity
import com.example.ui.theme.ariaDanger
import com.example.ui.theme.ariaNavy
import com.example.ui.theme.ariaSuccess
import com.example.util.Formatters

/**
 * Returns a lambda instead of drawing anything, so nothing appears until the caller invokes it
 * inside a ColumnScope.
 */
@Composable
internal fun kasCardContent(
    item: KasKeuanganEntity,
    canDelete: Boolean,
    onDeleteKas: (Int) -> Unit,
    editingKas: MutableState<KasKeuanganEntity?>,
    showAddEditDialog: MutableState<Boolean>,
    isMasuk: Boolean,
    previewBukti: MutableState<Pair<String, KasKeuanganEntity>?>
): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(14.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(text = "${Formatters.formatDbDateToDisplay(item.tanggal)} • ${item.kategori}", color = ariaNavy, style = MaterialTheme.typography.titleSmall, modifier = Modifier.weight(1f))
            Row {
                // editingKas is set before showAddEditDialog, so the dialog already sees the
                // chosen entry when it opens.
                IconButton(onClick = {
                    editingKas.value = item
                    showAddEditDialog.value = true
                }) { Icon(imageVector = Icons.Rounded.Edit, contentDescription = "Edit", tint = ariaNavy) }
                // Delete appears only when canDelete is true, and it passes just item.id, so the
                // caller must look up the entry by id.
                if (canDelete) {
                    IconButton(onClick = { onDeleteKas(item.id) }) { Icon(imageVector = Icons.Rounded.Delete, contentDescription = "Hapus", tint = ariaDanger) }
                }
            }
        }
        // A blank description is skipped instead of leaving an empty text line.
        if (item.keterangan.isNotBlank()) {
            Text(text = item.keterangan, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        Spacer(modifier = Modifier.height(6.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // The sign and colour come from isMasuk, not from the amount; with isMasuk false,
            // jumlah 50000 is shown in the danger colour with a leading minus.
            Text(
                text = if (isMasuk) "+${Formatters.formatRupiah(item.jumlah)}" else "-${Formatters.formatRupiah(item.jumlah)}",
                color = if (isMasuk) ariaSuccess else ariaDanger,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall
            )
            // The proof button appears only when bukti is neither null nor blank.
            if (!item.bukti.isNullOrBlank()) {
                // Stores the entry in previewBukti so whoever observes that state can show its
                // proof.
                OutlinedButton(onClick = { previewBukti.value = "" to item }) {
                    androidx.compose.material3.Icon(imageVector = Icons.Rounded.Image, contentDescription = null)
                    Text(text = "Bukti")
                }
            }
        }
    }
}
