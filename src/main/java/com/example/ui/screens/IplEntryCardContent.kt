/*
 * Renders one IPL payment entry as the content of an admin card, together with the click actions
 * its buttons run. The card class lays out a header with the house chip, the name and the status
 * badge. Below that come lines for period, date and method, the fee breakdown, and the officer and
 * note line, then the total with action buttons. Each button gets a small action object cached
 * with remember. The Kelola action writes the caller's selection state holders, while delete,
 * verify and reject only forward the entry or its id to caller callbacks.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import com.example.data.remote.AriaApiService
import com.example.ui.theme.ariaDanger
import com.example.ui.theme.ariaGoldLight
import com.example.ui.theme.ariaNavy
import com.example.ui.theme.ariaSuccess
import com.example.util.Formatters

/**
 * Card body for a single entry: the caller supplies the status flags, badge colours and display
 * strings. This class only reads them to choose what to show. The two state holders are written
 * only through the Kelola action, previewBukti only through the Bukti action, and the three
 * callbacks run only from button clicks.
 */
internal class IplEntryCardContent(
    private val entity: TransaksiIplEntity,
    private val isLunas: Boolean,
    private val badgeBg: Color,
    private val displayNama: String,
    private val displayRumah: String,
    private val badgeFg: Color,
    private val selectedWargaIdForInput: MutableState<Int?>,
    private val editingKelolaIplId: MutableState<Int?>,
    private val canDelete: Boolean,
    private val onDeleteIpl: (Int) -> Unit,
    private val previewBukti: MutableState<Pair<String, String>?>,
    private val onVerifyIpl: (TransaksiIplEntity) -> Unit,
    private val isRejected: Boolean,
    private val onRejectIpl: (TransaksiIplEntity) -> Unit,
) : @Composable (ColumnScope) -> Unit {
        @Composable
        override fun invoke(
            columnScope: ColumnScope
        ) {
            // The Column's padding is 14dp and its children are 6dp apart, so every row below gets
            // that gap without spacers of its own.
            return Column(
                modifier = Modifier.padding(14.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // SpaceBetween pins the badge to the right edge. The inner Row's weight(1f) gives
                // the chip and name the remaining width, so a long name is squeezed instead of
                // pushing the badge out of the card.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The gold chip shows the house label built by IplRumahLabel.
                        Surface(
                            shape = RoundedCornerShape(6.dp),
                            color = ariaGoldLight,
                            content = IplRumahLabel(displayRumah)
                        )
                        // weight(1f) lets the name fill what the chip leaves in the inner Row.
                        Text(
                            text = displayNama,
                            style = MaterialTheme.typography.titleSmall,
                            color = ariaNavy,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.weight(1f)
                        )
                    }

                    // The spacer keeps at least 6dp between the name block and the badge.
                    Spacer(Modifier.width(6.dp))
                    // The badge colours come from the caller, so this card never maps a status to
                    // a colour itself.
                    Surface(
                        shape = RoundedCornerShape(6.dp),
                        color = badgeBg,
                        content = IplBadgeLabel(entity, badgeFg)
                    )
                }

                // Periode, Date, and Method
                Text(
                    text = "${entity.periode} • ${Formatters.formatDbDateToDisplay(entity.tanggalBayar)} • Metode: ${entity.metodePembayaran}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )

                // The three fee parts are each formatted on their own, whereas the figure in the
                // total row is the stored total field, not a sum computed here.
                Text(
                    text = "Keamanan: ${Formatters.formatRupiah(entity.uangKeamanan)} • Sampah: ${Formatters.formatRupiah(entity.uangSampah)} • Sosial: ${Formatters.formatRupiah(entity.uangSosial)}",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // This line appears only if at least one of the officer or the note is non-blank.
                // Blank parts are dropped before joining, so paraf "X" with an empty note prints
                // "Petugas: X" and no trailing separator.
                if (!entity.paraf.isNullOrBlank() || !entity.keterangan.isNullOrBlank()) {
                    Text(
                        text = listOfNotNull(
                            entity.paraf.takeIf { it.isNotBlank() }?.let { "Petugas: $it" },
                            entity.keterangan.takeIf { it.isNotBlank() }
                        ).joinToString(" • "),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                // The total sits on the left and the action buttons sit on the right of the same
                // row.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = Formatters.formatRupiah(entity.total),
                        style = MaterialTheme.typography.titleSmall,
                        color = ariaNavy,
                        fontWeight = FontWeight.Bold
                    )

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The proof button is hidden both when the field is null or blank and when
                        // it holds a single dash.
                        if (!entity.buktiTransfer.isNullOrBlank() && entity.buktiTransfer != "-") {
                            OutlinedButton(
                                onClick = remember(entity) {
                                    // remember keeps one action object per entry across
                                    // recompositions and builds a new one only when the entry
                                    // changes.
                                    BuktiPreviewAction(
                                        entity,
                                        previewBukti
                                    )
                                },
                                modifier = Modifier.defaultMinSize(minHeight = 48.dp)
                            ) {
                                Text("Bukti")
                            }
                        }
                        // Kelola is always shown. Its cached action is rebuilt when either state
                        // holder or the entry changes, and the test tag carries the entry id so
                        // each card's button can be found separately.
                        OutlinedButton(
                            onClick = remember(
                                selectedWargaIdForInput,
                                editingKelolaIplId,
                                entity
                            ) {
                                KelolaIplAction(
                                    entity,
                                    selectedWargaIdForInput,
                                    editingKelolaIplId
                                )
                            },
                            modifier = Modifier
                                .defaultMinSize(minHeight = 48.dp)
                                .testTag("admin_kelola_ipl_${entity.id}")
                        ) {
                            Text("Kelola")
                        }

                        // The delete icon is only composed when the caller allows deletion.
                        // Without it, onDeleteIpl can never fire from this card.
                        if (canDelete) {
                            IconButton(
                                onClick = remember(onDeleteIpl, entity) { DeleteIplAction(onDeleteIpl, entity) }
                            ) {
                                Icon(Icons.Default.Delete, contentDescription = "Hapus")
                            }
                        }
                    }
                }
                // The confirm and reject row appears only for entries not yet marked paid.
                if (!isLunas) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Weights 1.3 and 0.9 split the row so the confirm button takes about 1.3
                        // / 2.2 ≈ 59% of the width next to the reject button.
                        Button(
                            onClick = remember(onVerifyIpl, entity) {
                                VerifyLunasAction(
                                    onVerifyIpl,
                                    entity
                                )
                            },
                            modifier = Modifier
                                .weight(1.3f)
                                .defaultMinSize(minHeight = 48.dp)
                                .testTag("admin_confirm_lunas_${entity.id}"),
                            colors = ButtonDefaults.buttonColors(containerColor = ariaSuccess)
                        ) {
                            Text("Konfirmasi Lunas")
                        }
                        // Once an entry is rejected, only the reject button is hidden, so a
                        // rejected entry can still be confirmed as paid.
                        if (!isRejected) {
                            OutlinedButton(
                                onClick = remember(onRejectIpl, entity) {
                                    RejectIplAction(
                                        onRejectIpl,
                                        entity
                                    )
                                },
                                modifier = Modifier
                                    .weight(0.9f)
                                    .defaultMinSize(minHeight = 48.dp)
                                    .testTag("admin_reject_ipl_${entity.id}"),
                                colors = ButtonDefaults.outlinedButtonColors(contentColor = ariaDanger)
                            ) {
                                Text("Tolak")
                            }
                        }
                    }
                }
            }
        }
    }

