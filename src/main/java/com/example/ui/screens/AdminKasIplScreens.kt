/*
 * Builds the two admin finance tabs, IPL payments and the RT cash book, as Compose screens over
 * lists passed in from outside. Each screen keeps only UI state (chosen section, search text, form
 * fields, the entry being edited or previewed) and reports every action through callbacks, so
 * stored data changes only when the caller acts on them. In the IPL tab, the list card's Kelola
 * button, a LaunchedEffect and the input form share editingKelolaIplId and the form states. The
 * recap section is computed by buildRekapRows from the same lists. Proof images are picked with
 * the system content picker and handed over as a Uri.
 */
package com.example.ui.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.example.data.model.KasKeuanganEntity
import com.example.data.model.PengaturanSistemEntity
import com.example.data.model.TransaksiIplEntity
import com.example.data.model.WargaEntity
import com.example.data.remote.AriaApiService
import com.example.ui.components.DropdownFilterChip
import com.example.ui.components.EvidencePreviewDialog
import com.example.ui.theme.AriaDanger
import com.example.ui.theme.AriaDangerLight
import com.example.ui.theme.AriaNavy
import com.example.ui.theme.AriaSuccess
import com.example.ui.theme.AriaSuccessLight
import com.example.ui.theme.AriaWarningLight
import com.example.ui.theme.ArisanAmber
import com.example.util.CompressedUploadFile
import com.example.util.Formatters
import com.example.util.PdfReportGenerator
import com.example.util.RekapIplPrintRow

/**
 * These statuses are offered as chips in the input form. Elsewhere "Lunas" is matched exactly and
 * "Belum Masuk" by prefix, both ignoring case, to pick colours and recap results.
 */
private val IPL_STATUS_OPTIONS = listOf("Lunas", "Menunggu Verifikasi", "Belum Masuk Rekening")

