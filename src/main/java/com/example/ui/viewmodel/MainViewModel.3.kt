package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.local.SessionManager
import com.example.data.local.UserSession
import com.example.data.model.AlarmDaruratEntity
import com.example.data.model.ArisanPesertaEntity
import com.example.data.model.ArisanRiwayatEntity
import com.example.data.model.ChatBapakEntity
import com.example.data.model.ChatGroupEntity
import com.example.data.model.ChatIbuIbuEntity
import com.example.data.model.ChatPasanganEntity
import com.example.data.model.InfoIklanEntity
import com.example.data.model.JadwalPengajianEntity
import com.example.data.model.KasKeuanganEntity
import com.example.data.model.KasPengajianEntity
import com.example.data.model.LoginMode
import com.example.data.model.LokasiPasanganEntity
import com.example.data.model.PanggilanSuaraEntity
import com.example.data.model.PengaturanChatEntity
import com.example.data.model.PengaturanSistemEntity
import com.example.data.model.PengurusPengajianEntity
import com.example.data.model.PertandinganCaturEntity
import com.example.data.model.RiwayatAksesEntity
import com.example.data.model.RiwayatGpsEntity
import com.example.data.model.RiwayatLoginEntity
import com.example.data.model.RiwayatUbahPasswordEntity
import com.example.data.model.TransaksiIplEntity
import com.example.data.model.WargaEntity
import com.example.data.repository.AriaRepository
import com.example.data.repository.SyncStatus
import com.example.service.BackgroundAlertEngine
import com.example.util.CompressedUploadFile
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

