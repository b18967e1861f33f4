package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.local.AriaDatabase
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
import com.example.util.CompressedUploadFile
import com.example.util.VoiceCallAudioEngine
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

/**
 * flatMapLatest, used by the per-user flows at the bottom, is an experimental coroutines API. This
 * opt-in covers every use in the class, so none needs its own annotation.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class MainViewModel(application: Application) : AndroidViewModel(application) {

    // Waktu kirim chat terakhir (ms), untuk membatasi pengiriman beruntun.
    private var lastChatSentMillis: Long = 0L

    // ID transaksi IPL pending dari pemeriksaan sebelumnya, untuk mendeteksi yang baru.
    private var previousPendingIplIds: Set<Int> = emptySet()

    /**
     * Passing the application rather than an activity means the database does not hold on to a
     * screen that gets destroyed.
     */
    private val db: AriaDatabase = AriaDatabase.getDatabase(application)
    /**
     * Properties initialise top to bottom. The repository and sessionManager must stay above every
     * flow that reads them, or construction fails on a null field.
     */
    private val repository: AriaRepository = db.ariaRepository()
    private val sessionManager = SessionManager(application)

    /**
     * WhileSubscribed(8_000) keeps the upstream flow alive for 8 seconds after the last collector
     * leaves. A screen rotation therefore reattaches without restarting the query. Until the first
     * emission, subscribers see SyncStatus.idle().
     */
    val syncStatus: StateFlow<SyncStatus> = repository.syncStatus.stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), SyncStatus.idle())

    /** Sesi aktif pengguna. */
    val session: StateFlow<UserSession> = sessionManager.session.stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), UserSession())

    // State Pengguna Aktif Login
    private val _currentUser = MutableStateFlow<WargaEntity?>(null)
    /**
     * Exposed under the read-only type, so only this view model writes to it. Null means no user
     * is loaded.
     */
    val currentUser: StateFlow<WargaEntity?> = _currentUser

    /**
     * Starts false, and UI that touches data should wait for true.
     */
    private val _isDbReady = MutableStateFlow(false)
    /** True setelah database siap dipakai. */
    val isDbReady: StateFlow<Boolean> = _isDbReady

    /**
     * Starts Idle, so no login or register result is shown before an attempt is made.
     */
    private val _authState = MutableStateFlow<AuthUiState>(AuthUiState.Idle)
    /** State tunggal login/register. */
    val authState: StateFlow<AuthUiState> = _authState

    /**
     * Starts Idle until an OTP step begins.
     */
    private val _otpState = MutableStateFlow<OtpFlowState>(OtpFlowState.Idle)
    /** State alur OTP. */
    val otpState: StateFlow<OtpFlowState> = _otpState

    /**
     * Null means there is no confirmation to show.
     */
    private val _iplConfirmation = MutableStateFlow<IplWaConfirmation?>(null)
    /** Konfirmasi WA transaksi IPL yang baru tersimpan. */
    val iplConfirmation: StateFlow<IplWaConfirmation?> = _iplConfirmation

    /**
     * Null until a compressed file is ready. Each upload screen has its own flow, so one screen's
     * result never appears on another.
     */
    private val _compressedIplUpload = MutableStateFlow<CompressedUploadFile?>(null)
    /** Hasil kompresi bukti upload IPL. */
    val compressedIplUpload: StateFlow<CompressedUploadFile?> = _compressedIplUpload

    private val _compressedAdminIplUpload = MutableStateFlow<CompressedUploadFile?>(null)
    /** Hasil kompresi bukti upload IPL sisi admin. */
    val compressedAdminIplUpload: StateFlow<CompressedUploadFile?> = _compressedAdminIplUpload

    private val _compressedKasUpload = MutableStateFlow<CompressedUploadFile?>(null)
    /** Hasil kompresi bukti kas pemasukan/pengeluaran. */
    val compressedKasUpload: StateFlow<CompressedUploadFile?> = _compressedKasUpload

    private val _compressedChatUpload = MutableStateFlow<CompressedUploadFile?>(null)
    /** Hasil kompresi lampiran chat. */
    val compressedChatUpload: StateFlow<CompressedUploadFile?> = _compressedChatUpload

    /**
     * Starts false, so nothing is shown as sending at launch.
     */
    private val _isSendingChat = MutableStateFlow(false)
    /** True selama pengiriman chat berjalan. */
    val isSendingChat: StateFlow<Boolean> = _isSendingChat

    /**
     * Starts false until an upload begins.
     */
    private val _isUploadingProfile = MutableStateFlow(false)
    /** True selama upload foto profil berjalan. */
    val isUploadingProfile: StateFlow<Boolean> = _isUploadingProfile

    /**
     * Starts false. While true, a second save should be refused.
     */
    private val _isSaving = MutableStateFlow(false)
    /** Anti double-submit saat menyimpan data. */
    val isSaving: StateFlow<Boolean> = _isSaving

    // Untuk notifikasi / Toast UI
    private val _toastMessage = MutableStateFlow<String?>(null)
    /**
     * Null means there is no message to show.
     */
    val toastMessage: StateFlow<String?> = _toastMessage

    // Mesin audio panggilan suara.
    private val callEngine = VoiceCallAudioEngine(getApplication())

    /** Mute/speaker panggilan aktif. */
    private val _isCallMuted = MutableStateFlow(false)
    /**
     * The call starts unmuted.
     */
    val isCallMuted: StateFlow<Boolean> = _isCallMuted

    /**
     * The call starts with the speaker on.
     */
    private val _isCallSpeakerOn = MutableStateFlow(true)
    val isCallSpeakerOn: StateFlow<Boolean> = _isCallSpeakerOn

    /** Durasi panggilan aktif (detik). */
    private val _callElapsedSec = MutableStateFlow(0)
    /**
     * Counts whole seconds from 0.
     */
    val callElapsedSec: StateFlow<Int> = _callElapsedSec

    // ID panggilan yang sedang di-stream.
    private var activeStreamCallId: Int = 0

    /** Banner untuk transaksi IPL pending yang baru. */
    private val _newPendingIplBanner = MutableStateFlow<String?>(null)
    /**
     * Null hides the banner.
     */
    val newPendingIplBanner: StateFlow<String?> = _newPendingIplBanner

    /** Banner sukses setelah data IPL berhasil diedit. */
    private val _iplEditSuccessBanner = MutableStateFlow<String?>(null)
    /**
     * Null hides the banner.
     */
    val iplEditSuccessBanner: StateFlow<String?> = _iplEditSuccessBanner

    // Data views untuk UI Compose
    val allWarga: StateFlow<List<WargaEntity>> = repository.allWarga
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /**
     * Like every list below, this starts as an empty list until the repository emits. An empty
     * list can mean either "not loaded yet" or "no rows".
     */
    val allIpl: StateFlow<List<TransaksiIplEntity>> = repository.allIpl
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /**
     * Starts empty like the other lists.
     */
    val allKas: StateFlow<List<KasKeuanganEntity>> = repository.allKas
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /**
     * Null until the repository emits and while no settings row exists, so readers must handle the
     * missing case.
     */
    val settings: StateFlow<PengaturanSistemEntity?> = repository.settings
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), null)

    val infoIklan: StateFlow<List<InfoIklanEntity>> = repository.allInfoIklan
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    // Log autentikasi.
    val riwayatLogin: StateFlow<List<RiwayatLoginEntity>> = repository.riwayatLogin
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /**
     * Covers every warga. Per-user screens should read myAccessHistory instead, which switches to
     * the new wargaId whenever the session changes.
     */
    val riwayatAkses: StateFlow<List<RiwayatAksesEntity>> = repository.riwayatAkses
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /** Log penggantian kata sandi. */
    val riwayatUbahPassword: StateFlow<List<RiwayatUbahPasswordEntity>> = repository.riwayatUbahPassword
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /**
     * Null both before the first emission and when there is no alarm at all.
     */
    val latestAlarm: StateFlow<AlarmDaruratEntity?> = repository.latestAlarm
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), null)

    /**
     * The full list, while latestAlarm holds only a single alarm.
     */
    val alarmHistory: StateFlow<List<AlarmDaruratEntity>> = repository.allAlarms
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    val kasPengajian: StateFlow<List<KasPengajianEntity>> = repository.allKasPengajian
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    val pengurusPengajian: StateFlow<List<PengurusPengajianEntity>> = repository.allPengurusPengajian
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    val jadwalPengajian: StateFlow<List<JadwalPengajianEntity>> = repository.allJadwalPengajian
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    val arisanPeserta: StateFlow<List<ArisanPesertaEntity>> = repository.allArisanPeserta
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /**
     * Starts empty until the repository emits.
     */
    val arisanRiwayat: StateFlow<List<ArisanRiwayatEntity>> = repository.allArisanRiwayat
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /** Preferensi chat. */
    val pengaturanChat: StateFlow<PengaturanChatEntity?> = repository.pengaturanChat
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), null)

    val chatBapak: StateFlow<List<ChatBapakEntity>> = repository.allChatBapak
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    val chatIbuIbu: StateFlow<List<ChatIbuIbuEntity>> = repository.allChatIbuIbu
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /** Riwayat chat antar pasangan. */
    val chatPasangan: StateFlow<List<ChatPasanganEntity>> = repository.allChatPasangan
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /** Grup chat. */
    val chatGroups: StateFlow<List<ChatGroupEntity>> = repository.allChatGroups
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /** Rekaman panggilan suara. */
    val panggilanSuara: StateFlow<List<PanggilanSuaraEntity>> = repository.allPanggilanSuara
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /** Pertandingan catur. */
    val caturMatches: StateFlow<List<PertandinganCaturEntity>> = repository.allCaturMatches
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /** Panggilan suara aktif untuk warga yang sedang login. */
    private val activeVoiceCall: StateFlow<PanggilanSuaraEntity?> = sessionManager.session.flatMapLatest { sess ->
        repository.activeVoiceCallFor(sess.wargaId)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), null)

    /** Riwayat IPL khusus warga yang sedang login. */
    val myIplHistory: StateFlow<List<TransaksiIplEntity>> = sessionManager.session.flatMapLatest { session ->
        repository.getIplForWarga(session.wargaId)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /** Riwayat akses warga yang sedang login saja. */
    val myAccessHistory: StateFlow<List<RiwayatAksesEntity>> = sessionManager.session.flatMapLatest { session ->
        repository.getAksesForWarga(session.wargaId)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /** Riwayat GPS milik warga yang sedang login saja. */
    val myRiwayatGps: StateFlow<List<RiwayatGpsEntity>> = sessionManager.session.flatMapLatest { session ->
        repository.getRiwayatGpsForWarga(session.wargaId)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /** Titik lokasi pasangan warga yang sedang login. */
    val myLokasiPasangan: StateFlow<List<LokasiPasanganEntity>> = sessionManager.session.flatMapLatest { session ->
        repository.getLokasiPasanganForWarga(session.wargaId)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

}
