package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.model.InfoIklanEntity
import com.example.data.model.KasPengajianEntity
import com.example.data.model.PengaturanChatEntity
import com.example.data.model.PengaturanSistemEntity
import com.example.data.model.TransaksiIplEntity
import com.example.data.model.WargaEntity
import com.example.data.repository.AriaRepository
import com.example.util.CompressedUploadFile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Admin and pengurus actions launch repository work in viewModelScope, so any work still running
 * is cancelled when the ViewModel is cleared.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = AriaRepository(application)

    private val _currentUser = MutableStateFlow<WargaEntity?>(null)

    // Compressed attachments waiting to be uploaded with the next save
    private val _compressedAdminIplUpload = MutableStateFlow<CompressedUploadFile?>(null)
    private val _compressedKasUpload = MutableStateFlow<CompressedUploadFile?>(null)
    
    /**
     * One flag is shared by every admin save, so only one save of any kind runs at a time. Deletes
     * skip this flag and can run alongside a save.
     */
    private val _isSaving = MutableStateFlow(false)

    // --- ADMIN ACTIONS ---
    fun adminRejectIpl(item: TransaksiIplEntity) {
        val currentUserName = _currentUser.value?.namaWarga ?: "Admin"
        viewModelScope.launch {
            repository.rejectIpl(item, currentUserName)
            showToast("IPL ${item.nomorRumah} ditandai Belum Masuk Rekening / E-Wallet.")
        }
    }

    fun adminSubmitIplForWarga(
        warga: WargaEntity, 
        periode: String, 
        keamanan: Double, 
        sampah: Double, 
        sosial: Double,
        metode: String, 
        status: String, 
        petugas: String,
        keterangan: String,
        existingId: Int = 0,
        existingBukti: String? = null,
        existingTanggalBayar: String? = null,
        strictEditOnly: Boolean = false
    ) {
        // Edit mode needs a real row, so id 0 (the default, meaning a new entry) or a negative id
        // is rejected.
        if (strictEditOnly && existingId <= 0) {
            showToast("ID transaksi IPL tidak valid untuk mode Edit Kelola.")
            return
        }
        // The pending attachment is read before the coroutine starts, so the save uses the file
        // that was pending when the action was triggered.
        val compressed = _compressedAdminIplUpload.value
        val rawAdminNameFallback = _currentUser.value?.namaWarga ?: "Admin"
        // A blank or whitespace-only officer name falls back to the logged-in user's name, or to
        // "Admin" when nobody is logged in.
        val namaPetugasClean = petugas.trim().ifEmpty { rawAdminNameFallback }
        // Cash payments keep the officer name with an admin marker; transfers get a fixed label
        val persistedNamaPetugas = if (metode.equals("Cash", ignoreCase = true)) {
            // The marker is added only once. "Budi" becomes "Budi (Input Admin)", and re-saving
            // "Budi (Input Admin)" or a "(Diverifikasi" name keeps it unchanged.
            if (namaPetugasClean.contains("(Input Admin)", ignoreCase = true) ||
                namaPetugasClean.contains("(Diverifikasi", ignoreCase = true)
            ) {
                namaPetugasClean
            } else {
                "$namaPetugasClean (Input Admin)"
            }
        } else {
            "Transfer Bank/E-Wallet"
        }

        // This guard returns without a toast, so a tap made while any save is running is simply
        // dropped. This function never clears the flag, so the launched save must reset it or
        // every later save is blocked.
        if (_isSaving.value) return
        _isSaving.value = true

        viewModelScope.launch {
            submitIplForWargaSave(metode, compressed, warga, existingBukti, periode, keamanan, sampah, sosial, persistedNamaPetugas, status, keterangan, existingId, existingTanggalBayar, strictEditOnly)
        }
    }

    fun adminDeleteIpl(id: Int) {
        // Permanent deletes are refused unless canDeleteRecords() allows them, and the check runs
        // before anything is launched.
        if (!canDeleteRecords()) {
            showToast("Hanya Administrator Utama yang dapat menghapus permanen data IPL.")
            return
        }
        viewModelScope.launch {
            repository.deleteIpl(id)
            showToast("Data IPL dihapus.")
        }
    }

    // Kas Management Actions
    fun adminSaveKas(
        id: Int, 
        tanggal: String, 
        jenis: String, 
        kategori: String, 
        jumlah: Double, 
        keterangan: String, 
        labelBukti: String, 
        existingBukti: String?
    ) {
        // With no logged-in user, kas entries are recorded under "Pengurus".
        val namaPetugas = _currentUser.value?.namaWarga ?: "Pengurus"
        val compressed = _compressedKasUpload.value
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            saveKasSave(compressed, labelBukti, existingBukti, id, tanggal, jenis, kategori, jumlah, keterangan, namaPetugas)
        }
    }

    fun adminDeleteKas(id: Int) {
        if (!canDeleteRecords()) {
            showToast("Hanya Administrator Utama yang dapat menghapus permanen catatan kas.")
            return
        }
        viewModelScope.launch {
            repository.deleteKas(id)
            showToast("Catatan kas dihapus.")
        }
    }

    // Warga Management Actions
    fun adminSaveWarga(warga: WargaEntity) {
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            saveWargaSave(warga)
        }
    }

    fun adminSaveIbuIbu(
        existingId: Int,
        nomorRumah: String,
        namaIbuIbu: String,
        tlpIbuIbu: String,
        ikutPengajian: Boolean,
        jabatanPengajian: String,
        ikutArisan: Boolean,
        passHash: String,
        passReal: String
    ) {
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            saveIbuIbuSave(existingId, nomorRumah, namaIbuIbu, tlpIbuIbu, ikutPengajian, jabatanPengajian, ikutArisan, passHash, passReal)
        }
    }

    fun adminSavePengaturanChat(cfg: PengaturanChatEntity) {
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            savePengaturanChatSave(cfg)
        }
    }

    fun adminDeleteChatMessage(grupMode: String, id: Int) {
        if (!canDeleteRecords()) {
            showToast("Hanya Administrator Utama yang dapat menghapus riwayat pesan chat.")
            return
        }
        viewModelScope.launch {
            repository.deleteChatMessage(grupMode, id)
            showToast("Pesan chat dihapus.")
        }
    }

    fun adminDeleteWarga(id: Int) {
        if (!canDeleteRecords()) {
            showToast("Hanya Administrator Utama yang dapat menghapus akun warga.")
            return
        }
        viewModelScope.launch {
            repository.deleteWarga(id)
            showToast("Data warga dihapus.")
        }
    }

    // Settings Actions
    fun adminSaveSettings(newSettings: PengaturanSistemEntity) {
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            saveSettingsSave(newSettings)
        }
    }

    // Info & Iklan Actions
    fun adminSaveInfoIklan(item: InfoIklanEntity) {
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            saveInfoIklanSave(item)
        }
    }

    fun adminNotifyInfoIklan(item: InfoIklanEntity) {
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            notifyInfoIklanSave(item)
        }
    }

    fun adminDeleteInfoIklan(id: Int) {
        viewModelScope.launch {
            repository.deleteInfoIklan(id)
            showToast("Info / Iklan dihapus.")
        }
    }

    // Kas Pengajian Operations
    fun saveKasPengajian(item: KasPengajianEntity) {
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            saveKasPengajianSave(item)
        }
    }

}
