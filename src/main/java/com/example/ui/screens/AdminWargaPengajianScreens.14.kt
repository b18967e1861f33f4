/*
 * Composables for the admin pengurus dialog and the kas dialog title. All state is owned by the
 * caller and passed in as MutableState: the fields write the typed text into it, the confirm
 * button reads that text back to build and save a PengurusPengajianEntity, and both buttons close
 * the dialog and clear editingPengurus. Nothing here sets isSubmittedPengurus back to false, so
 * the caller must reset it before the dialog can save again.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.data.model.KasPengajianEntity
import com.example.data.model.PengurusPengajianEntity
import com.example.ui.theme.IslamicEmerald

/**
 * Each field writes straight into the caller's state, so the confirm button sees exactly what was
 * typed; no validation happens while typing.
 */
@Composable
fun AdminPengajianArisanScreenFields(
    jabatan: MutableState<String>,
    nama: MutableState<String>,
    blokRumah: MutableState<String>,
    noTelepon: MutableState<String>
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        OutlinedTextField(
            value = jabatan.value,
            onValueChange = { jabatan.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Jabatan Pengurus (Misal: Ketua RT) *") },
            singleLine = true
        )
        OutlinedTextField(
            value = nama.value,
            onValueChange = { nama.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Nama Pengurus *") },
            singleLine = true
        )
        OutlinedTextField(
            value = blokRumah.value,
            // Blok rumah is always kept in upper case
            onValueChange = { blokRumah.value = it.uppercase() },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Blok Rumah") },
            singleLine = true
        )
        OutlinedTextField(
            value = noTelepon.value,
            onValueChange = { noTelepon.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Nomor Telepon") },
            singleLine = true
        )
    }
}

@Composable
fun AdminPengajianArisanScreenPengurusConfirmButton(
    isSubmittedPengurus: MutableState<Boolean>,
    onSavePengurusPengajian: (PengurusPengajianEntity) -> Unit,
    jabatan: MutableState<String>,
    nama: MutableState<String>,
    editingPengurus: MutableState<PengurusPengajianEntity?>,
    blokRumah: MutableState<String>,
    noTelepon: MutableState<String>,
    showPengurusDialog: MutableState<Boolean>
) {
    Button(
        onClick = {
            // Saves once; jabatan and nama are required
            if (!isSubmittedPengurus.value && jabatan.value.isNotBlank() && nama.value.isNotBlank()) {
                // The flag is set before the callback runs, which also disables the button through
                // enabled and blocks a double save.
                isSubmittedPengurus.value = true
                onSavePengurusPengajian(
                    PengurusPengajianEntity(
                        id = editingPengurus.value?.id ?: 0,
                        jabatan = jabatan.value.trim(),
                        nama = nama.value.trim(),
                        blokRumah = blokRumah.value.trim(),
                        noTelepon = noTelepon.value.trim()
                    )
                )
                showPengurusDialog.value = false
                // Clearing the edited entity means the next time the dialog opens it starts in add
                // mode.
                editingPengurus.value = null
            }
        },
        enabled = !isSubmittedPengurus.value,
        colors = ButtonDefaults.buttonColors(containerColor = IslamicEmerald)
    ) {
        Text("Simpan")
    }
}

@Composable
fun AdminPengajianArisanScreenPengurusDismissButton(
    showPengurusDialog: MutableState<Boolean>,
    editingPengurus: MutableState<PengurusPengajianEntity?>
) {
    // Closes the dialog like a successful save does, but saves nothing and leaves
    // isSubmittedPengurus as it was.
    TextButton(onClick = { showPengurusDialog.value = false; editingPengurus.value = null }) {
        Text("Batal")
    }
}

@Composable
fun AdminPengajianArisanScreenKasTitle(editingKasPengajian: MutableState<KasPengajianEntity?>) {
    // A null entity means a new record is being added.
    Text(if (editingKasPengajian.value == null) "Tambah Kas Pengajian" else "Edit Kas Pengajian")
}
