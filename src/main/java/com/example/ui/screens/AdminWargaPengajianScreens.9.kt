/*
 * Builds the input rows of a resident form inside a lazy list, writing each edit straight into
 * MutableState holders that the caller owns and passes in. Each field is its own lazy item, so it
 * must be called from a LazyColumn content block. Two items are conditional: the role chip depends
 * on isAdministrator, and the jabatan field depends on ikutPengajian. Because the builder reads
 * ikutPengajian.value, ticking the checkbox re-runs the list content, which adds or removes that
 * field.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import com.example.ui.components.DropdownFilterChip

// LazyColumn item content of the warga form dialog: the text fields, the status and role
// chips, and the checkboxes for pengajian and arisan.
internal fun LazyListScope.wargaFormFields(
    isAdministrator: Boolean,
    nomorRumah: MutableState<String>,
    namaWarga: MutableState<String>,
    telepon: MutableState<String>,
    namaIbuIbu: MutableState<String>,
    tlpIbuIbu: MutableState<String>,
    email: MutableState<String>,
    statusHuni: MutableState<String>,
    passBapak: MutableState<String>,
    passIbu: MutableState<String>,
    role: MutableState<String>,
    ikutPengajian: MutableState<Boolean>,
    jabatanPengajian: MutableState<String>,
    ikutArisan: MutableState<Boolean>
) {
    // Input is uppercased on every keystroke, so typing "a-01" stores "A-01", matching the format
    // shown in the label.
    item { OutlinedTextField(value = nomorRumah.value, onValueChange = { nomorRumah.value = it.uppercase() }, label = { Text("Nomor Rumah (Mis. A-01)") }, singleLine = true) }
    item { OutlinedTextField(value = namaWarga.value, onValueChange = { namaWarga.value = it }, label = { Text("Nama Bapak") }, singleLine = true) }
    item { OutlinedTextField(value = telepon.value, onValueChange = { telepon.value = it }, label = { Text("Telepon Bapak (WhatsApp)") }, singleLine = true) }
    item { OutlinedTextField(value = namaIbuIbu.value, onValueChange = { namaIbuIbu.value = it }, label = { Text("Nama Ibu") }, singleLine = true) }
    item { OutlinedTextField(value = tlpIbuIbu.value, onValueChange = { tlpIbuIbu.value = it }, label = { Text("Telepon Ibu (WhatsApp)") }, singleLine = true) }
    item { OutlinedTextField(value = email.value, onValueChange = { email.value = it }, label = { Text("Email Kontak") }, singleLine = true) }
    // The status choices are fixed to these three strings, and the chip passes the chosen one to
    // the lambda.
    item { DropdownFilterChip("Status Huni", statusHuni.value, listOf("Tetap", "Kontrak", "Kosong"), { statusHuni.value = it }) }
    item { OutlinedTextField(value = passBapak.value, onValueChange = { passBapak.value = it }, label = { Text("Sandi Login Bapak") }, singleLine = true) }
    item { OutlinedTextField(value = passIbu.value, onValueChange = { passIbu.value = it }, label = { Text("Sandi Login Ibu") }, singleLine = true) }
    // Non-administrators never see the role chip, so role keeps whatever value the caller put into
    // it.
    if (isAdministrator) {
        item { DropdownFilterChip("Role Akses", role.value, listOf("warga", "admin", "administrator"), { role.value = it }) }
    }
    item {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = ikutPengajian.value, onCheckedChange = { ikutPengajian.value = it })
            Text("Ikut Pengajian (Buka Akses Menu Pengajian)")
        }
    }
    // Unticking the checkbox hides this field but does not clear jabatanPengajian, so text typed
    // earlier stays in state.
    if (ikutPengajian.value) {
        item { OutlinedTextField(value = jabatanPengajian.value, onValueChange = { jabatanPengajian.value = it }, label = { Text("Jabatan / Kelompok Pengajian") }, singleLine = true) }
    }
    // Arisan is a plain flag with no dependent field, unlike pengajian above.
    item {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = ikutArisan.value, onCheckedChange = { ikutArisan.value = it })
            Text("Ikut Arisan Warga")
        }
    }
}