/**
 * The opt-in is needed because flatMapLatest, used by the per-user flows below, is an experimental
 * coroutines API.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class MainViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = AriaRepository.getInstance(application)
    private val sessionManager = SessionManager(application)

    // ═══════════════════════════════════════════════════════════════════════
    // STATE: SINKRONISASI & OTENTIKASI
    // ═══════════════════════════════════════════════════════════════════════

    val syncStatus: StateFlow<SyncStatus> = repository.syncStatus

    /**
     * Eager sharing starts collecting when the ViewModel is created. Until the session source
     * emits, observers see a default UserSession(), not the stored one.
     */
    val session: StateFlow<UserSession> = sessionManager.sessionFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, UserSession())

    /**
     * In this class this is set only by a successful loginWarga, and the my* flows below are keyed
     * on it.
     */
    private val _currentUser = MutableStateFlow<WargaEntity?>(null)
    val currentUser: StateFlow<WargaEntity?> = _currentUser

    val isDbReady: StateFlow<Boolean> = repository.isDbReady

    private val _authState = MutableStateFlow(AuthUiState())
    val authState: StateFlow<AuthUiState> = _authState

    private val _otpState = MutableStateFlow(OtpFlowState.IDLE)
    val otpState: StateFlow<OtpFlowState> = _otpState

    private val _iplConfirmation = MutableStateFlow<IplWaConfirmation?>(null)
    val iplConfirmation: StateFlow<IplWaConfirmation?> = _iplConfirmation

    // ── Compressed Attachment Previews ─────────────────────────────────────
    private val _compressedIplUpload = MutableStateFlow<CompressedUploadFile?>(null)
    val compressedIplUpload: StateFlow<CompressedUploadFile?> = _compressedIplUpload

    private val _compressedAdminIplUpload = MutableStateFlow<CompressedUploadFile?>(null)
    val compressedAdminIplUpload: StateFlow<CompressedUploadFile?> = _compressedAdminIplUpload

    private val _compressedKasUpload = MutableStateFlow<CompressedUploadFile?>(null)
    val compressedKasUpload: StateFlow<CompressedUploadFile?> = _compressedKasUpload

    private val _compressedChatUpload = MutableStateFlow<CompressedUploadFile?>(null)
    val compressedChatUpload: StateFlow<CompressedUploadFile?> = _compressedChatUpload

    private val _isSendingChat = MutableStateFlow(false)
    val isSendingChat: StateFlow<Boolean> = _isSendingChat

    private val _isUploadingProfile = MutableStateFlow(false)
    val isUploadingProfile: StateFlow<Boolean> = _isUploadingProfile

    private val _isSaving = MutableStateFlow(false)
    val isSaving: StateFlow<Boolean> = _isSaving

    // Toast state — pesan untuk ditampilkan di UI
    private val _toastMessage = MutableStateFlow<String?>(null)
    val toastMessage: StateFlow<String?> = _toastMessage
    /**
     * StateFlow drops a value equal to the current one, so showing the same text twice only
     * re-emits if the UI calls clearToast in between.
     */
    fun clearToast() { _toastMessage.value = null }
    fun showToast(msg: String) { _toastMessage.value = msg }

    // ── In-Call Call Manager State ────────────────────────────────────
    private val _isCallMuted = MutableStateFlow(false)
    val isCallMuted: StateFlow<Boolean> = _isCallMuted
    private val _isCallSpeakerOn = MutableStateFlow(false)
    val isCallSpeakerOn: StateFlow<Boolean> = _isCallSpeakerOn
    /**
     * This counts whole seconds of the current call.
     */
    private val _callElapsedSec = MutableStateFlow(0)
    val callElapsedSec: StateFlow<Int> = _callElapsedSec

    /** Menjalankan satu proses simpan; diabaikan bila proses simpan lain masih berjalan. */
    private fun runSingleSave(block: suspend () -> Unit) {
        // The flag is checked and set before launching, so a second tap that arrives while a save
        // is running returns at once instead of queuing another save.
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            try {
                block()
            } finally {
                // Resetting in finally keeps saving unlocked even if the block throws or the scope
                // is cancelled.
                _isSaving.value = false
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // REAL-TIME OPERATIONAL MONITORING BANNERS STATE CONTROLLERS
    // ═══════════════════════════════════════════════════════════════════════
    private val _newPendingIplBanner = MutableStateFlow<String?>(null) // Pesan banner IPL tertunda yang baru
    /**
     * A null value means no banner is shown; the dismiss functions below reset it to null.
     */
    val newPendingIplBanner: StateFlow<String?> = _newPendingIplBanner

    private val _iplEditSuccessBanner = MutableStateFlow<String?>(null) // Pesan banner sukses edit IPL
    val iplEditSuccessBanner: StateFlow<String?> = _iplEditSuccessBanner

    // ═══════════════════════════════════════════════════════════════════════
    // DATA
    // ═══════════════════════════════════════════════════════════════════════

    val allWarga: StateFlow<List<WargaEntity>> = repository.allWarga
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Every list here starts as emptyList() (or null for single items) until the repository first
     * emits. Observers cannot tell "not loaded yet" from "no rows" by value alone.
     */
    val allIpl: StateFlow<List<TransaksiIplEntity>> = repository.allIpl
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val allKas: StateFlow<List<KasKeuanganEntity>> = repository.allKas
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val settings: StateFlow<PengaturanSistemEntity?> = repository.settings
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val infoIklan: StateFlow<List<InfoIklanEntity>> = repository.infoIklan
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val riwayatLogin: StateFlow<List<RiwayatLoginEntity>> = repository.riwayatLogin
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val riwayatAkses: StateFlow<List<RiwayatAksesEntity>> = repository.riwayatAkses
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val riwayatUbahPassword: StateFlow<List<RiwayatUbahPasswordEntity>> = repository.riwayatUbahPassword
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val latestAlarm: StateFlow<AlarmDaruratEntity?> = repository.latestAlarm
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val alarmHistory: StateFlow<List<AlarmDaruratEntity>> = repository.alarmHistory
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val kasPengajian: StateFlow<List<KasPengajianEntity>> = repository.kasPengajian
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val pengurusPengajian: StateFlow<List<PengurusPengajianEntity>> = repository.pengurusPengajian
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val jadwalPengajian: StateFlow<List<JadwalPengajianEntity>> = repository.jadwalPengajian
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val arisanPeserta: StateFlow<List<ArisanPesertaEntity>> = repository.arisanPeserta
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val arisanRiwayat: StateFlow<List<ArisanRiwayatEntity>> = repository.arisanRiwayat
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val pengaturanChat: StateFlow<PengaturanChatEntity?> = repository.pengaturanChat
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val chatBapak: StateFlow<List<ChatBapakEntity>> = repository.chatBapak
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val chatIbuIbu: StateFlow<List<ChatIbuIbuEntity>> = repository.chatIbuIbu
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val chatPasangan: StateFlow<List<ChatPasanganEntity>> = repository.chatPasangan
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val chatGroups: StateFlow<List<ChatGroupEntity>> = repository.chatGroups
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val panggilanSuara: StateFlow<List<PanggilanSuaraEntity>> = repository.panggilanSuara
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val caturMatches: StateFlow<List<PertandinganCaturEntity>> = repository.caturMatches
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val activeVoiceCall: StateFlow<PanggilanSuaraEntity?> = repository.activeVoiceCall
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // Data milik pengguna yang sedang login
    val myIplHistory: StateFlow<List<TransaksiIplEntity>> = _currentUser
        .flatMapLatest { user -> if (user == null) flowOf(emptyList()) else repository.getIplByWarga(user.id) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * flatMapLatest cancels the previous user's query when _currentUser changes, so rows from one
     * account never mix into another. With no user signed in, this emits an empty list.
     */
    val myAccessHistory: StateFlow<List<RiwayatAksesEntity>> = _currentUser
        .flatMapLatest { user -> if (user == null) flowOf(emptyList()) else repository.getRiwayatAksesByWarga(user.id) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val myRiwayatGps: StateFlow<List<RiwayatGpsEntity>> = _currentUser
        .flatMapLatest { user -> if (user == null) flowOf(emptyList()) else repository.getRiwayatGpsByWarga(user.id) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val myLokasiPasangan: StateFlow<List<LokasiPasanganEntity>> = _currentUser
        .flatMapLatest { user -> if (user == null) flowOf(emptyList()) else repository.getLokasiPasanganByWarga(user.id) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    fun dismissPendingIplBanner() { _newPendingIplBanner.value = null }
    fun dismissIplEditBanner() { _iplEditSuccessBanner.value = null }

    /** Memicu sinkronisasi dengan server online */
    fun refreshSync() {
        viewModelScope.launch {
            // A false result is reported as falling back to local data, not as an error. The
            // cached flows above keep serving what is stored.
            val success = repository.syncFromOnlineServer()
            if (success) {
                showToast("Sinkronisasi online berhasil!")
            } else {
                showToast("Menggunakan data lokal (server belum terhubung).")
            }
        }
    }

    /**
     * Sinkronisasi chat/alarm dari server di latar belakang tanpa pesan ke UI.
     */
    fun silentSync() {
        viewModelScope.launch {
            // No toast is shown here, so a failed background sync produces no UI message at all.
            repository.syncChatAndAlarmFromServer()
        }
    }

    /**
     * Memperbarui data lokasi pasangan milik pengguna ini.
     */
    fun updateMyLokasiPasangan(item: LokasiPasanganEntity) {
        viewModelScope.launch {
            repository.updateLokasiPasangan(item)
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // AKSI: LOGIN
    // ═══════════════════════════════════════════════════════════════════════

    fun loginWarga(nomorRumah: String, password: String, mode: LoginMode) {
        // Blank input fails before any coroutine starts, so this error state is set without ever
        // passing through isLoading.
        if (nomorRumah.isBlank() || password.isBlank()) {
            _authState.value = AuthUiState(error = "Nomor rumah dan password wajib diisi.")
            return
        }
        viewModelScope.launch {
            // This replaces any earlier error, so a stale message is cleared as soon as a new
            // attempt begins.
            _authState.value = AuthUiState(isLoading = true)
            val result = repository.loginWarga(nomorRumah, password, mode)
            result.onSuccess { user ->
                // Simpan sesi login
                sessionManager.saveLogin(user.id, mode, user.role)
                _currentUser.value = user
                // A fresh AuthUiState() clears both isLoading and error on success.
                _authState.value = AuthUiState()
                // Start background alert monitoring
                BackgroundAlertEngine.startMonitoring(getApplication<Application>())
            }
            // If the failure carries no message, the generic "Login gagal." is used so the error
            // field is never null on failure.
            result.onFailure { err ->
                _authState.value = AuthUiState(error = err.message ?: "Login gagal.")
            }
        }
    }

}
