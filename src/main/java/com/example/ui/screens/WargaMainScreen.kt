/*
 * Builds the resident's main screen: a Scaffold with a top bar, a six-item bottom bar and a
 * content area that switches on a tab index from 0 to 10. WargaMainScreen owns the UI state: the
 * selected tab, whether a chat room is open, the kajian sub-screen, the panic dialog flag and
 * three pending-call states. It passes these states down to wargaTopBar, wargaBottomBar and
 * WargaMainScreenContent, which read and write them directly. Voice-call actions go through
 * runWithAudioPermission. When the microphone is not yet allowed, that function records which call
 * is waiting before it launches the permission request, and handleAudioPermission later runs that
 * call or drops it. It then clears the record.
 */
package com.example.ui.screens

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Casino
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Mosque
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.example.R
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
import com.example.ui.components.ActiveAlarmBanner
import com.example.ui.components.TriggerPanicAlarmDialog
import com.example.ui.components.VoiceCallOverlay
import com.example.ui.theme.ariaDanger
import com.example.ui.theme.ariaGoldLight
import com.example.ui.theme.ariaNavy
import com.example.ui.viewmodel.IplWaConfirmation
import com.example.util.CompressedUploadFile

/**
 * Entry composable of the screen. Every piece of data comes in as a parameter and every change
 * goes out through a callback, so the only state this composable keeps is local UI state. It
 * computes the unread chat badge, reports each tab opening through onTrackAccess, draws the
 * voice-call overlay when a call is active and shows the Yasin or Iqra screen in place of the
 * whole Scaffold when one is chosen.
 */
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
    // Kept for the microphone permission check that runs when a call is answered or started.
    val context = LocalContext.current
    // Held with rememberSaveable, so the selected tab survives activity recreation. A negative
    // start index is raised to 0; for example, -3 becomes tab 0.
    val selectedTabState = rememberSaveable { mutableIntStateOf(initialTabIndex.coerceAtLeast(0)) }
    // Set by the chat screen through onSetActiveChatRoom. While it is true on tab 2, the bottom
    // bar is hidden.
    val insideChatRoomState = rememberSaveable { mutableStateOf(false) }
    // Also saveable. It is reset to null whenever the selected tab is no longer 3, so a sub-screen
    // never reopens when the user comes back to that tab.
    val kajianSubScreenState = rememberSaveable { mutableStateOf<String?>(null) } // null, "yasin", "iqra"
    // Uses plain remember, unlike the states above, so an open panic dialog does not survive
    // activity recreation.
    val showPanicDialogState = remember { mutableStateOf(false) }

    // Apply initialTabIndex whenever it changes, if it names a valid tab, then consume the request
    LaunchedEffect(initialTabIndex) {
        // The range 0..10 matches the eleven entries of tabNames and the branches of the content
        // switch. Any other value, for example 11 or -1, is ignored and is not consumed.
        if (initialTabIndex in 0..10) {
            setSelectedTab(selectedTabState, initialTabIndex)
            // Tells the caller that the request was applied. The effect is keyed on the index
            // value, so asking for the same index again does nothing until the value changes.
            onConsumeInitialTab()
        }
    }

    // The three pending-call states record which call is waiting for the microphone permission.
    // runWithAudioPermission sets them so that only one of them is filled, and
    // handleAudioPermission clears all three after the permission answer.
    val pendingOutgoingCallTargetState = remember { mutableStateOf<WargaEntity?>(null) }
    val pendingCoupleCallState = remember { mutableStateOf(false) }
    val pendingAnswerCallObjState = remember { mutableStateOf<PanggilanSuaraEntity?>(null) }

    // The answer to the notification request is ignored; the launcher only asks.
    val notifPermLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission()) { _ -> }

    // The result handler is remembered with the three call callbacks as keys, so it is rebuilt
    // when one of them changes. The pending states are stable objects and need no key.
    val onAudioPermissionResult: (Boolean) -> Unit = remember(onStartCoupleVoiceCall, onStartVoiceCall, onAnswerVoiceCall) {
        { granted -> handleAudioPermission(onStartCoupleVoiceCall, pendingCoupleCallState, pendingOutgoingCallTargetState, onStartVoiceCall, pendingAnswerCallObjState, onAnswerVoiceCall, granted) }
    }
    // Every microphone answer from the system is delivered to onAudioPermissionResult and from
    // there to handleAudioPermission.
    val audioPermLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission(), onResult = onAudioPermissionResult)

    // Keyed on Unit, so the request runs once when the screen enters composition.
    // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices are
    // not asked anything.
    LaunchedEffect(Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notifPermLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    // Recomputed only when the login mode, one of the three chat lists, or the user's id or house
    // number changes. The total feeds the badge on the chat item.
    val unreadChatCount = remember(loginMode, chatIbuIbu, chatBapak, chatPasangan, warga.id, warga.nomorRumah) {
        val myId = warga.id
        val isIbu = loginMode == LoginMode.IBU
        val myRole = if (isIbu) "ibu" else "bapak"
        // An IBU login reads chatIbuIbu and any other login reads chatBapak. Both lists are mapped
        // to the same message type, so one predicate can count either of them.
        val targetList = if (isIbu) chatIbuIbu.map { it.toMessageItem() } else chatBapak.map { it.toMessageItem() }
        // A message counts when it is a group message or concerns this user, when someone else
        // sent it, and when isReadBy reports it unread for this user. For example, with myId 3, an
        // unread group message from id 7 counts, while a private message from 7 to 5 does not.
        val countIbuBapak = targetList.count { msg ->
            val isTargeted = msg.tipeChat == "grup" || msg.penerimaWargaId == myId || msg.pengirimWargaId == myId
            isTargeted && msg.pengirimWargaId != myId && !msg.isReadBy(myId)
        }
        // A couple chat message counts when its house number equals the user's after trimming,
        // ignoring case, when it came from the other role and when its statusBaca is not "dibaca".
        // For example, " a12" matches "A12 ", and a message with pengirimRole "ibu" counts only
        // for a bapak login.
        val countPasangan = chatPasangan.count { msg ->
            msg.nomorRumah.trim().equals(warga.nomorRumah.trim(), ignoreCase = true) &&
            !msg.pengirimRole.equals(myRole, ignoreCase = true) &&
            !msg.statusBaca.equals("dibaca", ignoreCase = true)
        }
        // The two counts are simply added together; the bottom bar shows any total above 99 as
        // "99+".
        countIbuBapak + countPasangan
    }
    // The position of each name is its tab index, so this list must stay in the same order as the
    // branches of WargaMainScreenContent. It is used only for the access-tracking label.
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

    // Runs on the first composition and after every tab change, so opening the initial tab is
    // tracked as well.
    LaunchedEffect(selectedTabState.intValue) {
        // Leaving the chat tab marks the chat room as closed, so the bottom bar is visible again
        // on return even if a room was open.
        if (selectedTabState.intValue != 2) setInsideChatRoom(insideChatRoomState, false)
        if (selectedTabState.intValue != 3) setKajianSubScreen(kajianSubScreenState, null) // reset kajian sub-screen when leaving Tab 3
        val selectedTabIdx = selectedTabState.intValue
        // An index with no name, for example 11, is reported as "Portal IPL".
        val label = if (selectedTabIdx in tabNames.indices) tabNames[selectedTabIdx] else "Portal IPL"
        // The first argument is the tab name and the second is a readable description built from
        // it.
        onTrackAccess(label, "Warga membuka menu $label")
    }

    // The overlay is composed before the Yasin and Iqra early returns, so an active call stays on
    // screen over those sub-screens as well.
    activeVoiceCall?.let { call ->
        val onAnswer = remember(call, context, onAnswerVoiceCall, audioPermLauncher) {
            { answerVoiceCall(call, context, onAnswerVoiceCall, audioPermLauncher, pendingCoupleCallState, pendingAnswerCallObjState, pendingOutgoingCallTargetState) }
        }
        // Reject and end are wrapped in remembered lambdas keyed on the call, so the overlay
        // receives stable callbacks while the call object does not change.
        val onReject = remember(call, onRejectVoiceCall) { { onRejectVoiceCall(call) } }
        val onEnd = remember(call, onEndVoiceCall) { { onEndVoiceCall(call) } }
        // The overlay receives the user's id, the login mode and the full resident list together
        // with the call timer and the mute and speaker states. All call controls go back through
        // the callbacks passed in.
        VoiceCallOverlay(call, warga.id, loginMode, allWarga, isCallMuted, isCallSpeakerOn, callElapsedSec, onAnswer, onReject, onEnd, onToggleCallMute, onToggleCallSpeaker)
    }

    // A Yasin choice replaces the whole Scaffold. The return skips the panic dialog, the top and
    // bottom bars and the tab content until onBack clears the sub-screen.
    if (selectedTabState.intValue == 3 && kajianSubScreenState.value == "yasin") {
        YasinScreen(onBack = { setKajianSubScreen(kajianSubScreenState, null) })
        return
    }
    // Handled in the same way as Yasin. Both checks also require tab 3, although the tab-change
    // effect already clears the sub-screen on other tabs.
    if (selectedTabState.intValue == 3 && kajianSubScreenState.value == "iqra") {
        IqraScreen(onBack = { setKajianSubScreen(kajianSubScreenState, null) })
        return
    }

    // The dialog is composed on top of the Scaffold only while the flag is set. Triggering an
    // alarm or dismissing the dialog both clear the flag.
    if (showPanicDialogState.value) {
        TriggerPanicAlarmDialog(
            onTrigger = { alasan -> triggerPanicAlarm(onTriggerAlarm, showPanicDialogState, alasan) },
            onDismiss = { setPanicDialogShown(showPanicDialogState, false) }
        )
    }

    // The panic button in the top bar only sets the dialog flag; the bottom bar reads and writes
    // the selected tab. The content receives the Scaffold padding so that it is not drawn under
    // either bar.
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

/**
 * These four setters are the single write path for the hoisted states. They are used by the
 * effects, the click handlers and the dialog callbacks above.
 */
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
    // The alarm is sent with the chosen alasan before the flag is cleared, so closing the dialog
    // cannot cancel the request.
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
    // The check happens at the moment of the click. When the permission is already granted, the
    // action runs and none of the pending states is touched.
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
        action()
        return
    }
    // All three states are overwritten on each request, so an older pending action cannot run
    // together with the new one. For example, a couple call stores true, null and null.
    pendingCoupleCallState.value = coupleCall
    pendingOutgoingCallTargetState.value = outgoingTarget
    pendingAnswerCallObjState.value = answerCall
    // The request is asynchronous. Its answer arrives later in onAudioPermissionResult, which is
    // why the waiting action is kept in state.
    audioPermLauncher.launch(Manifest.permission.RECORD_AUDIO)
}