/**
 * Admin IPL tab: the list of all residents' payments (verify, reject, Kelola, delete), the input
 * of a payment for one resident with its proof, and the recap by paid status; the list and the
 * recap print as PDF. Deleting is offered only when canDelete (the administrator) is true.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AdminIplScreen(
    adminName: String,
    canDelete: Boolean,
    settings: PengaturanSistemEntity,
    allWarga: List<WargaEntity>,
    allIpl: List<TransaksiIplEntity>,
    newPendingIplBanner: String?,
    iplEditSuccessBanner: String?,
    compressedAdminIpl: CompressedUploadFile?,
    onDismissPendingIplBanner: () -> Unit,
    onDismissIplEditBanner: () -> Unit,
    onPrepareAdminIplAttachment: (Uri) -> Unit,
    onClearAdminIplAttachment: () -> Unit,
    onAdminVerifyIpl: (TransaksiIplEntity) -> Unit,
    onAdminRejectIpl: (TransaksiIplEntity) -> Unit,
    onAdminDeleteIpl: (Int) -> Unit,
    onAdminSubmitIplForWarga: (WargaEntity, String, Double, Double, Double, String, String, String, String, Int, String?, String?, Boolean) -> Unit
) {
    // The context is needed only by the PDF printing calls.
    val context = LocalContext.current
    // The chip label doubles as the section key; any value other than the input and recap labels
    // falls through to the payment list. rememberSaveable keeps the section across configuration
    // changes.
    var view by rememberSaveable { mutableStateOf("Semua Pembayaran") }
    var searchQuery by rememberSaveable { mutableStateOf("") }
    // Free text, defaulting to the previous period label; it is trimmed before it is compared with
    // each payment's periode.
    var rekapPeriode by rememberSaveable { mutableStateOf(Formatters.previousPeriodLabel()) }
    var rekapFilter by rememberSaveable { mutableStateOf(RekapBayarFilter.TERCAMPUR) }
    // A title and file path pair; while it is non-null, the preview dialog is shown, and closing
    // the dialog sets it back to null.
    val previewBukti = remember { mutableStateOf<Pair<String, String>?>(null) }
    // Input form state; the Kelola button of a list card fills the first two.
    val selectedWargaIdForInput = remember { mutableStateOf<Int?>(null) }
    // Set by the Kelola button of a list card. While it is non-null, isStrictKelola is true, and
    // every change of this id restarts the LaunchedEffect below.
    val editingKelolaIplId = remember { mutableStateOf<Int?>(null) }
    // Id of the transaction being edited; null means the form saves a new payment. It also
    // switches the submit label and shows the edit-mode row.
    val selectedTxIdForEdit = remember { mutableStateOf<Int?>(null) }
    // The form fields use plain remember, so they survive recomposition but reset to these
    // defaults once the screen leaves composition.
    val periode = remember { mutableStateOf(Formatters.previousPeriodLabel()) }
    // Amounts are kept as digit-only text and parsed on use; 50000 for security and waste and 0
    // for the social fund are the starting values.
    val keamananText = remember { mutableStateOf("50000") }
    val sampahText = remember { mutableStateOf("50000") }
    val sosialText = remember { mutableStateOf("0") }
    val metode = remember { mutableStateOf("Cash") }
    val statusBayarEdit = remember { mutableStateOf("Lunas") }
    // Seeded from adminName on first composition only; a later adminName value does not overwrite
    // what is in the field.
    val petugas = remember { mutableStateOf(adminName) }
    val keterangan = remember { mutableStateOf("") }
    // Stored proof path of the transaction being edited, or "" when there is none; a blank value
    // is sent to the submit callback as null.
    val existingBukti = remember { mutableStateOf("") }
    // A cancelled pick returns null and does nothing. A picked Uri goes to
    // onPrepareAdminIplAttachment, and the prepared file comes back in as compressedAdminIpl.
    val buktiPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(onPrepareAdminIplAttachment) }
    val isStrictKelola = editingKelolaIplId.value != null
    // Null both when no resident is chosen and when the chosen id is no longer in allWarga, which
    // keeps the submit button disabled.
    val selectedWarga = allWarga.find { it.id == selectedWargaIdForInput.value }

    // Kelola on a list card: load that payment into the form as a strict edit and show the form.
    LaunchedEffect(editingKelolaIplId.value) {
        // allIpl is read when the effect starts, so a later change of the list alone does not
        // rerun it; a null or unknown id finds nothing and changes nothing. Pressing Kelola again
        // on the same payment while its id is still set does not restart the effect.
        allIpl.find { it.id == editingKelolaIplId.value }?.let {
            confirmLunasAction(it, selectedTxIdForEdit, periode, true, adminName, onClearAdminIplAttachment, keamananText, sampahText, sosialText, metode, statusBayarEdit, petugas, keterangan, existingBukti)
            // Switching the section makes the loaded form visible right after Kelola.
            view = "Input IPL Warga"
        }
    }

    // Only the stored file reference is passed, as fileName; the dialog fetches it when it is an
    // http(s) address and otherwise shows its name.
    previewBukti.value?.let { (title, file) ->
        EvidencePreviewDialog(buktiTitle = title, fileName = file, base64Str = "", onClose = { previewBukti.value = null })
    }

    // Recomputed only when the list or the query changes. A blank query keeps every payment;
    // otherwise the trimmed query is matched as a case-insensitive substring of house, name,
    // periode or status, so "a12" finds house "A12".
    val filteredIpl = remember(allIpl, searchQuery) {
        allIpl.filter { t -> searchQuery.isBlank() || listOf(t.nomorRumah, t.namaWarga, t.periode, t.statusBayar).any { it.contains(searchQuery.trim(), ignoreCase = true) } }
    }
    // Keyed on both lists and the typed periode, so editing the periode field rebuilds the recap
    // on each keystroke.
    val rekapRows = remember(allWarga, allIpl, rekapPeriode) { buildRekapRows(allWarga, allIpl, rekapPeriode.trim()) }
    // Only the visible cards and the printed rows use this filtered list; the counts and the
    // collected amount below use every recap row.
    val shownRekapRows = rekapRows.filter {
        when (rekapFilter) {
            RekapBayarFilter.SUDAH -> it.isPaidLunas
            RekapBayarFilter.BELUM -> !it.isPaidLunas
            RekapBayarFilter.TERCAMPUR -> true
        }
    }

    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Each banner item exists only while its message is non-null, and its Tutup button calls
        // the matching dismiss callback.
        newPendingIplBanner?.let { msg -> item { AdminIplBanner(msg, AriaWarningLight, onDismissPendingIplBanner) } }
        iplEditSuccessBanner?.let { msg -> item { AdminIplBanner(msg, AriaSuccessLight, onDismissIplEditBanner) } }
        item {
            FlowRow(modifier = Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                listOf("Semua Pembayaran", "Input IPL Warga", "Rekap Status").forEach { v ->
                    FilterChip(selected = view == v, onClick = { view = v }, label = { Text(v) })
                }
            }
        }
        // The branches add different items to the same LazyColumn, so the section chips and the
        // bottom spacer stay in place across sections.
        when (view) {
            "Input IPL Warga" -> {
                item {
                    Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
                        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            Text("Input Pembayaran IPL Warga", style = MaterialTheme.typography.titleMedium, color = AriaNavy)
                            // Options are "house - name" labels and the choice is mapped back by
                            // comparing labels, so with two identical labels the first resident in
                            // allWarga is chosen. Picking a resident clears the edit ids and the
                            // stored proof, so the form then saves a new payment.
                            DropdownFilterChip(
                                label = "Pilih Warga",
                                selected = selectedWarga?.let { "${it.nomorRumah} - ${it.namaWarga}" } ?: "Belum dipilih",
                                options = allWarga.map { "${it.nomorRumah} - ${it.namaWarga}" },
                                onSelected = { opt ->
                                    selectedWargaIdForInput.value = allWarga.find { "${it.nomorRumah} - ${it.namaWarga}" == opt }?.id
                                    selectedTxIdForEdit.value = null
                                    editingKelolaIplId.value = null
                                    existingBukti.value = ""
                                },
                                modifier = Modifier.fillMaxWidth()
                            )
                            // Batal Edit clears the same three edit states, but keeps the chosen
                            // resident and the typed values.
                            selectedTxIdForEdit.value?.let { txId ->
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Text("Mode Edit transaksi #$txId", style = MaterialTheme.typography.labelMedium, color = ArisanAmber, modifier = Modifier.weight(1f))
                                    TextButton(onClick = { selectedTxIdForEdit.value = null; editingKelolaIplId.value = null; existingBukti.value = "" }) { Text("Batal Edit") }
                                }
                            }
                            OutlinedTextField(periode.value, { periode.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Periode Bayar") }, singleLine = true)
                            // Non-digit characters are dropped as they are typed, so pasting
                            // "50.000" leaves "50000".
                            listOf("Uang Keamanan" to keamananText, "Uang Sampah" to sampahText, "Uang Sosial" to sosialText).forEach { (label, state) ->
                                OutlinedTextField(state.value, { v -> state.value = v.filter { it.isDigit() } }, modifier = Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                            }
                            // An empty or unparsable field counts as 0: 50000 + 50000 + 0 gives a
                            // total of 100000.
                            val total = listOf(keamananText, sampahText, sosialText).sumOf { it.value.toDoubleOrNull() ?: 0.0 }
                            Text("Total: ${Formatters.formatRupiah(total)}", fontWeight = FontWeight.Bold, color = AriaNavy)
                            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                listOf("Cash", "Transfer").forEach { m -> FilterChip(selected = metode.value == m, onClick = { metode.value = m }, label = { Text(m) }) }
                            }
                            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                IPL_STATUS_OPTIONS.forEach { st -> FilterChip(selected = statusBayarEdit.value == st, onClick = { statusBayarEdit.value = st }, label = { Text(st) }) }
                            }
                            OutlinedTextField(petugas.value, { petugas.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Nama Petugas") }, singleLine = true)
                            OutlinedTextField(keterangan.value, { keterangan.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Keterangan") })
                            // The proof controls appear only for Transfer. Switching to Cash hides
                            // them but does not clear a prepared attachment.
                            if (metode.value == "Transfer") {
                                // A stored value of "-" is treated like no proof and is not shown.
                                if (existingBukti.value.isNotBlank() && existingBukti.value != "-") {
                                    Text("Bukti tersimpan: ${existingBukti.value.substringAfterLast('/')}", style = MaterialTheme.typography.bodySmall)
                                }
                                // The size uses integer division, so 153600 bytes show as 150 KB.
                                if (compressedAdminIpl == null) {
                                    OutlinedButton(onClick = { buktiPicker.launch("image/*") }, modifier = Modifier.fillMaxWidth()) { Text("Pilih Bukti Transfer") }
                                } else {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        Text("${compressedAdminIpl.file.name} (${compressedAdminIpl.finalBytes / 1024} KB)", style = MaterialTheme.typography.bodySmall, modifier = Modifier.weight(1f))
                                        TextButton(onClick = onClearAdminIplAttachment) { Text("Hapus Bukti") }
                                    }
                                }
                            }
                            // Submit sends the edited transaction's id and tanggalBayar, or 0 and
                            // null for a new payment, plus isStrictKelola. Afterwards it clears
                            // only the edit states; the resident and the typed values stay, so
                            // another tap saves another new payment with them. The early return
                            // only guards the lambda, since the button is already disabled without
                            // a resident or periode.
                            Button(
                                onClick = {
                                    val w = selectedWarga ?: return@Button
                                    val editing = allIpl.find { it.id == selectedTxIdForEdit.value }
                                    onAdminSubmitIplForWarga(
                                        w, periode.value.trim(), keamananText.value.toDoubleOrNull() ?: 0.0, sampahText.value.toDoubleOrNull() ?: 0.0,
                                        sosialText.value.toDoubleOrNull() ?: 0.0, metode.value, statusBayarEdit.value, petugas.value, keterangan.value,
                                        editing?.id ?: 0, existingBukti.value.ifBlank { null }, editing?.tanggalBayar, isStrictKelola
                                    )
                                    selectedTxIdForEdit.value = null
                                    editingKelolaIplId.value = null
                                    existingBukti.value = ""
                                },
                                enabled = selectedWarga != null && periode.value.isNotBlank(),
                                modifier = Modifier.fillMaxWidth().testTag("admin_submit_ipl_button"),
                                colors = ButtonDefaults.buttonColors(containerColor = AriaNavy)
                            ) { Text(if (selectedTxIdForEdit.value == null) "Simpan IPL Warga" else "Simpan Perubahan IPL") }
                        }
                    }
                }
                // The history lists every payment of the chosen resident, across all periods.
                if (selectedWarga != null) {
                    val riwayat = allIpl.filter { it.wargaId == selectedWarga.id }
                    item { Text("Riwayat IPL ${selectedWarga.nomorRumah} (${riwayat.size})", style = MaterialTheme.typography.titleSmall, color = AriaNavy) }
                    items(riwayat) { t ->
                        val (bg, fg) = iplBadgeColors(t)
                        // The card object is built per row with the form states it can fill, and
                        // its Content is called inside the Card through with. The two booleans are
                        // lunas (exact "Lunas") and rejected ("Belum Masuk" prefix).
                        val card = AdminWargaIplCardContent(
                            t, t.statusBayar.equals("Lunas", true), bg, selectedWarga, fg, selectedTxIdForEdit, periode, isStrictKelola,
                            keamananText, sampahText, sosialText, metode, statusBayarEdit, petugas, adminName, keterangan, existingBukti,
                            onClearAdminIplAttachment, canDelete, onAdminDeleteIpl, previewBukti, onAdminVerifyIpl,
                            t.statusBayar.startsWith("Belum Masuk", true), onAdminRejectIpl
                        )
                        Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) { with(card) { Content() } }
                    }
                }
            }
            "Rekap Status" -> {
                item {
                    Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
                        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Typing here changes a key of rekapRows, so the counts and cards
                            // follow the text at once.
                            OutlinedTextField(rekapPeriode, { rekapPeriode = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Periode Rekap") }, singleLine = true)
                            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                RekapBayarFilter.entries.forEach { f -> FilterChip(selected = rekapFilter == f, onClick = { rekapFilter = f }, label = { Text(f.label) }) }
                            }
                            // Belum counts every row that is not lunas, including waiting and
                            // rejected ones: 10 residents with 7 lunas give Sudah 7 and Belum 3.
                            // Terkumpul sums only lunas amounts.
                            val sudah = rekapRows.count { it.isPaidLunas }
                            val terkumpul = rekapRows.sumOf { it.paidAmount }
                            Text("Sudah Bayar: $sudah • Belum Bayar: ${rekapRows.size - sudah} • Terkumpul: ${Formatters.formatRupiah(terkumpul)}", style = MaterialTheme.typography.bodySmall, color = AriaNavy)
                            // The PDF title carries the periode and filter label. The printed rows
                            // are the filtered ones, while the totals always cover all rows.
                            Button(
                                onClick = {
                                    PdfReportGenerator.printIplRekapStatusReport(
                                        context, settings, "Periode ${rekapPeriode.trim()} • ${rekapFilter.label}",
                                        shownRekapRows.map { RekapIplPrintRow(it.warga.nomorRumah, it.warga.namaWarga, it.periodeText, it.paidAmount, it.tanggalMetodeText, it.statusLabel, it.keteranganText) },
                                        sudah, rekapRows.size - sudah, terkumpul
                                    )
                                },
                                modifier = Modifier.fillMaxWidth(),
                                colors = ButtonDefaults.buttonColors(containerColor = AriaNavy)
                            ) { Text("Cetak PDF Rekap Status") }
                        }
                    }
                }
                // Card colour follows isPaidLunas alone: green when any lunas payment exists, red
                // otherwise.
                items(shownRekapRows) { r ->
                    Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = if (r.isPaidLunas) AriaSuccessLight else AriaDangerLight)) {
                        Column(modifier = Modifier.padding(12.dp)) {
                            Text("No. ${r.warga.nomorRumah} • ${r.warga.namaWarga}", fontWeight = FontWeight.Bold, color = AriaNavy, style = MaterialTheme.typography.titleSmall)
                            Text("${r.statusLabel} • ${Formatters.formatRupiah(r.paidAmount)} • ${r.tanggalMetodeText}", style = MaterialTheme.typography.bodySmall, color = if (r.isPaidLunas) AriaSuccess else AriaDanger)
                            if (r.keteranganText.isNotBlank()) Text(r.keteranganText, style = MaterialTheme.typography.labelSmall)
                        }
                    }
                }
            }
            else -> {
                item {
                    OutlinedTextField(searchQuery, { searchQuery = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Cari rumah, nama, periode atau status") }, singleLine = true)
                }
                // The report covers the filtered list. Its total adds only lunas payments among
                // them, so a waiting payment of 100000 is listed but not summed.
                item {
                    OutlinedButton(
                        onClick = {
                            PdfReportGenerator.printIplReport(
                                context, settings, if (searchQuery.isBlank()) "Semua Data" else "Filter: ${searchQuery.trim()}",
                                filteredIpl, filteredIpl.filter { it.statusBayar.equals("Lunas", true) }.sumOf { it.total }
                            )
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) { Text("Cetak PDF Laporan IPL") }
                }
                if (filteredIpl.isEmpty()) item { Text("Belum ada data IPL.", style = MaterialTheme.typography.bodySmall) }
                items(filteredIpl) { t ->
                    val (bg, fg) = iplBadgeColors(t)
                    // The resident record is used only as a fallback when the payment's own name
                    // or house is blank.
                    val warga = allWarga.find { it.id == t.wargaId }
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
                    ) {
                        // The card body is a class; its @Composable invoke is called here, not through the function type.
                        IplEntryCardContent(
                            t, t.statusBayar.equals("Lunas", true), bg, t.namaWarga.ifBlank { warga?.namaWarga.orEmpty() },
                            t.nomorRumah.ifBlank { warga?.nomorRumah.orEmpty() }, fg, selectedWargaIdForInput, editingKelolaIplId,
                            canDelete, onAdminDeleteIpl, previewBukti, onAdminVerifyIpl, t.statusBayar.startsWith("Belum Masuk", true), onAdminRejectIpl
                        ).invoke(this)
                    }
                }
            }
        }
        item { Spacer(Modifier.height(60.dp)) }
    }
}

// "Lunas" is green, "Belum Masuk Rekening" (rejected) red, anything else (waiting) amber.
private fun iplBadgeColors(t: TransaksiIplEntity) = when {
    // The pair is (container, content). Lunas is tested first, and the "Belum Masuk" prefix
    // matches "Belum Masuk Rekening".
    t.statusBayar.equals("Lunas", ignoreCase = true) -> AriaSuccessLight to AriaSuccess
    t.statusBayar.startsWith("Belum Masuk", ignoreCase = true) -> AriaDangerLight to AriaDanger
    else -> AriaWarningLight to ArisanAmber
}

/**
 * A dismissible message card for the IPL tab: color fills the card, the text is always navy, and
 * Tutup only calls onDismiss.
 */
