/*
 * Supplies the save and cancel buttons for a resident form. The save button passes every form
 * state to saveWarga. saveWarga validates the input, picks or computes password hashes and hands a
 * new WargaEntity to onSave. isSubmitted is shared by both functions: it disables the button and
 * blocks repeat saves. It turns true only after validation passes, and nothing here sets it back
 * to false.
 */
package com.example.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.data.model.WargaEntity
import com.example.ui.theme.AriaNavy
import com.example.util.Formatters
import com.example.util.PasswordHelper

@Composable
internal fun wargaSaveButton(
    isSubmitted: MutableState<Boolean>,
    initial: WargaEntity?,
    onSave: (WargaEntity) -> Unit,
    nomorRumah: MutableState<String>,
    namaWarga: MutableState<String>,
    passBapak: MutableState<String>,
    telepon: MutableState<String>,
    passIbu: MutableState<String>,
    namaIbuIbu: MutableState<String>,
    tlpIbuIbu: MutableState<String>,
    email: MutableState<String>,
    statusHuni: MutableState<String>,
    role: MutableState<String>,
    ikutPengajian: MutableState<Boolean>,
    jabatanPengajian: MutableState<String>,
    ikutArisan: MutableState<Boolean>
) {
    // Once isSubmitted is true the button is disabled, so a second tap cannot start another save.
    Button(
        enabled = !isSubmitted.value,
        colors = ButtonDefaults.buttonColors(containerColor = AriaNavy),
        onClick = {
            saveWarga(
                initial, onSave, isSubmitted, nomorRumah, namaWarga, passBapak,
                telepon, passIbu, namaIbuIbu, tlpIbuIbu, email, statusHuni, role,
                ikutPengajian, jabatanPengajian, ikutArisan
            )
        }
    ) { Text("Simpan") }
}

private fun saveWarga(
    initial: WargaEntity?,
    onSave: (WargaEntity) -> Unit,
    isSubmitted: MutableState<Boolean>,
    nomorRumah: MutableState<String>,
    namaWarga: MutableState<String>,
    passBapak: MutableState<String>,
    telepon: MutableState<String>,
    passIbu: MutableState<String>,
    namaIbuIbu: MutableState<String>,
    tlpIbuIbu: MutableState<String>,
    email: MutableState<String>,
    statusHuni: MutableState<String>,
    role: MutableState<String>,
    ikutPengajian: MutableState<Boolean>,
    jabatanPengajian: MutableState<String>,
    ikutArisan: MutableState<Boolean>
) {
    // This repeats the enabled check, so the function itself never builds a second entity.
    if (isSubmitted.value) return
    // A missing house number or name returns silently. isSubmitted stays false, so the user can
    // correct the form and tap again.
    if (nomorRumah.value.isBlank() || namaWarga.value.isBlank()) {
        return
    }

    val bPassRaw = passBapak.value
    // A blank field means keep the current password and falls back to the stored plain value. For
    // example, editing with an empty field and passwordReal "abc" gives "abc", which then matches
    // below and reuses the stored hash.
    val bPass = bPassRaw.ifBlank { initial?.passwordReal.orEmpty() }

    val iPassRaw = passIbu.value
    val iPass = iPassRaw.ifBlank { initial?.passRealIbuIbu.orEmpty() }
    // A blank password is kept only where the stored hash can be reused below.
    if ((bPass.isBlank() && initial?.password.isNullOrBlank()) || (iPass.isBlank() && initial?.passIbuIbu.isNullOrBlank())) return
    // This is set only after every check has passed, so failed validation never locks the button.
    isSubmitted.value = true

    // Reuse the stored hash when the plain password has not changed
    val bHash = if (initial != null && bPass == initial.passwordReal && initial.password.isNotBlank()) {
        initial.password
    } else {
        PasswordHelper.hashPhpBcrypt(bPass)
    }

    val iHash = if (initial != null && iPass == initial.passRealIbuIbu && initial.passIbuIbu.isNotBlank()) {
        initial.passIbuIbu
    } else {
        PasswordHelper.hashPhpBcrypt(iPass)
    }

    // A new record gets id 0, null otp fields and the current timestamp. An edit keeps its id, otp
    // values and createdAt. A blank jabatanPengajian becomes "Jamaah".
    val saved = WargaEntity(
        id = initial?.id ?: 0,
        nomorRumah = nomorRumah.value.trim(),
        namaWarga = namaWarga.value.trim(),
        namaIbuIbu = namaIbuIbu.value.trim(),
        tlpIbuIbu = tlpIbuIbu.value.trim(),
        emailPemilik = email.value.trim(),
        telepon = telepon.value.trim(),
        statusHuni = statusHuni.value,
        password = bHash,
        passwordReal = bPass,
        passIbuIbu = iHash,
        passRealIbuIbu = iPass,
        otp = initial?.otp,
        otpExpired = initial?.otpExpired,
        role = role.value,
        ikutPengajian = ikutPengajian.value,
        jabatanPengajian = jabatanPengajian.value.ifBlank { "Jamaah" },
        ikutArisan = ikutArisan.value,
        createdAt = initial?.createdAt ?: Formatters.nowDbTimestamp()
    )
    onSave(saved)
}

@Composable
internal fun wargaDismissButton(onDismiss: () -> Unit) {
    // Only calls onDismiss and leaves the form states untouched.
    TextButton(onClick = onDismiss) { Text("Batal") }
}
