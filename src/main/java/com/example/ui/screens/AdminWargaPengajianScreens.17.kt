/*
 * Builds parts of an admin pengajian screen: the confirm and dismiss buttons of the jadwal dialog,
 * and a LazyListScope extension that lays out the admin list. Data moves through MutableState
 * holders owned by the caller. The buttons and the list rows write showJadwalDialog and
 * editingJadwal, and the list also passes the pengurus and kas dialog states down to its rows. The
 * list always emits the same order: an actions row, then pengurus, jadwal and kas sections, each
 * with a counted header followed by a placeholder or one row per entity, then a bottom spacer.
 * Saves, deletes and sharing go back to the caller through callbacks.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.data.model.JadwalPengajianEntity
import com.example.data.model.KasPengajianEntity
import com.example.data.model.PengurusPengajianEntity

// Confirm button of the jadwal dialog: saves the jadwal once, only when tuan rumah and tema are filled in.
@Composable
fun AdminPengajianArisanSubmitButton(
    isSubmittedJadwal: MutableState<Boolean>,
    onSaveJadwalPengajian: (JadwalPengajianEntity)->Unit,
    tuanRumah: MutableState<String>,
    tema: MutableState<String>,
    editingJadwal: MutableState<JadwalPengajianEntity?>,
    kelompok: MutableState<String>,
    hariMalam: MutableState<String>,
    tanggal: MutableState<String>,
    waktu: MutableState<String>,
    blok: MutableState<String>,
    ustadz: MutableState<String>,
    status: MutableState<String>,
    keterangan: MutableState<String>,
    showJadwalDialog: MutableState<Boolean>,
) {
    // The enabled flag and the guard in onClick both check isSubmittedJadwal. This function only
    // ever sets it to true, so the button stays disabled until the owner of that state clears it.
    Button(
        onClick = {
            if (!isSubmittedJadwal.value && tuanRumah.value.isNotBlank() && tema.value.isNotBlank()) {
                // The flag is set before the save call, so a second tap that arrives before
                // recomposition fails the guard and cannot save twice.
                isSubmittedJadwal.value = true
                // The entity is built from the current field values. Its id comes from
                // editingJadwal when a jadwal is being edited (for example, editing id 7 saves
                // with id 7) and is 0 otherwise.
                onSaveJadwalPengajian(
                    JadwalPengajianEntity(
                        id = editingJadwal.value?.id ?: 0,
                        kelompok = kelompok.value,
                        hariMalam = hariMalam.value,
                        tanggal = tanggal.value,
                        waktu = waktu.value,
                        tuanRumah = tuanRumah.value,
                        blokRumah = blok.value,
                        temaKajian = tema.value,
                        ustadzPembimbing = ustadz.value,
                        status = status.value,
                        keterangan = keterangan.value
                    )
                )
                // This runs only after a successful save. If tuan rumah or tema is blank, the
                // click does nothing and the dialog stays open. Clearing editingJadwal here does
                // not affect the entity, which was already built.
                showJadwalDialog.value = false
                editingJadwal.value = null
            }
        },
        enabled = !isSubmittedJadwal.value
    ) { Text("Simpan") }
}

// Dismiss button of the jadwal dialog: closes it and clears the jadwal being edited.
@Composable
fun AdminPengajianArisanCancelButton(
    showJadwalDialog: MutableState<Boolean>,
    editingJadwal: MutableState<JadwalPengajianEntity?>,
) {
    // Cancelling leaves isSubmittedJadwal and every field state unchanged.
    TextButton(
        onClick = {
            showJadwalDialog.value = false
            editingJadwal.value = null
        }
    ) { Text("Batal") }
}

/**
 * Emits every admin item into the caller's lazy list. It only passes edit and dialog states down
 * to the child composables and never reads their values itself.
 */
