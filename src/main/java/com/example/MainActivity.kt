/*
 * Runs the app's single activity and its Compose root. MainActivity turns "open_tab" and
 * answer-call extras from the launch intent and later intents into two Compose state holders.
 * AriaResidenceApp reads them, acts on them and calls back to reset them to -1 or null.
 * AriaResidenceApp also collects the view model's flows, starts alert monitoring, asks for
 * notification permission and follows foreground and background through a lifecycle observer. It
 * shows a spinner until the database is ready, then routes through a NavHost, moving between login
 * and the two main screens by session and role; the two main-route composables unwrap the
 * collected State objects and forward screen actions to MainViewModel.
 */
package com.example

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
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
import com.example.data.repository.SyncStatus
import com.example.service.BackgroundAlertEngine
import com.example.ui.screens.AdminLoginScreen
import com.example.ui.screens.AdminMainScreen
import com.example.ui.screens.ForgotPasswordScreen
import com.example.ui.screens.LoginScreen
import com.example.ui.screens.WargaMainScreen
import com.example.ui.theme.AriaResidenceTheme
import com.example.ui.viewmodel.AuthUiState
import com.example.ui.viewmodel.IplWaConfirmation
import com.example.ui.viewmodel.MainViewModel
import com.example.ui.viewmodel.OtpFlowState
import com.example.util.AlarmSoundManager
import com.example.util.CompressedUploadFile

/**
 * Owns the pending tab and pending call id as Compose state, so values written in onNewIntent
 * while the UI is running reach the existing composition without recreating it.
 */
class MainActivity : ComponentActivity() {
    /**
     * State, so tab changes from onNewIntent recompose the running UI. -1 names no tab, so a
     * recreated activity keeps the tab the shell restored.
     */
    private val pendingTabState = mutableIntStateOf(-1)

    // Call id from an "answer" intent, cleared once the app has consumed it.
    private val pendingAnswerCallId = mutableStateOf<Int?>(null)

    /**
     * On a recreated activity, where savedInstanceState is non-null, the launch intent is not read
     * again, so a tab or call request that was already consumed is not replayed after a
     * configuration change.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a fresh start, runs before setContent so the first composition sees the launch
        // intent's tab and call id.
        if (savedInstanceState == null) handleIntentExtras(intent)
        // Lets the content draw behind the status and navigation bars.
        enableEdgeToEdge()
        setContent {
            // A constant false, so AriaResidenceTheme receives the same mode on every composition
            // whatever the system's dark setting is.
            val darkMode = false
            AriaResidenceTheme(darkMode) {
                // Reading pendingTabState.intValue and pendingAnswerCallId.value inside setContent
                // subscribes this composition to them, so each write from handleIntentExtras
                // recomposes AriaResidenceApp with the new request. Both consume lambdas write the
                // holders back to their empty values once the request has been acted on.
                AriaResidenceApp(
                    requestedTabIndex = pendingTabState.intValue,
                    requestedAnswerCallId = pendingAnswerCallId.value,
                    onConsumeAnswerCallId = { pendingAnswerCallId.value = null },
                    // -1 names no tab, so the same tab can be asked for again.
                    onConsumeTabIndex = { pendingTabState.intValue = -1 }
                )
            }
        }
    }

    /**
     * Called for a new intent while the activity already exists. setIntent makes later getIntent
     * calls return this intent, then its extras overwrite the pending tab and call id; there is no
     * saved-state guard here because each new intent is a fresh request.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntentExtras(intent)
    }

    /**
     * Turns intent extras into pending requests. Only a known tab name, or a positive call id
     * together with action "answer", changes state; anything else leaves both holders as they
     * were, so an earlier request that is not yet consumed is kept.
     */
    private fun handleIntentExtras(intent: Intent?) {
        // A null intent carries no extras, so both pending values stay unchanged.
        if (intent == null) return

        val tabName = intent.getStringExtra("open_tab")
        if (tabName != null) {
            // Maps a tab name to an index, for example "gps" gives 6 and "chat" gives 2. An
            // unknown name writes back the current value, so -1 stays -1 and a tab already pending
            // is not lost; an intent with no "open_tab" extra skips this block entirely.
            pendingTabState.intValue = when (tabName) {
                "chat" -> 2
                "gps" -> 6
                "arisan" -> 4
                "ipl" -> 0
                "couple_location" -> 7
                "game" -> 8
                else -> pendingTabState.intValue
            }
        }

        // Detect incoming call answer intent
        val answerCallId = intent.getIntExtra("call_id", -1)
        // The action is checked together with the id, so an id alone never starts answering a
        // call.
        val action = intent.getStringExtra("call_action")
        // getIntExtra yields -1 when "call_id" is absent, and the > 0 test also rejects 0.
        // Example: call_id 5 with call_action "answer" sets the pending id to 5; call_id 5 with
        // any other action, or none, changes nothing.
        if (answerCallId > 0 && action == "answer") {
            pendingAnswerCallId.value = answerCallId
        }
    }
}

