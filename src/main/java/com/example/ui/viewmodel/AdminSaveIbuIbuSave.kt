/*
 * Passes every IbuIbu field, including both password arguments, unchanged to the repository, then
 * toasts the house number and name.
 */
package com.example.ui.viewmodel

fun MainViewModel.saveIbuIbuSave(
    existingId: Int,
    nomorRumah: String,
    namaIbuIbu: String,
    tlpIbuIbu: String,
    ikutPengajian: Boolean,
    jabatanPengajian: String,
    ikutArisan: Boolean,
    passHash: String,
    passReal: String
) = launchIO {
    try {
        repository.saveIbuIbuWarga(
            existingId, nomorRumah, namaIbuIbu, tlpIbuIbu, ikutPengajian,
            jabatanPengajian, ikutArisan, passHash, passReal
        )
        // Reached only when saveIbuIbuWarga returns without throwing; the flag reset below runs
        // either way.
        showToast("Data Ibu-Ibu Blok $nomorRumah ($namaIbuIbu) berhasil disimpan.")
    } finally {
        _isSaving.value = false
    }
}
