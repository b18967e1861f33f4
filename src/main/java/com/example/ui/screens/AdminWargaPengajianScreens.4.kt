/*
 * Shows an add-or-edit dialog for a woman's record in the pengajian list, and makes a random
 * password for it. Each form field lives in its own remembered mutable state, filled from
 * `initial` when editing. The same state objects go to the body, which edits them, and to the save
 * button, which reads them. The title changes depending on whether `initial` is null.
 */
package com.example.ui.screens

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.example.data.model.WargaEntity
import java.security.SecureRandom

/**
 * Builds a 10-character string, drawing each character on its own from the 56-character alphabet
 * with SecureRandom. The alphabet leaves out I, O, l, o, 0 and 1.
 */
internal fun randomIbuIbuPassword(): String {
    val chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789"
    val rnd = SecureRandom()
    return (1..10).map { chars[rnd.nextInt(chars.length)] }.joinToString("")
}

@Composable
internal fun IbuIbuFormDialog(
    initial: WargaEntity?,
    wargaList: List<WargaEntity>,
    onDismiss: () -> Unit,
    onSave: (Int, String, String, String, Boolean, String, Boolean, String, String) -> Unit
) {
    // Para formulir khusus ibu-ibu hanya fokus kepada warga aktual (role "warga")
    val residentsOnly = remember(wargaList) {
        // If no entry has the role "warga" (in any case), the whole list is used instead, so this
        // is empty only when wargaList is empty.
        wargaList.filter { it.role.equals("warga", ignoreCase = true) }.ifEmpty { wargaList }
    }

    // State formulir, diisi dari data awal bila sedang mengedit
    val selectedWarga = remember { mutableStateOf<WargaEntity?>(initial) }
    // These states are remembered with no key, so if `initial` changes while the dialog stays open
    // they keep their old values; only isSubmitted is reset.
    val nomorRumah = remember { mutableStateOf(initial?.nomorRumah ?: "") }
    val namaIbuIbu = remember { mutableStateOf(initial?.namaIbuIbu ?: "") }
    val tlpIbuIbu = remember { mutableStateOf(initial?.tlpIbuIbu ?: "") }
    val ikutPengajian = remember { mutableStateOf(initial?.ikutPengajian ?: true) }
    val jabatanPengajian = remember { mutableStateOf(initial?.jabatanPengajian ?: "Jamaah") }
    val ikutArisan = remember { mutableStateOf(initial?.ikutArisan ?: true) }
    
    // Password ibu-ibu terpisah (Password Real), dibuat acak bila kosong
    val passRealIbu = remember { mutableStateOf(initial?.passRealIbuIbu?.takeIf { it.isNotBlank() } ?: randomIbuIbuPassword()) }
    val showPass = remember { mutableStateOf(false) }
    val isSubmitted = remember(initial) { mutableStateOf(false) } // Direset setiap kali data awal berubah

    // Index 0 is a placeholder, so the option at index i (i ≥ 1) stands for residentsOnly[i - 1],
    // shown as "nomorRumah - namaWarga".
    val houseOptions = remember(residentsOnly) { listOf("Pilih Rumah Terdaftar (Opsional)") + residentsOnly.map { "${it.nomorRumah} - ${it.namaWarga}" } }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            IbuIbuFormDialogSaveButton(
                isSubmitted, onSave, nomorRumah, namaIbuIbu, passRealIbu, selectedWarga,
                tlpIbuIbu, ikutPengajian, jabatanPengajian, ikutArisan
            )
        },
        dismissButton = { IbuIbuFormDialogDismissButton(onDismiss) },
        title = {
            Text(
                if (initial == null) "Tambah Data Ibu-Ibu"
                else "Edit Data Ibu-Ibu (Blok ${initial.nomorRumah})"
            )
        },
        text = {
            IbuIbuFormDialogBody(
                initial, residentsOnly, houseOptions, selectedWarga, nomorRumah,
                namaIbuIbu, tlpIbuIbu, ikutPengajian, jabatanPengajian, ikutArisan,
                passRealIbu, showPass
            )
        }
    )
}