/**
 * Root composable: collects view model state, runs the app-wide effects and hosts navigation.
 * requestedTabIndex and requestedAnswerCallId come from MainActivity's state holders, and the two
 * consume callbacks reset those holders after use. The defaults let it be called without any
 * activity state.
 */
@Composable
fun AriaResidenceApp(
    viewModel: MainViewModel = viewModel(),
    requestedTabIndex: Int = 0,
    requestedAnswerCallId: Int? = null,
    onConsumeAnswerCallId: () -> Unit = {},
    onConsumeTabIndex: () -> Unit = {}
) {
    // Remembered so the back stack survives recomposition; the redirect effect and the NavHost
    // share this one controller.
    val navController = rememberNavController()

    // Konsumsi state flows
    val isDbReady by viewModel.isDbReady.collectAsStateWithLifecycle()
    // Kept as State objects rather than unwrapped with by, unlike isDbReady, authState, otpState
    // and toastMessage. Most are handed to the route composables unread, so their values are read,
    // and recomposition happens, inside the destination that uses them. session and currentUser
    // are also read here as keys of the redirect effect, so their changes recompose this scope
    // too.
    val session = viewModel.session.collectAsStateWithLifecycle()
    val currentUser = viewModel.currentUser.collectAsStateWithLifecycle()
    // Passed to the login, warga and admin destinations.
    val syncStatus = viewModel.syncStatus.collectAsStateWithLifecycle()
    // authState and otpState are unwrapped here and passed by value to the login, admin login and
    // forgot-password destinations.
    val authState by viewModel.authState.collectAsStateWithLifecycle()
    val otpState by viewModel.otpState.collectAsStateWithLifecycle()
    // Nullable; the toast effect below keys on this value.
    val toastMessage by viewModel.toastMessage.collectAsStateWithLifecycle()

    // Passed to both main screens.
    val allWarga = viewModel.allWarga.collectAsStateWithLifecycle()
    // allIpl reaches only the admin screen, while myIpl below reaches only the warga screen.
    val allIpl = viewModel.allIpl.collectAsStateWithLifecycle()
    val myIpl = viewModel.myIplHistory.collectAsStateWithLifecycle()
    val allKas = viewModel.allKas.collectAsStateWithLifecycle()
    // settings and the info iklan list are passed to both main screens.
    val settings = viewModel.settings.collectAsStateWithLifecycle()
    val iklan = viewModel.infoIklan.collectAsStateWithLifecycle()

    // The riwayat login, access and password lists go only to the admin screen; myRiwayatGps below
    // goes only to the warga screen.
    val riwayatLogin = viewModel.riwayatLogin.collectAsStateWithLifecycle()
    val riwayatAkses = viewModel.riwayatAkses.collectAsStateWithLifecycle()
    val riwayatPassword = viewModel.riwayatUbahPassword.collectAsStateWithLifecycle()
    val myRiwayatGps = viewModel.myRiwayatGps.collectAsStateWithLifecycle()

    // Passed to both main screens.
    val latestAlarm = viewModel.latestAlarm.collectAsStateWithLifecycle()

    // Info Pengajian
    val kasPengajian = viewModel.kasPengajian.collectAsStateWithLifecycle()
    // The pengajian and arisan lists and the chat settings are passed to both main screens.
    val pengurusPengajian = viewModel.pengurusPengajian.collectAsStateWithLifecycle()
    val jadwalPengajian = viewModel.jadwalPengajian.collectAsStateWithLifecycle()
    val arisanPeserta = viewModel.arisanPeserta.collectAsStateWithLifecycle()
    val arisanRiwayat = viewModel.arisanRiwayat.collectAsStateWithLifecycle()
    val pengaturanChatFlow = viewModel.pengaturanChat.collectAsStateWithLifecycle()

    // Chat & Loc
    val chatBapak = viewModel.chatBapak.collectAsStateWithLifecycle()
    val chatIbuIbu = viewModel.chatIbuIbu.collectAsStateWithLifecycle()
    // chatPasangan and chatGroups go only to the warga screen, while chatBapak and chatIbuIbu
    // above go to both.
    val chatPasangan = viewModel.chatPasangan.collectAsStateWithLifecycle()
    val chatGroups = viewModel.chatGroups.collectAsStateWithLifecycle()
    // lokasiPasangan and caturMatches reach only the warga screen.
    val lokasiPasanganFlow = viewModel.myLokasiPasangan.collectAsStateWithLifecycle()
    val caturMatches = viewModel.caturMatches.collectAsStateWithLifecycle()

    // Panggilan Suara
    val panggilanSuaraList = viewModel.panggilanSuara.collectAsStateWithLifecycle()
    // The full panggilanSuara list above goes only to the admin screen, while this active call and
    // the mute, speaker and elapsed-seconds states go only to the warga screen.
    val activeVoiceCall = viewModel.activeVoiceCall.collectAsStateWithLifecycle()
    val isCallMuted = viewModel.isCallMuted.collectAsStateWithLifecycle()
    val isCallSpeakerOn = viewModel.isCallSpeakerOn.collectAsStateWithLifecycle()
    val callElapsedSec = viewModel.callElapsedSec.collectAsStateWithLifecycle()

    // State untuk unggahan foto terkompresi
    val compressedIplUpload = viewModel.compressedIplUpload.collectAsStateWithLifecycle()
    // compressedAdminIplUpload and compressedKasUpload reach only the admin screen;
    // compressedIplUpload and compressedChatUpload reach only the warga screen.
    val compressedAdminIplUpload = viewModel.compressedAdminIplUpload.collectAsStateWithLifecycle()
    val compressedKasUpload = viewModel.compressedKasUpload.collectAsStateWithLifecycle()
    val compressedChatUpload = viewModel.compressedChatUpload.collectAsStateWithLifecycle()
    // isSendingChat and isUploadingProfile go only to the warga screen.
    val isSendingChat = viewModel.isSendingChat.collectAsStateWithLifecycle()
    val isUploadingProfile = viewModel.isUploadingProfile.collectAsStateWithLifecycle()

    // Banner & konfirmasi IPL
    val newPendingIplBanner = viewModel.newPendingIplBanner.collectAsStateWithLifecycle()
    // Both banner states go only to the admin screen; iplConfirmation below goes only to the warga
    // screen.
    val iplEditSuccessBanner = viewModel.iplEditSuccessBanner.collectAsStateWithLifecycle()
    val iplConfirmation = viewModel.iplConfirmation.collectAsStateWithLifecycle()

    // Passed to BackgroundAlertEngine, AlarmSoundManager, Toast and the permission check.
    val context = LocalContext.current
    // The lifecycle owner of this composition; the foreground observer attaches to its lifecycle.
    val lifecycleOwner = androidx.lifecycle.compose.LocalLifecycleOwner.current

    // ─── Izin Notifikasi Android 13+ (POST_NOTIFICATIONS) ───────────────
    val notifPermissionLauncher = androidx.activity.compose.rememberLauncherForActivityResult(
        contract = androidx.activity.result.contract.ActivityResultContracts.RequestPermission()
    ) { /* hasil diabaikan */ }

    // Mulai BackgroundAlertEngine + minta izin notifikasi
    androidx.compose.runtime.LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once each time AriaResidenceApp enters the composition, for
        // example again after the activity is recreated. startMonitoring is also called on every
        // ON_START by observeAppForeground.
        BackgroundAlertEngine.startMonitoring(context)

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); below that no
        // request is made and this block is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val hasPermission = ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
            // The launcher's result is ignored, so a refusal is not recorded here; the check runs
            // again the next time this effect starts.
            if (!hasPermission) {
                notifPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    // Pantau Lifecycle aplikasi
    DisposableEffect(lifecycleOwner) {
        // Keyed on lifecycleOwner: if the owner changes, the old observer is removed through
        // onDispose before a new one is added to the new owner.
        observeAppForeground(lifecycleOwner, context)
    }

    // Tampilkan Toast Pesan
    LaunchedEffect(toastMessage) {
        // A null message shows nothing. The effect restarts only when the value changes, so an
        // identical text emitted twice in a row shows once unless the value changes between them;
        // clearToast is called right after each toast is shown.
        toastMessage?.let { msg ->
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            viewModel.clearToast()
        }
    }

    // ─── Jawab panggilan suara yang diminta ──────────────────────────────────
    // Menunggu DB ready, lalu jawab panggilan dan tandai permintaan sudah dipakai.
    LaunchedEffect(isDbReady, requestedAnswerCallId) {
        // The effect restarts when either key changes, so a call id that arrives before the
        // database is ready waits until isDbReady turns true. Consuming sets the id to null, which
        // restarts the effect once more but fails this test.
        if (isDbReady && requestedAnswerCallId != null) {
            viewModel.answerVoiceCallById(requestedAnswerCallId)
            onConsumeAnswerCallId()
        }
    }

    // Redirect Otomatis Navigasi ketika Auth berhasil
    LaunchedEffect(isDbReady, session.value, currentUser.value) {
        // The NavHost is composed only once the database is ready, so before then there is no
        // graph to navigate in.
        if (!isDbReady) return@LaunchedEffect

        // Copied to a local so the null check below smart-casts; a State's value cannot be
        // smart-cast.
        val user = currentUser.value
        // A session marked logged in whose user has not loaded yet matches neither branch and
        // leaves the current route alone; the effect runs again when currentUser arrives.
        if (session.value.isLoggedIn && user != null) {
            // The role match ignores case: "Admin" or "ADMINISTRATOR" go to admin_main, and any
            // other role, including an empty one, goes to warga_main.
            val targetDest = if (user.role.equals("admin", ignoreCase = true) || user.role.equals("administrator", ignoreCase = true)) {
                "admin_main"
            } else {
                "warga_main"
            }
            // The effect reruns on every new session or user value, such as an updated profile;
            // this check keeps it from navigating again while the target is already shown.
            if (navController.currentDestination?.route != targetDest) {
                // Clearing the whole stack means Back on the main screen does not return to the
                // login route.
                navController.navigate(targetDest) {
                    popUpTo(0) { inclusive = true } // Reset stack
                }
            }
        } else if (!session.value.isLoggedIn) {
            // After logout only the two main routes are sent back to login; a logged-out user on
            // forgot_password or admin_login stays where they are.
            val dest = navController.currentDestination?.route
            if (dest == "warga_main" || dest == "admin_main") {
                // The stack is cleared so Back cannot reopen a main screen without a session.
                navController.navigate("login") {
                    popUpTo(0) { inclusive = true }
                }
            }
        }
    }

    // Tampilkan UI DB Loading
    if (!isDbReady) {
        // Shown instead of any route until the database is ready.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    } else {
        // login is the start route even for a session that is already logged in; the redirect
        // effect then moves that user to the right main screen once this NavHost exists.
        NavHost(
            navController = navController,
            startDestination = "login"
        ) {
            // 1. Halaman Login
            composable("login") {
                // syncStatus.value is read inside this destination, so sync changes recompose only
                // the login content.
                LoginScreen(viewModel, navController, authState, syncStatus.value)
            }

            // 2. Halaman Reset Password
            composable("forgot_password") {
                // Actions are bound function references to the view model. Going back first resets
                // the OTP flow, so its state is cleared before leaving, and popBackStack with
                // inclusive false keeps login itself on the stack.
                ForgotPasswordScreen(
                    otpState = otpState,
                    onRequestOtp = viewModel::requestOtp,
                    onVerifyOtp = viewModel::verifyOtp,
                    onCompleteReset = viewModel::completeOtpPasswordReset,
                    onBackToLogin = {
                        viewModel.resetOtpFlow()
                        navController.popBackStack("login", inclusive = false)
                    }
                )
            }

            // 3. Halaman Login Admin
            composable("admin_login") {
                // Receives the same authState as LoginScreen; after any login, the redirect effect
                // picks admin_main or warga_main from the user's role.
                AdminLoginScreen(viewModel, navController, authState)
            }

            // 4. Halaman Utama Warga
            composable("warga_main") {
                // State objects are passed unread, so their values are read, and changes
                // recompose, inside ariaResidenceComposableContent rather than in this lambda.
                // requestedTabIndex and onConsumeTabIndex carry MainActivity's pending tab through
                // to the warga screen.
                ariaResidenceComposableContent(
                    viewModel,
                    settings, requestedTabIndex,
                    currentUser, session, syncStatus,
                    iklan, myIpl, allKas, latestAlarm,
                    kasPengajian, pengurusPengajian, jadwalPengajian,
                    arisanPeserta, arisanRiwayat, allWarga,
                    chatBapak, chatIbuIbu, chatPasangan, chatGroups,
                    pengaturanChatFlow, activeVoiceCall, isCallMuted,
                    isCallSpeakerOn, callElapsedSec, compressedIplUpload,
                    compressedChatUpload, isSendingChat, isUploadingProfile,
                    iplConfirmation, myRiwayatGps, lokasiPasanganFlow,
                    caturMatches, onConsumeTabIndex
                )
            }

            // 5. Halaman Utama Dashboard Admin
            composable("admin_main") {
                // Called in the AnimatedContentScope that composable gives its content, with the
                // back stack entry as the last argument; the State objects are passed unread, as
                // for the warga route.
                AdminContent(
                    viewModel, currentUser, syncStatus,
                    allWarga, allIpl, allKas, settings, iklan,
                    riwayatLogin, riwayatAkses, riwayatPassword, latestAlarm,
                    kasPengajian, pengurusPengajian, jadwalPengajian,
                    arisanPeserta, arisanRiwayat, pengaturanChatFlow,
                    chatBapak, chatIbuIbu, panggilanSuaraList,
                    newPendingIplBanner, iplEditSuccessBanner,
                    compressedKasUpload, compressedAdminIplUpload, it
                )
            }
        }
    }
}

