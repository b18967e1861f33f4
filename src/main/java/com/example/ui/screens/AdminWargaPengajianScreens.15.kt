/*
 * Compose building blocks for a dialog that adds or edits a KasPengajianEntity, all bound to
 * MutableState holders the caller owns. The form fields write user input into those states, and
 * the save button reads them back, checks them and builds the entity for the onSaveKasPengajian
 * callback. A successful save sets the submitted flag, closes the dialog and clears the record
 * being edited, while cancel only closes the dialog and clears that record.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.data.model.KasPengajianEntity
import com.example.ui.components.DropdownFilterChip

/**
 * Each field writes straight into the caller's state on every change, so the save button always
 * reads what is on screen.
 */
@Composable
fun KasPengajianFormFields(
    tanggal: androidx.compose.runtime.MutableState<String>,
    jenis: androidx.compose.runtime.MutableState<String>,
    kategori: androidx.compose.runtime.MutableState<String>,
    jumlah: androidx.compose.runtime.MutableState<String>,
    ket: androidx.compose.runtime.MutableState<String>
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(tanggal.value, { tanggal.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Tanggal") }, singleLine = true)
        DropdownFilterChip("Jenis", jenis.value, listOf("Masuk", "Keluar"), { jenis.value = it })
        OutlinedTextField(kategori.value, { kategori.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Kategori") }, singleLine = true)
        // Only digits are kept in the amount field
        OutlinedTextField(jumlah.value, { v: String -> jumlah.value = v.filter { it.isDigit() } }, modifier = Modifier.fillMaxWidth(), label = { Text("Jumlah") }, singleLine = true)
        OutlinedTextField(ket.value, { ket.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Keterangan") })
    }
}

/**
 * The button turns disabled as soon as the submitted flag is true, and the code in this file only
 * ever sets that flag to true.
 */
@Composable
fun KasPengajianSaveButton(
    isSubmittedKasPengajian: androidx.compose.runtime.MutableState<Boolean>,
    onSaveKasPengajian: (KasPengajianEntity) -> Unit,
    jumlah: androidx.compose.runtime.MutableState<String>,
    kategori: androidx.compose.runtime.MutableState<String>,
    editingKasPengajian: androidx.compose.runtime.MutableState<KasPengajianEntity?>,
    tanggal: androidx.compose.runtime.MutableState<String>,
    jenis: androidx.compose.runtime.MutableState<String>,
    ket: androidx.compose.runtime.MutableState<String>,
    showKasPengajianDialog: androidx.compose.runtime.MutableState<Boolean>
) {
    Button(
        onClick = { saveKasPengajian(
            onSaveKasPengajian, 
            jumlah, 
            isSubmittedKasPengajian, 
            kategori, 
            editingKasPengajian, 
            tanggal, 
            jenis, 
            ket, 
            showKasPengajianDialog
        ) },
        enabled = !isSubmittedKasPengajian.value
    ) { Text("Simpan") }
}

private fun saveKasPengajian(
    onSaveKasPengajian: (KasPengajianEntity) -> Unit,
    jumlah: androidx.compose.runtime.MutableState<String>,
    isSubmittedKasPengajian: androidx.compose.runtime.MutableState<Boolean>,
    kategori: androidx.compose.runtime.MutableState<String>,
    editingKasPengajian: androidx.compose.runtime.MutableState<KasPengajianEntity?>,
    tanggal: androidx.compose.runtime.MutableState<String>,
    jenis: androidx.compose.runtime.MutableState<String>,
    ket: androidx.compose.runtime.MutableState<String>,
    showKasPengajianDialog: androidx.compose.runtime.MutableState<Boolean>
) {
    // An empty or unparsable amount becomes 0.0 and is rejected below, so "" saves nothing, while
    // "15000" becomes 15000.0.
    val amt = jumlah.value.toDoubleOrNull() ?: 0.0
    // The submitted flag is checked again here, so a click that arrives before the button is
    // redrawn as disabled still saves at most once.
    if (!isSubmittedKasPengajian.value && kategori.value.isNotBlank() && amt > 0.0) {
        // The flag is raised before the callback runs, so the button locks even if saving takes a
        // while.
        isSubmittedKasPengajian.value = true
        onSaveKasPengajian(KasPengajianEntity(
            editingKasPengajian.value?.id ?: 0,
            tanggal.value, jenis.value, kategori.value,
            amt, ket.value, editingKasPengajian.value?.petugas ?: "Bendahara Pengajian"
        ))
        // Invalid input skips this block, so the dialog stays open with no message shown.
        showKasPengajianDialog.value = false
        editingKasPengajian.value = null
    }
}

@Composable
fun KasPengajianCancelButton(
    showKasPengajianDialog: androidx.compose.runtime.MutableState<Boolean>,
    editingKasPengajian: androidx.compose.runtime.MutableState<KasPengajianEntity?>
) {
    // Cancel leaves the field states and the submitted flag unchanged.
    TextButton(onClick = { showKasPengajianDialog.value = false; editingKasPengajian.value = null }) { Text("Batal") }
}
