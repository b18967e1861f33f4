package com.example.ui.screens

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Casino
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Mosque
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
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
import com.example.data.model.RiwayatGpsEntity
import com.example.data.model.TransaksiIplEntity
import com.example.data.model.WargaEntity
import com.example.data.model.toMessageItem
import com.example.data.repository.SyncStatus
import com.example.ui.components.TriggerPanicAlarmDialog
import com.example.ui.components.VoiceCallOverlay
import com.example.ui.viewmodel.IplWaConfirmation
import com.example.util.CompressedUploadFile

@Composable
fun WargaMainScreen(
    warga: WargaEntity,
    loginMode: LoginMode,
    syncStatus: SyncStatus,
    settings: PengaturanSistemEntity,
    infoIklan: List<InfoIklanEntity>,
    myIplList: List<TransaksiIplEntity>,
    allKasList: List<KasKeuanganEntity>,
    latestAlarm: AlarmDaruratEntity?,
    alarmDurationMode: String,
    kasPengajian: List<KasPengajianEntity>,
    pengurusPengajian: List<PengurusPengajianEntity>,
    jadwalPengajian: List<JadwalPengajianEntity>,
    arisanPeserta: List<ArisanPesertaEntity>,
    arisanRiwayat: List<ArisanRiwayatEntity>,
    allWarga: List<WargaEntity>,
    chatBapak: List<ChatBapakEntity>,
    chatIbuIbu: List<ChatIbuIbuEntity>,
    chatPasangan: List<ChatPasanganEntity> = emptyList(),
    chatGroups: List<ChatGroupEntity>,
    pengaturanChat: PengaturanChatEntity,
    activeVoiceCall: PanggilanSuaraEntity?,
    isCallMuted: Boolean,
    isCallSpeakerOn: Boolean,
    callElapsedSec: Int,
    compressedAttachment: CompressedUploadFile?,
    compressedChatImage: CompressedUploadFile?,
    isSendingChat: Boolean,
    isUploadingProfile: Boolean,
    waConfirmation: IplWaConfirmation?,
    onTrackAccess: (String, String) -> Unit,
    onPrepareAttachment: (Uri) -> Unit,
    onClearAttachment: () -> Unit,
    onPrepareChatImage: (Uri) -> Unit,
    onClearChatImage: () -> Unit,
    onUploadProfilePhoto: (Uri) -> Unit,
    onSaveChatGroup: (ChatGroupEntity) -> Unit,
    onDeleteChatGroup: (Int) -> Unit,
    onStartVoiceCall: (WargaEntity) -> Unit,
    onStartCoupleVoiceCall: () -> Unit = {},
    onAnswerVoiceCall: (PanggilanSuaraEntity) -> Unit,
    onRejectVoiceCall: (PanggilanSuaraEntity) -> Unit,
    onEndVoiceCall: (PanggilanSuaraEntity) -> Unit,
    onToggleCallMute: () -> Unit,
    onToggleCallSpeaker: () -> Unit,
    onEditChatMessage: (String, Int, String) -> Unit = { _, _, _ -> },
    onDeleteChatMessage: (String, Int) -> Unit = { _, _ -> },
    onClearChatRoom: (String, String) -> Unit = { _, _ -> },
    onSendChatMessage: (grupMode: String, tipeChat: String, roomKey: String, penerimaWargaId: Int, penerimaNama: String, penerimaTelepon: String, penerimaRumah: String, pesan: String, replyToId: Int?, replyPreview: String) -> Unit,
    onMarkChatRead: (grupMode: String, roomKey: String) -> Unit,
    onSubmitIpl: (String, Double, Double, Double, String, String) -> Unit,
    onSendWaAndReturn: (String, String) -> Unit,
    onReturnToDashboard: () -> Unit,
    onSendRowWa: (TransaksiIplEntity) -> Unit,
    onSaveKasPengajian: (KasPengajianEntity) -> Unit,
    onDeleteKasPengajian: (Int) -> Unit,
    onShareKasPengajian: (List<KasPengajianEntity>) -> Unit,
    onTriggerAlarm: (String) -> Unit,
    onSilenceLocalAlarm: (Int) -> Unit,
    onStopAlarmGlobally: () -> Unit,
    onSetAlarmDurationMode: (String) -> Unit,
    onRecordArisanWinner: (ArisanPesertaEntity, String, Int) -> Unit,
    onChangePassword: (String, String, String, () -> Unit) -> Unit,
    onRefreshSync: () -> Unit,
    onLogout: () -> Unit,
    riwayatGps: List<RiwayatGpsEntity> = emptyList(),
    onSaveRiwayatGps: (RiwayatGpsEntity) -> Unit = {},
    onDeleteRiwayatGps: (Int) -> Unit = {},
    onShareMeetingPoint: (String, Double, Double, String) -> Unit = { _, _, _, _ -> },
    lokasiPasangan: List<LokasiPasanganEntity> = emptyList(),
    onUpdateLokasiPasangan: (LokasiPasanganEntity) -> Unit = {},
    caturMatches: List<PertandinganCaturEntity> = emptyList(),
    onSaveCaturMatch: suspend (PertandinganCaturEntity) -> PertandinganCaturEntity = { it },
    onSilentRefreshSync: () -> Unit = {},
    initialTabIndex: Int = 0,
    onConsumeInitialTab: () -> Unit = {}
) {
    val context = LocalContext.current
    // rememberSaveable keeps the chosen tab across configuration changes. initialTabIndex only
    // seeds the first composition, and the LaunchedEffect below applies later changes.
    val selectedTabState = rememberSaveable { mutableIntStateOf(initialTabIndex.coerceAtLeast(0)) }
    val insideChatRoomState = rememberSaveable { mutableStateOf(false) }
    val kajianSubScreenState = rememberSaveable { mutableStateOf<String?>(null) } // null, "yasin", "iqra"
    // Plain remember, not rememberSaveable, so the panic dialog closes after a configuration
    // change.
    val showPanicDialogState = remember { mutableStateOf(false) }

    // Apply initialTabIndex whenever it changes, if it names a valid tab, then consume the request
    LaunchedEffect(initialTabIndex) {
        // The range 0..10 matches the eleven entries of tabNames, so an out-of-range index leaves
        // the current tab as it is.
        if (initialTabIndex in 0..10) {
            setSelectedTab(selectedTabState, initialTabIndex)
            onConsumeInitialTab()
        }
    }

    // These pending states record which call action is waiting for the audio permission result.
    // After the result, the action is either run or dropped.
    val pendingOutgoingCallTargetState = remember { mutableStateOf<WargaEntity?>(null) }
    val pendingCoupleCallState = remember { mutableStateOf(false) }
    val pendingAnswerCallObjState = remember { mutableStateOf<PanggilanSuaraEntity?>(null) }

    val notifPermLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission()) { _ -> }

    // Keyed on the three call callbacks, so the permission result starts or answers the call with
    // the current lambdas and not stale ones.
    val onAudioPermissionResult: (Boolean) -> Unit = remember(onStartCoupleVoiceCall, onStartVoiceCall, onAnswerVoiceCall) {
        { granted -> handleAudioPermission(onStartCoupleVoiceCall, pendingCoupleCallState, pendingOutgoingCallTargetState, onStartVoiceCall, pendingAnswerCallObjState, onAnswerVoiceCall, granted) }
    }
    val audioPermLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission(), onResult = onAudioPermissionResult)

    // Keyed on Unit, so the request runs once each time this screen enters composition.
    // POST_NOTIFICATIONS exists only from API 33 (TIRAMISU), and the result is ignored.
    LaunchedEffect(Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notifPermLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    // The badge total is unread ibu/bapak messages plus unread partner messages. For example, 3
    // unread group messages and 1 unread partner message show 4.
    val unreadChatCount = remember(loginMode, chatIbuIbu, chatBapak, chatPasangan, warga.id, warga.nomorRumah) {
        val myId = warga.id
        val isIbu = loginMode == LoginMode.IBU
        // Any login mode other than IBU counts as the "bapak" role, both for the chat list and for
        // partner-chat direction.
        val myRole = if (isIbu) "ibu" else "bapak"
        val targetList = if (isIbu) chatIbuIbu.map { it.toMessageItem() } else chatBapak.map { it.toMessageItem() }
        // A message counts if it is a group message or involves me, was not sent by me, and is not
        // yet read by me. My own sent messages never count, even though isTargeted includes them.
        val countIbuBapak = targetList.count { msg ->
            val isTargeted = msg.tipeChat == "grup" || msg.penerimaWargaId == myId || msg.pengirimWargaId == myId
            isTargeted && msg.pengirimWargaId != myId && !msg.isReadBy(myId)
        }
        // Partner messages match on house number, trimmed and case-insensitive. They must come
        // from the other role and have a status other than "dibaca".
        val countPasangan = chatPasangan.count { msg ->
            msg.nomorRumah.trim().equals(warga.nomorRumah.trim(), ignoreCase = true) &&
            !msg.pengirimRole.equals(myRole, ignoreCase = true) &&
            !msg.statusBaca.equals("dibaca", ignoreCase = true)
        }
        countIbuBapak + countPasangan
    }
    val tabNames = listOf(
        "Portal IPL",
        "Transparansi Kas",
        "Chat Warga",
        "Pengajian",
        "Arisan Warga",
        "Akun & Keamanan",
        "Navigasi GPS",
        "Lokasi Pasangan Serumah",
        "Game Catur Warga",
        "Domino Gaple 4 Pemain",
        "Ludo Warga 6 Pemain"
    )

    // This runs on first composition and on every tab change, so opening the screen is also
    // tracked. Leaving tab 2 closes any open chat room, and leaving tab 3 clears the Yasin/Iqra
    // sub-screen.
    LaunchedEffect(selectedTabState.intValue) {
        if (selectedTabState.intValue != 2) setInsideChatRoom(insideChatRoomState, false)
        if (selectedTabState.intValue != 3) setKajianSubScreen(kajianSubScreenState, null) // reset kajian sub-screen when leaving Tab 3
        val selectedTabIdx = selectedTabState.intValue
        // An index outside tabNames is tracked under the "Portal IPL" label.
        val label = if (selectedTabIdx in tabNames.indices) tabNames[selectedTabIdx] else "Portal IPL"
        onTrackAccess(label, "Warga membuka menu $label")
    }

    // The call overlay is emitted before the early returns below, so it still shows while Yasin or
    // Iqra is open.
    activeVoiceCall?.let { call ->
        val onAnswer = remember(call, context, onAnswerVoiceCall, audioPermLauncher) {
            { answerVoiceCall(call, context, onAnswerVoiceCall, audioPermLauncher, pendingCoupleCallState, pendingAnswerCallObjState, pendingOutgoingCallTargetState) }
        }
        // Remembered per call, so each handler acts on the call it was created for.
        val onReject = remember(call, onRejectVoiceCall) { { onRejectVoiceCall(call) } }
        val onEnd = remember(call, onEndVoiceCall) { { onEndVoiceCall(call) } }
        VoiceCallOverlay(call, warga.id, loginMode, allWarga, isCallMuted, isCallSpeakerOn, callElapsedSec, onAnswer, onReject, onEnd, onToggleCallMute, onToggleCallSpeaker)
    }

    // Yasin and Iqra replace the whole screen, including the Scaffold, bottom bar and panic
    // dialog. Their back action clears the sub-screen and restores tab 3's normal content.
    if (selectedTabState.intValue == 3 && kajianSubScreenState.value == "yasin") {
        YasinScreen(onBack = { setKajianSubScreen(kajianSubScreenState, null) })
        return
    }
    if (selectedTabState.intValue == 3 && kajianSubScreenState.value == "iqra") {
        IqraScreen(onBack = { setKajianSubScreen(kajianSubScreenState, null) })
        return
    }

    // The dialog is composed outside the Scaffold and shows only while its flag is true. The
    // dialog's own callbacks decide when the flag is cleared.
    if (showPanicDialogState.value) {
        TriggerPanicAlarmDialog(
            onTrigger = { alasan -> triggerPanicAlarm(onTriggerAlarm, showPanicDialogState, alasan) },
            onDismiss = { setPanicDialogShown(showPanicDialogState, false) }
        )
    }

    Scaffold(
        topBar = { wargaTopBar(loginMode, warga, showPanicDialogState) },
        bottomBar = { wargaBottomBar(selectedTabState, insideChatRoomState, unreadChatCount) }
    ) { paddingValues ->
        WargaMainScreenContent(
            latestAlarm, warga, onSilenceLocalAlarm, onStopAlarmGlobally, loginMode, settings, infoIklan,
            myIplList, compressedAttachment, waConfirmation, onPrepareAttachment, onClearAttachment, onSubmitIpl,
            onSendWaAndReturn, onReturnToDashboard, onSendRowWa, allKasList, allWarga, chatBapak, chatIbuIbu, chatPasangan, chatGroups,
            pengaturanChat, compressedChatImage, isSendingChat, isUploadingProfile, onPrepareChatImage, onClearChatImage, onUploadProfilePhoto, onSaveChatGroup, onDeleteChatGroup, context,
            onStartVoiceCall, audioPermLauncher, onStartCoupleVoiceCall, onEditChatMessage, onDeleteChatMessage, onClearChatRoom, onSendChatMessage, onMarkChatRead, onRefreshSync, insideChatRoomState,
            kasPengajian, pengurusPengajian, jadwalPengajian, kajianSubScreenState, onSaveKasPengajian, onDeleteKasPengajian,
            onShareKasPengajian, arisanPeserta, arisanRiwayat, onRecordArisanWinner, syncStatus, alarmDurationMode,
            onSetAlarmDurationMode, onChangePassword, selectedTabState, onLogout, riwayatGps, onSaveRiwayatGps, onDeleteRiwayatGps,
            onShareMeetingPoint, lokasiPasangan, onUpdateLokasiPasangan, onSilentRefreshSync, caturMatches, onSaveCaturMatch, pendingCoupleCallState, pendingOutgoingCallTargetState, pendingAnswerCallObjState, paddingValues
        )
    }
}

