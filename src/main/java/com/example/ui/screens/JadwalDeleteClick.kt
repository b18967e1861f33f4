/*
 * No-argument callback that forwards the held jadwal's id to onDeleteJadwalPengajian when invoked.
 */
package com.example.ui.screens

import com.example.data.model.JadwalPengajianEntity

class JadwalDeleteClick(
    val onDeleteJadwalPengajian: (Int) -> Unit,
    val jadwal: JadwalPengajianEntity
) : Function0<Unit> {
    override fun invoke() {
        onDeleteJadwalPengajian(jadwal.id)
    }
}