internal fun LazyListScope.addAdminPengajianItems(
    pengurusPengajian: List<PengurusPengajianEntity>,
    jadwalPengajian: List<JadwalPengajianEntity>,
    kasPengajian: List<KasPengajianEntity>,
    onShareKasPengajian: (List<KasPengajianEntity>)->Unit,
    editingKasPengajian: MutableState<KasPengajianEntity?>,
    showKasPengajianDialog: MutableState<Boolean>,
    editingJadwal: MutableState<JadwalPengajianEntity?>,
    showJadwalDialog: MutableState<Boolean>,
    editingPengurus: MutableState<PengurusPengajianEntity?>,
    showPengurusDialog: MutableState<Boolean>,
    onDeletePengurusPengajian: (Int)->Unit,
    onDeleteJadwalPengajian: (Int)->Unit,
    onDeleteKasPengajian: (Int)->Unit,
): Unit {
    // The actions row receives the full kas list for sharing, plus the editing and show states of
    // all three dialogs.
    item(key = "admin_pengajian_actions") {
        AdminPengajianActionsContent(
            onShareKasPengajian = onShareKasPengajian,
            kasPengajian = kasPengajian,
            editingKasPengajian = editingKasPengajian,
            showKasPengajianDialog = showKasPengajianDialog,
            editingJadwal = editingJadwal,
            showJadwalDialog = showJadwalDialog,
            editingPengurus = editingPengurus,
            showPengurusDialog = showPengurusDialog
        )
    }
    // Headers show the list size, so an empty list reads "(0)" and is followed by the placeholder
    // item.
    item(key = "header_pengurus_admin") {
        Text(
            text = "Pengurus Pengajian (${pengurusPengajian.size})",
            style = MaterialTheme.typography.titleSmall
        )
    }
    if (pengurusPengajian.isEmpty()) {
        item(key = "empty_pengurus_admin") {
            Text(
                text = "Belum ada pengurus pengajian",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(8.dp)
            )
        }
    } else {
        // Each key joins the id and the index, so repeated ids stay unique, for example
        // "pengurus_0_0" and "pengurus_0_1". Because the index is part of the key, a row whose
        // position shifts gets a new key. The section prefixes keep keys distinct across the three
        // lists. PengurusItemContent returns a composable that is invoked immediately by the
        // trailing ().
        itemsIndexed(items = pengurusPengajian, key = { idx: Int, p: PengurusPengajianEntity ->
            "pengurus_${p.id}_$idx"
        }) { idx: Int, p: PengurusPengajianEntity ->
            PengurusItemContent(
                entity = p,
                onDeletePengurusPengajian = onDeletePengurusPengajian,
                editingPengurus = editingPengurus,
                showPengurusDialog = showPengurusDialog
            )()
        }
    }
    item(key = "header_jadwal_admin") {
        Text(
            text = "Jadwal Pengajian (${jadwalPengajian.size})",
            style = MaterialTheme.typography.titleSmall
        )
    }
    if (jadwalPengajian.isEmpty()) {
        item(key = "empty_jadwal_admin") {
            Text(
                text = "Belum ada jadwal pengajian",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(8.dp)
            )
        }
    } else {
        // Jadwal rows use the same id-plus-index key scheme, and JadwalPengajianItem is called
        // directly.
        itemsIndexed(items = jadwalPengajian, key = { idx: Int, j: JadwalPengajianEntity ->
            "jadwal_${j.id}_$idx"
        }) { idx: Int, j: JadwalPengajianEntity ->
            JadwalPengajianItem(
                item = j,
                onDeleteJadwalPengajian = onDeleteJadwalPengajian,
                editingJadwal = editingJadwal,
                showJadwalDialog = showJadwalDialog
            )
        }
    }
    item(key = "header_kas_pengajian_admin") {
        Text(
            text = "Kas Pengajian (${kasPengajian.size})",
            style = MaterialTheme.typography.titleSmall
        )
    }
    if (kasPengajian.isEmpty()) {
        item(key = "empty_kas_pengajian_admin") {
            Text(
                text = "Belum ada kas pengajian",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(8.dp)
            )
        }
    } else {
        // Kas rows follow the same keying scheme under the "kas_pengajian_" prefix.
        itemsIndexed(items = kasPengajian, key = { idx: Int, k: KasPengajianEntity ->
            "kas_pengajian_${k.id}_$idx"
        }) { idx: Int, k: KasPengajianEntity ->
            KasPengajianItem(
                item = k,
                onDeleteKasPengajian = onDeleteKasPengajian,
                editingKasPengajian = editingKasPengajian,
                showKasPengajianDialog = showKasPengajianDialog
            )
        }
    }
    // Adds 80 dp of empty space after the kas section as the final list item.
    item(key = "bottom_spacer_admin_pengajian") {
        Spacer(Modifier.height(80.dp))
    }
}