// Small readers that unwrap Compose state values for the main screen, and a lifecycle
// effect that tracks foreground and background status.
private fun readIsDbReady(state: State<Boolean>): Boolean = state.value

private fun readSession(state: State<UserSession>): UserSession = state.value

private fun readCurrentUser(state: State<WargaEntity?>): WargaEntity? = state.value

private fun readSyncStatus(state: State<SyncStatus>): SyncStatus = state.value

private fun readAuthState(state: State<AuthUiState>): AuthUiState = state.value

private fun readOtpState(state: State<OtpFlowState>): OtpFlowState = state.value

private fun readToastMessage(state: State<String>): String = state.value

private fun readAllWarga(state: State<List<WargaEntity>>): List<WargaEntity> = state.value

private fun readAllIpl(state: State<List<TransaksiIplEntity>>): List<TransaksiIplEntity> = state.value

private fun readMyIpl(state: State<List<TransaksiIplEntity>>): List<TransaksiIplEntity> = state.value

private fun readAllKas(state: State<List<KasKeuanganEntity>>): List<KasKeuanganEntity> = state.value

private fun readSettings(state: State<PengaturanSistemEntity>): PengaturanSistemEntity = state.value

private fun readInfoIklan(state: State<List<InfoIklanEntity>>): List<InfoIklanEntity> = state.value

