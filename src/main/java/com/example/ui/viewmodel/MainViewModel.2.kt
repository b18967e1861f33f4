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
import com.example.data.remote.RetrofitClient
import com.example.data.repository.AriaRepository
import com.example.data.repository.SyncStatus
import com.example.service.BackgroundAlertEngine
import com.example.util.CompressedUploadFile
import com.example.util.VoiceCallAudioEngine
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {

    private val db = AriaDatabase.getInstance(application)
    private val sessionManager = SessionManager(application)

    /**
     * The same repository instance is handed to callEngine, so call audio and data share its API
     * clients.
     */
    private val repository = AriaRepository(db.dao(), RetrofitClient.ariaApi, RetrofitClient.fonnteApi)
    private val callEngine = VoiceCallAudioEngine(application, repository)

    val syncStatus: StateFlow<SyncStatus> = repository.syncStatus

    /**
     * UserSession() is the value until sessionManager emits for the first time. Eagerly keeps the
     * flow collected for the whole ViewModel lifetime.
     */
    val session: StateFlow<UserSession> = sessionManager.sessionFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, UserSession())

    private val _currentUser = MutableStateFlow<WargaEntity?>(null)
    val currentUser = _currentUser.asStateFlow()

    private val _isDbReady = MutableStateFlow(false)
    val isDbReady = _isDbReady.asStateFlow()

    private val _authState = MutableStateFlow(AuthUiState())
    val authState = _authState.asStateFlow()

    private val _otpState = MutableStateFlow(OtpFlowState())
    val otpState = _otpState.asStateFlow()

    // WA confirmation and Screenshot / Compressed Payment Upload triggers
    private val _iplConfirmation = MutableStateFlow<IplWaConfirmation?>(null)
    val iplConfirmation = _iplConfirmation.asStateFlow()

    private val _compressedIplUpload = MutableStateFlow<CompressedUploadFile?>(null)
    val compressedIplUpload = _compressedIplUpload.asStateFlow()

    private val _compressedAdminIplUpload = MutableStateFlow<CompressedUploadFile?>(null)
    val compressedAdminIplUpload = _compressedAdminIplUpload.asStateFlow()

    private val _compressedKasUpload = MutableStateFlow<CompressedUploadFile?>(null)
    val compressedKasUpload = _compressedKasUpload.asStateFlow()

    private val _compressedChatUpload = MutableStateFlow<CompressedUploadFile?>(null)
    val compressedChatUpload = _compressedChatUpload.asStateFlow()

    // Loading flags
    private val _isSendingChat = MutableStateFlow(false)
    val isSendingChat = _isSendingChat.asStateFlow()

    private val _isUploadingProfile = MutableStateFlow(false)
    val isUploadingProfile = _isUploadingProfile.asStateFlow()

    private val _isSaving = MutableStateFlow(false)
    val isSaving = _isSaving.asStateFlow()

    private val _toastMessage = MutableStateFlow<String?>(null)
    val toastMessage = _toastMessage.asStateFlow()

    // Call states
    private val _isCallMuted = MutableStateFlow(false)
    val isCallMuted = _isCallMuted.asStateFlow()

    private val _isCallSpeakerOn = MutableStateFlow(false)
    val isCallSpeakerOn = _isCallSpeakerOn.asStateFlow()

    private val _callElapsedSec = MutableStateFlow(0)
    val callElapsedSec = _callElapsedSec.asStateFlow()

    // IPL notification banner states
    private val _newPendingIplBanner = MutableStateFlow<String?>(null)
    val newPendingIplBanner = _newPendingIplBanner.asStateFlow()

    private val _iplEditSuccessBanner = MutableStateFlow<String?>(null)
    val iplEditSuccessBanner = _iplEditSuccessBanner.asStateFlow()
    /**
     * -1 means no incoming audio stream is tied to a call.
     */
    private var activeStreamCallId = -1

    // --- Data Flows ---

    val allWarga: StateFlow<List<WargaEntity>> = repository.allWarga
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Eagerly is needed because the IPL banner collector in init reads this from startup.
     */
    val allIpl: StateFlow<List<TransaksiIplEntity>> = repository.allIpl
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Lazily starts on the first subscriber and then stays active until the ViewModel is cleared.
     */
    val allKas: StateFlow<List<KasKeuanganEntity>> = repository.allKas
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * combine over the single flow passes its latest value as flows[0]; a null row falls back to
     * default settings so subscribers never see null.
     */
    val settings: StateFlow<PengaturanSistemEntity> = combine(repository.settings) { flows ->
        flows[0] ?: PengaturanSistemEntity()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, PengaturanSistemEntity())

    val infoIklan: StateFlow<List<InfoIklanEntity>> = repository.infoIklan
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    val riwayatLogin: StateFlow<List<RiwayatLoginEntity>> = repository.riwayatLogin
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    val riwayatAkses: StateFlow<List<RiwayatAksesEntity>> = repository.riwayatAkses
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    val riwayatUbahPassword: StateFlow<List<RiwayatUbahPasswordEntity>> = repository.riwayatUbahPassword
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    // --- Alarm, pengajian, arisan and chat flows ---
    val latestAlarm: StateFlow<AlarmDaruratEntity?> = repository.latestAlarm
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val alarmHistory: StateFlow<List<AlarmDaruratEntity>> = repository.alarmHistory
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    val kasPengajian: StateFlow<List<KasPengajianEntity>> = repository.kasPengajian
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    val pengurusPengajian: StateFlow<List<PengurusPengajianEntity>> = repository.pengurusPengajian
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    val jadwalPengajian: StateFlow<List<JadwalPengajianEntity>> = repository.jadwalPengajian
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    val arisanPeserta: StateFlow<List<ArisanPesertaEntity>> = repository.arisanPeserta
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    val arisanRiwayat: StateFlow<List<ArisanRiwayatEntity>> = repository.arisanRiwayat
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * Same single-flow combine as settings: a missing chat settings row becomes a default
     * PengaturanChatEntity instead of null.
     */
    val pengaturanChat: StateFlow<PengaturanChatEntity> = combine(repository.pengaturanChat) { flows ->
        flows[0] ?: PengaturanChatEntity()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, PengaturanChatEntity())

    val chatBapak: StateFlow<List<ChatBapakEntity>> = repository.chatBapak
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val chatIbuIbu: StateFlow<List<ChatIbuIbuEntity>> = repository.chatIbuIbu
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val chatPasangan: StateFlow<List<ChatPasanganEntity>> = repository.chatPasangan
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val chatGroups: StateFlow<List<ChatGroupEntity>> = repository.chatGroups
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Eagerly so activeVoiceCall, and through it the call stream and timer, track calls without a
     * UI subscriber.
     */
    val panggilanSuara: StateFlow<List<PanggilanSuaraEntity>> = repository.panggilanSuara
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val caturMatches: StateFlow<List<PertandinganCaturEntity>> = repository.caturMatches
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * The first call in the list that is "ringing" or "connected" is the active one, and there is
     * never one while logged out. The user value does not affect the result, but a change to it
     * makes this re-evaluate.
     */
    val activeVoiceCall: StateFlow<PanggilanSuaraEntity?> = combine(panggilanSuara, session, _currentUser) { list, session, user ->
        if (!session.isLoggedIn) {
            null
        } else {
            list.firstOrNull { call ->
                call.status == "ringing" || call.status == "connected"
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * transformLatest cancels the previous warga's history query whenever the session changes. A
     * logged-out session or wargaId <= 0 yields an empty list.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val myIplHistory: StateFlow<List<TransaksiIplEntity>> = session.transformLatest { s ->
        if (s.isLoggedIn && s.wargaId > 0) {
            emitAll(repository.getIplHistoryForWarga(s.wargaId))
        } else {
            emit(emptyList())
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    @OptIn(ExperimentalCoroutinesApi::class)
    val myAccessHistory: StateFlow<List<RiwayatAksesEntity>> = session.transformLatest { s ->
        if (s.isLoggedIn && s.wargaId > 0) {
            emitAll(repository.getAccessHistoryForWarga(s.wargaId))
        } else {
            emit(emptyList())
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    @OptIn(ExperimentalCoroutinesApi::class)
    val myRiwayatGps: StateFlow<List<RiwayatGpsEntity>> = session.transformLatest { s ->
        if (s.isLoggedIn && s.wargaId > 0) {
            emitAll(repository.getGpsHistoryForWarga(s.wargaId))
        } else {
            emit(emptyList())
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * Re-queries each time the current user changes. Anyone not "Menikah", or no user, gets an
     * empty list.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val myLokasiPasangan: StateFlow<List<LokasiPasanganEntity>> = _currentUser.transformLatest { me ->
        if (me == null || me.status_pernikahan != "Menikah") {
            emit(emptyList())
        } else {
            // Partner locations for this household
            emitAll(repository.getPartnershipLocationsWithPartnerDetails(me.blok + " - A/" + me.no_rumah, me.blok + " - A/" + me.no_rumah))
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * The order matters: the database is seeded before the stored user is read, isDbReady is set
     * before the network sync so the UI does not wait on it, and the user is read again after the
     * sync to pick up server changes.
     */
    init {
        viewModelScope.launch {
            // Make sure the local database is seeded
            AriaDatabase.ensureSeeded(db)

            // Re-load user if previously logged in
            val initSession = sessionManager.sessionFlow.first()
            if (initSession.wargaId > 0) {
                _currentUser.value = repository.getWargaById(initSession.wargaId)
                // Alert monitoring starts here only for a session restored at launch.
                BackgroundAlertEngine.startMonitoring(getApplication())
            }

            // Signal that the database is initialized
            _isDbReady.value = true

            // Sync with the online server on start
            repository.syncFromOnlineServer()

            if (initSession.wargaId > 0) {
                // Refresh current user from seeded/updated db
                val refreshedWarga = repository.getWargaById(initSession.wargaId)
                // If the user is no longer found after the sync, the user loaded before the sync
                // is kept.
                if (refreshedWarga != null) {
                    _currentUser.value = refreshedWarga
                }
            }
        }

        // Raise an alarm for residents with no accepted IPL payment in the last two months
        viewModelScope.launch {
            // Re-runs on every emission of either session or the warga list, so the check is
            // repeated whenever any resident record changes.
            combine(session, allWarga) { session, allWargaList ->
                Pair(session, allWargaList)
            }.collect { (session, allWargaList) ->
                val currentWargaId = session.wargaId
                if (session.isLoggedIn && session.loginMode == LoginMode.WARGA && currentWargaId > 0) {
                    val warga = allWargaList.find { it.id == currentWargaId }
                    if (warga != null && warga.role != "Bendahara") {
                        // Latest accepted transaction of this warga
                        val iplHistory = repository.getIplHistoryForWarga(currentWargaId).first()
                        val lastAccTransaction = iplHistory
                            .filter { it.status_mutasi == "ACC Bendahara" }
                            .maxByOrNull { it.waktu_bayar }

                        // 2 * 30 * 24 * 60 * 60 * 1000 = 5,184,000,000 ms, or 60 days. That
                        // exceeds Int range, so the final 1000L makes the product a Long.
                        val twoMonthsAgo = System.currentTimeMillis() - (2 * 30 * 24 * 60 * 60 * 1000L)
                        // A resident with no "ACC Bendahara" transaction at all counts as
                        // inactive.
                        val isInactive = lastAccTransaction == null || lastAccTransaction.waktu_bayar < twoMonthsAgo

                        if (isInactive) {
                            val alarm = AlarmDaruratEntity(
                                waktu = System.currentTimeMillis(),
                                tipe = "Warga Tidak Aktif (2 Bulan Belum Bayar)",
                                wifi_ssid = "Global Alert",
                                wifi_bssid = "Global Alert",
                                ip_address = "Global Alert",
                                blok = warga.blok,
                                no_rumah = warga.no_rumah,
                                pesan = "Terdeteksi! Bapak/Ibu ${warga.nama} tidak aktif selama minimal 2 bulan terakhir, silakan melakukan pembayaran IPL segera agar status keanggotaan Anda borongan tetap aman."
                            )
                            repository.insertAlarm(alarm)
                        }
                    }
                }
                Unit
            }
        }

        // Forward unresolved alarms as Fonnte notifications
        viewModelScope.launch {
            combine(latestAlarm, session) { alarm, session ->
                Pair(alarm, session)
            }.collect { (alarm, session) ->
                if (session.isLoggedIn && alarm != null && !alarm.is_resolved) {
                    // Global alerts only go out for admins, unless the alarm concerns this user
                    val isPopupAlarm = alarm.pesan.contains("Bendahara") ||
                                       alarm.pesan.contains("rapat mendesak") ||
                                       alarm.pesan.contains("menyatakan Siap lapor bayar IPL") ||
                                       alarm.blok == session.blok

                    // Non-global alarms are always forwarded. Global ones are forwarded only in
                    // admin mode, or when the message or block matches this user.
                    if (alarm.wifi_ssid != "Global Alert" ||
                        (session.loginMode == LoginMode.ADMIN && alarm.wifi_ssid == "Global Alert") ||
                        isPopupAlarm
                    ) {
                        // Send Fonnte Notification Alert
                        repository.sendFonnteAlarmNotification(alarm)
                    }
                }
                Unit
            }
        }

        // Start receiving audio once per connected call
        viewModelScope.launch {
            // activeStreamCallId keeps the stream from restarting each time the same connected
            // call is re-emitted. It is reset to -1 whenever there is no connected call, so a
            // later connection opens a new stream.
            activeVoiceCall.collect { call ->
                val user = currentUser.value
                if (call != null && user != null && call.status == "connected") {
                    if (activeStreamCallId != call.id) {
                        activeStreamCallId = call.id
                        // Runs in its own coroutine so a long-running receive does not block this
                        // collector from seeing the call end.
                        viewModelScope.launch {
                            callEngine.startReceivingStream(call.channel_id, user.id)
                        }
                    }
                } else {
                    activeStreamCallId = -1
                }
            }
        }

        // Count the seconds of a connected call
        viewModelScope.launch {
            // The delay comes before the check, so the first second is counted one second after
            // the call connects. The counter only goes up while the active call is "connected".
            while (true) {
                kotlinx.coroutines.delay(1000)
                val callToMonitor = activeVoiceCall.value
                if (callToMonitor != null && callToMonitor.status == "connected") {
                    _callElapsedSec.value += 1
                }
            }
        }

        viewModelScope.launch {
            // delay() inside collect suspends this collector for 4 s. allIpl is a StateFlow, so
            // lists emitted meanwhile are conflated and only the latest is processed afterwards.
            allIpl.collect { iplList ->
                val currentUserObj = currentUser.value ?: return@collect
                
                // Only the first matching transaction raises a banner; return@collect skips the
                // rest of the list.
                if (currentUserObj.role == "Bendahara") {
                    val now = System.currentTimeMillis()
                    iplList.forEach { ipl ->
                        // 1. Alert on new pending confirm requests in the last 10 seconds
                        if (ipl.status_mutasi == "Pending ACC" && !ipl.is_marked_as_paid && (now - ipl.waktu_bayar) < 10_000L) {
                            val msg = "Permohonan KONFIRMASI (WA Masuk) untuk IPL Blok ${ipl.blok} berhasil di-Input! Menunggu Validasi ACC Bendahara."
                            _newPendingIplBanner.value = msg
                            delay(4000)
                            _newPendingIplBanner.value = null
                            return@collect 
                        }
                        
                        // 2. Alert on resident edits in the last 10 seconds
                        val isActuallyEdited = ipl.last_edited_at != null && ipl.last_edited_by != null
                        // The edit banner requires both last_edited_at and last_edited_by. The !!
                        // on the next line depends on this check.
                        if (isActuallyEdited) {
                            val editTime = ipl.last_edited_at!!
                            if ((now - editTime) < 10_000L) {
                                val msg = "Warga Blok ${ipl.blok} baru saja mengubah data Payment IPL!"
                                _iplEditSuccessBanner.value = msg
                                delay(4000)
                                _iplEditSuccessBanner.value = null
                                return@collect
                            }
                        }
                    }
                } else if (currentUserObj.role != "Bendahara") {
                    val now = System.currentTimeMillis()
                    // Non-Bendahara users see banners only for their own transactions.
                    val myRecents = iplList.filter { it.wargaId == currentUserObj.id }
                    
                    // Alert on resident edits in the last 10 seconds
                    myRecents.forEach { ipl ->
                        val isActuallyEdited = ipl.last_edited_at != null && ipl.last_edited_by != null
                        if (isActuallyEdited) {
                            val editTime = ipl.last_edited_at!!
                            if ((now - editTime) < 10_000L) {
                                val msg = "Warga Blok ${ipl.blok} baru saja mengubah data Payment IPL!"
                                _iplEditSuccessBanner.value = msg
                                delay(4000)
                                _iplEditSuccessBanner.value = null
                                return@collect
                            }
                        }
                    }
                }
            }
        }

        // Poll IPL and alarms from the server for admins every 4.5 seconds
        viewModelScope.launch {
            // Session is read on every tick, so logging in or out as admin takes effect within 4.5
            // s. The first poll happens 4.5 s after start.
            while (true) {
                kotlinx.coroutines.delay(4500)
                val currentSession = session.value
                if (currentSession.isLoggedIn && currentSession.loginMode == LoginMode.ADMIN) {
                    repository.syncIplAndAlarmFromServer()
                }
            }
        }
    }


}
