/*
 * Draws one IPL payment card in the admin's per-resident view and connects its buttons to
 * edit-form state and callbacks that the caller owns. The class holds the transaction, the badge
 * colours and the MutableState holders of an edit form. Content lays out a header with a badge,
 * the amount breakdown, an optional officer and note line, the total, and the action buttons. Edit
 * writes the row into the shared form states through confirmLunasAction, while Bukti, delete,
 * confirm and reject pass the row and a callback or state to action objects. The confirm and
 * reject row appears only when isLunas is false.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.data.model.TransaksiIplEntity
import com.example.data.model.WargaEntity
import com.example.ui.theme.ariaDanger
import com.example.ui.theme.ariaNavy
import com.example.ui.theme.ariaSuccess
import com.example.util.Formatters

/**
 * Every MutableState here is the caller's own holder, so writing to it from this card changes the
 * caller's form directly. isLunas, isRejected, canDelete and the badge colours are taken as given
 * and are not worked out from item here.
 */
class AdminWargaIplCardContent(
    private val item: TransaksiIplEntity,
    private val isLunas: Boolean,
    private val badgeBg: Color,
    private val warga: WargaEntity,
    private val badgeFg: Color,
    private val selectedTxIdForEdit: MutableState<Int?>,
    private val periode: MutableState<String>,
    private val isStrictKelola: Boolean,
    private val keamananText: MutableState<String>,
    private val sampahText: MutableState<String>,
    private val sosialText: MutableState<String>,
    private val metode: MutableState<String>,
    private val statusBayarEdit: MutableState<String>,
    private val petugas: MutableState<String>,
    private val defaultPetugas: String,
    private val keterangan: MutableState<String>,
    private val existingBukti: MutableState<String>,
    private val onClearAttachment: () -> Unit,
    private val canDelete: Boolean,
    private val onDeleteIpl: (Int) -> Unit,
    private val previewBukti: MutableState<Pair<String, String>?>,
    private val onVerifyIpl: (TransaksiIplEntity) -> Unit,
    private val isRejected: Boolean,
    private val onRejectIpl: (TransaksiIplEntity) -> Unit,
) {
    /**
     * Content is a member extension on ColumnScope, so a caller needs both this instance in scope
     * and a ColumnScope receiver to invoke it.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                    // A blank house number or name on the transaction falls back to the resident's
                    // own value, e.g. item.nomorRumah "" and warga.nomorRumah "A12" prints "No.
                    // A12 • …".
                    Text(
                        text = "No. ${item.nomorRumah.ifBlank { warga.nomorRumah }} • ${item.namaWarga.ifBlank { warga.namaWarga }}",
                        fontWeight = FontWeight.Bold, color = ariaNavy, style = MaterialTheme.typography.titleSmall
                    )
                    Text("${item.periode} • ${Formatters.formatDbDateToDisplay(item.tanggalBayar)} • ${item.metodePembayaran}", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                Surface(shape = RoundedCornerShape(6.dp), color = badgeBg, content = IplBadgeLabel(item, badgeFg))
            }

            // Shows the three amounts that make up the payment, while the total below is read from
            // item.total and is not summed here.
            Text("Keamanan: ${Formatters.formatRupiah(item.uangKeamanan)} • Sampah: ${Formatters.formatRupiah(item.uangSampah)} • Sosial: ${Formatters.formatRupiah(item.uangSosial)}", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)

            // The line is drawn only when at least one part exists, so the joined text is never
            // empty.
            if (!item.paraf.isNullOrBlank() || !item.keterangan.isNullOrBlank()) {
                // With paraf "P1" and a blank note the line reads "Petugas: P1". With both parts
                // set they are joined as "Petugas: P1 • note".
                val ss = buildList {
                    // Copying the property into a local lets the null check smart-cast it before
                    // it is used in the string.
                    val paraf = item.paraf
                    if (!paraf.isNullOrBlank()) {
                        add("Petugas: $paraf")
                    }
                    val keterangan = item.keterangan
                    if (!keterangan.isNullOrBlank()) {
                        add(keterangan)
                    }
                }
                Text(
                    ss.joinToString(" • "),
                    style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text(Formatters.formatRupiah(item.total), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall, color = ariaNavy)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The keys are the state holders themselves, not their current values. The
                    // lambda is rebuilt only when another holder, item, default officer or clear
                    // callback is passed, and the values are written at click time. Edit is
                    // offered whether or not the payment is lunas.
                    val lunasClick = remember(selectedTxIdForEdit, item, periode, isStrictKelola, keamananText, sampahText, sosialText, metode, statusBayarEdit, petugas, defaultPetugas, keterangan, existingBukti, onClearAttachment) {
                        {
                            confirmLunasAction(
                                item,
                                selectedTxIdForEdit,
                                periode,
                                isStrictKelola,
                                defaultPetugas,
                                onClearAttachment,
                                keamananText,
                                sampahText,
                                sosialText,
                                metode,
                                statusBayarEdit,
                                petugas,
                                keterangan,
                                existingBukti
                            )
                        }
                    }
                    OutlinedButton(onClick = lunasClick, modifier = Modifier.defaultMinSize(minHeight = 48.dp)) { Text("Edit", style = MaterialTheme.typography.labelSmall) }
                    // A proof value of "-" counts as no proof, just like null or blank, so the
                    // Bukti button is hidden.
                    if (item.buktiTransfer != null && !item.buktiTransfer.isNullOrBlank() && item.buktiTransfer != "-") {
                        val buktiClick = remember(item) { BuktiPreviewAction(item, previewBukti) }
                        OutlinedButton(onClick = buktiClick, modifier = Modifier.defaultMinSize(minHeight = 48.dp)) { Text("Bukti", style = MaterialTheme.typography.labelSmall) }
                    }
                    // Deletion is gated only by canDelete.
                    if (canDelete) {
                        val deleteClick = remember(onDeleteIpl, item) { DeleteIplAction(onDeleteIpl, item) }
                        IconButton(onClick = deleteClick) { Icon(Icons.Default.Delete, contentDescription = "Hapus", tint = ariaDanger) }
                    }
                }
            }
            if (!isLunas) {
                // Tombol konfirmasi dan tolak untuk transaksi yang belum lunas
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The test tags carry the transaction id so each card's buttons can be told
                    // apart, e.g. id 7 gives "confirm_lunas_btn_7".
                    val confirmClick = remember(onVerifyIpl, item) { VerifyLunasAction(onVerifyIpl, item) }
                    Button(
                        onClick = confirmClick,
                        modifier = Modifier.weight(1f).defaultMinSize(minHeight = 48.dp).testTag("confirm_lunas_btn_${item.id}"),
                        colors = ButtonDefaults.buttonColors(containerColor = ariaSuccess)
                    ) {
                        Text("Konfirmasi / Lunas", style = MaterialTheme.typography.labelSmall)
                    }
                    // Once a payment is rejected only the reject button goes away. Confirm stays,
                    // so a rejected payment can still be confirmed.
                    if (!isRejected) {
                        val rejectClick = remember(onRejectIpl, item) { RejectIplAction(onRejectIpl, item) }
                        OutlinedButton(
                            onClick = rejectClick,
                            modifier = Modifier.weight(1f).defaultMinSize(minHeight = 48.dp).testTag("reject_ipl_btn_${item.id}"),
                            colors = ButtonDefaults.outlinedButtonColors(contentColor = ariaDanger)
                        ) {
                            Text("Tolak", style = MaterialTheme.typography.labelSmall)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Loads this payment into the input form for editing: the amounts as whole rupiah, the method, its
 * status, the officer (the default officer when the row has none) and the stored proof, and drops
 * any newly picked attachment. The same fields are loaded in the strict Kelola edit.
 */
internal fun confirmLunasAction(
    item: TransaksiIplEntity,
    selectedTxIdForEdit: MutableState<Int?>,
    periode: MutableState<String>,
    isStrictKelola: Boolean,
    defaultPetugas: String,
    onClearAttachment: () -> Unit,
    keamananText: MutableState<String>,
    sampahText: MutableState<String>,
    sosialText: MutableState<String>,
    metode: MutableState<String>,
    statusBayarEdit: MutableState<String>,
    petugas: MutableState<String>,
    keterangan: MutableState<String>,
    existingBukti: MutableState<String>
) {
    // The edited transaction's id is stored so the form knows which row it is editing and not
    // adding a new one.
    selectedTxIdForEdit.value = item.id
    periode.value = item.periode
    // toLong().toString() yields plain digits for the text field and drops any fractional part,
    // e.g. 25000.0 becomes "25000".
    keamananText.value = item.uangKeamanan.toLong().toString()
    sampahText.value = item.uangSampah.toLong().toString()
    sosialText.value = item.uangSosial.toLong().toString()
    // Any method other than a case-insensitive "Cash" maps to "Transfer", including blank or
    // unknown values. So "cash" becomes "Cash" and "QRIS" becomes "Transfer".
    metode.value = if (item.metodePembayaran.equals("Cash", ignoreCase = true)) "Cash" else "Transfer"
    statusBayarEdit.value = item.statusBayar
    // A paraf of only spaces also counts as blank and is replaced by defaultPetugas.
    petugas.value = item.paraf.ifBlank { defaultPetugas }
    keterangan.value = item.keterangan
    // A missing proof becomes an empty string in the form state.
    existingBukti.value = item.buktiTransfer.orEmpty()
    onClearAttachment()
}