private fun readRiwayatLogin(state: State<List<RiwayatLoginEntity>>): List<RiwayatLoginEntity> = state.value

private fun readRiwayatAkses(state: State<List<RiwayatAksesEntity>>): List<RiwayatAksesEntity> = state.value

private fun readRiwayatUbahPassword(state: State<List<RiwayatUbahPasswordEntity>>): List<RiwayatUbahPasswordEntity> = state.value

private fun readMyRiwayatGps(state: State<List<RiwayatGpsEntity>>): List<RiwayatGpsEntity> = state.value

private fun readLatestAlarm(state: State<AlarmDaruratEntity?>): AlarmDaruratEntity? = state.value

private fun readKasPengajian(state: State<List<KasPengajianEntity>>): List<KasPengajianEntity> = state.value

private fun readPengurusPengajian(state: State<List<PengurusPengajianEntity>>): List<PengurusPengajianEntity> = state.value

private fun readJadwalPengajian(state: State<List<JadwalPengajianEntity>>): List<JadwalPengajianEntity> = state.value

private fun readArisanPeserta(state: State<List<ArisanPesertaEntity>>): List<ArisanPesertaEntity> = state.value

private fun readArisanRiwayat(state: State<List<ArisanRiwayatEntity>>): List<ArisanRiwayatEntity> = state.value

