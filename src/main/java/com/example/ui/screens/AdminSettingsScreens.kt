/*
 * Holds two admin screens that edit app-wide data in local text states and hand the result back
 * through callbacks. AdminSettingsScreen keeps one text state per setting in an ordered label
 * list, and on save it maps that list back onto a copy of the settings by position.
 * AdminInfoIklanScreen combines a single inline form, used for both new and edited items, with the
 * list of all items. Its form states are keyed on the edited item and a save counter, so selecting
 * an item, cancelling or saving resets them.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.model.InfoIklanEntity
import com.example.data.model.PengaturanSistemEntity
import com.example.ui.components.DropdownFilterChip
import com.example.ui.theme.AriaDanger
import com.example.ui.theme.AriaNavy
import com.example.util.Formatters

/**
 * Admin system settings: the bank and e-wallet accounts shown to residents, the treasurer and the
 * pengurus WhatsApp number, the letterhead of the PDF reports and the arisan amounts. The fields
 * are reloaded whenever the stored settings change; "Simpan Pengaturan" sends a copy with them.
 */
@Composable
fun AdminSettingsScreen(
    settings: PengaturanSistemEntity,
    onSaveSettings: (PengaturanSistemEntity) -> Unit
) {
    // Rebuilt whenever the settings passed in change, which discards unsaved typing. The order is
    // a contract with the save handler below, which reads values by index 0 to 13: inserting or
    // moving a pair here means renumbering there.
    val fields = remember(settings) {
        listOf(
            "Nama Bank" to settings.namaBank, "Nomor Rekening" to settings.nomorRekening, "Atas Nama Rekening" to settings.atasNamaRekening,
            "Nama E-Wallet" to settings.namaEwallet, "Nomor E-Wallet" to settings.nomorEwallet, "Atas Nama E-Wallet" to settings.atasNamaEwallet,
            "Nama Bendahara (WA)" to settings.namaBendaharaWa, "Nomor WA Pengurus" to settings.nomorWaPengurus,
            "Judul Kop Surat" to settings.kopSuratJudul, "Subjudul Kop Surat" to settings.kopSuratSubjudul, "Alamat Kop Surat" to settings.kopSuratAlamat,
            "Iuran Arisan (Rp)" to settings.iuranArisanNominal.toLong().toString(), "Potongan Admin Arisan (Rp)" to settings.potonganAdminArisan.toLong().toString(),
            "Label Potongan Admin Arisan" to settings.namaAdminArisan
        ).map { (label, value) -> label to mutableStateOf(value) }
    }
    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { Text("Pengaturan Sistem", style = MaterialTheme.typography.titleMedium, color = AriaNavy, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 8.dp)) }
        // Items are keyed by label, so each label must stay unique in the list.
        items(fields, key = { it.first }) { (label, state) ->
            OutlinedTextField(state.value, { state.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true)
        }
        item {
            // Every value is trimmed. An amount that doesn't parse as a number, such as "50,000",
            // keeps the stored amount, and a blank label falls back to "Kas & Admin Arisan"; every
            // other field is saved as typed, even when blank.
            Button(
                onClick = {
                    val v = fields.map { it.second.value.trim() }
                    onSaveSettings(
                        settings.copy(
                            namaBank = v[0], nomorRekening = v[1], atasNamaRekening = v[2],
                            namaEwallet = v[3], nomorEwallet = v[4], atasNamaEwallet = v[5],
                            namaBendaharaWa = v[6], nomorWaPengurus = v[7],
                            kopSuratJudul = v[8], kopSuratSubjudul = v[9], kopSuratAlamat = v[10],
                            iuranArisanNominal = v[11].toDoubleOrNull() ?: settings.iuranArisanNominal,
                            potonganAdminArisan = v[12].toDoubleOrNull() ?: settings.potonganAdminArisan,
                            namaAdminArisan = v[13].ifBlank { "Kas & Admin Arisan" }
                        )
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = AriaNavy)
            ) { Text("Simpan Pengaturan") }
        }
        item { Spacer(Modifier.height(60.dp)) }
    }
}

/**
 * Admin info and ads board: publish a new item (an active new item is announced to residents by
 * the save), edit it, send its notification again, or delete it.
 */