internal fun setSelectedTab(selectedTabState: MutableIntState, index: Int) {
    selectedTabState.intValue = index
}

internal fun setInsideChatRoom(insideChatRoomState: MutableState<Boolean>, inside: Boolean) {
    insideChatRoomState.value = inside
}

internal fun setKajianSubScreen(kajianSubScreenState: MutableState<String?>, subScreen: String?) {
    kajianSubScreenState.value = subScreen
}

internal fun setPanicDialogShown(showPanicDialogState: MutableState<Boolean>, shown: Boolean) {
    showPanicDialogState.value = shown
}

// The chosen kind of danger raises the alarm, and the dialog closes.
private fun triggerPanicAlarm(onTriggerAlarm: (String) -> Unit, showPanicDialogState: MutableState<Boolean>, alasan: String) {
    onTriggerAlarm(alasan)
    setPanicDialogShown(showPanicDialogState, false)
}

// Runs the call action at once when the microphone is allowed. Otherwise only this action is
// recorded as pending (the other two are cleared) and the permission is asked for;
// handleAudioPermission then runs or drops it.
private fun runWithAudioPermission(
    context: Context,
    audioPermLauncher: ManagedActivityResultLauncher<String, Boolean>,
    pendingCoupleCallState: MutableState<Boolean>,
    pendingOutgoingCallTargetState: MutableState<WargaEntity?>,
    pendingAnswerCallObjState: MutableState<PanggilanSuaraEntity?>,
    coupleCall: Boolean,
    outgoingTarget: WargaEntity?,
    answerCall: PanggilanSuaraEntity?,
    action: () -> Unit
) {
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
        action()
        return
    }
    pendingCoupleCallState.value = coupleCall
    pendingOutgoingCallTargetState.value = outgoingTarget
    pendingAnswerCallObjState.value = answerCall
    audioPermLauncher.launch(Manifest.permission.RECORD_AUDIO)
}