/**
 * Answers a ringing call. The call object is recorded as pending, so it can be answered after the
 * permission is granted.
 */
private fun answerVoiceCall(
    call: PanggilanSuaraEntity,
    context: Context,
    onAnswerVoiceCall: (PanggilanSuaraEntity) -> Unit,
    audioPermLauncher: ManagedActivityResultLauncher<String, Boolean>,
    pendingCoupleCallState: MutableState<Boolean>,
    pendingAnswerCallObjState: MutableState<PanggilanSuaraEntity?>,
    pendingOutgoingCallTargetState: MutableState<WargaEntity?>
) = runWithAudioPermission(context, audioPermLauncher, pendingCoupleCallState, pendingOutgoingCallTargetState, pendingAnswerCallObjState, false, null, call) { onAnswerVoiceCall(call) }

/**
 * Starts a call to one resident. The target is recorded as pending, and onStartVoiceCall receives
 * that target once the microphone is allowed.
 */
internal fun requestAudioAndRunOutgoing(
    context: Context,
    onStartVoiceCall: (WargaEntity) -> Unit,
    audioPermLauncher: ManagedActivityResultLauncher<String, Boolean>,
    pendingCoupleCallDelegate: MutableState<Boolean>,
    pendingOutgoingCallTargetDelegate: MutableState<WargaEntity?>,
    pendingAnswerCallObjDelegate: MutableState<PanggilanSuaraEntity?>,
    target: WargaEntity
) = runWithAudioPermission(context, audioPermLauncher, pendingCoupleCallDelegate, pendingOutgoingCallTargetDelegate, pendingAnswerCallObjDelegate, false, target, null) { onStartVoiceCall(target) }