private fun readPengaturanChat(state: State<PengaturanChatEntity>): PengaturanChatEntity = state.value

private fun readChatBapak(state: State<List<ChatBapakEntity>>): List<ChatBapakEntity> = state.value

private fun readChatIbuIbu(state: State<List<ChatIbuIbuEntity>>): List<ChatIbuIbuEntity> = state.value

private fun readChatPasangan(state: State<List<ChatPasanganEntity>>): List<ChatPasanganEntity> = state.value

private fun readChatGroups(state: State<List<ChatGroupEntity>>): List<ChatGroupEntity> = state.value

private fun readMyLokasiPasangan(state: State<List<LokasiPasanganEntity>>): List<LokasiPasanganEntity> = state.value

private fun readCaturMatches(state: State<List<PertandinganCaturEntity>>): List<PertandinganCaturEntity> = state.value

private fun readPanggilanSuara(state: State<List<PanggilanSuaraEntity>>): List<PanggilanSuaraEntity> = state.value

private fun readActiveVoiceCall(state: State<PanggilanSuaraEntity?>): PanggilanSuaraEntity? = state.value

private fun readIsCallMuted(state: State<Boolean>): Boolean = state.value

private fun readIsCallSpeakerOn(state: State<Boolean>): Boolean = state.value

private fun readCallElapsedSec(state: State<Int>): Int = state.value