@Composable
private fun AdminIplBanner(message: String, color: androidx.compose.ui.graphics.Color, onDismiss: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), colors = CardDefaults.cardColors(containerColor = color)) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(message, style = MaterialTheme.typography.bodySmall, color = AriaNavy, modifier = Modifier.weight(1f))
            TextButton(onClick = onDismiss) { Text("Tutup") }
        }
    }
}

/**
 * One recap row per resident account for the periode: paid when any of its payments for that
 * periode is "Lunas"; the amount is the sum of the lunas payments.
 */
private fun buildRekapRows(allWarga: List<WargaEntity>, allIpl: List<TransaksiIplEntity>, periode: String): List<WargaRekapIplRow> =
    allWarga.filter { it.role.equals("warga", ignoreCase = true) }.map { w ->
        val matching = allIpl.filter { it.wargaId == w.id && it.periode.trim().equals(periode, ignoreCase = true) }
        // Periode matching trims the stored value and ignores case, and only accounts whose role
        // is "warga" get a row.
        val lunas = matching.filter { it.statusBayar.equals("Lunas", ignoreCase = true) }
        // The latest payment is chosen among lunas ones when any exist, otherwise among all
        // matches, by the largest tanggalBayar. Example: a waiting and a lunas payment for the
        // same periode yield the SUDAH key, with the lunas one as latest.
        val latest = (lunas.ifEmpty { matching }).maxByOrNull { it.tanggalBayar }
        // With no payments at all for the periode, latest is null, so the date text becomes "-"
        // and the keterangan empty. The keterangan joins the non-blank paraf and keterangan with "
        // • ".
        WargaRekapIplRow(
            warga = w,
            statusLabel = when {
                lunas.isNotEmpty() -> RekapBayarFilter.SUDAH.key
                // With no lunas payment, the label is the latest payment's own status, such as a
                // rejection.
                latest != null -> latest.statusBayar
                else -> RekapBayarFilter.BELUM.key
            },
            isPaidLunas = lunas.isNotEmpty(),
            matchingTransactions = matching,
            latestTransaction = latest,
            paidAmount = lunas.sumOf { it.total },
            periodeText = periode,
            tanggalMetodeText = latest?.let { "${Formatters.formatDbDateToDisplay(it.tanggalBayar)} • ${it.metodePembayaran}" } ?: "-",
            keteranganText = latest?.let { listOf(it.paraf, it.keterangan).filter { s -> s.isNotBlank() }.joinToString(" • ") }.orEmpty()
        )
    }

