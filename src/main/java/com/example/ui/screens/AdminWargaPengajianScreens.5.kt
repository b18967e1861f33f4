/*
 * Shows a Material 3 dialog for registering a new member or editing an existing WargaEntity, with
 * fields for house number, name, phone, pengajian role, pengajian and arisan participation, and a
 * login password. Every field is local Compose state seeded once from `initial`. Changing the
 * house number runs the suspending `suggester` lookup, and when creating a new entry, matching
 * residents appear as chips that fill in the name and phone. Pressing "Simpan Data" hands the
 * current field values to `onConfirm`, while dismissing or pressing "Batal" only calls
 * `onDismiss`.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.WargaEntity

/**
 * `onConfirm` receives, in order, name, house number, phone, pengajian role, pengajian flag,
 * arisan flag and password. The only check before calling it is that the name is not empty; the
 * password is always passed as a non-null string, even if empty.
 */
@Composable
fun IbuIbuFormDialog(
    initial: WargaEntity?,
    availableWazifah: List<String>,
    availableRumahs: List<String>,
    suggester: suspend (String) -> List<WargaEntity>,
    onDismiss: () -> Unit,
    onConfirm: (String, String, String, String, Boolean, Boolean, String?) -> Unit
) {
    // State for form fields
    var namaIbuIbu by remember { mutableStateOf(initial?.nama ?: "") }
    // New entries start at "H", which the lookup below treats as "no house chosen", so no
    // suggestions are fetched until the user enters another number.
    var nomorRumah by remember { mutableStateOf(initial?.nomorRumah ?: "H") }
    // When editing, name, phone and password are prefilled from `initial`; when creating, they
    // start empty.
    var tlpIbuIbu by remember { mutableStateOf(initial?.handphone ?: "") }
    // The role is read through the nested pengajian record, so it falls back to an empty string
    // when `initial` or its pengajian is null.
    var jabatanPengajian by remember {
        mutableStateOf(initial?.pengajian?.jabatanPengajian ?: "")
    }
    
    // Explicit independent checkbox fields
    var ikutPengajian by remember {
        // New members, or existing ones without a pengajian record, start opted into pengajian,
        // while arisan (below) starts unchecked unless the stored arisan record is active.
        mutableStateOf(initial?.pengajian?.isActive ?: true)
    }
    var ikutArisan by remember {
        mutableStateOf(initial?.arisan?.isActive ?: false)
    }

    // The stored password is prefilled when editing and is masked until the visibility toggle
    // flips `showPass`.
    var passRealIbu by remember { mutableStateOf(initial?.password ?: "") }
    var showPass by remember { mutableStateOf(false) }

    var selectedWarga by remember { mutableStateOf<WargaEntity?>(null) }

    // Local resident loading state
    var fetchedResidents by remember { mutableStateOf<List<WargaEntity>>(emptyList()) }

    // Keyed on `nomorRumah`, so each edit cancels the running lookup and starts a new one. Typing
    // "3", "3.", "3.3", … restarts it each time, and only a lookup that finishes before the next
    // change writes its result. An empty value or "H" clears the list so stale chips disappear.
    LaunchedEffect(nomorRumah) {
        if (nomorRumah.isNotEmpty() && nomorRumah != "H") {
            fetchedResidents = suggester(nomorRumah)
        } else {
            fetchedResidents = emptyList()
        }
    }

    val residentsOnly = fetchedResidents

    AlertDialog(
        onDismissRequest = {
            onDismiss()
        },
        title = {
            Text(
                text = if (initial == null) "Daftarkan Anggota / Ibu-Ibu" else "Ubah Data Anggota / Ibu-Ibu",
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp
            )
        },
        text = {
            LazyColumn(
                modifier = Modifier.heightIn(max = 400.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The suggestion row appears only in create mode and only when the lookup returned
                // someone. When editing, no chips are shown even if residents were fetched for the
                // prefilled house number.
                if (initial == null && residentsOnly.isNotEmpty()) {
                    item {
                        Column(modifier = Modifier.padding(bottom = 8.dp)) {
                            Text(
                                text = "Pilih Wargawati di Rumah $nomorRumah (Opsional)",
                                fontWeight = FontWeight.Bold,
                                fontSize = 12.sp,
                                color = Color.DarkGray,
                                modifier = Modifier.padding(start = 4.dp)
                            )
                            Spacer(modifier = Modifier.height(4.dp))
                            LazyRow(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                // Tapping a chip overwrites the name and phone fields with that
                                // resident's values, replacing anything already typed. The house
                                // number is left as is.
                                items(residentsOnly) { resident ->
                                    AssistChip(
                                        onClick = {
                                            selectedWarga = resident
                                            namaIbuIbu = resident.nama
                                            tlpIbuIbu = resident.handphone
                                        },
                                        label = { Text(resident.nama, fontSize = 11.sp) },
                                        leadingIcon = {
                                            Icon(
                                                imageVector = Icons.Default.Person,
                                                contentDescription = null,
                                                modifier = Modifier.size(16.dp)
                                            )
                                        }
                                    )
                                }
                            }
                        }
                    }
                }

                // Input is forced to upper case, so typing "h" becomes "H" and counts as the
                // no-house value for the lookup.
                item {
                    // Nomor Rumah
                    OutlinedTextField(
                        value = nomorRumah,
                        onValueChange = { nomorRumah = it.uppercase() },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("No. Rumah (cth: H atau 3.301)") },
                        singleLine = true
                    )
                }
                item {
                    // Nama Ibu-Ibu
                    OutlinedTextField(
                        value = namaIbuIbu,
                        onValueChange = { namaIbuIbu = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Nama Anggota / Ibu-Ibu") },
                        singleLine = true
                    )
                }
                item {
                    // No. Telepon
                    OutlinedTextField(
                        value = tlpIbuIbu,
                        onValueChange = { tlpIbuIbu = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("No. Telepon / WA (opsional)") },
                        singleLine = true
                    )
                }
                item {
                    // Checkbox Pengajian
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Checkbox(
                            checked = ikutPengajian,
                            onCheckedChange = { ikutPengajian = it }
                        )
                        Text(text = "Ikut Pengajian")
                    }
                }
                // The role field is only shown while pengajian is checked. Unchecking hides it but
                // keeps its text, and that text is still passed to `onConfirm`.
                if (ikutPengajian) {
                    item {
                        // Jabatan Pengajian
                        OutlinedTextField(
                            value = jabatanPengajian,
                            onValueChange = { jabatanPengajian = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("Wazifah / Jabatan Pengajian") },
                            singleLine = true
                        )
                    }
                }
                item {
                    // Checkbox Arisan
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Checkbox(
                            checked = ikutArisan,
                            onCheckedChange = { ikutArisan = it }
                        )
                        Text(text = "Ikut Arisan")
                    }
                }
                // The password field is single-line, and its visual transformation only changes
                // how the text is displayed; the stored value is the plain text.
                item {
                    // Password untuk login
                    OutlinedTextField(
                        value = passRealIbu,
                        onValueChange = { passRealIbu = it },
                        label = { Text("Password Login") },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true,
                        visualTransformation = if (showPass) VisualTransformation.None else PasswordVisualTransformation(),
                        trailingIcon = {
                            IconButton(onClick = { showPass = !showPass }) {
                                // The icon shows Visibility while the password is readable and
                                // VisibilityOff while it is masked.
                                Icon(
                                    imageVector = if (showPass) Icons.Default.Visibility else Icons.Default.VisibilityOff,
                                    contentDescription = "Lihat/Tutup Password"
                                )
                            }
                        }
                    )
                }
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    onConfirm(
                        namaIbuIbu,
                        nomorRumah,
                        tlpIbuIbu,
                        jabatanPengajian,
                        ikutPengajian,
                        ikutArisan,
                        passRealIbu
                    )
                },
                enabled = namaIbuIbu.isNotEmpty()
            ) {
                // The button stays disabled only while the name is exactly empty; a name made of
                // spaces enables it, and the other fields, including the house number "H", are
                // sent as they stand.
                Text("Simpan Data")
            }
        },
        dismissButton = {
            TextButton(onClick = {
                onDismiss()
            }) {
                // Both "Batal" and a tap outside the dialog only call `onDismiss`. The edited
                // values live in this composable's remembered state, so they are lost once the
                // caller removes the dialog from composition.
                Text("Batal")
            }
        }
    )
}
