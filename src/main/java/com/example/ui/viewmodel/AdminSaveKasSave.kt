/*
 * Records a cash transaction by uploading an optional compressed receipt first, then building the
 * entity with the resulting receipt reference and saving it. The pending compressed upload is
 * cleared only after a successful save, so a failure leaves the picked file in place.
 */
package com.example.ui.viewmodel

import com.example.data.model.KasKeuanganEntity
import com.example.data.repository.uploadBuktiKas
import com.example.util.CompressedUploadFile

fun MainViewModel.saveKasSave(
    upload: CompressedUploadFile?,
    labelBukti: String,
    existingBukti: String?,
    id: Int,
    tanggal: String,
    jenis: String,
    kategori: String,
    jumlah: Double,
    keterangan: String,
    petugas: String
) = launchIO {
    try {
        // Upload a new receipt if one was picked, otherwise keep the existing one
        val bukti = if (upload != null) repository.uploadBuktiKas(upload.file, labelBukti) else existingBukti
        // bukti is null when no file was picked and existingBukti is also null.
        val entity = KasKeuanganEntity(
            id, tanggal, jenis, kategori, jumlah, keterangan, petugas, bukti, labelBukti
        )
        repository.saveKas(entity)
        _compressedKasUpload.value = null
        showToast("Transaksi kas '$kategori' tersimpan.")
    } finally {
        _isSaving.value = false
    }
}
