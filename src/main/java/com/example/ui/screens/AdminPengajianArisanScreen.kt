/*
 * Builds the admin screen for pengajian and arisan data as one composable that stores only UI
 * state: every list comes in as a parameter, and every change leaves through an on… callback. Each
 * form is driven by a pair of states, an editing entry (null for add) and a show flag. List items
 * and add buttons write the pair, the main composable reads it and opens the matching AlertDialog,
 * and dismiss or cancel clears both. The helper composables below receive those same MutableState
 * objects, so they can open dialogs without callbacks of their own. The arisan settings dialog has
 * no editing entry and is seeded straight from settings.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.data.model.ArisanPesertaEntity
import com.example.data.model.ArisanRiwayatEntity
import com.example.data.model.JadwalPengajianEntity
import com.example.data.model.KasPengajianEntity
import com.example.data.model.PengaturanSistemEntity
import com.example.data.model.PengurusPengajianEntity
import com.example.data.model.WargaEntity
import com.example.ui.theme.AriaDanger
import com.example.ui.theme.IslamicEmerald
import com.example.util.Formatters

/**
 * Admin screen for pengajian (jadwal, pengurus, kas pengajian) and arisan (participants, draw,
 * cycle reset and the arisan settings). The two parts are switched by the mode chips on top; each
 * form opens as a dialog seeded from the entry being edited.
 */
