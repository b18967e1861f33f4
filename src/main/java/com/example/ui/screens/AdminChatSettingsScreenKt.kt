package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.example.data.model.PengaturanChatEntity
import com.example.ui.theme.ariaNavy
import com.example.ui.theme.islamicEmerald
import com.example.ui.theme.islamicEmeraldDark

// Isi card pengaturan chat, grup dan telepon warga; state dipegang oleh layar pemanggil
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ColumnScope.AdminChatSettingsCard(
    chatAktifState: MutableState<Boolean>,
    chatBapakAktifState: MutableState<Boolean>,
    chatIbuIbuAktifState: MutableState<Boolean>,
    izinkanGrupState: MutableState<Boolean>,
    izinkanPribadiState: MutableState<Boolean>,
    izinkanKirimGambarState: MutableState<Boolean>,
    maksKarakterState: MutableState<String>,
    maksGambarKbState: MutableState<String>,
    jedaDetikState: MutableState<String>,
    batasRiwayatState: MutableState<String>,
    pengumumanChatState: MutableState<String>,
    izinkanBuatGrupState: MutableState<Boolean>,
    hanyaAdminUbahGrupState: MutableState<Boolean>,
    maksAnggotaGrupState: MutableState<String>,
    teleponAktifState: MutableState<Boolean>,
    teleponBapakAktifState: MutableState<Boolean>,
    teleponIbuIbuAktifState: MutableState<Boolean>,
    wajibNomorTerdaftarState: MutableState<Boolean>,
    maksDurasiTeleponMenitState: MutableState<String>,
    kualitasAudioTeleponState: MutableState<String>,
    onSaveChatSettings: (PengaturanChatEntity) -> Unit,
    adminName: String
) {
    // Each local is delegated to the caller's MutableState, so every edit is written to state held
    // by the calling screen. Values therefore survive recomposition of this card, and the caller
    // sees them before Save is pressed.
    var chatAktif by chatAktifState
    var chatBapakAktif by chatBapakAktifState
    var chatIbuIbuAktif by chatIbuIbuAktifState
    var izinkanGrup by izinkanGrupState
    var izinkanPribadi by izinkanPribadiState
    var izinkanKirimGambar by izinkanKirimGambarState
    var maksKarakter by maksKarakterState
    var maksGambarKb by maksGambarKbState
    var jedaDetik by jedaDetikState
    var batasRiwayat by batasRiwayatState
    var pengumumanChat by pengumumanChatState
    var izinkanBuatGrup by izinkanBuatGrupState
    var hanyaAdminUbahGrup by hanyaAdminUbahGrupState
    var maksAnggotaGrup by maksAnggotaGrupState
    var teleponAktif by teleponAktifState
    var teleponBapakAktif by teleponBapakAktifState
    var teleponIbuIbuAktif by teleponIbuIbuAktifState
    var wajibNomorTerdaftar by wajibNomorTerdaftarState
    var maksDurasiTeleponMenit by maksDurasiTeleponMenitState
    var kualitasAudioTelepon by kualitasAudioTeleponState

    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon is decorative next to its title text, so it carries no content description.
            Icon(Icons.Default.Tune, contentDescription = null, tint = ariaNavy)
            Spacer(modifier = Modifier.width(8.dp))
            Text("Pengaturan & Batasan Chat Warga", color = ariaNavy, style = MaterialTheme.typography.titleSmall)
        }
        Text(
            "Atur akses ruang chat Bapak-Bapak, Ibu-Ibu, pengaturan grup, telepon suara warga, serta batas ukuran gambar.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        // Every switch is saved on its own. Turning off the master chat switch does not disable or
        // clear the per-group switches beneath it, and their values are still sent.
        ChatSettingSwitchRow("Aktifkan Fitur Chat Warga", chatAktif) { chatAktif = it }
        ChatSettingSwitchRow("Izinkan Chat Bapak-Bapak", chatBapakAktif) { chatBapakAktif = it }
        ChatSettingSwitchRow("Izinkan Chat Ibu-Ibu", chatIbuIbuAktif) { chatIbuIbuAktif = it }
        ChatSettingSwitchRow("Izinkan Chat Grup Bersama", izinkanGrup) { izinkanGrup = it }
        ChatSettingSwitchRow("Izinkan Chat Pribadi antar Kontak", izinkanPribadi) { izinkanPribadi = it }
        ChatSettingSwitchRow("Izinkan Kirim Gambar Chat", izinkanKirimGambar) { izinkanKirimGambar = it }

        // The equal weights split the row in half between the two fields. Each field lets its own
        // digit filter run independently.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // Dropping every non-digit keeps the field parseable as a non-negative number. A minus
            // sign never survives, and pasting "1.5" leaves "15". The only inputs that can fail to
            // parse on save are an empty field or a value too large for Int.
            OutlinedTextField(
                value = maksKarakter,
                onValueChange = { maksKarakter = it.filter { c -> c.isDigit() } },
                modifier = Modifier.weight(1f),
                label = { Text("Maks Karakter", style = MaterialTheme.typography.bodySmall) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
            OutlinedTextField(
                value = maksGambarKb,
                onValueChange = { maksGambarKb = it.filter { c -> c.isDigit() } },
                modifier = Modifier.weight(1f),
                label = { Text("Maks Ukuran (KB)", style = MaterialTheme.typography.bodySmall) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
        }

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            OutlinedTextField(
                value = jedaDetik,
                onValueChange = { jedaDetik = it.filter { c -> c.isDigit() } },
                modifier = Modifier.weight(1f),
                label = { Text("Jeda (detik)", style = MaterialTheme.typography.bodySmall) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
            OutlinedTextField(
                value = batasRiwayat,
                onValueChange = { batasRiwayat = it.filter { c -> c.isDigit() } },
                modifier = Modifier.weight(1f),
                label = { Text("Batas Riwayat Pesan", style = MaterialTheme.typography.bodySmall) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
        }

        // Unlike the number fields, this field is neither filtered nor single-line. It is trimmed
        // only on save, so text that is only whitespace is sent as an empty string.
        OutlinedTextField(
            value = pengumumanChat,
            onValueChange = { pengumumanChat = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Pesan Pengumuman Sistem") }
        )

        HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp))

        // Bagian Pengaturan Grup
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.Groups, contentDescription = null, tint = islamicEmerald)
            Spacer(modifier = Modifier.width(8.dp))
            Text("Pengaturan Grup Chat Warga", color = islamicEmeraldDark, style = MaterialTheme.typography.titleSmall)
        }

        ChatSettingSwitchRow("Izinkan Warga Buat Grup Baru", izinkanBuatGrup) { izinkanBuatGrup = it }
        ChatSettingSwitchRow("Hanya Admin Grup Bisa Ubah Info Grup", hanyaAdminUbahGrup) { hanyaAdminUbahGrup = it }

        // The group member limit uses the same digits-only filter as the other numbers, and an
        // empty field is saved as 50.
        OutlinedTextField(
            value = maksAnggotaGrup,
            onValueChange = { maksAnggotaGrup = it.filter { c -> c.isDigit() } },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Maks Anggota Per Grup") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )

        HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp))

        // Bagian Pengaturan Telepon Warga
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.Call, contentDescription = null, tint = ariaNavy)
            Spacer(modifier = Modifier.width(8.dp))
            Text("Pengaturan Telepon Suara Warga", color = ariaNavy, style = MaterialTheme.typography.titleSmall)
        }
        Text(
            "Telepon hanya berlaku sesama Bapak-Bapak dan sesama Ibu-Ibu yang nomornya terdaftar di database sistem.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        // As with chat, turning the master telephone switch off leaves the Bapak-Bapak, Ibu-Ibu
        // and registered-number switches as they are, and all of them are saved.
        ChatSettingSwitchRow("Aktifkan Telepon Suara Warga", teleponAktif) { teleponAktif = it }
        ChatSettingSwitchRow("Izinkan Telepon Bapak-Bapak", teleponBapakAktif) { teleponBapakAktif = it }
        ChatSettingSwitchRow("Izinkan Telepon Ibu-Ibu", teleponIbuIbuAktif) { teleponIbuIbuAktif = it }
        ChatSettingSwitchRow("Wajib Nomor Terdaftar di Database", wajibNomorTerdaftar) { wajibNomorTerdaftar = it }

        // The duration is entered in whole minutes. An empty field is saved as 15.
        OutlinedTextField(
            value = maksDurasiTeleponMenit,
            onValueChange = { maksDurasiTeleponMenit = it.filter { c -> c.isDigit() } },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Batas Maksimal Durasi Telepon (Menit)") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )

        Text("Kualitas Audio Telepon:", style = MaterialTheme.typography.labelMedium, color = ariaNavy)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The saved value is the chip label itself, so changing a label's text changes the
            // stored value. A stored value that matches neither label leaves no chip selected
            // until one is tapped.
            listOf("Standar (16 kHz)", "Hemat Data (8 kHz)").forEach { option ->
                FilterChip(
                    selected = kualitasAudioTelepon == option,
                    onClick = { kualitasAudioTelepon = option },
                    label = { Text(option) }
                )
            }
        }

        Spacer(modifier = Modifier.height(6.dp))
        // Saving reads the current values once per click. A number field that is empty, or whose
        // digits overflow Int, falls back to its default: for example "" becomes 500 characters
        // and "99999999999" becomes 256 KB for the image field. "0" is not replaced and is sent as
        // 0. The saving admin's name is recorded in updatedBy.
        Button(
            onClick = {
                onSaveChatSettings(
                    PengaturanChatEntity(
                        chatAktif = chatAktif,
                        chatBapakAktif = chatBapakAktif,
                        chatIbuIbuAktif = chatIbuIbuAktif,
                        izinkanGrup = izinkanGrup,
                        izinkanPribadi = izinkanPribadi,
                        izinkanKirimGambar = izinkanKirimGambar,
                        maksKarakterPesan = (maksKarakter.toIntOrNull() ?: 500),
                        maksUkuranGambarKb = (maksGambarKb.toIntOrNull() ?: 256),
                        jedaKirimDetik = (jedaDetik.toIntOrNull() ?: 2),
                        batasRiwayatTampil = (batasRiwayat.toIntOrNull() ?: 1000),
                        pesanPengumumanChat = pengumumanChat.trim(),
                        teleponAktif = teleponAktif,
                        teleponBapakAktif = teleponBapakAktif,
                        teleponIbuIbuAktif = teleponIbuIbuAktif,
                        maksDurasiTeleponMenit = (maksDurasiTeleponMenit.toIntOrNull() ?: 15),
                        kualitasAudioTelepon = kualitasAudioTelepon,
                        wajibNomorTerdaftar = wajibNomorTerdaftar,
                        izinkanBuatGrup = izinkanBuatGrup,
                        maksAnggotaGrup = (maksAnggotaGrup.toIntOrNull() ?: 50),
                        hanyaAdminUbahGrup = hanyaAdminUbahGrup,
                        updatedBy = adminName
                    )
                )
            },
            colors = ButtonDefaults.buttonColors(containerColor = ariaNavy),
            modifier = Modifier.fillMaxWidth().height(48.dp)
        ) {
            Text("Simpan Semua Pengaturan", fontWeight = FontWeight.Bold)
        }
    }
}

// A settings row: the label on the left and its switch on the right; a tap anywhere on the row
// flips it.
@Composable
private fun ChatSettingSwitchRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().toggleable(value = checked, onValueChange = onCheckedChange), verticalAlignment = Alignment.CenterVertically) {
        Text(label, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = null)
    }
}
