/*
 * Renders the editable arisan participant form as a lazy list in which every field reads from and
 * writes back into a MutableState owned by the caller, so the values survive recomposition and the
 * caller can read them when the form is saved. The resident picker receives the same house-number
 * and name states that the text fields below edit. Input is normalized as it is typed: house
 * numbers are uppercased and the dues amount keeps only digits.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.data.model.WargaEntity

// Form content of the arisan screen: the resident picker (when residents exist)
// followed by the participant and payment input fields.
@Composable
internal fun ArisanScreenContent(
    residentsOnly: List<WargaEntity>,
    wargaLabels: List<String>,
    selectedWargaId: MutableState<Int>,
    nomorRumah: MutableState<String>,
    namaPeserta: MutableState<String>,
    periode: MutableState<String>,
    nominalIuran: MutableState<String>,
    sudahBayar: MutableState<Boolean>,
    sudahMenang: MutableState<Boolean>,
    keterangan: MutableState<String>
) {
    // The column grows with its items up to 380dp and scrolls beyond that, so the form keeps a
    // bounded height whatever its container is.
    LazyColumn(
        modifier = Modifier.heightIn(max = 380.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // With an empty resident list the picker item is left out entirely, and the text fields
        // below still allow the participant to be entered by hand.
        if (residentsOnly.isNotEmpty()) {
            item {
                AdminPengajianArisanWargaPicker(
                    wargaLabels = wargaLabels,
                    residentsOnly = residentsOnly,
                    selectedWargaId = selectedWargaId,
                    nomorRumah = nomorRumah,
                    namaPeserta = namaPeserta
                )
            }
        }

        item {
            // Uppercasing on every keystroke keeps the stored value uppercase, so typing "a12"
            // stores "A12".
            OutlinedTextField(
                value = nomorRumah.value,
                onValueChange = { nomorRumah.value = it.uppercase() },
                label = { Text("Nomor Rumah Peserta") },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )
        }
        item {
            OutlinedTextField(
                value = namaPeserta.value,
                onValueChange = { namaPeserta.value = it },
                label = { Text("Nama Peserta Arisan") },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )
        }
        item {
            OutlinedTextField(
                value = periode.value,
                onValueChange = { periode.value = it },
                label = { Text("Periode Pembayaran Iuran") },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )
        }
        item {
            // Non-digit characters are dropped, so pasting "150.000" stores "150000"; clearing the
            // field stores an empty string, which anything parsing this value has to accept.
            OutlinedTextField(
                value = nominalIuran.value,
                onValueChange = { input ->
                    nominalIuran.value = input.filter { it.isDigit() }
                },
                label = { Text("Nominal Iuran Bulanan (Rp)") },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )
        }
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Each checkbox writes its new checked value straight into the caller's state,
                // with no confirmation step.
                Checkbox(
                    checked = sudahBayar.value,
                    onCheckedChange = { sudahBayar.value = it }
                )
                Text("Sudah Bayar Periode Ini")
            }
        }
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = sudahMenang.value,
                    onCheckedChange = { sudahMenang.value = it }
                )
                Text("Sudah Menang di Siklus Ini")
            }
        }
        item {
            // This field leaves out singleLine, unlike the others, so the note can wrap onto
            // several lines.
            OutlinedTextField(
                value = keterangan.value,
                onValueChange = { keterangan.value = it },
                label = { Text("Keterangan") },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
