package com.example.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.data.model.JadwalPengajianEntity

// State accessors for the arisan schedule form: block, theme, speaker, status, notes
// and the submitted flag.
private fun setBlok(blok: MutableState<String>, value: String) {
    // Writes go straight into MutableState, so any composable reading it recomposes. The value is
    // stored as given, with no trimming or validation.
    blok.value = value
}

private fun getTema(tema: MutableState<String>): String = tema.value

private fun setTema(tema: MutableState<String>, value: String) {
    tema.value = value
}

private fun getUstadz(ustadz: MutableState<String>): String = ustadz.value

private fun setUstadz(ustadz: MutableState<String>, value: String) {
    ustadz.value = value
}

private fun getStatus(status: MutableState<String>): String = status.value

private fun setStatus(status: MutableState<String>, value: String) {
    status.value = value
}

private fun getKeterangan(keterangan: MutableState<String>): String = keterangan.value

private fun setKeterangan(keterangan: MutableState<String>, value: String) {
    keterangan.value = value
}

private fun isSubmittedJadwal(isSubmittedJadwal: MutableState<Boolean>): Boolean = isSubmittedJadwal.value

private fun setSubmittedJadwal(isSubmittedJadwal: MutableState<Boolean>, value: Boolean) {
    isSubmittedJadwal.value = value
}

// Dialog title: adding a new schedule when nothing is being edited, editing otherwise.
@Composable
internal fun JadwalDialogTitle(editingJadwal: MutableState<JadwalPengajianEntity?>) {
    // Reading editingJadwal.value here subscribes the title to it, so setting or clearing the
    // edited item recomposes the title. Null always shows the "Tambah" text.
    Text(if (editingJadwal.value == null) "Tambah Jadwal Pengajian" else "Edit Jadwal Pengajian")
}
