/*
 * Supports the arisan admin screen with a save routine, a close button, a dialog title and state
 * accessors. The save routine reads the settings dialog's text fields, builds a copied
 * PengaturanSistemEntity, hands it to the caller's callback and then hides the dialog. The private
 * inline getters and setters only read or write the MutableState passed to them. The calling
 * screen owns every state object, and any composable reading one recomposes when it changes.
 */
package com.example.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.data.model.ArisanPesertaEntity
import com.example.data.model.PengaturanSistemEntity

/**
 * Parses the dialog's text fields, falls back to the stored settings for any unparsable number,
 * and passes only a copy to onSaveSettings. The entity passed in is not changed in place.
 */
internal fun saveArisanSettings(
    onSaveSettings: (PengaturanSistemEntity) -> Unit,
    settings: PengaturanSistemEntity,
    iuranNominal: MutableState<String>,
    potonganAdmin: MutableState<String>,
    namaAdmin: MutableState<String>,
    showArisanSettingsDialog: MutableState<Boolean>
) {
    // For example, "25000" becomes 25000.0, while "" or "abc" gives null, so the current
    // settings.iuranArisanNominal is kept instead of being overwritten.
    val iuran = readIuranNominal(iuranNominal).toDoubleOrNull() ?: settings.iuranArisanNominal
    val potongan = readPotonganAdmin(potonganAdmin).toDoubleOrNull() ?: settings.potonganAdminArisan
    // The name is kept as text. If it is blank or only whitespace, the fixed default name below is
    // stored instead.
    val admin = readNamaAdmin(namaAdmin)
    onSaveSettings(
        settings.copy(
            iuranArisanNominal = iuran,
            potonganAdminArisan = potongan,
            namaAdminArisan = if (admin.isBlank()) "Kas & Admin Arisan" else admin
        )
    )
    // The dialog flag is cleared only after onSaveSettings returns, so if the callback throws, the
    // dialog stays open.
    writeShowArisanSettingsDialog(showArisanSettingsDialog, false)
}

@Composable
fun ArisanSettingsCloseButton(showArisanSettingsDialog: MutableState<Boolean>) {
    // Hides the dialog without calling onSaveSettings, so the stored settings stay as they were.
    TextButton(onClick = { writeShowArisanSettingsDialog(showArisanSettingsDialog, false) }) {
        Text("Tutup")
    }
}

/**
 * Each get/set pair below wraps one state's value. Marking them inline makes every call site
 * compile to a direct read or write of that state.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun getSelectedWargaId(state: MutableState<Int>): Int = state.value

@Suppress("NOTHING_TO_INLINE")
private inline fun setSelectedWargaId(state: MutableState<Int>, value: Int) {
    state.value = value
}

@Suppress("NOTHING_TO_INLINE")
private inline fun getNomorRumah(state: MutableState<String>): String = state.value

@Suppress("NOTHING_TO_INLINE")
private inline fun setNomorRumah(state: MutableState<String>, value: String) {
    state.value = value
}

@Suppress("NOTHING_TO_INLINE")
private inline fun getNamaPeserta(state: MutableState<String>): String = state.value

@Suppress("NOTHING_TO_INLINE")
private inline fun setNamaPeserta(state: MutableState<String>, value: String) {
    state.value = value
}

@Suppress("NOTHING_TO_INLINE")
private inline fun getPeriode(state: MutableState<String>): String = state.value

@Suppress("NOTHING_TO_INLINE")
private inline fun setPeriode(state: MutableState<String>, value: String) {
    state.value = value
}

@Suppress("NOTHING_TO_INLINE")
private inline fun getNominalIuran(state: MutableState<String>): String = state.value

@Suppress("NOTHING_TO_INLINE")
private inline fun setNominalIuran(state: MutableState<String>, value: String) {
    state.value = value
}

@Suppress("NOTHING_TO_INLINE")
private inline fun getSudahBayar(state: MutableState<Boolean>): Boolean = state.value

@Suppress("NOTHING_TO_INLINE")
private inline fun setSudahBayar(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@Suppress("NOTHING_TO_INLINE")
private inline fun getSudahMenang(state: MutableState<Boolean>): Boolean = state.value

@Suppress("NOTHING_TO_INLINE")
private inline fun setSudahMenang(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@Suppress("NOTHING_TO_INLINE")
private inline fun getKeterangan(state: MutableState<String>): String = state.value

@Suppress("NOTHING_TO_INLINE")
private inline fun setKeterangan(state: MutableState<String>, value: String) {
    state.value = value
}

@Suppress("NOTHING_TO_INLINE")
private inline fun getIsSubmittedPeserta(state: MutableState<Boolean>): Boolean = state.value

@Suppress("NOTHING_TO_INLINE")
private inline fun setIsSubmittedPeserta(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@Composable
fun AdminPengajianArisanTitle(editingPeserta: MutableState<ArisanPesertaEntity?>) {
    // A null editingPeserta means a new participant is being added. Any non-null value switches
    // the title to editing.
    Text(if (readEditingPeserta(editingPeserta) == null) "Tambah Peserta Arisan" else "Edit Peserta Arisan")
}
