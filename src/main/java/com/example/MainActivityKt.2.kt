package com.example

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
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
import com.example.data.model.RiwayatGpsEntity
import com.example.data.model.TransaksiIplEntity
import com.example.data.model.WargaEntity
import com.example.data.repository.SyncStatus
import com.example.ui.screens.WargaMainScreen
import com.example.ui.viewmodel.IplWaConfirmation
import com.example.ui.viewmodel.MainViewModel
import com.example.util.CompressedUploadFile

// Content of the warga main route: reads the state values and hands WargaMainScreen its data
// and its actions. Shows nothing while no user is logged in.
@Composable
internal fun ariaResidenceComposableContent(
    viewModel: MainViewModel,
    settingsState: State<PengaturanSistemEntity>,
    requestedTabIndex: Int,
    currentUserState: State<WargaEntity?>,
    sessionState: State<UserSession>,
    syncStatusState: State<SyncStatus>,
    infoIklanState: State<List<InfoIklanEntity>>,
    myIplState: State<List<TransaksiIplEntity>>,
    allKasState: State<List<KasKeuanganEntity>>,
    latestAlarmState: State<AlarmDaruratEntity?>,
    kasPengajianState: State<List<KasPengajianEntity>>,
    pengurusPengajianState: State<List<PengurusPengajianEntity>>,
    jadwalPengajianState: State<List<JadwalPengajianEntity>>,
    arisanPesertaState: State<List<ArisanPesertaEntity>>,
    arisanRiwayatState: State<List<ArisanRiwayatEntity>>,
    allWargaState: State<List<WargaEntity>>,
    chatBapakState: State<List<ChatBapakEntity>>,
    chatIbuIbuState: State<List<ChatIbuIbuEntity>>,
    chatPasanganState: State<List<ChatPasanganEntity>>,
    chatGroupsState: State<List<ChatGroupEntity>>,
    pengaturanChatState: State<PengaturanChatEntity>,
    activeVoiceCallState: State<PanggilanSuaraEntity?>,
    isCallMutedState: State<Boolean>,
    isCallSpeakerOnState: State<Boolean>,
    callElapsedSecState: State<Int>,
    compressedIplState: State<CompressedUploadFile?>,
    compressedChatImageState: State<CompressedUploadFile?>,
    isSendingChatState: State<Boolean>,
    isUploadingProfileState: State<Boolean>,
    iplConfirmationState: State<IplWaConfirmation?>,
    myRiwayatGpsState: State<List<RiwayatGpsEntity>>,
    myLokasiPasanganState: State<List<LokasiPasanganEntity>>,
    caturMatchesState: State<List<PertandinganCaturEntity>>,
    onConsumeTabIndex: () -> Unit
) {
    // Read first so that, while no user is logged in, none of the other states are read and this
    // scope recomposes only when the user changes. This same snapshot of the user is captured by
    // the onSendRowWa action.
    val currentUser = currentUserState.value
    if (currentUser != null) {
        // Each .value read from here on subscribes this scope to that state, so a change in any
        // one of them recomposes the whole WargaMainScreen call.
        val currentSession = sessionState.value
        val currentLoginMode = currentSession.loginMode
        val currentSyncStatus = syncStatusState.value
        val settings = settingsState.value
        val activeAds = infoIklanState.value
        val myIpl = myIplState.value
        val allKas = allKasState.value
        val latestAlarm = latestAlarmState.value
        // The duration mode comes from the session, not from the system settings. It is the same
        // session value as currentSession within one composition.
        val alarmDurationMode = sessionState.value.alarmDurationMode
        
        val kasPengajian = kasPengajianState.value
        val pengurusPengajian = pengurusPengajianState.value
        val jadwalPengajian = jadwalPengajianState.value
        
        val arisanParticipants = arisanPesertaState.value
        val arisanHistories = arisanRiwayatState.value
        val allWargaList = allWargaState.value
        
        val chatBapakMessages = chatBapakState.value
        val chatIbuIbuMessages = chatIbuIbuState.value
        val chatPasanganMessages = chatPasanganState.value
        val customChatGroups = chatGroupsState.value
        // The view model falls back to the default PengaturanChatEntity while none is stored.
        val chatAppearancePrefs = pengaturanChatState.value
        
        val activeVoiceCall = activeVoiceCallState.value
        val isCallMuted = isCallMutedState.value
        val isCallSpeakerOn = isCallSpeakerOnState.value
        // Only whole seconds are passed on, so the shown call time changes at most once per second
        // of this value.
        val callElapsedSeconds = callElapsedSecState.value
        
        // These compressed files stay in the view model until onClearAttachment or
        // onClearChatImage runs, so a pending attachment survives recomposition.
        val compressedIplAttachment = compressedIplState.value
        val compressedChatImage = compressedChatImageState.value
        val isSendingMessage = isSendingChatState.value
        val isUploadingPhoto = isUploadingProfileState.value
        // The confirmation stays set until onSendWaAndReturn or onReturnToDashboard clears it.
        // On confirm, WhatsApp is opened before the confirmation is cleared.
        val iplConfirmationValue = iplConfirmationState.value
        val riwayatGpsList = myRiwayatGpsState.value
        val lokasiPasanganList = myLokasiPasanganState.value
        val caturMatchesList = caturMatchesState.value

        // Every action only forwards to the view model, so the screen holds no reference to it.
        // requestedTabIndex is passed on as initialTabIndex with no range check here.
        WargaMainScreen(
            warga = currentUser,
            loginMode = currentLoginMode,
            syncStatus = currentSyncStatus,
            settings = settings,
            infoIklan = activeAds,
            myIplList = myIpl,
            allKasList = allKas,
            latestAlarm = latestAlarm,
            alarmDurationMode = alarmDurationMode,
            kasPengajian = kasPengajian,
            pengurusPengajian = pengurusPengajian,
            jadwalPengajian = jadwalPengajian,
            arisanPeserta = arisanParticipants,
            arisanRiwayat = arisanHistories,
            allWarga = allWargaList,
            chatBapak = chatBapakMessages,
            chatIbuIbu = chatIbuIbuMessages,
            chatPasangan = chatPasanganMessages,
            chatGroups = customChatGroups,
            pengaturanChat = chatAppearancePrefs,
            activeVoiceCall = activeVoiceCall,
            isCallMuted = isCallMuted,
            isCallSpeakerOn = isCallSpeakerOn,
            callElapsedSec = callElapsedSeconds,
            compressedAttachment = compressedIplAttachment,
            compressedChatImage = compressedChatImage,
            isSendingChat = isSendingMessage,
            isUploadingProfile = isUploadingPhoto,
            waConfirmation = iplConfirmationValue,
            onTrackAccess = { section, userId -> viewModel.trackPageAccess(section, userId) },
            onPrepareAttachment = { viewModel.prepareIplAttachment(it) },
            onClearAttachment = { viewModel.clearIplAttachment() },
            onPrepareChatImage = { viewModel.prepareChatImage(it) },
            onClearChatImage = { viewModel.clearChatImage() },
            onUploadProfilePhoto = { viewModel.uploadChatProfilePhoto(it) },
            onSaveChatGroup = { viewModel.saveChatGroup(it) },
            onDeleteChatGroup = { viewModel.deleteChatGroup(it) },
            onStartVoiceCall = { target -> viewModel.startVoiceCall(target) },
            onStartCoupleVoiceCall = { viewModel.startCoupleVoiceCall() },
            onAnswerVoiceCall = { viewModel.answerVoiceCall(it) },
            onRejectVoiceCall = { viewModel.rejectVoiceCall(it) },
            onEndVoiceCall = { viewModel.endVoiceCall(it) },
            onToggleCallMute = { viewModel.toggleCallMute() },
            onToggleCallSpeaker = { viewModel.toggleCallSpeaker() },
            onEditChatMessage = { grupMode, msgId, newText -> viewModel.editOwnChatMessage(grupMode, msgId, newText) },
            onDeleteChatMessage = { grupMode, msgId -> viewModel.deleteOwnChatMessage(grupMode, msgId) },
            onClearChatRoom = { grupMode, roomKey -> viewModel.clearChatRoom(grupMode, roomKey) },
            onSendChatMessage = { grupMode, tipeChat, roomKey, pId, pNama, pTlp, pRumah, pesan, rId, rPrev ->
                viewModel.sendChatMessage(grupMode, tipeChat, roomKey, pId, pNama, pTlp, pRumah, pesan, rId, rPrev)
            },
            onMarkChatRead = { grupMode, roomKey -> viewModel.markChatRoomAsRead(grupMode, roomKey) },
            onSubmitIpl = { per, kmn, smp, sos, mtd, ptg ->
                viewModel.submitWargaIpl(per, kmn, smp, sos, mtd, ptg)
            },
            onSendWaAndReturn = { phone, msg ->
                viewModel.openWhatsAppUrl(phone, msg)
                viewModel.clearIplConfirmation()
            },
            onReturnToDashboard = { viewModel.clearIplConfirmation() },
            // Settings are read when the action runs, not when the screen is composed
            onSendRowWa = { localYuran ->
                val msg = viewModel.buildIplWaMessage(currentUser, localYuran, settingsState.value, localYuran.paraf)
                viewModel.openWhatsAppUrl(settingsState.value.nomorWaPengurus, msg)
            },
            onSaveKasPengajian = { kasKeluar ->
                viewModel.saveKasPengajian(kasKeluar)
            },
            onDeleteKasPengajian = { id ->
                viewModel.deleteKasPengajian(id)
            },
            onShareKasPengajian = { ls ->
                viewModel.shareKasPengajianReport(ls)
            },
            onTriggerAlarm = { type ->
                viewModel.triggerPanicAlarm(type)
            },
            onSilenceLocalAlarm = { alarmId ->
                viewModel.silenceAlarmOnThisDevice(alarmId)
            },
            onStopAlarmGlobally = {
                viewModel.stopAlarmGlobally()
            },
            onSetAlarmDurationMode = { mode ->
                viewModel.setAlarmDurationMode(mode)
            },
            onRecordArisanWinner = { w, per, tot ->
                viewModel.recordArisanWinner(w, per, tot)
            },
            onChangePassword = { oldPass, newPass, confirmPass, onSuccess ->
                viewModel.changeOwnPassword(oldPass, newPass, confirmPass, onSuccess)
            },
            onRefreshSync = {
                viewModel.refreshSync()
            },
            onLogout = {
                viewModel.logout()
            },
            riwayatGps = riwayatGpsList,
            onSaveRiwayatGps = { item -> viewModel.saveRiwayatGps(item) },
            onDeleteRiwayatGps = { id -> viewModel.deleteRiwayatGps(id) },
            onShareMeetingPoint = { title, lat, lng, mode -> viewModel.shareGpsMeetingPoint(title, lat, lng, mode) },
            lokasiPasangan = lokasiPasanganList,
            onUpdateLokasiPasangan = { item -> viewModel.updateMyLokasiPasangan(item) },
            caturMatches = caturMatchesList,
            onSaveCaturMatch = { item ->
                saveCaturMatch(item, viewModel)
            },
            onSilentRefreshSync = { viewModel.silentSync() },
            initialTabIndex = requestedTabIndex,
            onConsumeInitialTab = onConsumeTabIndex
        )
    }
}
