package com.example.ui.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.local.AriaDatabase
import com.example.data.local.UserSession
import com.example.data.local.UserSessionManager
import com.example.data.model.ArisanPesertaEntity
import com.example.data.model.JadwalPengajianEntity
import com.example.data.model.LoginMode
import com.example.data.model.PengurusPengajianEntity
import com.example.data.model.PertandinganCaturEntity
import com.example.data.model.RiwayatGpsEntity
import com.example.data.model.WargaEntity
import com.example.data.repository.AriaRepository
import com.example.util.VoiceCallAudioEngine
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {
    private val db = AriaDatabase.getDatabase(application)
    private val repository = AriaRepository(db.ariaDao())
    private val userSessionManager = UserSessionManager(application)
    private val callEngine = VoiceCallAudioEngine(application)
    private val session: StateFlow<UserSession> = userSessionManager.session
    private val _currentUser = MutableStateFlow<WargaEntity?>(null)
    private val _isSaving = MutableStateFlow(false)

    fun deleteKasPengajian(id: Int) {
        viewModelScope.launch {
            repository.deleteKasPengajian(id)
            showToast("Kas pengajian dihapus.")
        }
    }

    fun saveJadwalPengajian(item: JadwalPengajianEntity) {
        // Only one save runs at a time; finally clears the flag even when the repository throws,
        // so a failed save does not block later ones.
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            try {
                repository.saveJadwalPengajian(item)
                showToast("Jadwal pengajian disimpan!")
            } finally {
                _isSaving.value = false
            }
        }
    }

    fun savePengurusPengajian(item: PengurusPengajianEntity) {
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            try {
                repository.savePengurusPengajian(item)
                showToast("Pengurus pengajian disimpan!")
            } finally {
                _isSaving.value = false
            }
        }
    }

    fun deletePengurusPengajian(id: Int) {
        viewModelScope.launch {
            repository.deletePengurusPengajian(id)
            showToast("Pengurus pengajian dihapus.")
        }
    }

    fun deleteJadwalPengajian(id: Int) {
        viewModelScope.launch {
            repository.deleteJadwalPengajian(id)
            showToast("Jadwal pengajian dihapus.")
        }
    }

    fun saveArisanPeserta(item: ArisanPesertaEntity) {
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            try {
                repository.saveArisanPeserta(item)
                showToast("Peserta arisan disimpan!")
            } finally {
                _isSaving.value = false
            }
        }
    }

    fun deleteArisanPeserta(id: Int) {
        viewModelScope.launch {
            repository.deleteArisanPeserta(id)
            showToast("Peserta arisan dihapus.")
        }
    }

    fun toggleArisanPaid(peserta: ArisanPesertaEntity) {
        viewModelScope.launch {
            repository.toggleArisanPaid(peserta)
        }
    }

    fun recordArisanWinner(winner: ArisanPesertaEntity, periode: String, totalPeserta: Int) {
        val admin = _currentUser.value
        // With no current user the record falls back to "Pengurus Arisan"; in IBU mode namaIbuIbu
        // is used unless it is blank, then namaWarga.
        val dicatatOleh = if (admin == null) "Pengurus Arisan" else if (session.value.loginMode == LoginMode.IBU) {
            admin.namaIbuIbu.ifBlank { admin.namaWarga }
        } else {
            admin.namaWarga
        }

        // The name is resolved before this guard, but a call made while another save is running is
        // dropped silently with no toast.
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            try {
                repository.recordArisanWinner(winner, periode, totalPeserta, dicatatOleh)
                showToast("Pemenang arisan dicatat!")
            } finally {
                _isSaving.value = false
            }
        }
    }

    fun resetArisanCycle() {
        viewModelScope.launch {
            repository.resetArisanCycle()
            showToast("Siklus arisan direset! Semua peserta kembali berpeluang menang.")
        }
    }

    /**
     * This is saved silently with no toast and no _isSaving guard.
     */
    fun saveRiwayatGps(item: RiwayatGpsEntity) {
        viewModelScope.launch {
            repository.saveRiwayatGps(item)
        }
    }

    fun deleteRiwayatGps(id: Int) {
        viewModelScope.launch {
            repository.deleteRiwayatGps(id)
            showToast("Riwayat perjalanan GPS dihapus.")
        }
    }

    fun shareGpsMeetingPoint(title: String, lat: Double, lng: Double, modeLabel: String) {
        // Locale.US keeps a dot as the decimal separator; a comma-decimal locale would turn lat
        // -6.2, lng 106.816666 into "-6,200000,106,816666" instead of "-6.200000,106.816666", and
        // the query would no longer read as two numbers.
        val link = String.format(Locale.US, "https://maps.google.com/?q=%.6f,%.6f", lat, lng)
        val text = buildString {
            append("*Titik Temu GPS - Aria Residence 2*\n")
            append("Lokasi: $title\n")
            append("Mode Disarankan: $modeLabel\n")
            append("Koordinat: ${String.format(Locale.US, "%.6f, %.6f", lat, lng)}\n")
            append("Buka Peta: $link")
        }
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        val shareIntent = Intent.createChooser(sendIntent, "Bagikan Titik Temu")
        // The share sheet is started from the Application context, not an Activity, so Android
        // requires FLAG_ACTIVITY_NEW_TASK here; without it startActivity throws.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A failure to open the share sheet is ignored
        runCatching {
            getApplication<Application>().startActivity(shareIntent)
        }
    }

    /**
     * This runs in the caller's coroutine, skips the _isSaving guard and shows no toast.
     */
    suspend fun saveCaturMatch(item: PertandinganCaturEntity): PertandinganCaturEntity {
        return repository.saveCaturMatch(item)
    }

    /**
     * The call engine is stopped when the ViewModel is cleared so its audio does not outlive this
     * ViewModel.
     */
    override fun onCleared() {
        callEngine.stop()
        super.onCleared()
    }
}