/**
 * Admin kas tab: the RT cash book with its totals, adding and editing an entry with its proof, and
 * deleting (administrator only, through canDelete).
 */
@Composable
fun AdminKasScreen(
    canDelete: Boolean,
    allKas: List<KasKeuanganEntity>,
    compressedKas: CompressedUploadFile?,
    onPrepareKasAttachment: (Uri) -> Unit,
    onClearKasAttachment: () -> Unit,
    onAdminSaveKas: (Int, String, String, String, Double, String, String, String?) -> Unit,
    onAdminDeleteKas: (Int) -> Unit
) {
    // Null means the form adds a new entry; a value means it edits that entry.
    val editingKas = remember { mutableStateOf<KasKeuanganEntity?>(null) }
    val showAddEditDialog = remember { mutableStateOf(false) }
    // Only the entry is used from this pair; the first element is ignored when the preview is
    // drawn.
    val previewBukti = remember { mutableStateOf<Pair<String, KasKeuanganEntity>?>(null) }
    // Entries whose jenis is neither Masuk nor Keluar are counted in neither total. Saldo is masuk
    // minus keluar, so 500000 in and 200000 out give 300000.
    val isMasuk: (KasKeuanganEntity) -> Boolean = { it.jenis.equals("Masuk", ignoreCase = true) }
    val totalMasuk = allKas.filter(isMasuk).sumOf { it.jumlah }
    val totalKeluar = allKas.filter { it.jenis.equals("Keluar", ignoreCase = true) }.sumOf { it.jumlah }

    // A stored http address is used as is, and any other value is appended to the uploads base.
    // The raw value is also passed as base64Str, so inline image data is decoded before any fetch.
    previewBukti.value?.let { (_, k) ->
        val bukti = k.bukti.orEmpty()
        EvidencePreviewDialog(
            buktiTitle = "${k.labelBukti} - ${k.kategori}",
            fileName = if (bukti.startsWith("http")) bukti else AriaApiService.UPLOADS_KAS_URL + bukti,
            base64Str = bukti,
            onClose = { previewBukti.value = null }
        )
    }

    // The dialog is composed only while the flag is true, so its remembered fields are rebuilt
    // from editingKas on each opening.
    if (showAddEditDialog.value) {
        AdminKasFormDialog(editingKas, showAddEditDialog, compressedKas, onPrepareKasAttachment, onClearKasAttachment, onAdminSaveKas)
    }

    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item {
            Column(modifier = Modifier.padding(top = 8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text("Buku Kas RT", style = MaterialTheme.typography.titleMedium, color = AriaNavy, fontWeight = FontWeight.Bold)
                Text("Masuk ${Formatters.formatRupiah(totalMasuk)} • Keluar ${Formatters.formatRupiah(totalKeluar)} • Saldo ${Formatters.formatRupiah(totalMasuk - totalKeluar)}", style = MaterialTheme.typography.bodySmall)
                // editingKas is cleared before the dialog opens, so it starts empty instead of
                // showing the last edited entry.
                Button(onClick = { editingKas.value = null; showAddEditDialog.value = true }, colors = ButtonDefaults.buttonColors(containerColor = AriaNavy)) { Text("+ Tambah Kas") }
            }
        }
        if (allKas.isEmpty()) item { Text("Belum ada catatan kas.", style = MaterialTheme.typography.bodySmall) }
        // kasCardContent builds the body for each card and receives the states it needs to open
        // the edit form or the preview.
        items(allKas) { k ->
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                content = kasCardContent(k, canDelete, onAdminDeleteKas, editingKas, showAddEditDialog, isMasuk(k), previewBukti)
            )
        }
        item { Spacer(Modifier.height(60.dp)) }
    }
}

