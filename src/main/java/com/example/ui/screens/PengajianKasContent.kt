/*
 * Lays out one KasPengajianEntity as a row inside a caller's Column, formatting its date and
 * amount through Formatters and colouring the amount badge by the isMasuk flag. It keeps no state
 * of its own. Editing works by writing to two MutableState holders that the caller owns: first the
 * entity goes into editingKas, then true goes into showKasFormDialog, so whatever reads them can
 * open a form filled with this item. Deleting hands only the entity's id to onDeleteKasPengajian.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.data.model.KasPengajianEntity
import com.example.ui.theme.ariaDangerLight
import com.example.ui.theme.ariaSuccessLight
import com.example.util.Formatters

/**
 * Card content for one kas pengajian entry: details on the left, the amount badge
 * and (for the bendahara) edit/delete actions on the right.
 */
@Composable
internal fun ColumnScope.PengajianKasContent(
    item: KasPengajianEntity,
    isMasuk: Boolean,
    isBendahara: Boolean,
    onDeleteKasPengajian: (Int) -> Unit,
    editingKas: MutableState<KasPengajianEntity?>,
    showKasFormDialog: MutableState<Boolean>
) {
    // SpaceBetween pushes the details column and the amount column to opposite edges of the row.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the details all the width left after the amount column is measured, so
        // long text wraps instead of crowding out the badge.
        Column(
            Modifier.weight(1f)
        ) {
            Text(
                text = item.kategori,
                style = MaterialTheme.typography.titleSmall
            )
            // The date and keterangan are joined with a bullet, so an empty keterangan still
            // leaves the date followed by a trailing separator.
            Text(
                text = Formatters.formatDbDateToDisplay(item.tanggal) + " • " + item.keterangan,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Column(
            horizontalAlignment = Alignment.End
        ) {
            Surface(
                shape = RoundedCornerShape(8.dp),
                color = if (isMasuk) ariaSuccessLight else ariaDangerLight
            ) {
                // The sign comes from isMasuk, not from jumlah, so jumlah 50000 shown as keluar
                // reads "- " followed by the formatted 50000.
                Text(
                    text = (if (isMasuk) "+ " else "- ") + Formatters.formatRupiah(item.jumlah),
                    color = Color.White,
                    style = MaterialTheme.typography.labelLarge,
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 3.dp)
                )
            }
            // Only when isBendahara is true do the edit and delete buttons appear; otherwise the
            // column shows just the amount badge.
            if (isBendahara) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The item is stored before the dialog flag is raised, so a dialog that reads
                    // editingKas when it appears finds this entity rather than an earlier one.
                    IconButton(
                        onClick = { editingKas.value = item
                            showKasFormDialog.value = true },
                        modifier = Modifier.size(36.dp)
                    ) {
                        Icon(Icons.Default.Edit, contentDescription = null)
                    }
                    // Only the id leaves this composable, and deleting happens at once on click
                    // without a confirmation step here.
                    IconButton(
                        onClick = { onDeleteKasPengajian(item.id) },
                        modifier = Modifier.size(36.dp)
                    ) {
                        Icon(Icons.Default.Delete, contentDescription = null)
                    }
                }
            }
        }
    }
}
