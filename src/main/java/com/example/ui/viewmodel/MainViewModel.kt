/*
 * Holds the app's shared UI state for a logged-in resident or admin and turns UI actions into
 * repository calls. Repository data is exposed as StateFlows, most shared WhileSubscribed with an
 * 8-second grace period; session, settings, the active call and the per-user lists are shared
 * Eagerly. Private MutableStateFlows hold short-lived UI state: auth, OTP steps, compressed
 * attachments, banners and toasts. The init block starts the background work: it waits for the
 * seeded database, then syncs, keeps currentUser matched to the session, raises and forwards
 * alarms, streams and times voice calls, and polls the server for admins. Actions read the current
 * user and login mode, run their checks and then launch on viewModelScope; save actions share the
 * isSaving flag so a double tap cannot submit twice.
 */
package com.example.ui.viewmodel

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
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
import com.example.data.repository.markChatRoomAsRead
import com.example.data.repository.toggleArisanPaid
import com.example.data.repository.updateLokasiPasangan
import com.example.data.repository.uploadAndSaveProfilePhoto
import com.example.service.BackgroundAlertEngine
import com.example.util.AlarmSoundManager
import com.example.util.CompressedUploadFile
import com.example.util.Formatters
import com.example.util.PasswordHelper
import com.example.util.VoiceCallAudioEngine
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * transformLatest, used by the per-user flows at the bottom, is an experimental coroutines API. This
 * opt-in covers every use in the class, so none needs its own annotation.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class MainViewModel(application: Application) : AndroidViewModel(application) {

    // Waktu kirim chat terakhir (ms), untuk membatasi pengiriman beruntun.
    private var lastChatSentMillis: Long = 0L

    // ID transaksi IPL pending dari pemeriksaan sebelumnya, untuk mendeteksi yang baru; null
    // sampai pemeriksaan pertama.
    internal var previousPendingIplIds: Set<Int>? = null

    /**
     * The single repository behind every flow and action in this class. Each StateFlow below is
     * built from one of its flows, and each action launches one of its suspend calls.
     */
    val repository = AriaRepository(application)
    /**
     * Stores the login between launches. Login and logout write through saveLogin and
     * clearSession, and the session flow is read from it.
     */
    private val sessionManager = SessionManager(application)

    /**
     * WhileSubscribed(8_000) keeps the upstream alive for 8 seconds after the last collector
     * leaves. A screen that resubscribes within that window does not restart the repository flow.
     * Before the first emission the value is SyncStatus.idle().
     */
    val syncStatus: StateFlow<SyncStatus> = repository.syncStatus.stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), SyncStatus.idle())

    /**
     * Eagerly keeps session.value current even with no UI collector. buildIplWaMessage's default
     * loginMode, triggerPanicAlarm and the collectors started in init read it synchronously. Until
     * the first emission it reports logged out.
     */
    val session: StateFlow<UserSession> = sessionManager.session
        .stateIn(viewModelScope, SharingStarted.Eagerly, UserSession())

    // State Pengguna Aktif Login
    internal val _currentUser = MutableStateFlow<WargaEntity?>(null)
    /**
     * Read-only view for the UI. The writers are the login methods, changeOwnPassword,
     * uploadChatProfilePhoto and the session/warga collector started in init.
     */
    val currentUser: StateFlow<WargaEntity?> = _currentUser

    /** True setelah database siap dipakai (repository selesai mengisi data awal). */
    val isDbReady: StateFlow<Boolean> = repository.isDbReady

    /**
     * Starts at Idle. loginWarga and loginAdmin set an isLoading state, then on success a default
     * AuthUiState with no error, or an error state on failure.
     */
    private val _authState = MutableStateFlow<AuthUiState>(AuthUiState.Idle)
    /** State tunggal login/register. */
    val authState: StateFlow<AuthUiState> = _authState

    /**
     * Steps through the reset flow. requestOtp moves it to step 2 and stores the wargaId,
     * verifyOtp moves it to step 3, and completeOtpPasswordReset sets resetDone.
     */
    private val _otpState = MutableStateFlow<OtpFlowState>(OtpFlowState.Idle)
    /** State alur OTP. */
    val otpState: StateFlow<OtpFlowState> = _otpState

    /**
     * Marked internal so that code elsewhere in this module can publish a confirmation.
     * clearIplConfirmation and logout set it back to null.
     */
    internal val _iplConfirmation = MutableStateFlow<IplWaConfirmation?>(null)
    /** Konfirmasi WA transaksi IPL yang baru tersimpan. */
    val iplConfirmation: StateFlow<IplWaConfirmation?> = _iplConfirmation

    /**
     * Set by prepareIplAttachment and cleared by clearIplAttachment. submitWargaIpl reads it as
     * the transfer proof and refuses a "Transfer" payment while it is null.
     */
    internal val _compressedIplUpload = MutableStateFlow<CompressedUploadFile?>(null)
    /** Hasil kompresi bukti upload IPL. */
    val compressedIplUpload: StateFlow<CompressedUploadFile?> = _compressedIplUpload

    /**
     * Set by prepareAdminIplAttachment and read by adminSubmitIplForWarga when an admin enters or
     * edits a payment for a resident.
     */
    internal val _compressedAdminIplUpload = MutableStateFlow<CompressedUploadFile?>(null)
    /** Hasil kompresi bukti upload IPL sisi admin. */
    val compressedAdminIplUpload: StateFlow<CompressedUploadFile?> = _compressedAdminIplUpload

    /**
     * Set by prepareKasAttachment, cleared by clearKasAttachment, and read by adminSaveKas as the
     * receipt file.
     */
    internal val _compressedKasUpload = MutableStateFlow<CompressedUploadFile?>(null)
    /** Hasil kompresi bukti kas pemasukan/pengeluaran. */
    val compressedKasUpload: StateFlow<CompressedUploadFile?> = _compressedKasUpload

    /**
     * Set by prepareChatImage. sendChatMessage takes it as the pending image and clears it only
     * after a successful send. logout also clears it.
     */
    private val _compressedChatUpload = MutableStateFlow<CompressedUploadFile?>(null)
    /** Hasil kompresi lampiran chat. */
    val compressedChatUpload: StateFlow<CompressedUploadFile?> = _compressedChatUpload

    /**
     * Becomes true only after every check in sendChatMessage has passed, just before the upload.
     * Each exit after that point sets it back to false, including the exception path.
     */
    private val _isSendingChat = MutableStateFlow(false)
    /** True selama pengiriman chat berjalan. */
    val isSendingChat: StateFlow<Boolean> = _isSendingChat

    /**
     * Set inside the upload coroutine and reset in its finally block, so an early return on a
     * compression failure also clears it.
     */
    private val _isUploadingProfile = MutableStateFlow(false)
    /** True selama upload foto profil berjalan. */
    val isUploadingProfile: StateFlow<Boolean> = _isUploadingProfile

    /**
     * Each save entry point returns at once while this is true and sets it to true before
     * launching its work. runSingleSave resets it in a finally block.
     */
    internal val _isSaving = MutableStateFlow(false)
    /** Anti double-submit saat menyimpan data. */
    val isSaving: StateFlow<Boolean> = _isSaving

    // Untuk notifikasi / Toast UI
    private val _toastMessage = MutableStateFlow<String?>(null)
    /**
     * Holds only the latest message: a second showToast overwrites the first before the UI reads
     * it. A StateFlow does not re-emit a value equal to the current one, so the UI has to call
     * clearToast for the same text to show again.
     */
    val toastMessage: StateFlow<String?> = _toastMessage

    /**
     * Mesin audio panggilan suara. The same repository instance is handed to callEngine, so call
     * audio and data share its API clients.
     */
    internal val callEngine = VoiceCallAudioEngine(application, repository)

    /** Mute/speaker panggilan aktif. */
    internal val _isCallMuted = MutableStateFlow(false)
    /**
     * Reset to false when a call starts. toggleCallMute flips it and passes the new value to
     * callEngine.
     */
    val isCallMuted: StateFlow<Boolean> = _isCallMuted

    /**
     * The call starts with the speaker off, as the call engine does.
     */
    internal val _isCallSpeakerOn = MutableStateFlow(false)
    /**
     * Flipped by toggleCallSpeaker, which passes the new value to callEngine.setSpeakerphone.
     */
    val isCallSpeakerOn: StateFlow<Boolean> = _isCallSpeakerOn

    /** Durasi panggilan aktif (detik). */
    internal val _callElapsedSec = MutableStateFlow(0)
    /**
     * Raised by one each second by the timer loop in init, but only while the active call's status
     * is "connected". endVoiceCall reads the value as the call duration and then resets it to 0.
     */
    val callElapsedSec: StateFlow<Int> = _callElapsedSec

    /**
     * ID panggilan yang sedang di-stream. -1 means no call is streaming; both reject and end reset
     * it after stopping the engine.
     */
    internal var activeStreamCallId: Int = -1

    /** Banner untuk transaksi IPL pending yang baru. */
    internal val _newPendingIplBanner = MutableStateFlow<String?>(null)
    /**
     * Cleared by dismissPendingIplBanner and by logout.
     */
    val newPendingIplBanner: StateFlow<String?> = _newPendingIplBanner

    /** Banner sukses setelah data IPL berhasil diedit. */
    internal val _iplEditSuccessBanner = MutableStateFlow<String?>(null)
    /**
     * Cleared by dismissIplEditBanner and by logout.
     */
    val iplEditSuccessBanner: StateFlow<String?> = _iplEditSuccessBanner

    // Data views untuk UI Compose
    val allWarga: StateFlow<List<WargaEntity>> = repository.allWarga
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /**
     * Every IPL transaction, not just the current user's; myIplHistory is the per-user list.
     */
    val allIpl: StateFlow<List<TransaksiIplEntity>> = repository.allIpl
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /**
     * All cash-book (kas) entries, as the repository emits them.
     */
    val allKas: StateFlow<List<KasKeuanganEntity>> = repository.allKas
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /**
     * A missing settings row falls back to default settings (SpecialCombinePengaturanSistemFlow),
     * so subscribers never see null.
     */
    val settings: StateFlow<PengaturanSistemEntity> = SpecialCombinePengaturanSistemFlow(arrayOf(repository.settings))
        .stateIn(viewModelScope, SharingStarted.Eagerly, PengaturanSistemEntity())

    /**
     * Info and ad items; changed by the adminSaveInfoIklan, adminNotifyInfoIklan and
     * adminDeleteInfoIklan actions.
     */
    val infoIklan: StateFlow<List<InfoIklanEntity>> = repository.allInfoIklan
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    // Log autentikasi.
    val riwayatLogin: StateFlow<List<RiwayatLoginEntity>> = repository.riwayatLogin
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /**
     * Access log for all residents; myAccessHistory holds the logged-in resident's part.
     */
    val riwayatAkses: StateFlow<List<RiwayatAksesEntity>> = repository.riwayatAkses
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /** Log penggantian kata sandi. */
    val riwayatUbahPassword: StateFlow<List<RiwayatUbahPasswordEntity>> = repository.riwayatUbahPassword
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /**
     * Null until the repository emits an alarm. Two collectors in init combine it with the
     * session: one drives the siren, the other forwards notifications.
     */
    val latestAlarm: StateFlow<AlarmDaruratEntity?> = repository.latestAlarm
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), null)

    /**
     * The full list of alarms, including the automatic inactivity alarms raised in init.
     */
    val alarmHistory: StateFlow<List<AlarmDaruratEntity>> = repository.allAlarms
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /**
     * Pengajian cash entries; shareKasPengajianReport builds its report from a list the caller
     * passes in, not from this flow.
     */
    val kasPengajian: StateFlow<List<KasPengajianEntity>> = repository.allKasPengajian
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /**
     * Pengajian officers, changed through savePengurusPengajian and deletePengurusPengajian.
     */
    val pengurusPengajian: StateFlow<List<PengurusPengajianEntity>> = repository.allPengurusPengajian
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /**
     * Pengajian schedule, changed through saveJadwalPengajian and deleteJadwalPengajian.
     */
    val jadwalPengajian: StateFlow<List<JadwalPengajianEntity>> = repository.allJadwalPengajian
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /**
     * Arisan participants. toggleArisanPaid, recordArisanWinner and resetArisanCycle change the
     * records behind it.
     */
    val arisanPeserta: StateFlow<List<ArisanPesertaEntity>> = repository.allArisanPeserta
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /**
     * Past arisan draws, one record per call to recordArisanWinner.
     */
    val arisanRiwayat: StateFlow<List<ArisanRiwayatEntity>> = repository.allArisanRiwayat
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /**
     * Preferensi chat. Same fallback as settings: a missing chat settings row becomes a default
     * PengaturanChatEntity instead of null.
     */
    val pengaturanChat: StateFlow<PengaturanChatEntity> = SpecialCombinePengaturanChatFlow(arrayOf(repository.pengaturanChat))
        .stateIn(viewModelScope, SharingStarted.Eagerly, PengaturanChatEntity())

    /**
     * Messages of the bapak group chat.
     */
    val chatBapak: StateFlow<List<ChatBapakEntity>> = repository.allChatBapak
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(8_000), emptyList())

    /**
     * Messages of the ibu-ibu group chat.
     */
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

    /**
     * Panggilan suara aktif untuk warga yang sedang login, chosen by MainViewModelActiveVoiceCallFinder.
     * Eagerly, so the call stream and timer started in init track calls without a UI subscriber.
     */
    val activeVoiceCall: StateFlow<PanggilanSuaraEntity?> = combine(panggilanSuara, session, _currentUser) { list, session, user ->
        MainViewModelActiveVoiceCallFinder()(list, session, user)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * transformLatest cancels the query for the previous session whenever the session changes, so
     * one user's history never mixes into the next user's list. Shared Eagerly, so the list is
     * already loaded when a screen first reads it.
     */
    val myIplHistory: StateFlow<List<TransaksiIplEntity>> = session.transformLatest { s ->
        emitIplForSession(this, s)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** Riwayat akses warga yang sedang login saja. */
    val myAccessHistory: StateFlow<List<RiwayatAksesEntity>> = session.transformLatest { s ->
        emitAksesForSession(this, s)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** Riwayat GPS milik warga yang sedang login saja. */
    val myRiwayatGps: StateFlow<List<RiwayatGpsEntity>> = session.transformLatest { s ->
        emitRiwayatGpsForSession(this, s)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Titik lokasi pasangan warga yang sedang login. Re-queries each time the current user
     * changes; no user gets an empty list.
     */
    val myLokasiPasangan: StateFlow<List<LokasiPasanganEntity>> = _currentUser.transformLatest { me ->
        emitLokasiForWarga(this, me)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * The order matters: the repository seeds the database before the network sync starts, so
     * the sync never races the seed. The current user follows the session and the warga list
     * (MainViewModelCurrentUserCollector), so a session restored at launch and the user refreshed
     * by a sync both reach currentUser from there.
     */
    init {
        // Runs once per ViewModel. The database wait comes first, because the sync below must not
        // run against an unseeded database.
        viewModelScope.launch {
            // Make sure the local database is seeded
            repository.isDbReady.first { it }

            // Read from sessionManager rather than session.value. The Eagerly shared session can
            // still hold the default, logged-out UserSession at this point.
            val initSession = sessionManager.session.first()
            // A stored wargaId above 0 means a login survived the restart, so background
            // monitoring resumes without a new login.
            if (initSession.wargaId > 0) {
                BackgroundAlertEngine.startMonitoring(getApplication())
            }

            // Sync with the online server on start
            repository.syncFromOnlineServer()
        }

        // Keep the current user in step with the session and the warga list
        viewModelScope.launch {
            // Created once and reused on every emission of the combined flow below.
            val lookup = MainViewModelCurrentUserLookup(this@MainViewModel)
            // Emits whenever either the session or the warga list changes, so a sync that updates
            // the logged-in resident's row refreshes currentUser too.
            combine(session, allWarga) { session, allWargaList ->
                lookup(session, allWargaList)
            }.collect(MainViewModelCurrentUserCollector(this@MainViewModel))
        }

        // Raise an alarm for residents with no accepted IPL payment in the last two months
        viewModelScope.launch {
            // Warga already given an inactivity alarm by this view model, so it is raised once.
            var alarmedWargaId = -1
            // Paired in the same way as the currentUser collector above. Each change of session or
            // warga list re-runs the inactivity check.
            combine(session, allWarga) { session, allWargaList ->
                Pair(session, allWargaList)
            }.collect { (session, allWargaList) ->
                val currentWargaId = session.wargaId
                // Admin sessions and sessions with no valid wargaId skip the check entirely.
                if (session.isLoggedIn && session.loginMode != LoginMode.ADMIN && currentWargaId > 0) {
                    // Null while allWarga still holds its empty initial list. The check then waits
                    // for the next emission.
                    val warga = allWargaList.find { it.id == currentWargaId }
                    // Only accounts whose stored role maps to WARGA are checked; pengurus and
                    // administrator roles never get this alarm.
                    if (warga != null && com.example.data.model.UserRole.fromDb(warga.role) == com.example.data.model.UserRole.WARGA) {
                        // Latest accepted transaction of this warga
                        val iplHistory = repository.getIplForWarga(currentWargaId).first()
                        // Picks the latest paid ("Lunas") transaction by comparing the
                        // tanggalBayar strings. This works because the text date format sorts in
                        // date order.
                        val lastAccTransaction = iplHistory
                            .filter { it.statusBayar == "Lunas" }
                            .maxByOrNull { it.tanggalBayar }

                        // 2 * 30 * 24 * 60 * 60 * 1000 = 5,184,000,000 ms, or 60 days. That
                        // exceeds Int range, so the final 1000L makes the product a Long. The
                        // date is written like tanggalBayar ("yyyy-MM-dd ..."), so the two compare
                        // as text.
                        val twoMonthsAgo = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() - (2 * 30 * 24 * 60 * 60 * 1000L)))
                        // A resident with no "Lunas" transaction at all counts as inactive.
                        val isInactive = lastAccTransaction == null || lastAccTransaction.tanggalBayar < twoMonthsAgo

                        // The alarm fires once per resident while the same resident stays logged
                        // in. Example: resident 5 logs in and gets an alarm, resident 8 logs in,
                        // then 5 logs in again; 5 is alarmed a second time, because alarmedWargaId
                        // then holds 8.
                        if (isInactive && alarmedWargaId != warga.id) {
                            // The jenisBahaya text is matched exactly by the forwarding collector
                            // below, so changing it here changes who gets the notification.
                            val alarm = AlarmDaruratEntity(
                                pemicuWargaId = warga.id,
                                pemicuNama = warga.namaWarga,
                                pemicuRumah = warga.nomorRumah,
                                jenisBahaya = "Warga Tidak Aktif (2 Bulan Belum Bayar)",
                                waktuPicu = Formatters.nowDbTimestamp()
                            )
                            // alarmedWargaId is updated only after the insert returns.
                            repository.insertAlarm(alarm)
                            alarmedWargaId = warga.id
                        }
                    }
                }
                // The collect lambda ends with an explicit Unit as its result, whatever the if
                // above evaluated to.
                Unit
            }
        }

        // Sound the siren for the active alarm (MainViewModelAlarmCollector)
        viewModelScope.launch {
            // Both alarm collectors build the same (alarm, session) pair. The siren logic is in
            // MainViewModelAlarmCollector.
            combine(latestAlarm, session) { alarm, session ->
                MainViewModelAlarmSessionPair()(alarm, session)
            }.collect(MainViewModelAlarmCollector(this@MainViewModel))
        }

        // Forward active alarms as Fonnte notifications
        viewModelScope.launch {
            // Runs in its own coroutine, so a slow notification send does not hold up the siren
            // collector, and the reverse. Nothing is forwarded unless the user is logged in and
            // the alarm is still active (statusAktif).
            combine(latestAlarm, session) { alarm, session ->
                MainViewModelAlarmSessionPair()(alarm, session)
            }.collect { (alarm, session) ->
                if (session.isLoggedIn && alarm != null && alarm.statusAktif) {
                    // Global alerts (the automatic inactive-warga alarm above) only go out for
                    // admins, unless the alarm concerns this user
                    val isPopupAlarm = alarm.jenisBahaya.contains("Bendahara") ||
                                       alarm.jenisBahaya.contains("rapat mendesak") ||
                                       alarm.jenisBahaya.contains("menyatakan Siap lapor bayar IPL") ||
                                       alarm.pemicuRumah == currentUser.value?.nomorRumah

                    // Non-global alarms are always forwarded. Global ones are forwarded only in
                    // admin mode, or when the message or house matches this user.
                    if (alarm.jenisBahaya != "Warga Tidak Aktif (2 Bulan Belum Bayar)" ||
                        (session.loginMode == LoginMode.ADMIN && alarm.jenisBahaya == "Warga Tidak Aktif (2 Bulan Belum Bayar)") ||
                        isPopupAlarm
                    ) {
                        // Send Fonnte Notification Alert
                        repository.sendFonnteAlarmNotification(alarm)
                    }
                }
                // Same explicit Unit result as the inactivity collector.
                Unit
            }
        }

        // Stream the audio of a connected call (MainViewModelCallCollector)
        viewModelScope.launch {
            // Shared Eagerly, so this collector sees each call change even while no call screen is
            // open.
            activeVoiceCall.collect(MainViewModelCallCollector(this@MainViewModel))
        }

        // Count the seconds of a connected call
        viewModelScope.launch {
            // Runs for the life of viewModelScope. The cancellable delay ends the loop when the
            // ViewModel is cleared.
            while (true) {
                kotlinx.coroutines.delay(1000)
                val callToMonitor = activeVoiceCall.value
                // Only connected calls are counted; ringing or ended calls leave the counter
                // unchanged. Example: a call that stays connected for 90 ticks reads 90, and
                // endVoiceCall then reports 90 and resets it to 0.
                if (callToMonitor != null && callToMonitor.status == "connected") {
                    _callElapsedSec.value += 1
                }
            }
        }

        // Banner for new pending IPL payments (MainViewModelIplCollector). The repository flow is
        // collected rather than allIpl, whose empty initial value would make the collector's first
        // baseline empty and flag every stored pending payment as new.
        viewModelScope.launch {
            // The collector compares each emission with previousPendingIplIds, which logout sets
            // back to null.
            repository.allIpl.collect(MainViewModelIplCollector(this@MainViewModel))
        }

        // Poll IPL and alarms from the server for admins every 4.5 seconds
        viewModelScope.launch {
            // Runs for the life of viewModelScope. Every 4.5 seconds it checks the session and
            // does nothing unless an admin is logged in.
            while (true) {
                kotlinx.coroutines.delay(4500)
                // Reads the session value again on each tick, so a logout or a mode change takes
                // effect by the next poll.
                val currentSession = session.value
                if (currentSession.isLoggedIn && currentSession.loginMode == LoginMode.ADMIN) {
                    repository.syncIplAndAlarmFromServer()
                }
            }
        }
    }

    /** Menjalankan pekerjaan simpan di Dispatchers.IO dalam viewModelScope (dipakai helper *Save). */
    internal fun launchIO(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(Dispatchers.IO, block = block)

    /**
     * Called by the UI after it has shown a message, so that an identical message can be shown
     * again later.
     */
    fun clearToast() { _toastMessage.value = null }
    fun showToast(msg: String) { _toastMessage.value = msg }

    /** Menjalankan satu proses simpan; diabaikan bila proses simpan lain masih berjalan. */
    private fun runSingleSave(block: suspend () -> Unit) {
        // A second call while a save is running returns at once; the block is not queued.
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            try {
                block()
            } finally {
                // Runs whether the block finishes, throws or is cancelled, so the flag cannot stay
                // stuck at true.
                _isSaving.value = false
            }
        }
    }

    fun dismissPendingIplBanner() { _newPendingIplBanner.value = null }
    fun dismissIplEditBanner() { _iplEditSuccessBanner.value = null }

    /** Memicu sinkronisasi dengan server online */
    fun refreshSync() {
        // syncFromOnlineServer returns a Boolean. Either way the user gets a toast saying whether
        // server data or local data is in use.
        viewModelScope.launch {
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
        // Nothing is reported to the UI, whatever the result of the sync.
        viewModelScope.launch {
            repository.syncChatAndAlarmFromServer()
        }
    }

    /**
     * Memperbarui data lokasi pasangan milik pengguna ini.
     */
    fun updateMyLokasiPasangan(item: LokasiPasanganEntity) {
        // Passes the item straight to the repository; the caller builds the keyId and the
        // coordinates.
        viewModelScope.launch {
            repository.updateLokasiPasangan(item)
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // AKSI: LOGIN
    // ═══════════════════════════════════════════════════════════════════════

    fun loginWarga(nomorRumah: String, password: String, mode: LoginMode) {
        // Blank fields set the error right away, without a loading state and without a repository
        // call.
        if (nomorRumah.isBlank() || password.isBlank()) {
            _authState.value = AuthUiState(error = "Nomor rumah dan password wajib diisi.")
            return
        }
        viewModelScope.launch {
            // Shows the loading state before the suspend call.
            _authState.value = AuthUiState(isLoading = true)
            // The repository returns a Result, handled by the onSuccess and onFailure branches
            // below.
            val result = repository.loginWarga(nomorRumah, password, mode)
            result.onSuccess { user ->
                // Simpan sesi login
                sessionManager.saveLogin(user.id, mode, user.role)
                // Set directly so screens need not wait for the session/warga collector to resolve
                // the user.
                _currentUser.value = user
                // A default AuthUiState, with no error and no loading, marks success.
                _authState.value = AuthUiState()
                // Start background alert monitoring
                BackgroundAlertEngine.startMonitoring(getApplication<Application>())
            }
            // Falls back to a fixed message when the exception has no message.
            result.onFailure { err ->
                _authState.value = AuthUiState(error = err.message ?: "Login gagal.")
            }
        }
    }

    // ================= OTP RESET + ADMIN + SESSION =================
    fun resetOtpFlow() {
        // Replaces the whole OTP state, dropping step, wargaId and error.
        _otpState.value = OtpFlowState()
    }

    /**
     * Accepts the officer name or the admin email as the identifier; the repository decides which
     * one matches.
     */
    fun loginAdmin(identifier: String, password: String) {
        if (identifier.isBlank() || password.isBlank()) {
            _authState.value = AuthUiState(error = "Nama Pengurus atau Email Admin dan password wajib diisi.")
            return
        }
        viewModelScope.launch {
            _authState.value = AuthUiState(isLoading = true)
            repository.loginAdmin(identifier, password)
                .onSuccess { admin ->
                    sessionManager.saveLogin(admin.id, LoginMode.ADMIN, admin.role)
                    _currentUser.value = admin
                    _authState.value = AuthUiState()
                    BackgroundAlertEngine.startMonitoring(getApplication())
                }
                .onFailure { e ->
                    _authState.value = AuthUiState(error = e.message ?: "Login pengurus gagal.")
                }
        }
    }

    fun clearAuthError() {
        // Keeps isLoading and the other fields; only the error and success texts are cleared.
        _authState.value = _authState.value.copy(error = null, successMessage = null)
    }

    /**
     * The order matters: the call is stopped and notifications are cleared first, then location
     * sharing is turned off while the session still holds the login mode, and the session is
     * cleared after that.
     */
    fun logout() {
        viewModelScope.launch {
            // Stops the call audio before the session goes away.
            callEngine.stop()
            AlarmSoundManager.cancelIncomingCallNotification(getApplication())
            AlarmSoundManager.clearChatNotifications(getApplication())
            val warga = _currentUser.value
            // Read before clearSession below, because the location update depends on the mode of
            // the session that is ending.
            val activeMode = session.value.loginMode
            // Any mode other than IBU maps to "bapak", ADMIN included, but the location block
            // below skips admins.
            val roleName = if (activeMode == LoginMode.IBU) "ibu" else "bapak"
            if (warga != null) {
                repository.recordPageAccess(warga, "Logout", "Keluar dari aplikasi")
                // Normalizes the house number for the key. Example: " 12a " becomes "12A", and the
                // keyId becomes "12A_bapak".
                val rumahKey = warga.nomorRumah.trim().uppercase()
                if (rumahKey.isNotBlank() && session.value.loginMode != LoginMode.ADMIN) {
                    // Takes a single snapshot of this resident's points and picks the row for this
                    // role, ignoring case. Its last coordinates and address are kept while sharing
                    // is switched off.
                    val existingLoc = repository.getLokasiPasanganForWarga(warga.id).first()
                        .find { it.roleAkun.equals(roleName, ignoreCase = true) }
                    // With no earlier row, the coordinates and accuracy default to 0.0 and the
                    // address to an empty string.
                    repository.updateLokasiPasangan(
                        LokasiPasanganEntity(
                            keyId = "${rumahKey}_$roleName",
                            wargaId = warga.id,
                            nomorRumah = rumahKey,
                            roleAkun = roleName,
                            namaPengguna = if (roleName == "ibu") warga.namaIbuIbu.takeIf { it.isNotBlank() } ?: "Ibu ${warga.namaWarga}" else warga.namaWarga,
                            lat = existingLoc?.lat ?: 0.0,
                            lng = existingLoc?.lng ?: 0.0,
                            akurasiMeter = existingLoc?.akurasiMeter ?: 0.0,
                            alamatSingkat = existingLoc?.alamatSingkat ?: "",
                            statusBerbagi = false,
                            deviceInfo = Build.MODEL ?: "Android",
                            updatedAt = Formatters.nowDbTimestamp(),
                            ageSeconds = 9999L
                        )
                    )
                }
            }
            // Runs only after the location write, which needed both the user and the login mode.
            sessionManager.clearSession()
            // Called right after the session is cleared, as part of logging out.
            BackgroundAlertEngine.scheduleBackgroundWakeups(getApplication())
            // Reset status sementara di memori
            _iplConfirmation.value = null
            _compressedChatUpload.value = null
            _newPendingIplBanner.value = null
            _iplEditSuccessBanner.value = null
            // Back to null, so the next user's first IPL check becomes the new baseline instead of
            // being compared with the previous user's pending IDs.
            previousPendingIplIds = null

            // Reset waktu kirim chat terakhir agar login berikutnya tetap bersih
            lastChatSentMillis = 0L
        }
    }

    /**
     * With no logged-in user nothing is recorded.
     */
    fun trackPageAccess(halaman: String, detail: String = "") {
        val warga = _currentUser.value ?: return
        // In ibu mode the log shows the ibu name, falling back to namaWarga when that name is
        // blank.
        val displayName = if (session.value.loginMode == LoginMode.IBU) warga.namaIbuIbu.takeIf { it.isNotBlank() } ?: warga.namaWarga else warga.namaWarga
        viewModelScope.launch {
            repository.recordPageAccess(warga, halaman, detail, displayName)
        }
    }

    /**
     * The raw mode string is stored as given. Only "30s" and "60s" get their own labels; any other
     * string is announced as the siren sounding until it is turned off.
     */
    fun setAlarmDurationMode(mode: String) {
        viewModelScope.launch {
            sessionManager.setAlarmDurationMode(mode)
            val modeText = when (mode) {
                "30s" -> "30 Detik"
                "60s" -> "1 Menit"
                else -> "Terus Berbunyi Sampai Dimatikan"
            }
            showToast("Mode bunyi alarm disetel: $modeText")
        }
    }

    /**
     * A blank input only sets the error and leaves the current step as it is.
     */
    fun requestOtp(rumahOrPhone: String, mode: LoginMode) {
        if (rumahOrPhone.isBlank()) {
            _otpState.value = _otpState.value.copy(
                error = "Masukkan nomor rumah atau nomor telepon terlebih dahulu."
            )
            return
        }
        viewModelScope.launch {
            // copy keeps the current step, so the screen stays where it is while the request runs.
            _otpState.value = _otpState.value.copy(isLoading = true, error = null)
            val result = repository.requestOtp(rumahOrPhone, mode)
            // Success builds a new state at step 2 that carries the target mode, the resident's
            // id, the masked phone number and the notice. The earlier error is not carried over.
            result.onSuccess { success ->
                _otpState.value = OtpFlowState(
                    step = 2,
                    targetMode = mode,
                    wargaId = success.warga.id,
                    maskedPhone = success.maskedPhone,
                    notice = success.noticeMessage
                )
            }.onFailure { err ->
                _otpState.value = _otpState.value.copy(isLoading = false, error = err.message)
            }
        }
    }

    /**
     * Uses the wargaId stored by a successful requestOtp.
     */
    fun verifyOtp(code: String) {
        val wid = _otpState.value.wargaId
        viewModelScope.launch {
            _otpState.value = _otpState.value.copy(isLoading = true, error = null)
            val result = repository.verifyOtp(wid, code)
            result.onSuccess {
                // Step 3 is the new-password form.
                _otpState.value = _otpState.value.copy(isLoading = false, step = 3, error = null)
            }.onFailure { err ->
                _otpState.value = _otpState.value.copy(isLoading = false, error = err.message)
            }
        }
    }

    /**
     * The length is checked before the match. Example: "abc" with "abc" fails on length, not on
     * confirmation.
     */
    fun completeOtpPasswordReset(newPass: String, confirmPass: String) {
        if (newPass.length < 6) {
            _otpState.value = _otpState.value.copy(error = "Password baru minimal 6 karakter.")
            return
        }
        if (newPass != confirmPass) {
            _otpState.value = _otpState.value.copy(error = "Konfirmasi password tidak cocok.")
            return
        }
        // Captured before launch. All later states are built from this snapshot, so wargaId and
        // targetMode stay fixed for the whole reset.
        val st = _otpState.value
        viewModelScope.launch {
            _otpState.value = st.copy(isLoading = true, error = null)
            // The label "Reset OTP" is passed with the change; changeOwnPassword passes "Form
            // Ganti Password".
            val result = repository.updatePassword(st.wargaId, st.targetMode, newPass, "Reset OTP")
            result.onSuccess {
                // resetDone tells the screen the reset is finished; the toast tells the user to
                // log in again.
                _otpState.value = st.copy(isLoading = false, resetDone = true)
                showToast("Password ${st.targetMode.label} berhasil diubah! Silakan login.")
            }.onFailure { err ->
                _otpState.value = st.copy(isLoading = false, error = err.message)
            }
        }
    }

    /**
     * The old password is checked locally against the stored values before any network call. In
     * ibu mode the ibu password fields are used.
     */
    fun changeOwnPassword(oldPass: String, newPass: String, confirmPass: String, onSuccess: () -> Unit) {
        // With no user the method returns without a toast, and onSuccess is not called.
        val user = _currentUser.value ?: return
        val mode = session.value.loginMode
        val isValidOld = when (mode) {
            LoginMode.IBU -> PasswordHelper.verifyBcrypt(oldPass, user.passIbuIbu, user.passRealIbuIbu)
            else -> PasswordHelper.verifyBcrypt(oldPass, user.password, user.passwordReal)
        }
        // Checks run in this order: old password, minimum length of 6, then confirmation. Only the
        // first failure is reported.
        if (!isValidOld) {
            showToast("Password lama tidak sesuai.")
            return
        }
        if (newPass.length < 6) {
            showToast("Password baru minimal 6 karakter.")
            return
        }
        if (newPass != confirmPass) {
            showToast("Konfirmasi password baru tidak sama.")
            return
        }
        viewModelScope.launch {
            // A failed update shows the exception message and skips the refresh and the callback.
            val result = repository.updatePassword(user.id, mode, newPass, "Form Ganti Password")
            if (result.isFailure) {
                showToast(result.exceptionOrNull()?.message ?: "Gagal memperbarui password.")
                return@launch
            }
            // Reloads the resident so the stored password fields match the new password for the
            // next check.
            _currentUser.value = repository.getWargaById(user.id)
            showToast("Password ${mode.label} berhasil diperbarui & tersimpan!")
            // Runs only on the success path.
            onSuccess()
        }
    }

    /** Membaca dan mengompresi bukti transfer IPL. */
    fun prepareIplAttachment(uri: Uri) {
        // Reading and compressing run on Dispatchers.IO. runCatching turns any exception into
        // null.
        viewModelScope.launch {
            val compressed = withContext(Dispatchers.IO) {
                runCatching { readCompressedUpload(uri) }.getOrNull()
            }
            // On failure the earlier attachment, if any, stays in place.
            if (compressed == null) {
                showToast("Gagal membaca file bukti transfer.")
            } else {
                _compressedIplUpload.value = compressed
            }
        }
    }

    fun clearIplAttachment() {
        _compressedIplUpload.value = null
    }

    /**
     * Same flow as prepareIplAttachment, but with the admin reader and the admin preview flow.
     */
    fun prepareAdminIplAttachment(uri: Uri) {
        viewModelScope.launch {
            val compressed = withContext(Dispatchers.IO) { 
                runCatching { readAdminCompressedUpload(uri) }.getOrNull()
            }
            if (compressed == null) {
                showToast("Gagal membaca file bukti transfer.")
            } else {
                _compressedAdminIplUpload.value = compressed
            }
        }
    }

    fun clearAdminIplAttachment() {
        _compressedAdminIplUpload.value = null
    }

    // ---------------- Lampiran kompresi per-fitur (KAS & chat) ----------------
    // Kompresi berjalan di Dispatchers.IO lalu hasilnya disimpan sebagai preview.

    /** Baca & kompres lampiran struk KAS, simpan sebagai preview. */
    fun prepareKasAttachment(uri: Uri) {
        // Compression runs on Dispatchers.IO; any exception becomes null and produces a toast.
        viewModelScope.launch {
            val result = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                runCatching { prepareKasFile(uri) }.getOrNull()
            }
            if (result == null) showToast("Gagal membaca file struk/bukti.")
            else _compressedKasUpload.value = result
        }
    }

    fun clearKasAttachment() { _compressedKasUpload.value = null }

    /** Kompres gambar chat memakai pengaturan chat, simpan sebagai preview. */
    fun prepareChatImage(uri: Uri) {
        viewModelScope.launch {
            // The chat settings are read before switching to IO and passed into the compression
            // step.
            val setting = repository.getPengaturanChatOnce()
            val result = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                runCatching {
                    prepareChatImageResult(uri, setting)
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
        // Captured before launch; with no user nothing is uploaded.
        val user = _currentUser.value ?: return
        // Any mode other than IBU uploads as "bapak".
        val effMode = if (session.value.loginMode == LoginMode.IBU) "ibu" else "bapak"
        viewModelScope.launch {
            // Set inside the coroutine, so the finally block below also clears it after the early
            // return on a compression failure.
            _isUploadingProfile.value = true
            try {
                val compressed = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                    runCatching { prepareChatProfileAvatar(uri) }.getOrNull()
                }
                if (compressed == null) { showToast("Gagal memproses foto profil."); return@launch }
                val result = repository.uploadAndSaveProfilePhoto(compressed.file, user.id, effMode)
                // On success the resident is reloaded. finalBytes / 1024 is integer division:
                // 153600 bytes shows as 150 KB.
                result.fold(
                    onSuccess = {
                        // Sinkronkan entitas aktif agar preview foto di top bar ikut berganti.
                        repository.getWargaById(user.id)?.let { _currentUser.value = it }
                        showToast("Foto profil chat diperbarui (${compressed.finalBytes / 1024} KB).")
                    },
                    onFailure = { showToast(it.message ?: "Gagal mengunggah foto profil.") }
                )
            } finally {
                _isUploadingProfile.value = false
            }
        }
    }

    // ==================== GRUP CHAT ====================
    /** Eksekusi penyimpanan tunggal; pengecek mulai/selesai agar tidak bisa double-tap. */
    fun saveChatGroup(group: ChatGroupEntity) {
        // Same isSaving guard as the other save entry points.
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            saveChatGroupSingle(group)
        }
    }

    /** Hapus grup chat. */
    fun deleteChatGroup(groupId: Int) {
        // The toast is shown once the repository call returns.
        viewModelScope.launch {
            repository.deleteChatGroup(groupId)
            showToast("Grup chat dihapus.")
        }
    }

    /**
     * The checks run cheapest first: the user, the group match and empty input are checked before
     * launch, then the fresh chat settings, the group rules, the length and the cooldown. Only
     * after all of those is the image uploaded and the message sent.
     */
    fun sendChatMessage(
        grupMode: String, tipeChat: String, roomKey: String,
        penerimaWargaId: Int, penerimaNama: String, penerimaTelepon: String, penerimaRumah: String,
        pesan: String, replyToId: Int?, replyPreview: String
    ) {
        // With no user nothing is sent and no toast is shown.
        val user = _currentUser.value ?: return
        val loginMode = session.value.loginMode
        // Any mode other than IBU sends as "bapak".
        val effectiveMode = if (loginMode == LoginMode.IBU) "ibu" else "bapak"
        // A couple chat is recognised from either grupMode or tipeChat.
        val isCoupleChat = grupMode == "pasangan" || tipeChat == "pasangan"

        // Hanya izinkan user mengirim pesan jika sesuai dengan kelompoknya (Bapak ke grup bapak, Ibu ke grup ibu)
        // KECUALI jika sedang chat dengan pasangan masing-masing (Pasangan-Pasangan)
        if (!isCoupleChat && grupMode != effectiveMode) {
            // A message to the other group is dropped without a toast.
            return
        }

        // Captured now; a preview changed after this call does not affect this send.
        val pendingImage = _compressedChatUpload.value
        val cleanedText = pesan.trim()

        // Whitespace-only text with no image is dropped.
        if (cleanedText.isBlank() && pendingImage == null) return

        viewModelScope.launch {
            // The settings are read fresh for each send instead of from pengaturanChat.value, so
            // an admin change applies to the next message.
            val cfg = repository.getPengaturanChatOnce()

            // 1. Cek Kendali Global Fitur Chat
            if (!cfg.chatAktif) {
                showToast("Fitur chat sedang dinonaktifkan oleh Pengurus.")
                return@launch
            }
            // The bapak/ibu switches do not apply to couple chats.
            if (!isCoupleChat && effectiveMode == "bapak" && !cfg.chatBapakAktif) {
                showToast("Chat Bapak-Bapak sedang dinonaktifkan oleh Pengurus.")
                return@launch
            }
            if (!isCoupleChat && effectiveMode == "ibu" && !cfg.chatIbuIbuAktif) {
                showToast("Chat Ibu-Ibu sedang dinonaktifkan oleh Pengurus.")
                return@launch
            }
            // Applies to group chats, including couple group chats.
            if (tipeChat == "grup" && !cfg.izinkanGrup) {
                showToast("Chat grup bersama sedang dinonaktifkan oleh Pengurus.")
                return@launch
            }
            if (!isCoupleChat && tipeChat == "pribadi" && !cfg.izinkanPribadi) {
                showToast("Chat pribadi antar kontak sedang dinonaktifkan oleh Pengurus.")
                return@launch
            }
            // The global image switch is checked before any per-group override.
            if (pendingImage != null && !cfg.izinkanKirimGambar) {
                showToast("Pengiriman gambar di chat sedang dinonaktifkan oleh Pengurus.")
                return@launch
            }

            // 2. Cek Pengaturan Grup Spesifik
            if (tipeChat == "grup") {
                // If no group with this roomKey is in the current list, the group rules below are
                // skipped.
                val grp = chatGroups.value.firstOrNull { it.roomKey == roomKey }
                if (grp != null) {
                    // Group admins bypass both group switches below.
                    val isAdmin = grp.isUserAdmin(user.id, user.role)

                    // Switch Grup: Kirim pesan hanya untuk admin?
                    if (grp.hanyaAdminKirim && !isAdmin) {
                        showToast("Grup '${grp.namaGrup}' disetel hanya Admin Grup yang bisa mengirim pesan.")
                        return@launch
                    }

                    // Switch Grup: Izinkan kirim gambar? (Kecuali admin)
                    if (pendingImage != null && !grp.izinkanKirimGambar && !isAdmin) {
                        showToast("Admin Grup '${grp.namaGrup}' menonaktifkan pengiriman gambar di grup ini.")
                        return@launch
                    }
                }
            }

            // 3. Cek Batas Panjang Karakter
            if (cleanedText.length > cfg.maksKarakterPesan) {
                showToast("Pesan melebihi batas maksimal ${cfg.maksKarakterPesan} karakter.")
                return@launch
            }

            // 4. Cek Cooldown Anti-Spam
            val nowMs = System.currentTimeMillis()
            // Example: jedaKirimDetik 5 gives 5000 ms. With 0 the cooldown check is skipped.
            val cooldownMs = cfg.jedaKirimDetik * 1000L
            if (cooldownMs > 0 && (nowMs - lastChatSentMillis) < cooldownMs) {
                // Integer division plus 1. Example: 5000 ms cooldown, 1200 ms elapsed: (3800 /
                // 1000) + 1 = 4 seconds shown. On the first send lastChatSentMillis is 0, so the
                // elapsed time is far above any cooldown.
                val sisa = ((cooldownMs - (nowMs - lastChatSentMillis)) / 1000L) + 1
                showToast("Mohon tunggu ${sisa.coerceAtLeast(1L)} detik sebelum mengirim pesan lagi.")
                return@launch
            }

            // 5. Upload Gambar Terkompresi ke Server
            _isSendingChat.value = true
            try {
                var uploadedImageName: String? = null
                if (pendingImage != null) {
                    // The repository returns the uploaded file name; null or blank means the
                    // upload failed.
                    uploadedImageName = repository.uploadChatImage(pendingImage.file, user.id, effectiveMode, tipeChat)
                    if (uploadedImageName.isNullOrBlank()) {
                        showToast("Gagal mengunggah foto ke server. Periksa koneksi internet.")
                        // Reset here because the try block has no finally.
                        _isSendingChat.value = false
                        return@launch
                    }
                }

                // 6. Kirim Pesan
                val senderName = if (effectiveMode == "ibu") {
                    if (user.namaIbuIbu.isBlank()) "Ibu ${user.namaWarga}" else user.namaIbuIbu
                } else {
                    user.namaWarga
                }
                // In ibu mode tlpIbuIbu is used, falling back to the household phone when blank.
                val senderPhone = if (effectiveMode == "ibu") {
                    if (user.tlpIbuIbu.isBlank()) user.telepon else user.tlpIbuIbu
                } else {
                    user.telepon
                }

                // Couple chats are stored under "pasangan" whatever the sender's mode;
                // targetFilterRole still carries the sender's mode.
                repository.sendChatMessage(
                    grupMode = if (isCoupleChat) "pasangan" else effectiveMode,
                    tipeChat = tipeChat,
                    roomKey = roomKey,
                    pengirimWarga = user,
                    pengirimNama = senderName,
                    pengirimTelepon = senderPhone,
                    penerimaWargaId = penerimaWargaId,
                    penerimaNama = penerimaNama,
                    penerimaTelepon = penerimaTelepon,
                    penerimaRumah = penerimaRumah,
                    pesan = cleanedText,
                    fotoPesanLokal = uploadedImageName,
                    replyToId = replyToId,
                    replyPreview = replyPreview,
                    targetFilterRole = effectiveMode
                ).onSuccess {
                    // The cooldown starts only after a successful send, so a failed send does not
                    // delay the next attempt.
                    lastChatSentMillis = System.currentTimeMillis()
                    // Bersihkan state gambar terkompresi setelah berhasil dikirim
                    _compressedChatUpload.value = null
                }.onFailure {
                    showToast(it.message ?: "Gagal mengirim pesan.")
                }

                // Covers both the success and the failure result.
                _isSendingChat.value = false
            } catch (e: Throwable) {
                // Clears the flag when the upload or the send throws, cancellation included, then
                // rethrows the same exception.
                _isSendingChat.value = false
                throw e
            }
        }
    }

    /**
     * With no user nothing happens, not even the notification clearing.
     */
    fun markChatRoomAsRead(grupMode: String, roomKey: String) {
        val user = _currentUser.value ?: return
        // The reader role is sent with the call; any mode other than IBU reads as "bapak".
        val readerRole = if (session.value.loginMode == LoginMode.IBU) "ibu" else "bapak"

        // Bersihkan notifikasi chat lokal
        AlarmSoundManager.clearChatNotifications(getApplication<Application>())

        // The local notifications are cleared before this launch, without waiting for the server.
        viewModelScope.launch {
            repository.markChatRoomAsRead(grupMode, roomKey, user.id, readerRole)
        }
    }

    /**
     * The toast is shown once the repository call returns.
     */
    fun editOwnChatMessage(grupMode: String, msgId: Int, newPesan: String) {
        viewModelScope.launch {
            repository.editChatMessage(grupMode, msgId, newPesan)
            showToast("Pesan berhasil diperbarui.")
        }
    }

    /**
     * The room is cleared for the user's house number, not for the user id.
     */
    fun clearChatRoom(grupMode: String, roomKey: String) {
        val currentUser = _currentUser.value ?: return
        viewModelScope.launch {
            repository.clearChatRoom(grupMode, roomKey, currentUser.nomorRumah)
            showToast("Riwayat chat di ruang ini berhasil dibersihkan.")
        }
    }

    /**
     * No role check is made here; adminDeleteChatMessage is the variant that requires
     * ADMINISTRATOR.
     */
    fun deleteOwnChatMessage(grupMode: String, msgId: Int) {
        viewModelScope.launch {
            repository.deleteChatMessage(grupMode, msgId)
            showToast("Pesan dihapus.")
        }
    }

    /**
     * With no logged-in caller nothing happens. The caller's mode is sent as the call mode.
     */
    fun startVoiceCall(callee: WargaEntity) {
        val caller = _currentUser.value ?: return
        val mode = if (session.value.loginMode == LoginMode.IBU) "ibu" else "bapak"
        viewModelScope.launch {
            val result = repository.startVoiceCall(mode, caller, callee)
            // A new call starts unmuted with the speaker off.
            result.onSuccess {
                _isCallMuted.value = false
                _isCallSpeakerOn.value = false
            }
            result.onFailure { e ->
                showToast(e.message ?: "Gagal memulai telepon suara.")
            }
        }
    }

    /**
     * Example: a caller in ibu mode gets callMode "pasangan_to_bapak"; any other mode gets
     * "pasangan_to_ibu".
     */
    fun startCoupleVoiceCall() {
        val caller = _currentUser.value ?: return
        val myMode = if (session.value.loginMode == LoginMode.IBU) "ibu" else "bapak"
        val callMode = if (myMode == "ibu") "pasangan_to_bapak" else "pasangan_to_ibu"
        // Other resident in the same house; falls back to the caller when none is found
        val callee = allWarga.value.firstOrNull { w ->
            w.id != caller.id && w.nomorRumah.trim().equals(caller.nomorRumah.trim(), ignoreCase = true)
        } ?: caller
        // The callee chosen above is the first other resident with the same house number, matched
        // after trimming and ignoring case.
        viewModelScope.launch {
            val result = repository.startVoiceCall(callMode, caller, callee)
            result.onSuccess {
                _isCallMuted.value = false
                _isCallSpeakerOn.value = false
            }
            result.onFailure { e ->
                showToast(e.message ?: "Gagal memulai telepon pasangan.")
            }
        }
    }

    /**
     * The ringing notification is cancelled first, then the answer is sent to the repository.
     */
    fun answerVoiceCall(call: PanggilanSuaraEntity) {
        AlarmSoundManager.cancelIncomingCallNotification(getApplication())
        viewModelScope.launch {
            repository.answerVoiceCall(call.id)
        }
    }

    /** Jawab telepon suara berdasarkan ID. */
    fun answerVoiceCallById(callId: Int) {
        // IDs of 0 or below are ignored without cancelling the notification.
        if (callId <= 0) return
        AlarmSoundManager.cancelIncomingCallNotification(getApplication())
        viewModelScope.launch {
            repository.answerVoiceCall(callId)
        }
    }

    /**
     * The engine and the stream id are reset at once, before the network call, so audio stops even
     * if the update is slow. A rejected call is reported with duration 0.
     */
    fun rejectVoiceCall(call: PanggilanSuaraEntity) {
        AlarmSoundManager.cancelIncomingCallNotification(getApplication())
        callEngine.stop()
        activeStreamCallId = -1
        viewModelScope.launch {
            repository.endVoiceCall(call.id, "rejected", 0)
        }
    }

    fun endVoiceCall(call: PanggilanSuaraEntity) {
        AlarmSoundManager.cancelIncomingCallNotification(getApplication())
        // Read before the reset below. Example: 75 counted seconds are reported as 75, and the
        // counter then returns to 0 for the next call.
        val dur = _callElapsedSec.value
        callEngine.stop()
        activeStreamCallId = -1
        _callElapsedSec.value = 0
        viewModelScope.launch {
            repository.endVoiceCall(call.id, "ended", dur)
        }
    }

    /**
     * The flag is updated first, then the engine is given the same value.
     */
    fun toggleCallMute() {
        val next = !_isCallMuted.value
        _isCallMuted.value = next
        callEngine.setMuted(next)
    }

    /**
     * The flag is updated first, then the engine is given the same value.
     */
    fun toggleCallSpeaker() {
        val next = !_isCallSpeakerOn.value
        _isCallSpeakerOn.value = next
        callEngine.setSpeakerphone(next)
    }

    // ==========================================
    // MODUL: PEMBAYARAN IPL WARGA
    // ==========================================
    fun submitWargaIpl(
        periode: String,
        keamanan: Double,
        sampah: Double,
        sosial: Double,
        metode: String,
        petugasNama: String
    ) {
        // With no user the submission is dropped without a toast.
        val user = _currentUser.value ?: return
        // Captured once so that validation and saving use the same file.
        val currentFile = _compressedIplUpload.value

        // ── Validation ──────────────────────────────────────────────
        if (periode.isBlank()) {
            // The example period in the message comes from Formatters.previousPeriodLabel().
            showToast("Periode pembayaran wajib diisi (contoh: ${Formatters.previousPeriodLabel()}).")
            return
        }
        // Cash needs an officer name and Transfer needs a proof file. Other methods pass both
        // checks.
        if (metode == "Cash" && petugasNama.isBlank()) {
            showToast("Isi nama petugas yang menerima uang tunai.")
            return
        }
        if (metode == "Transfer" && currentFile == null) {
            showToast("Upload bukti transfer terlebih dahulu.")
            return
        }

        // ── Guard double-press ───────────────────────────────────────
        if (_isSaving.value) return
        _isSaving.value = true

        viewModelScope.launch {
            runSingleSave(metode, currentFile, user, periode, keamanan, sampah, sosial, petugasNama)
        }
    }

    /** Builds the WhatsApp IPL confirmation message. */
    fun buildIplWaMessage(
        warga: WargaEntity,
        trx: TransaksiIplEntity,
        cfg: PengaturanSistemEntity,
        petugasNama: String,
        loginMode: LoginMode = session.value.loginMode
    ): String {
        val isCash = trx.metodePembayaran.equals("Cash", ignoreCase = true)
        val statusHeader = if (isCash) "Halo Pengurus ARIA 2, saya ingin melaporkan pembayaran iuran IPL secara TUNAI (CASH):" else "Halo Pengurus ARIA 2, saya ingin melaporkan pembayaran iuran IPL melalui TRANSFER:"
        val penerimaText = if (isCash) {
            // For cash the receiver is the officer name, else the transaction's paraf, else the
            // treasurer name from settings, taking the first that is not blank.
            petugasNama.ifBlank { trx.paraf.ifBlank { cfg.namaBendaharaWa } }
        } else {
            "${cfg.namaBendaharaWa} (Transfer via ${cfg.namaBank} / ${cfg.namaEwallet})"
        }
        // In ibu mode, show nama_ibu_ibu when it is filled
        val displayNamaWarga = if (loginMode == LoginMode.IBU) {
            // An ibu login shows the ibu name, falling back to namaWarga when it is blank.
            warga.namaIbuIbu.ifBlank { warga.namaWarga }
        } else {
            warga.namaWarga
        }
        return buildString {
            append("$statusHeader\n\n")
            append("No. Rumah: ${warga.nomorRumah}\n")
            append("Nama Warga: $displayNamaWarga\n")
            append("Periode: ${trx.periode}\n")
            append("Total Bayar: ${Formatters.formatRupiah(trx.total)} ")
            append("(Keamanan ${Formatters.formatRupiah(trx.uangKeamanan)}, Sampah ${Formatters.formatRupiah(trx.uangSampah)}, Sosial ${Formatters.formatRupiah(trx.uangSosial)})\n")
            append("Petugas Penerima: $penerimaText\n")
            // The proof line appears only for non-cash payments with a proof value that is neither
            // blank nor "-".
            if (!isCash && !trx.buktiTransfer.isNullOrBlank() && trx.buktiTransfer != "-") {
                append("Bukti: ${trx.buktiTransfer}\n")
            }
            // The date is converted from the stored tanggalBayar format to the display format.
            append("Tanggal: ${Formatters.formatDbDateToDisplay(trx.tanggalBayar)}\n\n")
            append("Mohon verifikasinya. Terima kasih!")
        }
    }

    // ── Universal share (Intent.ACTION_SEND) ────────────────────────────────
    /** Opens the Android system share chooser for any text. Shows a toast on failure. */
    fun shareTextMessage(title: String, text: String) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an Activity.
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, text)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The chooser is the intent actually started, so it needs the flag too.
        val chooser = Intent.createChooser(sendIntent, title).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Any exception from startActivity, such as no matching activity, becomes a toast.
        val result = runCatching { getApplication<Application>().startActivity(chooser) }
        if (result.isFailure) {
            showToast("Gagal membuka menu bagikan.")
        }
    }

    /**
     * "Masuk" or "Pemasukan" count as income and "Keluar" or "Pengeluaran" as expense, ignoring
     * case; other kinds are left out. Example: income 500000 and expense 200000 give a balance of
     * 300000.
     */
    fun shareKasPengajianReport(kasList: List<KasPengajianEntity>) {
        val saldo = kasList.filter { it.jenis.equals("Masuk", ignoreCase = true) || it.jenis.equals("Pemasukan", ignoreCase = true) }.sumOf { it.jumlah } -
                    kasList.filter { it.jenis.equals("Keluar", ignoreCase = true) || it.jenis.equals("Pengeluaran", ignoreCase = true) }.sumOf { it.jumlah }

        val text = buildString {
            append("*LAPORAN KAS PENGAJIAN ARIA RESIDENCE 2*\n")
            append("Tanggal: ${Formatters.formatDbDateToDisplay(Formatters.todayDbDate())}\n")
            append("-----------------------------\n")
            append("Total Pemasukan: ${Formatters.formatRupiah(kasList.filter { it.jenis.equals("Masuk", ignoreCase = true) || it.jenis.equals("Pemasukan", ignoreCase = true) }.sumOf { it.jumlah })}\n")
            append("Total Pengeluaran: ${Formatters.formatRupiah(kasList.filter { it.jenis.equals("Keluar", ignoreCase = true) || it.jenis.equals("Pengeluaran", ignoreCase = true) }.sumOf { it.jumlah })}\n")
            append("*Saldo Kas Saat Ini: ${Formatters.formatRupiah(saldo)}*\n\n")
            append("Rincian Terakhir:\n")
            // The first 10 entries in list order. An entry of any kind that is not income gets a
            // "-" sign, even if it was left out of the totals.
            kasList.take(10).forEach { kas ->
                val sign = if (kas.jenis.equals("Masuk", true) || kas.jenis.equals("Pemasukan", true)) "+" else "-"
                append("• ${Formatters.formatDbDateToDisplay(kas.tanggal)} | ${kas.kategori}: $sign${Formatters.formatRupiah(kas.jumlah)} (${kas.keterangan})\n")
            }
        }
        // The report goes through the generic share chooser, which handles a failure with a toast.
        shareTextMessage("Bagikan Laporan Kas Pengajian", text)
    }

    /** Opens a WhatsApp chat URL and shows a toast on error. */
    fun openWhatsAppUrl(phoneInternational: String, message: String) {
        // URLEncoder uses form encoding, so spaces become "+" in the link text.
        val encodedMessage = java.net.URLEncoder.encode(message, "UTF-8")
        val formattedPhone = Formatters.formatWaInternational(phoneInternational)
        // The number is first converted by Formatters.formatWaInternational, which the wa.me path
        // takes as the chat target.
        val url = "https://wa.me/$formattedPhone?text=$encodedMessage"
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // A failure, such as no app for the link, becomes the WhatsApp toast.
        val result = runCatching { getApplication<Application>().startActivity(intent) }
        if (result.isFailure) {
            showToast("Tidak dapat membuka WhatsApp. Pastikan WhatsApp terpasang.")
        }
    }

    fun clearIplConfirmation() {
        _iplConfirmation.value = null
    }

    // ==========================================
    // MODUL: SIRNA BAHAYA
    // ==========================================
    fun triggerPanicAlarm(jenisBahaya: String) {
        // With no logged-in user no alarm is raised.
        val user = _currentUser.value ?: return
        // In ibu mode, use nama_ibu_ibu as the danger reporter name
        val effectiveUser = if (session.value.loginMode == LoginMode.IBU) {
            // Only the copy passed to triggerAlarm gets the ibu name; _currentUser is unchanged.
            user.copy(namaWarga = user.namaIbuIbu.ifBlank { user.namaWarga })
        } else user
        viewModelScope.launch {
            repository.triggerAlarm(effectiveUser, jenisBahaya)
            showToast("ALARM BAHAYA DIAKTIFKAN! Sinyal dikirim ke seluruh ponsel warga.")
        }
    }

    /**
     * Silences this device only. The siren stops first, then the alarm id is recorded through
     * SessionManager.
     */
    fun silenceAlarmOnThisDevice(alarmId: Int) {
        viewModelScope.launch {
            AlarmSoundManager.stopSiren(getApplication())
            sessionManager.silenceAlarm(alarmId)
        }
    }

    /**
     * The name recorded as having stopped the alarm is namaWarga with the house number, even in
     * ibu mode.
     */
    fun stopAlarmGlobally() {
        val user = _currentUser.value ?: return
        viewModelScope.launch {
            AlarmSoundManager.stopSiren(getApplication())
            repository.stopAlarm("${user.namaWarga} (${user.nomorRumah})")
            showToast("Alarm darurat dihentikan untuk semua perangkat.")
        }
    }


    // ==========================================
    // MODUL: LAPORAN & EXPORT
    // ==========================================
    fun canDeleteRecords(): Boolean {
        // Only ADMINISTRATOR returns true. The delete actions check this before calling the
        // repository.
        val role = com.example.data.model.UserRole.fromDb(_currentUser.value?.role)
        return role == com.example.data.model.UserRole.ADMINISTRATOR
    }

    /**
     * Falls back to "Admin" as the verifier name when no user is loaded.
     */
    fun adminVerifyIpl(item: TransaksiIplEntity) {
        val adminName = _currentUser.value?.namaWarga ?: "Admin"
        viewModelScope.launch {
            repository.verifyIpl(item, adminName)
            showToast("Pembayaran IPL ${item.nomorRumah} (${item.namaWarga}) dikonfirmasi Lunas.")
        }
    }

    // --- ADMIN ACTIONS ---
    fun adminRejectIpl(item: TransaksiIplEntity) {
        // Falls back to "Admin" as the rejecting user's name when no user is loaded.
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
        // Edit mode needs a positive existing id; 0 means a new transaction.
        if (strictEditOnly && existingId <= 0) {
            showToast("ID transaksi IPL tidak valid untuk mode Edit Kelola.")
            return
        }
        val compressed = _compressedAdminIplUpload.value
        val rawAdminNameFallback = _currentUser.value?.namaWarga ?: "Admin"
        // A blank officer name after trimming falls back to the current user's name, or "Admin".
        val namaPetugasClean = petugas.trim().ifEmpty { rawAdminNameFallback }
        // Cash payments keep the officer name with an admin marker; transfers get a fixed label
        val persistedNamaPetugas = if (metode.equals("Cash", ignoreCase = true)) {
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

        // The guard comes after the values are computed, but before any state is changed.
        if (_isSaving.value) return
        _isSaving.value = true

        viewModelScope.launch {
            submitIplForWargaSave(metode, compressed, warga, existingBukti, periode, keamanan, sampah, sosial, persistedNamaPetugas, status, keterangan, existingId, existingTanggalBayar, strictEditOnly)
        }
    }

    /**
     * Only ADMINISTRATOR may delete; anyone else gets a toast and nothing is deleted.
     */
    fun adminDeleteIpl(id: Int) {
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
        // The current user's name is recorded as the officer, or "Pengurus" when no user is
        // loaded.
        val namaPetugas = _currentUser.value?.namaWarga ?: "Pengurus"
        val compressed = _compressedKasUpload.value
        // Same isSaving guard as the other save entry points.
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
        // Same isSaving guard as the other save entry points.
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
        // Same isSaving guard; the hash and the plain password arrive already prepared by the
        // caller.
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            saveIbuIbuSave(existingId, nomorRumah, namaIbuIbu, tlpIbuIbu, ikutPengajian, jabatanPengajian, ikutArisan, passHash, passReal)
        }
    }

    fun adminSavePengaturanChat(cfg: PengaturanChatEntity) {
        // Same isSaving guard. The next sendChatMessage reads the saved settings fresh.
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            savePengaturanChatSave(cfg)
        }
    }

    fun adminDeleteChatMessage(grupMode: String, id: Int) {
        // The admin delete needs the ADMINISTRATOR role; deleteOwnChatMessage has no such check.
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
        // Only ADMINISTRATOR may delete a resident account.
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
        // Same isSaving guard as the other save entry points.
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            saveSettingsSave(newSettings)
        }
    }

    // Info & Iklan Actions
    fun adminSaveInfoIklan(item: InfoIklanEntity) {
        // Same isSaving guard as the other save entry points.
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            saveInfoIklanSave(item)
        }
    }

    fun adminNotifyInfoIklan(item: InfoIklanEntity) {
        // Shares the isSaving guard with saving, so a notify cannot run while any save is in
        // progress.
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            notifyInfoIklanSave(item)
        }
    }

    fun adminDeleteInfoIklan(id: Int) {
        // Unlike the other admin deletes, this one has no role check.
        viewModelScope.launch {
            repository.deleteInfoIklan(id)
            showToast("Info / Iklan dihapus.")
        }
    }

    // Kas Pengajian Operations
    fun saveKasPengajian(item: KasPengajianEntity) {
        // Same isSaving guard as the other save entry points.
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            SaveKasPengajianSingleSave(this@MainViewModel, this@MainViewModel, item).save()
        }
    }

    fun deleteKasPengajian(id: Int) {
        // No role check; the toast follows the repository call.
        viewModelScope.launch {
            repository.deleteKasPengajian(id)
            showToast("Kas pengajian dihapus.")
        }
    }

    fun saveJadwalPengajian(item: JadwalPengajianEntity) {
        // Same isSaving guard as the other save entry points.
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            saveJadwalPengajianSingle(item)
        }
    }

    fun savePengurusPengajian(item: PengurusPengajianEntity) {
        // Same isSaving guard as the other save entry points.
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            SavePengurusPengajianSingleSave(this@MainViewModel, this@MainViewModel, item).save()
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
        // Same isSaving guard as the other save entry points.
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            saveArisanPesertaSingle(item)
        }
    }

    fun deleteArisanPeserta(id: Int) {
        viewModelScope.launch {
            repository.deleteArisanPeserta(id)
            showToast("Peserta arisan dihapus.")
        }
    }

    fun toggleArisanPaid(peserta: ArisanPesertaEntity) {
        // Flips the participant's paid mark through the repository, with no toast.
        viewModelScope.launch {
            repository.toggleArisanPaid(peserta)
        }
    }

    fun recordArisanWinner(winner: ArisanPesertaEntity, periode: String, totalPeserta: Int) {
        val admin = _currentUser.value
        // The recorder is "Pengurus Arisan" with no user loaded, the ibu name in ibu mode (falling
        // back to namaWarga), and namaWarga otherwise.
        val dicatatOleh = if (admin == null) "Pengurus Arisan" else if (session.value.loginMode == LoginMode.IBU) {
            admin.namaIbuIbu.ifBlank { admin.namaWarga }
        } else {
            admin.namaWarga
        }

        // The recorder name is worked out before the guard, but nothing is changed unless the
        // guard passes.
        if (_isSaving.value) return
        _isSaving.value = true
        viewModelScope.launch {
            recordArisanWinnerSave(winner, periode, totalPeserta, dicatatOleh)
        }
    }

    fun resetArisanCycle() {
        // Clears the winner state of the whole cycle, as the toast text says.
        viewModelScope.launch {
            repository.resetArisanCycle()
            showToast("Siklus arisan direset! Semua peserta kembali berpeluang menang.")
        }
    }

    fun saveRiwayatGps(item: RiwayatGpsEntity) {
        // Saved without a toast; myRiwayatGps shows the current user's records.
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
        // Locale.US keeps "." as the decimal separator on any device locale. Example: latitude
        // -6.2 is written as "-6.200000".
        val link = String.format(Locale.US, "https://maps.google.com/?q=%.6f,%.6f", lat, lng)
        val text = buildString {
            append("*Titik Temu GPS - Aria Residence 2*\n")
            append("Lokasi: $title\n")
            append("Mode Disarankan: $modeLabel\n")
            append("Koordinat: ${String.format(Locale.US, "%.6f, %.6f", lat, lng)}\n")
            append("Buka Peta: $link")
        }
        // Only the chooser is given FLAG_ACTIVITY_NEW_TASK, because the chooser is the intent that
        // gets started.
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        val shareIntent = Intent.createChooser(sendIntent, "Bagikan Titik Temu")
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A failure to open the share sheet is ignored
        runCatching {
            // Started from the application context, as in shareTextMessage, but a failure here
            // shows no toast.
            getApplication<Application>().startActivity(shareIntent)
        }
    }

    /**
     * A suspend function, so callers need their own coroutine. It returns the entity the
     * repository gives back rather than the one passed in.
     */
    suspend fun saveCaturMatch(item: PertandinganCaturEntity): PertandinganCaturEntity {
        return repository.saveCaturMatch(item)
    }

    /**
     * Stops call audio when the ViewModel is cleared. The loops and collectors end when
     * viewModelScope is cancelled.
     */
    override fun onCleared() {
        callEngine.stop()
        super.onCleared()
    }
}
