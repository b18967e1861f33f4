/*
 * Renders an editing form whose fields read from and write straight back to MutableState objects
 * owned by the caller, so the caller holds every value and sees each edit at once; nothing is
 * remembered here. Two fields pick from fixed option lists through DropdownFilterChip, and the
 * other eight take free text.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.ui.components.DropdownFilterChip

// Form content of the Arisan gathering screen: a lazy column of filter chips and text fields
// bound to the screen's state.
@Composable
fun adminPengajianArisanScreenContent(
    kelompok: MutableState<String>, status: MutableState<String>,
    hariMalam: MutableState<String>, tanggal: MutableState<String>, waktu: MutableState<String>,
    tuanRumah: MutableState<String>, blok: MutableState<String>,
    tema: MutableState<String>, ustadz: MutableState<String>,
    keterangan: MutableState<String>
) {
    // The 380 dp height cap makes the ten items scroll inside the column instead of stretching it,
    // with 8 dp between items.
    LazyColumn(modifier = Modifier.heightIn(max = 380.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // kelompok is only written through onSelected, so from this form it can only become one of
        // these three labels.
        item { DropdownFilterChip(label = "Kelompok", selected = kelompok.value, options = listOf("Bapak-Bapak", "Ibu-Ibu", "Gabungan"), onSelected = { kelompok.value = it }) }
        // Same pattern as kelompok, with two possible statuses.
        item { DropdownFilterChip(label = "Status", selected = status.value, options = listOf("Akan Datang", "Selesai"), onSelected = { status.value = it }) }
        // Hari, Tanggal and Waktu are stored exactly as typed, with no format check.
        item { OutlinedTextField(value = hariMalam.value, onValueChange = { hariMalam.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Hari") }) }
        item { OutlinedTextField(value = tanggal.value, onValueChange = { tanggal.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Tanggal") }) }
        item { OutlinedTextField(value = waktu.value, onValueChange = { waktu.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Waktu") }) }
        item { OutlinedTextField(value = tuanRumah.value, onValueChange = { tuanRumah.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Tuan Rumah") }) }
        // Every keystroke is uppercased before it is stored, so typing "b3" leaves blok holding
        // "B3".
        item { OutlinedTextField(value = blok.value, onValueChange = { blok.value = it.uppercase() }, modifier = Modifier.fillMaxWidth(), label = { Text("Blok") }) }
        item { OutlinedTextField(value = tema.value, onValueChange = { tema.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Tema") }) }
        item { OutlinedTextField(value = ustadz.value, onValueChange = { ustadz.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Ustadz") }) }
        // A new field needs both a matching MutableState parameter and its own item here.
        item { OutlinedTextField(value = keterangan.value, onValueChange = { keterangan.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Keterangan") }) }
    }
}
