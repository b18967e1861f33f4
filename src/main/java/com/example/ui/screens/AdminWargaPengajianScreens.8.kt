package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.data.model.WargaEntity

// Setter behind the form dialog's submitted flag.
private fun setSubmitted(isSubmitted: MutableState<Boolean>, value: Boolean) { isSubmitted.value = value }

// Dialog title: "add" when there is no existing record, "edit" otherwise.
@Composable
internal fun wargaFormDialogTitle(initial: WargaEntity?) {
    Text(text = if (initial == null) "Tambah Data Warga" else "Edit Data Warga")
}

// Dialog body: a height-capped list holding the form's fields.
@Composable
internal fun wargaFormDialogBody(
    isAdministrator: Boolean,
    nomorRumah: MutableState<String>,
    namaWarga: MutableState<String>,
    telepon: MutableState<String>,
    namaIbuIbu: MutableState<String>,
    tlpIbuIbu: MutableState<String>,
    email: MutableState<String>,
    statusHuni: MutableState<String>,
    passBapak: MutableState<String>,
    passIbu: MutableState<String>,
    role: MutableState<String>,
    ikutPengajian: MutableState<Boolean>,
    jabatanPengajian: MutableState<String>,
    ikutArisan: MutableState<Boolean>
) {
    // The 380dp cap keeps the dialog from growing with the number of fields; anything past it
    // scrolls inside this list.
    LazyColumn(
        modifier = Modifier.heightIn(max = 380.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The helper adds its items directly into this column. The MutableState holders are
        // shared, not copied, so edits in the fields write straight back to the caller's state.
        wargaFormFields(
            isAdministrator, nomorRumah, namaWarga, telepon, namaIbuIbu, tlpIbuIbu, email,
            statusHuni, passBapak, passIbu, role, ikutPengajian, jabatanPengajian, ikutArisan
        )
    }
}