@Composable
fun AdminPengajianArisanScreen(
    settings: PengaturanSistemEntity,
    allWarga: List<WargaEntity>,
    kasPengajian: List<KasPengajianEntity>,
    pengurusPengajian: List<PengurusPengajianEntity>,
    jadwalPengajian: List<JadwalPengajianEntity>,
    arisanPeserta: List<ArisanPesertaEntity>,
    arisanRiwayat: List<ArisanRiwayatEntity>,
    onSaveKasPengajian: (KasPengajianEntity) -> Unit,
    onDeleteKasPengajian: (Int) -> Unit,
    onShareKasPengajianReport: (List<KasPengajianEntity>) -> Unit,
    onSavePengurusPengajian: (PengurusPengajianEntity) -> Unit,
    onDeletePengurusPengajian: (Int) -> Unit,
    onSaveJadwalPengajian: (JadwalPengajianEntity) -> Unit,
    onDeleteJadwalPengajian: (Int) -> Unit,
    onSaveArisanPeserta: (ArisanPesertaEntity) -> Unit,
    onDeleteArisanPeserta: (Int) -> Unit,
    onRecordArisanWinner: (ArisanPesertaEntity, String, Int) -> Unit,
    onToggleArisanPaid: (ArisanPesertaEntity) -> Unit,
    onResetArisanCycle: () -> Unit,
    onSaveSettings: (PengaturanSistemEntity) -> Unit
) {
    // rememberSaveable keeps the chosen tab across configuration changes, while the dialog flags
    // below use plain remember and so start closed again after recreation. Any value other than
    // "Arisan" falls to the pengajian branch.
    val mode = rememberSaveable { mutableStateOf("Pengajian") }
    // Each form has an editing/show pair: editing holds the entry being changed, or null to add a
    // new one, and is read when the dialog opens to seed its fields.
    val editingKasPengajian = remember { mutableStateOf<KasPengajianEntity?>(null) }
    val showKasPengajianDialog = remember { mutableStateOf(false) }
    val editingJadwal = remember { mutableStateOf<JadwalPengajianEntity?>(null) }
    val showJadwalDialog = remember { mutableStateOf(false) }
    val editingPengurus = remember { mutableStateOf<PengurusPengajianEntity?>(null) }
    val showPengurusDialog = remember { mutableStateOf(false) }
    val editingPeserta = remember { mutableStateOf<ArisanPesertaEntity?>(null) }
    val showPesertaDialog = remember { mutableStateOf(false) }
    val showArisanSettingsDialog = remember { mutableStateOf(false) }

    // The dialog states below are remembered inside their if-blocks, so they are built afresh from
    // the edited entry (or the defaults) every time a dialog opens.
    if (showJadwalDialog.value) {
        // A null entry means add mode, so each field takes its default: group "Gabungan", status
        // "Akan Datang", today's date from Formatters, and the rest empty.
        val j = editingJadwal.value
        val kelompok = remember { mutableStateOf(j?.kelompok ?: "Gabungan") }
        val status = remember { mutableStateOf(j?.status ?: "Akan Datang") }
        val hariMalam = remember { mutableStateOf(j?.hariMalam ?: "") }
        val tanggal = remember { mutableStateOf(j?.tanggal ?: Formatters.todayDbDate()) }
        val waktu = remember { mutableStateOf(j?.waktu ?: "") }
        val tuanRumah = remember { mutableStateOf(j?.tuanRumah ?: "") }
        val blok = remember { mutableStateOf(j?.blokRumah ?: "") }
        val tema = remember { mutableStateOf(j?.temaKajian ?: "") }
        val ustadz = remember { mutableStateOf(j?.ustadzPembimbing ?: "") }
        val keterangan = remember { mutableStateOf(j?.keterangan ?: "") }
        // Handed to the submit button together with the field states; because it is remembered
        // here, it is false again on every new opening of the dialog.
        val isSubmittedJadwal = remember { mutableStateOf(false) }
        // Closing by outside tap or back clears the edited entry as well as the flag, so no stale
        // entry is left for the title and submit button to read.
        AlertDialog(
            onDismissRequest = { showJadwalDialog.value = false; editingJadwal.value = null },
            title = { JadwalDialogTitle(editingJadwal) },
            text = { adminPengajianArisanScreenContent(kelompok, status, hariMalam, tanggal, waktu, tuanRumah, blok, tema, ustadz, keterangan) },
            confirmButton = { AdminPengajianArisanSubmitButton(isSubmittedJadwal, onSaveJadwalPengajian, tuanRumah, tema, editingJadwal, kelompok, hariMalam, tanggal, waktu, blok, ustadz, status, keterangan, showJadwalDialog) },
            dismissButton = { AdminPengajianArisanCancelButton(showJadwalDialog, editingJadwal) }
        )
    }

    if (showPengurusDialog.value) {
        // Same pattern as the jadwal form: null means a new pengurus with all four fields empty.
        val p = editingPengurus.value
        val jabatan = remember { mutableStateOf(p?.jabatan ?: "") }
        val nama = remember { mutableStateOf(p?.nama ?: "") }
        val blokRumah = remember { mutableStateOf(p?.blokRumah ?: "") }
        val noTelepon = remember { mutableStateOf(p?.noTelepon ?: "") }
        val isSubmittedPengurus = remember { mutableStateOf(false) }
        AlertDialog(
            onDismissRequest = { showPengurusDialog.value = false; editingPengurus.value = null },
            title = { AdminPengajianPengurusDialogTitle(editingPengurus) },
            text = { AdminPengajianArisanScreenFields(jabatan, nama, blokRumah, noTelepon) },
            confirmButton = { AdminPengajianArisanScreenPengurusConfirmButton(isSubmittedPengurus, onSavePengurusPengajian, jabatan, nama, editingPengurus, blokRumah, noTelepon, showPengurusDialog) },
            dismissButton = { AdminPengajianArisanScreenPengurusDismissButton(showPengurusDialog, editingPengurus) }
        )
    }

    // Kas form: jenis defaults to "Masuk" and tanggal to today's date, and the other fields start
    // empty.
    if (showKasPengajianDialog.value) {
        val k = editingKasPengajian.value
        val tanggal = remember { mutableStateOf(k?.tanggal ?: Formatters.todayDbDate()) }
        val jenis = remember { mutableStateOf(k?.jenis ?: "Masuk") }
        val kategori = remember { mutableStateOf(k?.kategori ?: "") }
        // The stored amount is passed through toLong before it becomes text, so the field holds a
        // whole number; a new entry starts with an empty field.
        val jumlah = remember { mutableStateOf(k?.jumlah?.toLong()?.toString() ?: "") }
        val ket = remember { mutableStateOf(k?.keterangan ?: "") }
        val isSubmittedKas = remember { mutableStateOf(false) }
        AlertDialog(
            onDismissRequest = { showKasPengajianDialog.value = false; editingKasPengajian.value = null },
            title = { AdminPengajianArisanScreenKasTitle(editingKasPengajian) },
            text = { KasPengajianFormFields(tanggal, jenis, kategori, jumlah, ket) },
            confirmButton = { KasPengajianSaveButton(isSubmittedKas, onSaveKasPengajian, jumlah, kategori, editingKasPengajian, tanggal, jenis, ket, showKasPengajianDialog) },
            dismissButton = { KasPengajianCancelButton(showKasPengajianDialog, editingKasPengajian) }
        )
    }

    // Participant form: all its states restart on each opening, seeded from editingPeserta or, for
    // a new participant, from settings and the current period.
    if (showPesertaDialog.value) {
        val e = editingPeserta.value
        // Only resident accounts are offered in the picker; the first label means "none picked".
        val residentsOnly = remember(allWarga) { allWarga.filter { it.role.equals("warga", ignoreCase = true) } }
        // The remember keys chain: the list is refiltered when allWarga changes, and the labels
        // are rebuilt when the filtered list does. Because of the leading placeholder, label index
        // i (i ≥ 1) belongs to residentsOnly[i - 1], and each label reads nomorRumah, " - ", then
        // namaWarga.
        val wargaLabels = remember(residentsOnly) { listOf("Pilih Warga") + residentsOnly.map { "${it.nomorRumah} - ${it.namaWarga}" } }
        // A new participant starts with id 0; an edited one keeps its wargaId.
        val selectedWargaId = remember { mutableStateOf(e?.wargaId ?: 0) }
        val nomorRumah = remember { mutableStateOf(e?.nomorRumah ?: "") }
        val namaPeserta = remember { mutableStateOf(e?.namaPeserta ?: "") }
        // A new participant's period is the current month name, a space, then the year, both from
        // Formatters.
        val periode = remember { mutableStateOf(e?.periode ?: "${Formatters.currentMonthName()} ${Formatters.currentYear()}") }
        // Falls back to the configured arisan fee; a settings value of 50000.0 appears as "50000"
        // because of toLong.
        val nominalIuran = remember { mutableStateOf((e?.nominalIuran ?: settings.iuranArisanNominal).toLong().toString()) }
        val sudahBayar = remember { mutableStateOf(e?.sudahBayarBulanIni ?: false) }
        val sudahMenang = remember { mutableStateOf(e?.sudahMenangPeriodeIni ?: false) }
        val keterangan = remember { mutableStateOf(e?.keterangan ?: "") }
        val isSubmittedPeserta = remember { mutableStateOf(false) }
        AlertDialog(
            onDismissRequest = { showPesertaDialog.value = false; editingPeserta.value = null },
            title = { AdminPengajianArisanTitle(editingPeserta) },
            text = { ArisanScreenContent(residentsOnly, wargaLabels, selectedWargaId, nomorRumah, namaPeserta, periode, nominalIuran, sudahBayar, sudahMenang, keterangan) },
            confirmButton = { AdminPengajianArisanSaveButton(isSubmittedPeserta, onSaveArisanPeserta, settings, nomorRumah, namaPeserta, editingPeserta, selectedWargaId, periode, nominalIuran, sudahBayar, sudahMenang, keterangan, showPesertaDialog) },
            dismissButton = { AdminPengajianArisanCloseButton(showPesertaDialog, editingPeserta) }
        )
    }

    // Seeded from the current settings each time it opens; it has no editing entry and no
    // submitted flag, so dismiss clears only its own flag.
    if (showArisanSettingsDialog.value) {
        val iuranNominal = remember { mutableStateOf(settings.iuranArisanNominal.toLong().toString()) }
        val potonganAdmin = remember { mutableStateOf(settings.potonganAdminArisan.toLong().toString()) }
        val namaAdmin = remember { mutableStateOf(settings.namaAdminArisan) }
        AlertDialog(
            onDismissRequest = { showArisanSettingsDialog.value = false },
            title = { Text("Pengaturan Akad Arisan") },
            text = { ArisanAdminFields(iuranNominal, potonganAdmin, namaAdmin) },
            confirmButton = { ArisanSettingsSaveButton(onSaveSettings, settings, iuranNominal, potonganAdmin, namaAdmin, showArisanSettingsDialog) },
            dismissButton = { ArisanSettingsCloseButton(showArisanSettingsDialog) }
        )
    }

    // The mode chips sit above whichever tab is shown; the dialogs above are composed before this
    // column and do not depend on the tab.
    Column(modifier = Modifier.fillMaxSize()) {
        Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // One chip per mode; selection is plain string equality with mode, so the chip labels
            // and the "Arisan" check below must stay spelled alike.
            listOf("Pengajian", "Arisan").forEach { m ->
                FilterChip(selected = mode.value == m, onClick = { mode.value = m }, label = { Text(m) })
            }
        }
        if (mode.value == "Arisan") {
            // The arisan tab reuses ArisanScreen with isAdmin true. Its add and edit callbacks set
            // editingPeserta (null or the tapped entry) and then raise the participant dialog
            // above, while record, pay, reset and delete go straight to this screen's callbacks.
            ArisanScreen(
                isAdmin = true,
                arisanPeserta = arisanPeserta,
                arisanRiwayat = arisanRiwayat,
                settings = settings,
                onRecordWinner = onRecordArisanWinner,
                onTogglePaid = onToggleArisanPaid,
                onResetCycle = onResetArisanCycle,
                onAddPeserta = { editingPeserta.value = null; showPesertaDialog.value = true },
                onEditPeserta = { editingPeserta.value = it; showPesertaDialog.value = true },
                onDeletePeserta = onDeleteArisanPeserta,
                onOpenArisanSettings = { showArisanSettingsDialog.value = true }
            )
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // The pengajian list is built by addAdminPengajianItems inside the lazy column,
                // which gets the dialog state pairs so its items can open the forms.
                addAdminPengajianItems(
                    pengurusPengajian, jadwalPengajian, kasPengajian, onShareKasPengajianReport,
                    editingKasPengajian, showKasPengajianDialog, editingJadwal, showJadwalDialog,
                    editingPengurus, showPengurusDialog,
                    onDeletePengurusPengajian, onDeleteJadwalPengajian, onDeleteKasPengajian
                )
            }
        }
    }
}