// Add/edit form of a kas entry, seeded from editingKas each time it opens; the picked proof is
// uploaded on save, otherwise the entry keeps its stored proof.
@Composable
private fun AdminKasFormDialog(
    editingKas: MutableState<KasKeuanganEntity?>,
    showAddEditDialog: MutableState<Boolean>,
    compressedKas: CompressedUploadFile?,
    onPrepareKasAttachment: (Uri) -> Unit,
    onClearKasAttachment: () -> Unit,
    onAdminSaveKas: (Int, String, String, String, Double, String, String, String?) -> Unit
) {
    // k is captured when the dialog first composes and seeds every field below.
    val k = editingKas.value
    // The date is free text in yyyy-MM-dd form, defaulting to today; it is trimmed on save and not
    // otherwise checked.
    val tanggal = remember { mutableStateOf(k?.tanggal ?: Formatters.todayDbDate()) }
    val jenis = remember { mutableStateOf(k?.jenis ?: "Masuk") }
    val kategori = remember { mutableStateOf(k?.kategori ?: "") }
    // The amount is shown without decimals, so 150000.0 becomes "150000"; any fraction is dropped.
    val jumlah = remember { mutableStateOf(k?.jumlah?.toLong()?.toString() ?: "") }
    val ket = remember { mutableStateOf(k?.keterangan ?: "") }
    val labelBukti = remember { mutableStateOf(k?.labelBukti ?: "Lihat Struk") }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(onPrepareKasAttachment) }
    // Cancelling clears the flag, the edited entry and any prepared attachment together.
    val close = { showAddEditDialog.value = false; editingKas.value = null; onClearKasAttachment() }
    AlertDialog(
        onDismissRequest = close,
        title = { Text(if (k == null) "Tambah Catatan Kas" else "Edit Catatan Kas") },
        text = {
            Column(modifier = Modifier.heightIn(max = 420.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(tanggal.value, { tanggal.value = it }, label = { Text("Tanggal (yyyy-MM-dd)") }, singleLine = true)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    listOf("Masuk", "Keluar").forEach { j -> FilterChip(selected = jenis.value == j, onClick = { jenis.value = j }, label = { Text(j) }) }
                }
                OutlinedTextField(kategori.value, { kategori.value = it }, label = { Text("Kategori") }, singleLine = true)
                OutlinedTextField(jumlah.value, { v -> jumlah.value = v.filter { it.isDigit() } }, label = { Text("Jumlah (Rp)") }, singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                OutlinedTextField(ket.value, { ket.value = it }, label = { Text("Keterangan") })
                OutlinedTextField(labelBukti.value, { labelBukti.value = it }, label = { Text("Label Bukti") }, singleLine = true)
                if (compressedKas == null) {
                    // The stored proof name is shown only while no new file is prepared.
                    if (!k?.bukti.isNullOrBlank()) Text("Bukti tersimpan: ${k?.bukti.orEmpty().substringAfterLast('/')}", style = MaterialTheme.typography.bodySmall)
                    OutlinedButton(onClick = { picker.launch("image/*") }) { Text("Pilih Foto Bukti") }
                } else {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("${compressedKas.file.name} (${compressedKas.finalBytes / 1024} KB)", style = MaterialTheme.typography.bodySmall, modifier = Modifier.weight(1f))
                        TextButton(onClick = onClearKasAttachment) { Text("Hapus Bukti") }
                    }
                }
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    val amt = jumlah.value.toDoubleOrNull() ?: 0.0
                    if (kategori.value.isNotBlank() && amt > 0.0) {
                        // Saving requires a non-blank kategori and an amount above 0; otherwise
                        // the tap does nothing and the dialog stays open. The id is 0 for a new
                        // entry, and the stored proof, or null for a new entry, is passed along.
                        onAdminSaveKas(k?.id ?: 0, tanggal.value.trim(), jenis.value, kategori.value.trim(), amt, ket.value.trim(), labelBukti.value.trim(), k?.bukti)
                        showAddEditDialog.value = false
                        editingKas.value = null
                    }
                },
                colors = ButtonDefaults.buttonColors(containerColor = AriaNavy)
            ) { Text("Simpan Kas") }
        },
        dismissButton = { TextButton(onClick = close) { Text("Batal") } }
    )
}