@Composable
fun AdminInfoIklanScreen(
    infoIklan: List<InfoIklanEntity>,
    onSaveInfoIklan: (InfoIklanEntity) -> Unit,
    onNotifyInfoIklan: (InfoIklanEntity) -> Unit,
    onDeleteInfoIklan: (Int) -> Unit
) {
    // null means the form publishes a new item; an entry means the form edits that one.
    val editing = remember { mutableStateOf<InfoIklanEntity?>(null) }
    // The form is rebuilt from the item picked for editing (or empty for a new one), and after
    // every save, which bumps formRound.
    val formRound = remember { mutableStateOf(0) }
    val e = editing.value
    // Each field state restarts when e or formRound changes. The bump matters after saving a new
    // item: editing was already null, so without it the keys would stay the same and the typed
    // text would remain in the form.
    val judul = remember(e, formRound.value) { mutableStateOf(e?.judul ?: "") }
    val isi = remember(e, formRound.value) { mutableStateOf(e?.isi ?: "") }
    val kategori = remember(e, formRound.value) { mutableStateOf(e?.kategori ?: "Iklan Warga") }
    val pengiklan = remember(e, formRound.value) { mutableStateOf(e?.pengiklan ?: "") }
    val kontak = remember(e, formRound.value) { mutableStateOf(e?.kontak ?: "") }
    val tanggalSelesai = remember(e, formRound.value) { mutableStateOf(e?.tanggalSelesai ?: "") }
    // New items start active.
    val aktif = remember(e, formRound.value) { mutableStateOf(e?.aktif ?: true) }
    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item {
            Card(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
                Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(if (e == null) "Terbitkan Info / Iklan" else "Edit Info / Iklan", style = MaterialTheme.typography.titleMedium, color = AriaNavy)
                    // The category comes from a fixed dropdown of three values and is saved
                    // without trimming.
                    DropdownFilterChip("Kategori", kategori.value, listOf("Iklan Warga", "Pengumuman", "Info Warga"), { kategori.value = it }, Modifier.fillMaxWidth())
                    OutlinedTextField(judul.value, { judul.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Judul") }, singleLine = true)
                    OutlinedTextField(isi.value, { isi.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Isi Info / Iklan") })
                    OutlinedTextField(pengiklan.value, { pengiklan.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Pengiklan") }, singleLine = true)
                    OutlinedTextField(kontak.value, { kontak.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Kontak") }, singleLine = true)
                    // The end date is free text; it is only trimmed, and nothing checks the format
                    // named in the label.
                    OutlinedTextField(tanggalSelesai.value, { tanggalSelesai.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Tanggal Selesai (yyyy-MM-dd, opsional)") }, singleLine = true)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(checked = aktif.value, onCheckedChange = { aktif.value = it })
                        Text("Tampilkan ke warga (aktif)")
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // A new item starts from an entity with an empty isi and today's date in
                        // both tanggal and tanggalMulai. An edited one keeps its id and every
                        // field the form doesn't show, through copy. Only isi is required, and
                        // judul may stay blank. After the save, the form returns to add mode and
                        // is cleared.
                        Button(
                            onClick = {
                                onSaveInfoIklan(
                                    (e ?: InfoIklanEntity(isi = "", tanggal = Formatters.todayDbDate(), tanggalMulai = Formatters.todayDbDate())).copy(
                                        judul = judul.value.trim(), isi = isi.value.trim(), kategori = kategori.value, pengiklan = pengiklan.value.trim(),
                                        kontak = kontak.value.trim(), tanggalSelesai = tanggalSelesai.value.trim(), aktif = aktif.value
                                    )
                                )
                                editing.value = null
                                formRound.value++
                            },
                            enabled = isi.value.isNotBlank(),
                            colors = ButtonDefaults.buttonColors(containerColor = AriaNavy)
                        ) { Text(if (e == null) "Terbitkan" else "Simpan Perubahan") }
                        // Cancelling only clears editing; the fields rebuild empty because their
                        // key e changes.
                        if (e != null) TextButton(onClick = { editing.value = null }) { Text("Batal Edit") }
                    }
                }
            }
        }
        item { Text("Daftar Info & Iklan (${infoIklan.size})", style = MaterialTheme.typography.titleSmall, color = AriaNavy) }
        items(infoIklan) { item ->
            Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
                Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // An item with no title is listed under its category.
                    Text(item.judul.ifBlank { item.kategori }, fontWeight = FontWeight.Bold, color = AriaNavy)
                    Text(item.isi, style = MaterialTheme.typography.bodySmall)
                    // The date shown is tanggalMulai, or tanggal when tanggalMulai is blank.
                    Text("${item.kategori} • ${if (item.aktif) "Aktif" else "Nonaktif"} • ${item.tanggalMulai.ifBlank { item.tanggal }}", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // Loads this item into the form above, replacing whatever was typed there.
                        OutlinedButton(onClick = { editing.value = item }) { Text("Edit") }
                        // Sends the item as it appears in the list, ignoring any unsaved edits in
                        // the form.
                        OutlinedButton(onClick = { onNotifyInfoIklan(item) }) { Text("Kirim Notifikasi") }
                        TextButton(onClick = { onDeleteInfoIklan(item.id) }) { Text("Hapus", color = AriaDanger) }
                    }
                }
            }
        }
        item { Spacer(Modifier.height(60.dp)) }
    }
}
