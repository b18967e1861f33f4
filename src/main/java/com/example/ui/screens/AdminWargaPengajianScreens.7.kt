package com.example.ui.screens

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.example.data.model.WargaEntity

// This file is an excerpt, part 7 of 21, of the file AdminWargaPengajianScreens.kt.
// It covers the warga form dialog: its editable field states and the dialog it shows.
// Members used here that are declared in other parts:
//
// @Composable private fun WargaFormDialogLambda42(isSubmitted: MutableState<Boolean>, initial: WargaEntity?, onSave: (WargaEntity) -> Unit, nomorRumah: MutableState<String>, namaWarga: MutableState<String>, passBapak: MutableState<String>, telepon: MutableState<String>, passIbu: MutableState<String>, namaIbuIbu: MutableState<String>, tlpIbuIbu: MutableState<String>, email: MutableState<String>, statusHuni: MutableState<String>, role: MutableState<String>, ikutPengajian: MutableState<Boolean>, jabatanPengajian: MutableState<String>, ikutArisan: MutableState<Boolean>)
// @Composable private fun WargaFormDialogLambda43(onDismiss: () -> Unit)
// @Composable private fun WargaFormDialogLambda44(initial: WargaEntity?)
// @Composable private fun WargaFormDialogLambda45(isAdministrator: Boolean, nomorRumah: MutableState<String>, namaWarga: MutableState<String>, telepon: MutableState<String>, namaIbuIbu: MutableState<String>, tlpIbuIbu: MutableState<String>, email: MutableState<String>, statusHuni: MutableState<String>, passBapak: MutableState<String>, passIbu: MutableState<String>, role: MutableState<String>, ikutPengajian: MutableState<Boolean>, jabatanPengajian: MutableState<String>, ikutArisan: MutableState<Boolean>)
@Composable
private fun WargaFormDialog(
    initial: WargaEntity?,
    isAdministrator: Boolean,
    onDismiss: () -> Unit,
    onSave: (WargaEntity) -> Unit
) {
    val nomorRumah = remember { mutableStateOf(initial?.nomorRumah ?: "") }
    val namaWarga = remember { mutableStateOf(initial?.namaWarga ?: "") }
    val namaIbuIbu = remember { mutableStateOf(initial?.namaIbuIbu ?: "") }
    val tlpIbuIbu = remember { mutableStateOf(initial?.tlpIbuIbu ?: "") }
    val email = remember { mutableStateOf(initial?.emailPemilik ?: "") }
    val telepon = remember { mutableStateOf(initial?.telepon ?: "") }
    val statusHuni = remember { mutableStateOf(initial?.statusHuni ?: "Tetap") }
    
    // Default password fields
    val passBapak = remember { mutableStateOf(initial?.passwordReal ?: "") }
    val passIbu = remember { mutableStateOf(initial?.passRealIbuIbu ?: "123456") }
    val role = remember { mutableStateOf(initial?.role ?: "warga") }
    val ikutPengajian = remember { mutableStateOf(initial?.ikutPengajian ?: true) }
    val jabatanPengajian = remember { mutableStateOf(initial?.jabatanPengajian ?: "Jamaah") }
    val ikutArisan = remember { mutableStateOf(initial?.ikutArisan ?: true) }
    
    val isSubmitted = remember(initial) { mutableStateOf(false) }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            WargaFormDialogLambda44(initial)
        },
        text = {
            WargaFormDialogLambda45(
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
            WargaFormDialogLambda42(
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
            WargaFormDialogLambda43(onDismiss)
        }
    )
}