/**
 * Text of the house-number chip in the card header.
 */
internal fun IplRumahLabel(displayRumah: String): @Composable () -> Unit = {
    Text(
        text = displayRumah,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
        style = MaterialTheme.typography.labelMedium,
        color = ariaNavy,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Status badge text (statusBayar as stored) in the colour the caller picked for it.
 */
internal fun IplBadgeLabel(entity: TransaksiIplEntity, badgeFg: Color): @Composable () -> Unit = {
    Text(
        text = entity.statusBayar,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
        style = MaterialTheme.typography.labelSmall,
        color = badgeFg,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Opens the proof preview: the pair is (title, address of the file). A bare file name is taken
 * from the IPL upload folder.
 */
internal class BuktiPreviewAction(
    private val entity: TransaksiIplEntity,
    private val previewBukti: MutableState<Pair<String, String>?>
) : () -> Unit {
    /**
     * The resulting title and address pair is written into the shared state, which the preview
     * reads to show the proof.
     */
    override fun invoke() {
        // A null field becomes an empty string here, although the card only offers this action
        // when the field is non-blank.
        val bukti = entity.buktiTransfer.orEmpty()
        // The "http" prefix also matches "https", so full addresses pass through unchanged. Any
        // other value is appended directly to the upload base with no separator added, for example
        // "a.jpg" becomes UPLOADS_IPL_URL + "a.jpg".
        previewBukti.value = "Bukti Transfer ${entity.periode}" to (if (bukti.startsWith("http")) bukti else AriaApiService.UPLOADS_IPL_URL + bukti)
    }
}

/**
 * Opens the input form for this entry's resident with the entry selected for editing.
 */
private class KelolaIplAction(
    private val entity: TransaksiIplEntity,
    private val selectedWargaIdForInput: MutableState<Int?>,
    private val editingKelolaIplId: MutableState<Int?>
) : () -> Unit {
    /**
     * The resident and the entry id are written in the same click, so the next recomposition sees
     * both values together.
     */
    override fun invoke() {
        selectedWargaIdForInput.value = entity.wargaId
        editingKelolaIplId.value = entity.id
    }
}

/**
 * Forwards only the entry id to the delete callback. Unlike verify and reject, the callback never
 * receives the whole entity.
 */
internal class DeleteIplAction(private val onDeleteIpl: (Int) -> Unit, private val entity: TransaksiIplEntity) : () -> Unit {
    override fun invoke() = onDeleteIpl(entity.id)
}

/**
 * Hands the whole entry to the verify callback, which decides how it becomes paid. The card itself
 * changes no state.
 */
internal class VerifyLunasAction(private val onVerifyIpl: (TransaksiIplEntity) -> Unit, private val entity: TransaksiIplEntity) : () -> Unit {
    override fun invoke() = onVerifyIpl(entity)
}

/**
 * Hands the whole entry to the reject callback. The card only hides its reject button once the
 * caller passes isRejected as true.
 */
internal class RejectIplAction(private val onRejectIpl: (TransaksiIplEntity) -> Unit, private val entity: TransaksiIplEntity) : () -> Unit {
    override fun invoke() = onRejectIpl(entity)
}
