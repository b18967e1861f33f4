package com.example.ui.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.example.data.model.LoginMode
import com.example.data.model.PanggilanSuaraEntity
import com.example.data.model.PengaturanChatEntity
import com.example.data.model.PengaturanSistemEntity
import com.example.data.model.PengurusPengajianEntity
import com.example.data.model.PertandinganCaturEntity
import com.example.data.model.RiwayatGpsEntity
import com.example.data.model.TransaksiIplEntity
import com.example.data.model.WargaEntity
import com.example.data.repository.SyncStatus
import com.example.ui.components.ActiveAlarmBanner
import com.example.ui.viewmodel.IplWaConfirmation
import com.example.util.CompressedUploadFile

// Scaffold content of the warga main screen: the active alarm banner and, below it,
// the screen of the selected tab.
@Composable
internal fun WargaMainScreenContent(
    latestAlarm: AlarmDaruratEntity?,
    warga: WargaEntity,
    onSilenceLocalAlarm: (Int) -> Unit,
    onStopAlarmGlobally: () -> Unit,
    loginMode: LoginMode,
    settings: PengaturanSistemEntity,
    infoIklan: List<InfoIklanEntity>,
    myIplList: List<TransaksiIplEntity>,
    compressedAttachment: CompressedUploadFile?,
    waConfirmation: IplWaConfirmation?,
    onPrepareAttachment: (Uri) -> Unit,
    onClearAttachment: () -> Unit,
    onSubmitIpl: (String, Double, Double, Double, String, String) -> Unit,
    onSendWaAndReturn: (String, String) -> Unit,
    onReturnToDashboard: () -> Unit,
    onSendRowWa: (TransaksiIplEntity) -> Unit,
    allKasList: List<KasKeuanganEntity>,

    // Chat params
    allWarga: List<WargaEntity>,
    chatBapak: List<ChatBapakEntity>,
    chatIbuIbu: List<ChatIbuIbuEntity>,
    chatPasangan: List<ChatPasanganEntity>,
    chatGroups: List<ChatGroupEntity>,
    pengaturanChat: PengaturanChatEntity,
    compressedChatImage: CompressedUploadFile?,
    isSendingChat: Boolean,
    isUploadingProfile: Boolean,
    onPrepareChatImage: (Uri) -> Unit,
    onClearChatImage: () -> Unit,
    onUploadProfilePhoto: (Uri) -> Unit,
    onSaveChatGroup: (ChatGroupEntity) -> Unit,
    onDeleteChatGroup: (Int) -> Unit,
    context: Context,
    onStartVoiceCall: (WargaEntity) -> Unit,
    audioPermLauncher: ManagedActivityResultLauncher<String, Boolean>,
    onStartCoupleVoiceCall: () -> Unit,
    onEditChatMessage: (String, Int, String) -> Unit,
    onDeleteChatMessage: (String, Int) -> Unit,
    onClearChatRoom: (String, String) -> Unit,
    onSendChatMessage: (grupMode: String, tipeChat: String, roomKey: String, penerimaWargaId: Int, penerimaNama: String, penerimaTelepon: String, penerimaRumah: String, pesan: String, replyToId: Int?, replyPreview: String) -> Unit,
    onMarkChatRead: (grupMode: String, roomKey: String) -> Unit,
    onRefreshSync: () -> Unit,
    isInsideChatRoomDelegate: MutableState<Boolean>,

    // Pengajian params
    kasPengajian: List<KasPengajianEntity>,
    pengurusPengajian: List<PengurusPengajianEntity>,
    jadwalPengajian: List<JadwalPengajianEntity>,
    kajianSubScreenDelegate: MutableState<String?>,
    onSaveKasPengajian: (KasPengajianEntity) -> Unit,
    onDeleteKasPengajian: (Int) -> Unit,
    onShareKasPengajian: (List<KasPengajianEntity>) -> Unit,

    // Arisan params
    arisanPeserta: List<ArisanPesertaEntity>,
    arisanRiwayat: List<ArisanRiwayatEntity>,
    onRecordArisanWinner: (ArisanPesertaEntity, String, Int) -> Unit,

    // Sync control params
    syncStatus: SyncStatus,

    // Account params
    alarmDurationMode: String,
    onSetAlarmDurationMode: (String) -> Unit,
    onChangePassword: (String, String, String, () -> Unit) -> Unit,
    selectedTabDelegate: MutableIntState,
    onLogout: () -> Unit,

    // GPS Meeting Point Params
    riwayatGps: List<RiwayatGpsEntity>,
    onSaveRiwayatGps: (RiwayatGpsEntity) -> Unit,
    onDeleteRiwayatGps: (Int) -> Unit,
    onShareMeetingPoint: (String, Double, Double, String) -> Unit,
    lokasiPasangan: List<LokasiPasanganEntity>,
    onUpdateLokasiPasangan: (LokasiPasanganEntity) -> Unit,
    onSilentRefreshSync: () -> Unit,

    // Game params
    caturMatches: List<PertandinganCaturEntity>,
    onSaveCaturMatch: suspend (PertandinganCaturEntity) -> PertandinganCaturEntity,

    // Call delegates
    pendingCoupleCallDelegate: MutableState<Boolean>,
    pendingOutgoingCallTargetDelegate: MutableState<WargaEntity?>,
    pendingAnswerCallObjDelegate: MutableState<PanggilanSuaraEntity?>,

    innerPadding: PaddingValues
) {
    // Column area structure for selected view content
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .consumeWindowInsets(innerPadding)
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Active alarm banner above the tab content
        if (latestAlarm != null && latestAlarm.statusAktif) {
            // The banner is told whether this warga raised the alarm by matching pemicuWargaId
            // against warga.id. The banner only appears while the latest alarm is still
            // statusAktif.
            val isRelated = latestAlarm.pemicuWargaId == warga.id
            ActiveAlarmBanner(
                alarm = latestAlarm,
                isRelatedToThisWarga = isRelated,
                onSilenceOrClose = { onSilenceLocalAlarm(latestAlarm.id) },
                onMassStop = onStopAlarmGlobally
            )
        }

        // Content area of the selected tab
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // The selected tab is a plain index held by the caller. Indices 0 to 5 are the main
            // screens. Indices 6 to 10 are sub-screens that are only opened from the account
            // screen (5), and each of them returns to 5 on back. Any value outside 0..10 leaves
            // the Box empty, so new screens need a new branch here and matching numbers in the
            // navigation lambdas below.
            when (selectedTabDelegate.intValue) {
                0 -> {
                    // The IPL tab gets the attachment, WhatsApp confirmation and submit callbacks
                    // unchanged. The state of a pending upload lives with the caller, not in this
                    // screen.
                    WargaIplScreen(
                        warga = warga,
                        loginMode = loginMode,
                        settings = settings,
                        infoIklan = infoIklan,
                        myIplList = myIplList,
                        compressedAttachment = compressedAttachment,
                        waConfirmation = waConfirmation,
                        onPrepareAttachment = onPrepareAttachment,
                        onClearAttachment = onClearAttachment,
                        onSubmitIpl = onSubmitIpl,
                        onSendWaAndReturn = onSendWaAndReturn,
                        onReturnToDashboard = onReturnToDashboard,
                        onSendRowWa = onSendRowWa
                    )
                }
                // The kas transparency tab is read-only here. It receives only the full kas list
                // and the settings.
                1 -> {
                    KasTransparansiScreen(
                        allKasList = allKasList,
                        settings = settings
                    )
                }
                // The chat screen reports entering or leaving a room through onSetActiveChatRoom.
                // That value is written into isInsideChatRoomDelegate, so the caller sees the
                // current state while this tab is shown.
                2 -> {
                    // Voice calls are not passed straight to onStartVoiceCall or
                    // onStartCoupleVoiceCall. They go through the audio-permission helpers, which
                    // also get the launcher and all three pending-call delegates. Wiring the
                    // callbacks in directly would bypass that helper.
                    WargaChatScreen(
                        warga = warga,
                        loginMode = loginMode,
                        allWarga = allWarga,
                        chatBapak = chatBapak,
                        chatIbuIbu = chatIbuIbu,
                        chatPasangan = chatPasangan,
                        chatGroups = chatGroups,
                        pengaturanChat = pengaturanChat,
                        compressedChatImage = compressedChatImage,
                        isSendingChat = isSendingChat,
                        isUploadingProfile = isUploadingProfile,
                        onPrepareChatImage = onPrepareChatImage,
                        onClearChatImage = onClearChatImage,
                        onUploadProfilePhoto = onUploadProfilePhoto,
                        onSaveChatGroup = onSaveChatGroup,
                        onDeleteChatGroup = onDeleteChatGroup,
                        onStartVoiceCall = { target -> requestAudioAndRunOutgoing(context = context, onStartVoiceCall = onStartVoiceCall, audioPermLauncher = audioPermLauncher, pendingCoupleCallDelegate = pendingCoupleCallDelegate, pendingOutgoingCallTargetDelegate = pendingOutgoingCallTargetDelegate, pendingAnswerCallObjDelegate = pendingAnswerCallObjDelegate, target = target) },
                        onStartCoupleVoiceCall = { requestAudioAndRunCoupleCall(context = context, onStartCoupleVoiceCall = onStartCoupleVoiceCall, audioPermLauncher = audioPermLauncher, pendingCoupleCallDelegate = pendingCoupleCallDelegate, pendingOutgoingCallTargetDelegate = pendingOutgoingCallTargetDelegate, pendingAnswerCallObjDelegate = pendingAnswerCallObjDelegate) },
                        onEditChatMessage = onEditChatMessage,
                        onDeleteChatMessage = onDeleteChatMessage,
                        onClearChatRoom = onClearChatRoom,
                        onSendChatMessage = onSendChatMessage,
                        onMarkChatRead = onMarkChatRead,
                        onRefreshSync = onRefreshSync,
                        onSetActiveChatRoom = { isOpen -> isInsideChatRoomDelegate.value = isOpen }
                    )
                }
                // Yasin and Iqra are opened by writing the literal keys "yasin" and "iqra" into
                // the shared sub-screen state rather than by switching tabs. Whatever reads
                // kajianSubScreenDelegate must use the same strings.
                3 -> {
                    PengajianScreen(
                        warga = warga,
                        loginMode = loginMode,
                        kasPengajian = kasPengajian,
                        pengurusPengajian = pengurusPengajian,
                        jadwalPengajian = jadwalPengajian,
                        onOpenYasin = { kajianSubScreenDelegate.value = "yasin" },
                        onOpenIqra = { kajianSubScreenDelegate.value = "iqra" },
                        onSaveKasPengajian = onSaveKasPengajian,
                        onDeleteKasPengajian = onDeleteKasPengajian,
                        onShareKasPengajian = onShareKasPengajian
                    )
                }
                // The warga side always opens arisan with isAdmin = false. Participation comes
                // from warga.ikutArisan, and recording a winner is still forwarded to
                // onRecordArisanWinner.
                4 -> {
                    ArisanScreen(
                        isAdmin = false,
                        ikutArisan = warga.ikutArisan,
                        arisanPeserta = arisanPeserta,
                        arisanRiwayat = arisanRiwayat,
                        settings = settings,
                        onRecordWinner = onRecordArisanWinner,
                        onWinnerSelected = { _ -> },
                        onDownloadLaporanExcel = { }
                    )
                }
                // This account screen is the only shown entry point to tabs 6 to 10. The numbers
                // it writes must stay in step with the branch labels of this when.
                5 -> {
                    WargaAccountScreen(
                        warga = warga,
                        loginMode = loginMode,
                        syncStatus = syncStatus,
                        alarmDurationMode = alarmDurationMode,
                        onSetAlarmDurationMode = onSetAlarmDurationMode,
                        onChangePassword = onChangePassword,
                        onForceSync = onRefreshSync,
                        onNavigateToGps = { selectedTabDelegate.intValue = 6 },
                        onNavigateToCoupleLocation = { selectedTabDelegate.intValue = 7 },
                        onNavigateToGame = { selectedTabDelegate.intValue = 8 },
                        onNavigateToDomino = { selectedTabDelegate.intValue = 9 },
                        onNavigateToLudo = { selectedTabDelegate.intValue = 10 },
                        onLogout = onLogout
                    )
                }
                // Back from the GPS screen returns to the account tab (5), which opened it, not to
                // the previous tab.
                6 -> {
                    WargaGpsScreen(
                        warga = warga,
                        namaTampil = when {
                            // In IBU mode the GPS screen shows namaIbuIbu. If that name is empty
                            // or whitespace-only, it falls back to namaWarga. For example, "  "
                            // gives namaWarga.
                            loginMode == LoginMode.IBU -> {
                                val namaIbu = warga.namaIbuIbu
                                if (namaIbu.isBlank()) warga.namaWarga else namaIbu
                            }
                            else -> warga.namaWarga
                        },
                        riwayatGps = riwayatGps,
                        onSaveRiwayatGps = onSaveRiwayatGps,
                        onDeleteRiwayatGps = onDeleteRiwayatGps,
                        onSendMeetingPoint = onShareMeetingPoint,
                        onBack = { selectedTabDelegate.intValue = 5 }
                    )
                }
                // The couple-location and game screens force a sync through onSilentRefreshSync.
                // The account and chat screens use onRefreshSync instead. Swapping the two changes
                // which refresh each screen triggers.
                7 -> {
                    WargaCoupleLocationScreen(
                        warga = warga,
                        loginMode = loginMode,
                        lokasiPasangan = lokasiPasangan,
                        onUpdateLokasiPasanganAktif = onUpdateLokasiPasangan,
                        onForceSync = onSilentRefreshSync,
                        onBack = { selectedTabDelegate.intValue = 5 }
                    )
                }
                // Chess matches are saved through onSaveCaturMatch, which returns the stored match.
                // allWarga is passed so that opponents can be picked from the full resident list.
                8 -> {
                    WargaGameScreen(
                        warga = warga,
                        loginMode = loginMode,
                        allWarga = allWarga,
                        caturMatches = caturMatches,
                        onUpsertCaturMatch = onSaveCaturMatch,
                        onForceSync = onSilentRefreshSync,
                        onBack = { selectedTabDelegate.intValue = 5 }
                    )
                }
                // The domino and ludo screens get only warga, loginMode and allWarga. Unlike
                // chess, they receive no stored matches and no sync callback.
                9 -> {
                    WargaDominoGameScreen(
                        warga = warga,
                        loginMode = loginMode,
                        allWarga = allWarga,
                        onBack = { selectedTabDelegate.intValue = 5 }
                    )
                }
                // Like the other sub-screens, back from ludo sets the index to 5.
                10 -> {
                    WargaLudoGameScreen(
                        warga = warga,
                        loginMode = loginMode,
                        allWarga = allWarga,
                        onBack = { selectedTabDelegate.intValue = 5 }
                    )
                }
            }
        }
    }
}