private fun answerVoiceCall(
    call: PanggilanSuaraEntity,
    context: Context,
    onAnswerVoiceCall: (PanggilanSuaraEntity) -> Unit,
    audioPermLauncher: ManagedActivityResultLauncher<String, Boolean>,
    pendingCoupleCallState: MutableState<Boolean>,
    pendingAnswerCallObjState: MutableState<PanggilanSuaraEntity?>,
    pendingOutgoingCallTargetState: MutableState<WargaEntity?>
) = runWithAudioPermission(context, audioPermLauncher, pendingCoupleCallState, pendingOutgoingCallTargetState, pendingAnswerCallObjState, false, null, call) { onAnswerVoiceCall(call) }

internal fun requestAudioAndRunOutgoing(
    context: Context,
    onStartVoiceCall: (WargaEntity) -> Unit,
    audioPermLauncher: ManagedActivityResultLauncher<String, Boolean>,
    pendingCoupleCallDelegate: MutableState<Boolean>,
    pendingOutgoingCallTargetDelegate: MutableState<WargaEntity?>,
    pendingAnswerCallObjDelegate: MutableState<PanggilanSuaraEntity?>,
    target: WargaEntity
) = runWithAudioPermission(context, audioPermLauncher, pendingCoupleCallDelegate, pendingOutgoingCallTargetDelegate, pendingAnswerCallObjDelegate, false, target, null) { onStartVoiceCall(target) }

