package com.example.ui.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.local.UserSession
import com.example.data.model.ChatGroupEntity
import com.example.data.model.LoginMode
import com.example.data.model.WargaEntity
import com.example.data.repository.AriaRepository
import com.example.util.CompressedUploadFile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {

    val repository = AriaRepository(application)

    // Sesi pengguna reaktif.
    private val session: StateFlow<UserSession> = repository.sessionFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, UserSession())

    private val _currentUser = MutableStateFlow<WargaEntity?>(null)

    // Preview hasil kompresi upload per-fitur (KAS & chat).
    private val _compressedKasUpload = MutableStateFlow<CompressedUploadFile?>(null)

    private val _compressedChatUpload = MutableStateFlow<CompressedUploadFile?>(null)

    // Status UI: indikator proses upload foto profil & mode simpan.
    private val _isUploadingProfile = MutableStateFlow(false)

    private val _isSaving = MutableStateFlow(false)

    // ---------------- Lampiran kompresi per-fitur (KAS & chat) ----------------
    // Kompresi berjalan di Dispatchers.IO lalu hasilnya disimpan sebagai preview.

    /** Baca & kompres lampiran struk KAS, simpan sebagai preview. */
    fun prepareKasAttachment(uri: Uri) {
        viewModelScope.launch {
            val result = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                runCatching { com.example.util.UploadCompressor.compressAttachment(getApplication<Application>(), uri) }.getOrNull()
            }
            // A failed read leaves any earlier preview in place.
            if (result == null) showToast("Gagal membaca file struk/bukti.")
            else _compressedKasUpload.value = result
        }
    }

    fun clearKasAttachment() { _compressedKasUpload.value = null }

    /** Kompres gambar chat memakai pengaturan chat, simpan sebagai preview. */
    fun prepareChatImage(uri: Uri) {
        viewModelScope.launch {
            // The chat setting is read before the switch to IO, and the same value is used for the
            // whole compression.
            val setting = repository.getPengaturanChatOnce()
            val result = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                runCatching {
                    com.example.util.UploadCompressor.compressChatImage(getApplication<Application>(), uri, setting)
                }.getOrNull()
            }
            if (result == null) showToast("Gagal memproses gambar chat.")
            else _compressedChatUpload.value = result
        }
    }

    fun clearChatImage() { _compressedChatUpload.value = null }

    /**
     * Kompres foto profil chat pribadi & unggah dengan mode login efektif, lalu perbarui
     * entitas warga aktif.
     */
    fun uploadChatProfilePhoto(uri: Uri) {
        // Without an active user the call does nothing and shows no toast.
        val user = _currentUser.value ?: return
        // Any mode other than IBU uploads as "bapak"; the mode is read once, when the call is
        // made.
        val effMode = if (session.value.loginMode == LoginMode.IBU) "ibu" else "bapak"
        viewModelScope.launch {
            _isUploadingProfile.value = true
            try {
                val compressed = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                    runCatching { com.example.util.UploadCompressor.compressChatProfilePhoto(getApplication<Application>(), uri) }.getOrNull()
                }
                if (compressed == null) { showToast("Gagal memproses foto profil."); return@launch }
                val result = repository.uploadAndSaveProfilePhoto(compressed.file, user.id, effMode)
                result.fold(
                    onSuccess = {
                        // Sinkronkan entitas aktif agar preview foto di top bar ikut berganti.
                        repository.getWargaById(user.id)?.let { _currentUser.value = it }
                        showToast("Foto profil chat diperbarui (${compressed.finalBytes / 1024} KB).")
                    },
                    onFailure = { showToast(it.message ?: "Gagal mengunggah foto profil.") }
                )
            } finally {
                // Runs on the early return@launch and on cancellation too, so the upload indicator
                // never stays on.
                _isUploadingProfile.value = false
            }
        }
    }

    // ==================== GRUP CHAT ====================
    /** Eksekusi penyimpanan tunggal; pengecek mulai/selesai agar tidak bisa double-tap. */
    fun saveChatGroup(group: ChatGroupEntity) {
        // Check and set run synchronously on the main thread before launching, so a second tap in
        // the same frame already sees true and returns.
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            try {
                repository.saveChatGroup(group)
            } finally {
                // Reset in finally so a thrown save does not leave saving locked forever.
                _isSaving.value = false
            }
        }
    }

    /** Hapus grup chat. */
    fun deleteChatGroup(groupId: Int) {
        viewModelScope.launch {
            repository.deleteChatGroup(groupId)
            // Shown only after the delete returns; if it throws, no toast appears.
            showToast("Grup chat dihapus.")
        }
    }

}
