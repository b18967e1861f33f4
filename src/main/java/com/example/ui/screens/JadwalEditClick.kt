/*
 * No-argument callback that stores its jadwal in editingJadwal and only then sets showJadwalDialog
 * to true, so the selection is in place before the flag changes.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState

import com.example.data.model.JadwalPengajianEntity

class JadwalEditClick(
    val jadwal: JadwalPengajianEntity,
    val editingJadwal: MutableState<JadwalPengajianEntity?>,
    val showJadwalDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        editingJadwal.value = jadwal
        showJadwalDialog.value = true
    }
}