internal fun requestAudioAndRunCoupleCall(
    context: Context,
    onStartCoupleVoiceCall: () -> Unit,
    audioPermLauncher: ManagedActivityResultLauncher<String, Boolean>,
    pendingCoupleCallDelegate: MutableState<Boolean>,
    pendingOutgoingCallTargetDelegate: MutableState<WargaEntity?>,
    pendingAnswerCallObjDelegate: MutableState<PanggilanSuaraEntity?>
) = runWithAudioPermission(context, audioPermLauncher, pendingCoupleCallDelegate, pendingOutgoingCallTargetDelegate, pendingAnswerCallObjDelegate, true, null, null, onStartCoupleVoiceCall)

// Result of the microphone request: when granted, the pending call action runs; either way the
// pending states are cleared.
private fun handleAudioPermission(
    onStartCoupleVoiceCall: () -> Unit,
    pendingCoupleCallState: MutableState<Boolean>,
    pendingOutgoingCallTargetState: MutableState<WargaEntity?>,
    onStartVoiceCall: (WargaEntity) -> Unit,
    pendingAnswerCallObjState: MutableState<PanggilanSuaraEntity?>,
    onAnswerVoiceCall: (PanggilanSuaraEntity) -> Unit,
    granted: Boolean
) {
    if (granted) {
        if (pendingCoupleCallState.value) onStartCoupleVoiceCall()
        pendingOutgoingCallTargetState.value?.let(onStartVoiceCall)
        pendingAnswerCallObjState.value?.let(onAnswerVoiceCall)
    }
    pendingCoupleCallState.value = false
    pendingOutgoingCallTargetState.value = null
    pendingAnswerCallObjState.value = null
}