private fun readCompressedIpl(state: State<CompressedUploadFile?>): CompressedUploadFile? = state.value

private fun readCompressedAdminIpl(state: State<CompressedUploadFile?>): CompressedUploadFile? = state.value

private fun readCompressedKas(state: State<CompressedUploadFile?>): CompressedUploadFile? = state.value

private fun readCompressedChatImage(state: State<CompressedUploadFile?>): CompressedUploadFile? = state.value

private fun readIsSendingChat(state: State<Boolean>): Boolean = state.value

private fun readIsUploadingProfile(state: State<Boolean>): Boolean = state.value

private fun readNewPendingIplBanner(state: State<String?>): String? = state.value

private fun readIplEditSuccessBanner(state: State<String?>): String? = state.value

private fun readIplConfirmation(state: State<IplWaConfirmation?>): IplWaConfirmation? = state.value

/**
 * Extension on DisposableEffectScope so it can build the onDispose result that the calling
 * DisposableEffect returns. The observer it registers reports foreground and background changes to
 * BackgroundAlertEngine for as long as the effect stays in the composition.
 */
internal fun DisposableEffectScope.observeAppForeground(
    lifecycleOwner: LifecycleOwner,
    context: Context
): DisposableEffectResult {
    // Only ON_START and ON_STOP are handled; ON_CREATE, ON_RESUME, ON_PAUSE and ON_DESTROY fall
    // through to the empty branch.
    val observer = LifecycleEventObserver { _, event ->
        when (event) {
            // On every return to the started state, the foreground flag is set, the service
            // notification is removed and monitoring is started again.
            Lifecycle.Event.ON_START -> {
                BackgroundAlertEngine.setAppInForeground(true)
                AlarmSoundManager.cancelServiceNotification(context)
                BackgroundAlertEngine.startMonitoring(context)
            }
            // On every stop, the foreground flag is cleared and background wakeups are scheduled.
            Lifecycle.Event.ON_STOP -> {
                // Aplikasi masuk latar belakang: jadwalkan wakeup latar belakang.
                BackgroundAlertEngine.setAppInForeground(false)
                BackgroundAlertEngine.scheduleBackgroundWakeups(context)
            }
            else -> {}
        }
    }
    // An observer added to a lifecycle that is already started is brought up to its current state,
    // so ON_START is delivered right away and the foreground flag is set without waiting for the
    // next start.
    lifecycleOwner.lifecycle.addObserver(observer)
    // Only removes the observer; unlike AppForegroundDisposable.dispose, it does not mark the app
    // as being in the background.
    return onDispose {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}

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
    // Nothing is composed while currentUser is null, for example after logout before the redirect
    // to login has happened.
    if (currentUser != null) {
        val currentSession = sessionState.value
        val currentLoginMode = currentSession.loginMode
        val currentSyncStatus = syncStatusState.value
        val settings = settingsState.value
        val activeAds = infoIklanState.value
        val myIpl = myIplState.value
        val allKas = allKasState.value
        val latestAlarm = latestAlarmState.value
        // Read from the same session state as currentSession, so loginMode and alarmDurationMode
        // come from one session value.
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
        // The caturMatches list feeds the screen, and its saves go through saveCaturMatch, which
        // returns the entity from the view model.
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

// Content of the admin destination: reads the collected state and wires the screen's callbacks
// to the view model. Renders nothing while no user is logged in.
@Composable
internal fun AnimatedContentScope.AdminContent(
    viewModel: MainViewModel,
    currentUser: State<WargaEntity?>,
    syncStatus: State<SyncStatus>,
    allWarga: State<List<WargaEntity>>,
    allIpl: State<List<TransaksiIplEntity>>,
    allKas: State<List<KasKeuanganEntity>>,
    settings: State<PengaturanSistemEntity>,
    infoIklan: State<List<InfoIklanEntity>>,
    riwayatLogin: State<List<RiwayatLoginEntity>>,
    riwayatAkses: State<List<RiwayatAksesEntity>>,
    riwayatUbahPassword: State<List<RiwayatUbahPasswordEntity>>,
    latestAlarm: State<AlarmDaruratEntity?>,
    kasPengajian: State<List<KasPengajianEntity>>,
    pengurusPengajian: State<List<PengurusPengajianEntity>>,
    jadwalPengajian: State<List<JadwalPengajianEntity>>,
    arisanPeserta: State<List<ArisanPesertaEntity>>,
    arisanRiwayat: State<List<ArisanRiwayatEntity>>,
    pengaturanChat: State<PengaturanChatEntity>,
    chatBapak: State<List<ChatBapakEntity>>,
    chatIbuIbu: State<List<ChatIbuIbuEntity>>,
    panggilanSuara: State<List<PanggilanSuaraEntity>>,
    newPendingIplBanner: State<String?>,
    iplEditSuccessBanner: State<String?>,
    compressedKas: State<CompressedUploadFile?>,
    compressedAdminIpl: State<CompressedUploadFile?>,
    backStackEntry: NavBackStackEntry
) {
    // Nothing is composed while no user is loaded. Each callback is wrapped in remember keyed on
    // viewModel, so the same lambda instance reaches AdminMainScreen on every recomposition and is
    // replaced only if the view model instance changes. The state values are read here, so a
    // change in any of them recomposes this scope.
    currentUser.value?.let { admin ->
        AdminMainScreen(
            currentUser = admin,
            syncStatus = syncStatus.value,
            allWarga = allWarga.value,
            allIpl = allIpl.value,
            allKas = allKas.value,
            settings = settings.value,
            infoIklan = infoIklan.value,
            riwayatLogin = riwayatLogin.value,
            riwayatAkses = riwayatAkses.value,
            riwayatUbahPassword = riwayatUbahPassword.value,
            latestAlarm = latestAlarm.value,
            kasPengajian = kasPengajian.value,
            pengurusPengajian = pengurusPengajian.value,
            jadwalPengajian = jadwalPengajian.value,
            arisanPeserta = arisanPeserta.value,
            arisanRiwayat = arisanRiwayat.value,
            pengaturanChat = pengaturanChat.value,
            chatBapak = chatBapak.value,
            chatIbuIbu = chatIbuIbu.value,
            panggilanSuara = panggilanSuara.value,
            newPendingIplBanner = newPendingIplBanner.value,
            iplEditSuccessBanner = iplEditSuccessBanner.value,
            compressedKas = compressedKas.value,
            compressedAdminIpl = compressedAdminIpl.value,
            onDismissPendingIplBanner = remember(viewModel) { { viewModel.dismissPendingIplBanner() } },
            onDismissIplEditBanner = remember(viewModel) { { viewModel.dismissIplEditBanner() } },
            onTrackPageAccess = remember(viewModel) { { h: String, d: String -> viewModel.trackPageAccess(h, d) } },
            onPrepareKasAttachment = remember(viewModel) { { uri: Uri -> viewModel.prepareKasAttachment(uri) } },
            onClearKasAttachment = remember(viewModel) { { viewModel.clearKasAttachment() } },
            onPrepareAdminIplAttachment = remember(viewModel) { { uri: Uri -> viewModel.prepareAdminIplAttachment(uri) } },
            onClearAdminIplAttachment = remember(viewModel) { { viewModel.clearAdminIplAttachment() } },
            onAdminSaveKas = remember(viewModel) { { id: Int, tgl: String, jenis: String, kat: String, jml: Double, ket: String, lbl: String, existing: String? -> viewModel.adminSaveKas(id, tgl, jenis, kat, jml, ket, lbl, existing) } },
            onAdminDeleteKas = remember(viewModel) { { id: Int -> viewModel.adminDeleteKas(id) } },
            onAdminVerifyIpl = remember(viewModel) { { item: TransaksiIplEntity -> viewModel.adminVerifyIpl(item) } },
            onAdminRejectIpl = remember(viewModel) { { item: TransaksiIplEntity -> viewModel.adminRejectIpl(item) } },
            onAdminDeleteIpl = remember(viewModel) { { id: Int -> viewModel.adminDeleteIpl(id) } },
            onAdminSubmitIplForWarga = remember(viewModel) { { w: WargaEntity, per: String, kmn: Double, smp: Double, sos: Double, mtd: String, st: String, ptg: String, ket: String, exId: Int, exBukti: String?, exTgl: String?, strictEdit: Boolean -> viewModel.adminSubmitIplForWarga(w, per, kmn, smp, sos, mtd, st, ptg, ket, exId, exBukti, exTgl, strictEdit) } },
            onAdminSaveWarga = remember(viewModel) { { w: WargaEntity -> viewModel.adminSaveWarga(w) } },
            onAdminSaveIbuIbu = remember(viewModel) { { id: Int, rumah: String, namaIbu: String, tlpIbu: String, pengajian: Boolean, jabatan: String, arisan: Boolean, hash: String, real: String -> viewModel.adminSaveIbuIbu(id, rumah, namaIbu, tlpIbu, pengajian, jabatan, arisan, hash, real) } },
            onAdminDeleteWarga = remember(viewModel) { { id: Int -> viewModel.adminDeleteWarga(id) } },
            onAdminSaveSettings = remember(viewModel) { { s: PengaturanSistemEntity -> viewModel.adminSaveSettings(s) } },
            onAdminSavePengaturanChat = remember(viewModel) { { cfg: PengaturanChatEntity -> viewModel.adminSavePengaturanChat(cfg) } },
            onAdminDeleteChatMessage = remember(viewModel) { { grupMode: String, id: Int -> viewModel.adminDeleteChatMessage(grupMode, id) } },
            onAdminSaveInfoIklan = remember(viewModel) { { info: InfoIklanEntity -> viewModel.adminSaveInfoIklan(info) } },
            onAdminNotifyInfoIklan = remember(viewModel) { { info: InfoIklanEntity -> viewModel.adminNotifyInfoIklan(info) } },
            onAdminDeleteInfoIklan = remember(viewModel) { { id: Int -> viewModel.adminDeleteInfoIklan(id) } },
            onSaveKasPengajian = remember(viewModel) { { k: KasPengajianEntity -> viewModel.saveKasPengajian(k) } },
            onDeleteKasPengajian = remember(viewModel) { { id: Int -> viewModel.deleteKasPengajian(id) } },
            onShareKasPengajianReport = remember(viewModel) { { list: List<KasPengajianEntity> -> viewModel.shareKasPengajianReport(list) } },
            onSavePengurusPengajian = remember(viewModel) { { p: PengurusPengajianEntity -> viewModel.savePengurusPengajian(p) } },
            onDeletePengurusPengajian = remember(viewModel) { { id: Int -> viewModel.deletePengurusPengajian(id) } },
            onSaveJadwalPengajian = remember(viewModel) { { j: JadwalPengajianEntity -> viewModel.saveJadwalPengajian(j) } },
            onDeleteJadwalPengajian = remember(viewModel) { { id: Int -> viewModel.deleteJadwalPengajian(id) } },
            onSaveArisanPeserta = remember(viewModel) { { p: ArisanPesertaEntity -> viewModel.saveArisanPeserta(p) } },
            onDeleteArisanPeserta = remember(viewModel) { { id: Int -> viewModel.deleteArisanPeserta(id) } },
            onRecordArisanWinner = remember(viewModel) { { w: ArisanPesertaEntity, per: String, tot: Int -> viewModel.recordArisanWinner(w, per, tot) } },
            onToggleArisanPaid = remember(viewModel) { { p: ArisanPesertaEntity -> viewModel.toggleArisanPaid(p) } },
            onResetArisanCycle = remember(viewModel) { { viewModel.resetArisanCycle() } },
            onTriggerPanicAlarm = remember(viewModel) { { jenis: String -> viewModel.triggerPanicAlarm(jenis) } },
            onSilenceAlarmOnThisDevice = remember(viewModel) { { id: Int -> viewModel.silenceAlarmOnThisDevice(id) } },
            onStopAlarmGlobally = remember(viewModel) { { viewModel.stopAlarmGlobally() } },
            onChangeOwnPassword = remember(viewModel) { { oldP: String, newP: String, confP: String, onSuccess: () -> Unit -> viewModel.changeOwnPassword(oldP, newP, confP, onSuccess) } },
            onLogout = remember(viewModel) { { viewModel.logout() } }
        )
    }
}
