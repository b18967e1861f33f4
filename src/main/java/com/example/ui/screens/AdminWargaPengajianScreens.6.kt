package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.data.model.WargaEntity
import com.example.ui.components.DropdownFilterChip
import com.example.ui.theme.islamicEmerald
import com.example.util.PasswordHelper

// Picking a house fills the form from that resident's stored data; name and phone are only filled when still blank.
@Composable
private fun IbuIbuFormDialogHouseItem(
    houseOptions: List<String>,
    residentsOnly: List<WargaEntity>,
    selectedWarga: MutableState<WargaEntity?>,
    nomorRumah: MutableState<String>,
    namaIbuIbu: MutableState<String>,
    tlpIbuIbu: MutableState<String>,
    ikutPengajian: MutableState<Boolean>,
    jabatanPengajian: MutableState<String>,
    ikutArisan: MutableState<Boolean>,
    passRealIbu: MutableState<String>,
    item: LazyItemScope
) {
    val houseSelected = selectedWarga.value
    val selectedStr = houseSelected?.let { "${it.nomorRumah} - ${it.namaWarga}" } ?: houseOptions.first()

    DropdownFilterChip("Pilih Rumah Warga", selectedStr, houseOptions, { opt ->
        val match = residentsOnly.find { "${it.nomorRumah} - ${it.namaWarga}" == opt }
        if (match != null) {
            selectedWarga.value = match
            nomorRumah.value = match.nomorRumah
            if (namaIbuIbu.value.isBlank()) {
                namaIbuIbu.value = match.namaIbuIbu
            }
            if (tlpIbuIbu.value.isBlank()) {
                tlpIbuIbu.value = match.tlpIbuIbu
            }
            ikutPengajian.value = match.ikutPengajian
            jabatanPengajian.value = match.jabatanPengajian
            ikutArisan.value = match.ikutArisan
            if (match.passRealIbuIbu.isNotBlank()) {
                passRealIbu.value = match.passRealIbuIbu
            }
        }
    })
}

@Composable
private fun IbuIbuFormDialogSaveButton(
    isSubmitted: MutableState<Boolean>,
    onSave: (id: Int, nomorRumah: String, namaIbuIbu: String, tlpIbuIbu: String, ikutPengajian: Boolean, jabatanPengajian: String, ikutArisan: Boolean, passIbuIbu: String, passRealIbuIbu: String) -> Unit,
    nomorRumah: MutableState<String>,
    namaIbuIbu: MutableState<String>,
    passRealIbu: MutableState<String>,
    selectedWarga: MutableState<WargaEntity?>,
    tlpIbuIbu: MutableState<String>,
    ikutPengajian: MutableState<Boolean>,
    jabatanPengajian: MutableState<String>,
    ikutArisan: MutableState<Boolean>
) {
    Button(onClick = {
        if (!isSubmitted.value && nomorRumah.value.isNotBlank() && namaIbuIbu.value.isNotBlank()) {
            isSubmitted.value = true
            val typedPassword = passRealIbu.value.ifBlank { "123456" }
            val currentSelected = selectedWarga.value
            // Reuse the stored hash when the password is unchanged, otherwise hash the new one
            val finalBcryptHash = if (currentSelected != null && typedPassword == currentSelected.passRealIbuIbu && currentSelected.passIbuIbu.isNotBlank()) {
                currentSelected.passIbuIbu
            } else {
                PasswordHelper.hashPhpBcrypt(typedPassword)
            }

            onSave(
                currentSelected?.id ?: 0,
                nomorRumah.value.trim(),
                namaIbuIbu.value.trim(),
                tlpIbuIbu.value.trim(),
                ikutPengajian.value,
                jabatanPengajian.value.ifBlank { "Jamaah" },
                ikutArisan.value,
                finalBcryptHash,
                typedPassword
            )
        }
    }, enabled = !isSubmitted.value, colors = ButtonDefaults.buttonColors(containerColor = islamicEmerald)) {
    }
}

@Composable
private fun IbuIbuFormDialogDismissButton(onDismiss: () -> Unit) {
    TextButton(onClick = onDismiss) {
    }
}