/**
 * Starts a call to the spouse in the same house. The flag is recorded as true, and the couple-call
 * callback itself is the action.
 */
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
    // Each pending state is checked on its own. Because runWithAudioPermission fills only one of
    // them, at most one call action runs.
    if (granted) {
        if (pendingCoupleCallState.value) onStartCoupleVoiceCall()
        pendingOutgoingCallTargetState.value?.let(onStartVoiceCall)
        pendingAnswerCallObjState.value?.let(onAnswerVoiceCall)
    }
    // The states are cleared after a denial as well, so a refused call cannot start on a later
    // grant.
    pendingCoupleCallState.value = false
    pendingOutgoingCallTargetState.value = null
    pendingAnswerCallObjState.value = null
}

/**
 * The bottom navigation holds six items for tabs 0 to 5 and shows an unread badge on the chat
 * item. Tabs 6 to 10 have no item of their own and are reached from the account screen.
 */
@Composable
internal fun wargaBottomBar(selectedTabState: MutableIntState, insideChatRoomState: MutableState<Boolean>, unreadChatCount: Int) {
            // The bottom bar is hidden while a chat room is open
            if (!(selectedTabState.intValue == 2 && insideChatRoomState.value)) {
                NavigationBar {
                    // Each Triple holds the label, the icon and the tab index.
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
                                    // The badge is drawn only on the chat item and only when
                                    // unreadChatCount is above 0; every other case uses the plain
                                    // icon below.
                                    BadgedBox(
                                        badge = {
                                            Badge {
                                                // For example, 150 unread messages show as "99+" and
                                                // 42 show as "42".
                                                Text(text = if (unreadChatCount > 99) "99+" else unreadChatCount.toString())
                                            }
                                        }
                                    ) {
                                        // The label is reused as the content description, so
                                        // screen readers announce the tab name.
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

// Top bar of the resident's main screen: the logo and title row, the resident line, and the
// panic alarm button.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun wargaTopBar(
    loginMode: LoginMode,
    warga: WargaEntity,
    showPanicDialogState: MutableState<Boolean>
) {
            // Navy bar with white title text. The panic button is placed in the actions slot on
            // the right.
            TopAppBar(
                title = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The logo is fixed at 30 dp so the title row stays as tall as the bar.
                        Image(
                            painter = painterResource(R.drawable.logo_aria2),
                            contentDescription = "Logo",
                            modifier = Modifier.size(30.dp)
                        )
                        // Keeps an 8 dp gap between the logo and the text column.
                        Spacer(modifier = Modifier.width(8.dp))
                        Column {
                            Text(
                                text = "MAPLE COURT",
                                color = Color.White,
                                style = MaterialTheme.typography.titleSmall
                            )
                            // In the mother's login the mother's name is shown, falling back to the resident's name
                            val displayName = if (loginMode == LoginMode.IBU) {
                                // ifBlank also falls back when namaIbuIbu contains only spaces.
                                warga.namaIbuIbu.ifBlank { warga.namaWarga }
                            } else {
                                warga.namaWarga
                            }
                            // For nomorRumah "A12" this gives "Blok A12 • <name> (<label>)".
                            // maxLines 1 with an ellipsis keeps long names from wrapping the bar.
                            Text(
                                text = "Blok ${warga.nomorRumah} \u2022 $displayName (${loginMode.label})",
                                color = ariaGoldLight,
                                style = MaterialTheme.typography.labelSmall,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                },
                actions = {
                    Surface(
                        onClick = { setPanicDialogShown(showPanicDialogState, true) },
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .size(48.dp)
                            .testTag("panic_alarm_button"),
                        shape = RoundedCornerShape(12.dp),
                        color = ariaDanger
                    ) {
                        // Centres the warning icon in the 48 dp red button. Tapping it only opens
                        // the dialog, and the alarm is raised later in triggerPanicAlarm.
                        Box(contentAlignment = Alignment.Center) {
                            Icon(
                                imageVector = Icons.Default.Warning,
                                contentDescription = "Panic",
                                tint = Color.White
                            )
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = ariaNavy,
                    titleContentColor = Color.White
                )
            )
}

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
            // Tells the banner whether this user is the one who triggered the alarm, by comparing
            // pemicuWargaId with the user's id.
            val isRelated = latestAlarm.pemicuWargaId == warga.id
            // Silencing passes the alarm id, so that single alarm is silenced on this device only,
            // while onMassStop stops the alarm globally. The banner is shown only while
            // statusAktif is true.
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
            // The branch numbers are the same indices used by tabNames, by the bottom bar items
            // and by the account screen's navigation. An index outside 0..10 leaves the content
            // box empty.
            when (selectedTabDelegate.intValue) {
                0 -> {
                    // Tab 0 receives all IPL data and callbacks unchanged. Its WhatsApp
                    // confirmation state comes from waConfirmation.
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
                1 -> {
                    // Tab 1 only displays data; it takes the full kas list and the settings and
                    // has no callbacks.
                    KasTransparansiScreen(
                        allKasList = allKasList,
                        settings = settings
                    )
                }
                2 -> {
                    // Tab 2 receives its call callbacks wrapped in the microphone permission
                    // helpers, so the chat screen never checks permissions itself.
                    // onSetActiveChatRoom writes the state that hides the bottom bar while a room
                    // is open.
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
                3 -> {
                    // Tab 3: opening Yasin or Iqra writes the sub-screen state, and on the next
                    // composition WargaMainScreen shows that screen in place of the Scaffold.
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
                4 -> {
                    // Tab 4 is opened with isAdmin set to false. Selecting a winner and
                    // downloading the Excel report are no-ops here; only onRecordArisanWinner is
                    // forwarded.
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
                5 -> {
                    // Tab 5 is the only way to reach tabs 6 to 10. Each navigation callback writes
                    // the index directly, and the bottom bar keeps Akun highlighted for those
                    // tabs.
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
                6 -> {
                    // Tab 6 computes namaTampil with the same rule as the top bar line: in an IBU
                    // login a blank namaIbuIbu falls back to namaWarga.
                    WargaGpsScreen(
                        warga = warga,
                        namaTampil = when {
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
                7 -> {
                    // Tab 7 syncs through the silent refresh rather than onRefreshSync. Like the
                    // other sub-screens, Back returns to the account tab.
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
                    // Tab 8 also uses the silent refresh for onForceSync, and Back returns to tab
                    // 5.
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
                9 -> {
                    // Tab 9 receives no data or sync callback besides the user, the login mode and
                    // the resident list. Back returns to tab 5.
                    WargaDominoGameScreen(
                        warga = warga,
                        loginMode = loginMode,
                        allWarga = allWarga,
                        onBack = { selectedTabDelegate.intValue = 5 }
                    )
                }
                10 -> {
                    // Tab 10 is handled in the same way as tab 9: only the user, the login mode
                    // and allWarga are passed, and Back returns to the account tab.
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