@Composable
internal fun wargaBottomBar(selectedTabState: MutableIntState, insideChatRoomState: MutableState<Boolean>, unreadChatCount: Int) {
            // The bottom bar is hidden while a chat room is open
            if (!(selectedTabState.intValue == 2 && insideChatRoomState.value)) {
                NavigationBar {
                    val items = listOf(
                        Triple("IPL", Icons.Default.Payments, 0),
                        Triple("Kas", Icons.Default.AccountBalanceWallet, 1),
                        Triple("Chat", Icons.Default.Forum, 2),
                        Triple("Kajian", Icons.Default.Mosque, 3),
                        Triple("Arisan", Icons.Default.Casino, 4),
                        Triple("Akun", Icons.Default.Person, 5)
                    )
                    // idx is the value written to selectedTab and the suffix of the test tag. It
                    // must match the branch numbers in the content switch (WargaMainScreenContent).
                    items.forEach { (title, icon, idx) ->
                        NavigationBarItem(
                            modifier = Modifier.testTag("nav_warga_$idx"),
                            // Tabs 6..10 are sub-screens of the account tab
                            selected = selectedTabState.intValue == idx || (idx == 5 && selectedTabState.intValue in 6..10),
                            onClick = { setSelectedTab(selectedTabState, idx) },
                            icon = {
                                if (idx == 2 && unreadChatCount > 0) {
                                    BadgedBox(
                                        badge = {
                                            Badge {
                                                // The badge is only drawn when the count is above 0,
                                                // and it is capped at two digits. For example, 150
                                                // shows "99+".
                                                Text(text = if (unreadChatCount > 99) "99+" else unreadChatCount.toString())
                                            }
                                        }
                                    ) {
                                        Icon(imageVector = icon, contentDescription = title)
                                    }
                                } else {
                                    Icon(imageVector = icon, contentDescription = title)
                                }
                            },
                            label = {
                                Text(
                                    text = title,
                                    style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp),
                                    maxLines = 1
                                )
                            }
                        )
                    }
                }
            }
}
