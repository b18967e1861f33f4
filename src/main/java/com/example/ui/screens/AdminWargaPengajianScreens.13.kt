/*
 * Composables for an arisan participant form that read and write MutableState holders owned by the
 * caller instead of returning values. The picker copies a resident's id, house number and name
 * into that state, and the save button builds an ArisanPesertaEntity from it and the other fields.
 * After a save or a close, the dialog is hidden and the edited entry is cleared.
 * isSubmittedPeserta blocks repeated saves, and nothing here sets it back to false.
 */
package com.example.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.data.model.ArisanPesertaEntity
import com.example.data.model.PengaturanSistemEntity
import com.example.data.model.PengurusPengajianEntity
import com.example.data.model.WargaEntity
import com.example.ui.components.DropdownFilterChip
import com.example.ui.theme.AriaNavy
import com.example.util.Formatters

// Helpers for the arisan participant form: the warga picker, the save and close
// buttons, and the pengurus dialog title.
@Composable
fun AdminPengajianArisanWargaPicker(
    wargaLabels: List<String>,
    residentsOnly: List<WargaEntity>,
    selectedWargaId: MutableState<Int>,
    nomorRumah: MutableState<String>,
    namaPeserta: MutableState<String>
) {
    // The chip label falls back to wargaLabels.first(), so the list must not be empty. A pick is
    // matched against each resident's "nomorRumah - namaWarga" string. A choice with no match
    // leaves the state unchanged, and if two residents share a label the first one wins.
    DropdownFilterChip(
        label = "Ambil dari Warga (Opsional)",
        selected = (if (selectedWargaId.value > 0) "${nomorRumah.value} - ${namaPeserta.value}" else wargaLabels.first()),
        options = wargaLabels,
        onSelected = { sel ->
            val warg = residentsOnly.find { "${it.nomorRumah} - ${it.namaWarga}" == sel }
            if (warg != null) {
                selectedWargaId.value = warg.id
                nomorRumah.value = warg.nomorRumah
                namaPeserta.value = warg.namaWarga
            }
        }
    )
}

@Composable
fun AdminPengajianArisanSaveButton(
    isSubmittedPeserta: MutableState<Boolean>,
    onSaveArisanPeserta: (ArisanPesertaEntity) -> Unit,
    settings: PengaturanSistemEntity,
    nomorRumah: MutableState<String>,
    namaPeserta: MutableState<String>,
    editingPeserta: MutableState<ArisanPesertaEntity?>,
    selectedWargaId: MutableState<Int>,
    periode: MutableState<String>,
    nominalIuran: MutableState<String>,
    sudahBayar: MutableState<Boolean>,
    sudahMenang: MutableState<Boolean>,
    keterangan: MutableState<String>,
    showPesertaDialog: MutableState<Boolean>
) {
    Button(
        onClick = {
            if (!isSubmittedPeserta.value && nomorRumah.value.isNotBlank() && namaPeserta.value.isNotBlank()) {
                // The flag is set before the callback runs, which disables the button so a second
                // tap cannot submit the same entity twice.
                isSubmittedPeserta.value = true
                // An id of 0 marks a new participant, while editing reuses the existing id.
                val eId = editingPeserta.value?.id ?: 0
                val wargaId = selectedWargaId.value
                val nomorR = nomorRumah.value.trim()
                val namaP = namaPeserta.value.trim()
                val per = periode.value.trim()
                // Text that does not parse falls back to the system setting: "50000" gives
                // 50000.0, but "" or "5o000" gives settings.iuranArisanNominal.
                val iuran = nominalIuran.value.toDoubleOrNull() ?: settings.iuranArisanNominal
                val bayar = sudahBayar.value
                val menang = sudahMenang.value
                val tglBayar = if (bayar) {
                    // When editing an entry that was already paid, its earlier payment date is
                    // kept; otherwise today's date is used. Unpaid entries store an empty string.
                    editingPeserta.value?.tanggalBayar.takeIf { !it.isNullOrBlank() } ?: Formatters.todayDbDate()
                } else ""
                val knet = keterangan.value.trim()

                onSaveArisanPeserta(
                    ArisanPesertaEntity(
                        id = eId, wargaId = wargaId, nomorRumah = nomorR, namaPeserta = namaP, periode = per,
                        nominalIuran = iuran, sudahBayarBulanIni = bayar, sudahMenangPeriodeIni = menang,
                        tanggalBayar = tglBayar, keterangan = knet
                    )
                )
                // Closing and clearing happen only after the callback, so the form state stays
                // intact while the entity is built.
                showPesertaDialog.value = false
                editingPeserta.value = null
            }
        },
        enabled = !isSubmittedPeserta.value,
        colors = ButtonDefaults.buttonColors(containerColor = AriaNavy)
    ) {
        Text("Simpan")
    }
}

@Composable
fun AdminPengajianArisanCloseButton(
    showPesertaDialog: MutableState<Boolean>,
    editingPeserta: MutableState<ArisanPesertaEntity?>
) {
    // Dismisses the dialog without saving and clears the edited entry, so the next open starts as
    // an add.
    TextButton(
        onClick = {
            showPesertaDialog.value = false
            editingPeserta.value = null
        }
    ) {
        Text("Tutup")
    }
}

@Composable
fun AdminPengajianPengurusDialogTitle(
    editingPengurus: MutableState<PengurusPengajianEntity?>
) {
    // A null editing entry means the dialog is adding a new pengurus.
    Text(if (editingPengurus.value == null) "Tambah Pengurus Pengajian" else "Edit Pengurus Pengajian")
}
