/*
 * Builds the pieces of the add/edit dialog for an Ibu-Ibu record tied to a resident's house: a
 * scrollable form body, a save button and a cancel button. Every piece works on the same
 * MutableState holders passed in by the caller. A house picked in the body's picker rewrites those
 * holders, and the save button later reads them. The save button checks the form, works out the
 * password and its bcrypt hash, and passes trimmed values to onSave.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.example.data.model.WargaEntity
import com.example.ui.components.DropdownFilterChip
import com.example.ui.theme.islamicEmerald
import com.example.util.PasswordHelper

// Picking a house fills the form from that resident's stored data; name and phone are only filled when still blank.
@Composable
internal fun IbuIbuFormDialogHouseItem(
    houseOptions: List<String>,
    residentsOnly: List<WargaEntity>,
    selectedWarga: MutableState<WargaEntity?>,
    nomorRumah: MutableState<String>,
    namaIbuIbu: MutableState<String>,
    tlpIbuIbu: MutableState<String>,
    ikutPengajian: MutableState<Boolean>,
    jabatanPengajian: MutableState<String>,
    ikutArisan: MutableState<Boolean>,
    passRealIbu: MutableState<String>,
    item: LazyItemScope
) {
    val houseSelected = selectedWarga.value
    // With no resident selected, the chip shows the first option, so houseOptions must not be
    // empty or first() throws.
    val selectedStr = houseSelected?.let { "${it.nomorRumah} - ${it.namaWarga}" } ?: houseOptions.first()

    DropdownFilterChip("Pilih Rumah Warga", selectedStr, houseOptions, { opt ->
        val match = residentsOnly.find { "${it.nomorRumah} - ${it.namaWarga}" == opt }
        if (match != null) {
            selectedWarga.value = match
            nomorRumah.value = match.nomorRumah
            if (namaIbuIbu.value.isBlank()) {
                namaIbuIbu.value = match.namaIbuIbu
            }
            if (tlpIbuIbu.value.isBlank()) {
                tlpIbuIbu.value = match.tlpIbuIbu
            }
            // Unlike name and phone, the pengajian, jabatan and arisan values are always
            // overwritten by the picked resident's stored values.
            ikutPengajian.value = match.ikutPengajian
            jabatanPengajian.value = match.jabatanPengajian
            ikutArisan.value = match.ikutArisan
            // A password the user has already typed is kept when the resident has no stored plain
            // password.
            if (match.passRealIbuIbu.isNotBlank()) {
                passRealIbu.value = match.passRealIbuIbu
            }
        }
    })
}

@Composable
internal fun IbuIbuFormDialogSaveButton(
    isSubmitted: MutableState<Boolean>,
    onSave: (id: Int, nomorRumah: String, namaIbuIbu: String, tlpIbuIbu: String, ikutPengajian: Boolean, jabatanPengajian: String, ikutArisan: Boolean, passIbuIbu: String, passRealIbuIbu: String) -> Unit,
    nomorRumah: MutableState<String>,
    namaIbuIbu: MutableState<String>,
    passRealIbu: MutableState<String>,
    selectedWarga: MutableState<WargaEntity?>,
    tlpIbuIbu: MutableState<String>,
    ikutPengajian: MutableState<Boolean>,
    jabatanPengajian: MutableState<String>,
    ikutArisan: MutableState<Boolean>
) {
    // Saving needs all of these: no earlier submit, a non-blank house number and name, and either
    // a typed password or a stored hash on the selected resident.
    Button(onClick = {
        if (!isSubmitted.value && nomorRumah.value.isNotBlank() && namaIbuIbu.value.isNotBlank() && (passRealIbu.value.isNotBlank() || selectedWarga.value?.passIbuIbu?.isNotBlank() == true)) {
            // The flag is set before onSave runs and is never cleared here. This disables the
            // button and blocks double submits.
            isSubmitted.value = true
            val currentSelected = selectedWarga.value
            // A blank field falls back to the stored plain password. For example, with a blank
            // field, a stored plain password of "" and a non-blank stored hash, typedPassword is
            // "", which matches the stored value, so the stored hash is reused.
            val typedPassword = passRealIbu.value.ifBlank { currentSelected?.passRealIbuIbu.orEmpty() }
            // Reuse the stored hash when the password is unchanged, otherwise hash the new one
            val finalBcryptHash = if (currentSelected != null && typedPassword == currentSelected.passRealIbuIbu && currentSelected.passIbuIbu.isNotBlank()) {
                currentSelected.passIbuIbu
            } else {
                // Reached for every new entry, because currentSelected is null. It is also reached
                // when the text differs from the stored one, e.g. typed "abc" against stored "xyz"
                // hashes "abc".
                PasswordHelper.hashPhpBcrypt(typedPassword)
            }

            // id 0 is sent when no resident is selected. Text fields are trimmed, a blank jabatan
            // becomes "Jamaah", and both the hash and the plain password are passed.
            onSave(
                currentSelected?.id ?: 0,
                nomorRumah.value.trim(),
                namaIbuIbu.value.trim(),
                tlpIbuIbu.value.trim(),
                ikutPengajian.value,
                jabatanPengajian.value.ifBlank { "Jamaah" },
                ikutArisan.value,
                finalBcryptHash,
                typedPassword
            )
        }
    }, enabled = !isSubmitted.value, colors = ButtonDefaults.buttonColors(containerColor = islamicEmerald)) {
        Text("Simpan")
    }
}

@Composable
internal fun IbuIbuFormDialogDismissButton(onDismiss: () -> Unit) {
    TextButton(onClick = onDismiss) {
        Text("Batal")
    }
}

// Dialog body: the house picker (new entries only), the Ibu-Ibu fields, the pengajian and arisan
// checkboxes and the Ibu's login password, in a height-capped list.
@Composable
internal fun IbuIbuFormDialogBody(
    initial: WargaEntity?,
    residentsOnly: List<WargaEntity>,
    houseOptions: List<String>,
    selectedWarga: MutableState<WargaEntity?>,
    nomorRumah: MutableState<String>,
    namaIbuIbu: MutableState<String>,
    tlpIbuIbu: MutableState<String>,
    ikutPengajian: MutableState<Boolean>,
    jabatanPengajian: MutableState<String>,
    ikutArisan: MutableState<Boolean>,
    passRealIbu: MutableState<String>,
    showPass: MutableState<Boolean>
) {
    // The height cap keeps a long form scrolling inside the dialog instead of growing past 380dp.
    LazyColumn(modifier = Modifier.heightIn(max = 380.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (initial == null) {
            item {
                IbuIbuFormDialogHouseItem(
                    houseOptions, residentsOnly, selectedWarga, nomorRumah, namaIbuIbu, tlpIbuIbu,
                    ikutPengajian, jabatanPengajian, ikutArisan, passRealIbu, this
                )
            }
        }
        // The house number is uppercased as it is typed, so saved values stay in one case.
        item { OutlinedTextField(value = nomorRumah.value, onValueChange = { nomorRumah.value = it.uppercase() }, label = { Text("Nomor Rumah") }, singleLine = true) }
        item { OutlinedTextField(value = namaIbuIbu.value, onValueChange = { namaIbuIbu.value = it }, label = { Text("Nama Ibu") }, singleLine = true) }
        item { OutlinedTextField(value = tlpIbuIbu.value, onValueChange = { tlpIbuIbu.value = it }, label = { Text("Telepon Ibu (WhatsApp)") }, singleLine = true) }
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = ikutPengajian.value, onCheckedChange = { ikutPengajian.value = it })
                Text("Ikut Pengajian")
            }
        }
        // The jabatan field only shows while ikutPengajian is checked. A hidden value is still
        // kept and still sent on save.
        if (ikutPengajian.value) {
            item { OutlinedTextField(value = jabatanPengajian.value, onValueChange = { jabatanPengajian.value = it }, label = { Text("Jabatan / Kelompok Pengajian") }, singleLine = true) }
        }
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = ikutArisan.value, onCheckedChange = { ikutArisan.value = it })
                Text("Ikut Arisan Warga")
            }
        }
        // The password shows masked unless showPass is on. The trailing button flips that flag and
        // its label.
        item {
            OutlinedTextField(
                value = passRealIbu.value,
                onValueChange = { passRealIbu.value = it },
                label = { Text("Sandi Login Ibu") },
                singleLine = true,
                visualTransformation = if (showPass.value) VisualTransformation.None else PasswordVisualTransformation(),
                trailingIcon = { TextButton(onClick = { showPass.value = !showPass.value }) { Text(if (showPass.value) "Sembunyikan" else "Lihat") } }
            )
        }
    }
}
