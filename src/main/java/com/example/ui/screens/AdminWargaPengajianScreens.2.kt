/*
 * Builds the admin resident list as a lazy-list builder: a top spacer, a card that hands the full
 * list and every shared state holder to AdminWargaColumnContent, one row per entry of the filtered
 * list, and an 80 dp bottom spacer. Each row's buttons write into the same MutableState holders
 * the caller passed in. They first set the resident to edit and then raise the matching form flag,
 * so whatever shows the forms reads those holders. The small lambdas at the top read or assign
 * those holders.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.model.WargaEntity
import com.example.ui.theme.AriaDanger
import com.example.ui.theme.AriaNavy
import com.example.ui.theme.IslamicEmerald

/**
 * Returns the resident currently held for the main edit form, or null when none is set.
 */
private val readEditing = { editing: MutableState<WargaEntity?> ->
    editing.value
}

/**
 * Assigns the held resident; passing null clears it.
 */
val writeEditing = { editing: MutableState<WargaEntity?>, it: WargaEntity? ->
    editing.value = it
}

private val readShowForm = { showForm: MutableState<Boolean> ->
    showForm.value
}

/**
 * Sets the visibility flag paired with the editing holder.
 */
val writeShowForm = { showForm: MutableState<Boolean>, it: Boolean ->
    showForm.value = it
}

private val readEditingIbu = { editingIbu: MutableState<WargaEntity?> ->
    editingIbu.value
}

/**
 * Same pattern for the Ibu data holder, which is kept separate from the main editing holder so the
 * two forms never share a resident.
 */
val writeEditingIbu = { editingIbu: MutableState<WargaEntity?>, it: WargaEntity? ->
    editingIbu.value = it
}

private val readShowIbuForm = { showIbuForm: MutableState<Boolean> ->
    showIbuForm.value
}

val writeShowIbuForm = { showIbuForm: MutableState<Boolean>, it: Boolean ->
    showIbuForm.value = it
}

/**
 * Returns a builder rather than emitting items, so the caller must apply it inside a lazy list's
 * content block. Only filtered drives the rows, while wargaList goes to the header card, so an
 * empty filter result still shows the header and both spacers.
 */
fun adminWargaListContent(
    filtered: List<WargaEntity>,
    wargaList: List<WargaEntity>,
    search: MutableState<String>,
    editing: MutableState<WargaEntity?>,
    showForm: MutableState<Boolean>,
    editingIbu: MutableState<WargaEntity?>,
    showIbuForm: MutableState<Boolean>,
    filterTab: MutableState<String>,
    isAdministrator: Boolean,
    onDeleteWarga: (WargaEntity) -> Unit
): LazyListScope.() -> Unit = {
    item { Spacer(modifier = Modifier.height(8.dp)) }
    item {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.large,
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
        ) {
            // Receives wargaList rather than filtered, together with the search and filterTab
            // holders.
            AdminWargaColumnContent(
                wargaList,
                search,
                editing,
                showForm,
                editingIbu,
                showIbuForm,
                filterTab
            )
        }
    }
    // Key combines the warga id with its position in the filtered list
    itemsIndexed(
        filtered,
        key = { index, item -> "warga_${item.id}_$index" }
    ) { _, item ->
        AdminWargaRow(
            isAdministrator,
            onDeleteWarga,
            item,
            editingIbu,
            showIbuForm,
            editing,
            showForm
        )
    }
    item { Spacer(modifier = Modifier.height(80.dp)) }
}

/**
 * One resident row: house and Bapak's name, contact and status lines, the Ibu-Ibu line when set,
 * and the edit buttons. Hapus is offered to the administrator only.
 */
@Composable
private fun AdminWargaRow(
    isAdministrator: Boolean,
    onDeleteWarga: (WargaEntity) -> Unit,
    item: WargaEntity,
    editingIbu: MutableState<WargaEntity?>,
    showIbuForm: MutableState<Boolean>,
    editing: MutableState<WargaEntity?>,
    showForm: MutableState<Boolean>
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text("No. ${item.nomorRumah} • ${item.namaWarga}", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold, color = AriaNavy)
            // A blank phone number prints as "-", giving "Telp: - • " followed by statusHuni and
            // role exactly as stored.
            Text("Telp: ${item.telepon.ifBlank { "-" }} • ${item.statusHuni} • Role: ${item.role}", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            // The Ibu line appears when either field has non-whitespace text, so a blank name or
            // phone then prints as an empty gap beside the separator.
            if (item.namaIbuIbu.isNotBlank() || item.tlpIbuIbu.isNotBlank()) {
                Text("Ibu: ${item.namaIbuIbu} • ${item.tlpIbuIbu}", style = MaterialTheme.typography.bodySmall, color = IslamicEmerald)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                // The entity is assigned before the flag so the form already has its resident when
                // it opens; test tags embed the id so each row's buttons stay distinct.
                OutlinedButton(onClick = { editing.value = item; showForm.value = true }, modifier = Modifier.testTag("warga_edit_${item.id}")) { Text("Edit") }
                // Mirrors Edit but uses the Ibu holders, leaving the main edit state untouched.
                OutlinedButton(onClick = { editingIbu.value = item; showIbuForm.value = true }, modifier = Modifier.testTag("warga_edit_ibu_${item.id}")) { Text("Data Ibu") }
                if (isAdministrator) {
                    // Deletion is handed to the caller with this row's entity; no confirmation is
                    // asked for here.
                    TextButton(onClick = { onDeleteWarga(item) }, modifier = Modifier.testTag("warga_hapus_${item.id}")) { Text("Hapus", color = AriaDanger) }
                }
            }
        }
    }
}