/**
 * The add buttons of the three pengajian forms (each opens its dialog in add mode) and the share
 * of the kas pengajian report.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun AdminPengajianActionsContent(
    onShareKasPengajian: (List<KasPengajianEntity>) -> Unit,
    kasPengajian: List<KasPengajianEntity>,
    editingKasPengajian: MutableState<KasPengajianEntity?>,
    showKasPengajianDialog: MutableState<Boolean>,
    editingJadwal: MutableState<JadwalPengajianEntity?>,
    showJadwalDialog: MutableState<Boolean>,
    editingPengurus: MutableState<PengurusPengajianEntity?>,
    showPengurusDialog: MutableState<Boolean>
) {
    // FlowRow wraps the buttons onto further lines when they don't fit the width. Each add button
    // clears its editing entry before raising the show flag, so the dialog opens in add mode with
    // its defaults even after an earlier edit.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = { writeEditingJadwal(editingJadwal, null); writeShowJadwalDialog(showJadwalDialog, true) }, colors = ButtonDefaults.buttonColors(containerColor = IslamicEmerald)) { Text("+ Jadwal") }
        Button(onClick = { writeEditingPengurus(editingPengurus, null); writeShowPengurusDialog(showPengurusDialog, true) }, colors = ButtonDefaults.buttonColors(containerColor = IslamicEmerald)) { Text("+ Pengurus") }
        Button(onClick = { writeEditingKasPengajian(editingKasPengajian, null); writeShowKasPengajianDialog(showKasPengajianDialog, true) }, colors = ButtonDefaults.buttonColors(containerColor = IslamicEmerald)) { Text("+ Kas Pengajian") }
        // Shares the whole kasPengajian list this composable received.
        OutlinedButton(onClick = { onShareKasPengajian(kasPengajian) }) { Text("Bagikan Laporan Kas") }
    }
}

// One schedule card with its edit and delete buttons.
@Composable
internal fun JadwalPengajianItem(
    item: JadwalPengajianEntity,
    onDeleteJadwalPengajian: (Int) -> Unit,
    editingJadwal: MutableState<JadwalPengajianEntity?>,
    showJadwalDialog: MutableState<Boolean>
) {
    Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
        // pengajianCardContent returns a lambda on the card's column scope, which is invoked here
        // with this; the flag is true when the status is "Akan Datang" in any letter case.
        pengajianCardContent(item, item.status.equals("Akan Datang", ignoreCase = true))(this)
        Row(modifier = Modifier.padding(start = 8.dp, bottom = 6.dp)) {
            // The click handlers are remembered per item, so they are rebuilt only when the item
            // (or, for delete, the callback) changes.
            TextButton(onClick = remember(item) { JadwalEditClick(item, editingJadwal, showJadwalDialog) }) { Text("Edit") }
            TextButton(onClick = remember(item, onDeleteJadwalPengajian) { JadwalDeleteClick(onDeleteJadwalPengajian, item) }) { Text("Hapus", color = AriaDanger) }
        }
    }
}

// One kas pengajian card; the admin may always edit and delete.
@Composable
internal fun KasPengajianItem(
    item: KasPengajianEntity,
    onDeleteKasPengajian: (Int) -> Unit,
    editingKasPengajian: MutableState<KasPengajianEntity?>,
    showKasPengajianDialog: MutableState<Boolean>
) {
    Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
        // A jenis of "Masuk" in any letter case is passed as a flag, and the kas dialog pair is
        // handed over along with the delete callback.
        PengajianKasContent(item, item.jenis.equals("Masuk", ignoreCase = true), true, onDeleteKasPengajian, editingKasPengajian, showKasPengajianDialog)
    }
}
