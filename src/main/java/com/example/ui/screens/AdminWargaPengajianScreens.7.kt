/*
 * Shows a dialog for creating or editing a warga record, seeding each editable field from initial,
 * or from a default when initial or that field is null. Each field is a remembered MutableState
 * that is passed to the body and the save button. The save button also receives isSubmitted,
 * initial and onSave. Both the dismiss button and a dismiss request from outside the dialog go to
 * onDismiss.
 */
package com.example.ui.screens

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.example.data.model.WargaEntity

// This file is an excerpt, part 7 of 21, of the file AdminWargaPengajianScreens.kt.
// It covers the warga form dialog: its editable field states and the dialog it shows.
// Members used here that are declared in other parts: wargaFormDialogTitle and
// wargaFormDialogBody (part 8), wargaSaveButton and wargaDismissButton (part 10).
@Composable
internal fun WargaFormDialog(
    initial: WargaEntity?,
    isAdministrator: Boolean,
    onDismiss: () -> Unit,
    onSave: (WargaEntity) -> Unit
) {
    // remember has no key here, so these field states keep their first values on recomposition
    // even if a different initial is passed later.
    val nomorRumah = remember { mutableStateOf(initial?.nomorRumah ?: "") }
    val namaWarga = remember { mutableStateOf(initial?.namaWarga ?: "") }
    val namaIbuIbu = remember { mutableStateOf(initial?.namaIbuIbu ?: "") }
    val tlpIbuIbu = remember { mutableStateOf(initial?.tlpIbuIbu ?: "") }
    val email = remember { mutableStateOf(initial?.emailPemilik ?: "") }
    val telepon = remember { mutableStateOf(initial?.telepon ?: "") }
    // A new record, or one whose statusHuni is null, starts as "Tetap".
    val statusHuni = remember { mutableStateOf(initial?.statusHuni ?: "Tetap") }
    
    // Default password fields
    val passBapak = remember { mutableStateOf(initial?.passwordReal ?: "") }
    // randomIbuIbuPassword() runs only when initial or its passRealIbuIbu is null. It is called
    // inside remember, so it runs on first composition, not on each recomposition.
    val passIbu = remember { mutableStateOf(initial?.passRealIbuIbu ?: randomIbuIbuPassword()) }
    val role = remember { mutableStateOf(initial?.role ?: "warga") }
    // New records start with both ikutPengajian and ikutArisan set to true.
    val ikutPengajian = remember { mutableStateOf(initial?.ikutPengajian ?: true) }
    val jabatanPengajian = remember { mutableStateOf(initial?.jabatanPengajian ?: "Jamaah") }
    val ikutArisan = remember { mutableStateOf(initial?.ikutArisan ?: true) }
    
    // Unlike the fields, this state is keyed on initial. Passing a different initial resets it to
    // false while the fields keep their values.
    val isSubmitted = remember(initial) { mutableStateOf(false) }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            wargaFormDialogTitle(initial)
        },
        text = {
            wargaFormDialogBody(
                isAdministrator,
                nomorRumah,
                namaWarga,
                telepon,
                namaIbuIbu,
                tlpIbuIbu,
                email,
                statusHuni,
                passBapak,
                passIbu,
                role,
                ikutPengajian,
                jabatanPengajian,
                ikutArisan
            )
        },
        confirmButton = {
            wargaSaveButton(
                isSubmitted,
                initial,
                onSave,
                nomorRumah,
                namaWarga,
                passBapak,
                telepon,
                passIbu,
                namaIbuIbu,
                tlpIbuIbu,
                email,
                statusHuni,
                role,
                ikutPengajian,
                jabatanPengajian,
                ikutArisan
            )
        },
        dismissButton = {
            wargaDismissButton(onDismiss)
        }
    )
}
