package com.example

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.example.ui.theme.AriaResidenceTheme
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.compose.ui.platform.LocalContext
import com.example.service.BackgroundAlertEngine
import com.example.ui.screens.AdminLoginScreen
import com.example.ui.screens.ForgotPasswordScreen
import com.example.ui.screens.LoginScreen
import com.example.ui.viewmodel.MainViewModel

class MainActivity : ComponentActivity() {
    /**
     * State, so tab changes from onNewIntent recompose the running UI. -1 names no tab, so a
     * recreated activity keeps the tab the shell restored.
     */
    private val pendingTabState = mutableIntStateOf(-1)

    // Call id from an "answer" intent, cleared once the app has consumed it.
    private val pendingAnswerCallId = mutableStateOf<Int?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a fresh start, runs before setContent so the first composition sees the launch
        // intent's tab and call id.
        if (savedInstanceState == null) handleIntentExtras(intent)
        enableEdgeToEdge()
        setContent {
            val darkMode = false
            AriaResidenceTheme(darkMode) {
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

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later reads of intent then return this one instead of the launch intent.
        setIntent(intent)
        handleIntentExtras(intent)
    }

    private fun handleIntentExtras(intent: Intent?) {
        if (intent == null) return

        val tabName = intent.getStringExtra("open_tab")
        if (tabName != null) {
            // Unknown tab names leave the current tab unchanged.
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
        val action = intent.getStringExtra("call_action")
        // A missing call_id reads as -1, so only positive ids with the answer action count.
        if (answerCallId > 0 && action == "answer") {
            pendingAnswerCallId.value = answerCallId
        }
    }
}

@Composable
fun AriaResidenceApp(
    viewModel: MainViewModel = viewModel(),
    requestedTabIndex: Int = 0,
    requestedAnswerCallId: Int? = null,
    onConsumeAnswerCallId: () -> Unit = {},
    onConsumeTabIndex: () -> Unit = {}
) {
    val navController = rememberNavController()

    // Konsumsi state flows
    val isDbReady by viewModel.isDbReady.collectAsStateWithLifecycle()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes with the latest value.
    val session = viewModel.session.collectAsStateWithLifecycle()
    val currentUser = viewModel.currentUser.collectAsStateWithLifecycle()
    val syncStatus = viewModel.syncStatus.collectAsStateWithLifecycle()
    val authState by viewModel.authState.collectAsStateWithLifecycle()
    val otpState by viewModel.otpState.collectAsStateWithLifecycle()
    val toastMessage by viewModel.toastMessage.collectAsStateWithLifecycle()

    val allWarga = viewModel.allWarga.collectAsStateWithLifecycle()
    val allIpl = viewModel.allIpl.collectAsStateWithLifecycle()
    val myIpl = viewModel.myIplHistory.collectAsStateWithLifecycle()
    val allKas = viewModel.allKas.collectAsStateWithLifecycle()
    val settings = viewModel.settings.collectAsStateWithLifecycle()
    val iklan = viewModel.infoIklan.collectAsStateWithLifecycle()

    val riwayatLogin = viewModel.riwayatLogin.collectAsStateWithLifecycle()
    val riwayatAkses = viewModel.riwayatAkses.collectAsStateWithLifecycle()
    val riwayatPassword = viewModel.riwayatUbahPassword.collectAsStateWithLifecycle()
    val myRiwayatGps = viewModel.myRiwayatGps.collectAsStateWithLifecycle()

    val latestAlarm = viewModel.latestAlarm.collectAsStateWithLifecycle()

    // Info Pengajian
    val kasPengajian = viewModel.kasPengajian.collectAsStateWithLifecycle()
    val pengurusPengajian = viewModel.pengurusPengajian.collectAsStateWithLifecycle()
    val jadwalPengajian = viewModel.jadwalPengajian.collectAsStateWithLifecycle()
    val arisanPeserta = viewModel.arisanPeserta.collectAsStateWithLifecycle()
    val arisanRiwayat = viewModel.arisanRiwayat.collectAsStateWithLifecycle()
    val pengaturanChatFlow = viewModel.pengaturanChat.collectAsStateWithLifecycle()

    // Chat & Loc
    val chatBapak = viewModel.chatBapak.collectAsStateWithLifecycle()
    val chatIbuIbu = viewModel.chatIbuIbu.collectAsStateWithLifecycle()
    val chatPasangan = viewModel.chatPasangan.collectAsStateWithLifecycle()
    val chatGroups = viewModel.chatGroups.collectAsStateWithLifecycle()
    val lokasiPasanganFlow = viewModel.myLokasiPasangan.collectAsStateWithLifecycle()
    val caturMatches = viewModel.caturMatches.collectAsStateWithLifecycle()

    // Panggilan Suara
    val panggilanSuaraList = viewModel.panggilanSuara.collectAsStateWithLifecycle()
    val activeVoiceCall = viewModel.activeVoiceCall.collectAsStateWithLifecycle()
    val isCallMuted = viewModel.isCallMuted.collectAsStateWithLifecycle()
    val isCallSpeakerOn = viewModel.isCallSpeakerOn.collectAsStateWithLifecycle()
    val callElapsedSec = viewModel.callElapsedSec.collectAsStateWithLifecycle()

    // State untuk unggahan foto terkompresi
    val compressedIplUpload = viewModel.compressedIplUpload.collectAsStateWithLifecycle()
    val compressedAdminIplUpload = viewModel.compressedAdminIplUpload.collectAsStateWithLifecycle()
    val compressedKasUpload = viewModel.compressedKasUpload.collectAsStateWithLifecycle()
    val compressedChatUpload = viewModel.compressedChatUpload.collectAsStateWithLifecycle()
    val isSendingChat = viewModel.isSendingChat.collectAsStateWithLifecycle()
    val isUploadingProfile = viewModel.isUploadingProfile.collectAsStateWithLifecycle()

    // Banner & konfirmasi IPL
    val newPendingIplBanner = viewModel.newPendingIplBanner.collectAsStateWithLifecycle()
    val iplEditSuccessBanner = viewModel.iplEditSuccessBanner.collectAsStateWithLifecycle()
    val iplConfirmation = viewModel.iplConfirmation.collectAsStateWithLifecycle()

    val context = LocalContext.current
    val lifecycleOwner = androidx.lifecycle.compose.LocalLifecycleOwner.current

    // ─── Izin Notifikasi Android 13+ (POST_NOTIFICATIONS) ───────────────
    val notifPermissionLauncher = androidx.activity.compose.rememberLauncherForActivityResult(
        contract = androidx.activity.result.contract.ActivityResultContracts.RequestPermission()
    ) { /* hasil diabaikan */ }

    // Mulai BackgroundAlertEngine + minta izin notifikasi
    androidx.compose.runtime.LaunchedEffect(Unit) {
        // Runs once when this composable enters composition, not on recomposition; a recreated
        // activity calls startMonitoring again.
        BackgroundAlertEngine.startMonitoring(context)

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request. The launcher result is ignored, so a denial changes nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val hasPermission = ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
            if (!hasPermission) {
                notifPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    // Pantau Lifecycle aplikasi
    DisposableEffect(lifecycleOwner) {
        // Keyed on lifecycleOwner, so the observer is registered again if the owner changes. The
        // call must return the DisposableEffectResult that unregisters it.
        observeAppForeground(lifecycleOwner, context)
    }

    // Tampilkan Toast Pesan
    LaunchedEffect(toastMessage) {
        toastMessage?.let { msg ->
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            // Clearing matters because the effect is keyed on the message text: the same text
            // shown twice in a row would not fire the effect again unless the state passes through
            // null.
            viewModel.clearToast()
        }
    }

    // ─── Jawab panggilan suara yang diminta ──────────────────────────────────
    // Menunggu DB ready, lalu jawab panggilan dan tandai permintaan sudah dipakai.
    LaunchedEffect(isDbReady, requestedAnswerCallId) {
        // The call is answered only after the DB is ready. onConsumeAnswerCallId clears the
        // request, so a later recomposition or a change in isDbReady does not answer the same call
        // twice.
        if (isDbReady && requestedAnswerCallId != null) {
            viewModel.answerVoiceCallById(requestedAnswerCallId)
            onConsumeAnswerCallId()
        }
    }

    // Redirect Otomatis Navigasi ketika Auth berhasil
    LaunchedEffect(isDbReady, session.value, currentUser.value) {
        // NavHost is composed only once the DB is ready. Before that the controller has no graph,
        // so navigating here would fail.
        if (!isDbReady) return@LaunchedEffect

        val user = currentUser.value
        // A logged-in session whose user has not loaded yet matches neither branch, so navigation
        // waits for the next emission of currentUser.
        if (session.value.isLoggedIn && user != null) {
            // The role check ignores case, and both "admin" and "administrator" open the admin
            // dashboard. Any other role, including an empty one, goes to the resident screen.
            val targetDest = if (user.role.equals("admin", ignoreCase = true) || user.role.equals("administrator", ignoreCase = true)) {
                "admin_main"
            } else {
                "warga_main"
            }
            // Without this guard, every new currentUser emission would navigate to the same route
            // again and rebuild the screen.
            if (navController.currentDestination?.route != targetDest) {
                navController.navigate(targetDest) {
                    // popUpTo(0) inclusive clears the whole back stack, so Back cannot return to
                    // the login screens after sign-in.
                    popUpTo(0) { inclusive = true } // Reset stack
                }
            }
        } else if (!session.value.isLoggedIn) {
            val dest = navController.currentDestination?.route
            // Logout redirects only from the two main screens. The login, forgot-password and
            // admin-login pages are left alone while the session is logged out.
            if (dest == "warga_main" || dest == "admin_main") {
                navController.navigate("login") {
                    popUpTo(0) { inclusive = true }
                }
            }
        }
    }

    // Tampilkan UI DB Loading
    if (!isDbReady) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    } else {
        // Every launch starts at "login". A restored session is moved to its main screen by the
        // redirect effect above.
        NavHost(
            navController = navController,
            startDestination = "login"
        ) {
            // 1. Halaman Login
            composable("login") {
                LoginScreen(viewModel, navController, authState, syncStatus.value)
            }

            // 2. Halaman Reset Password
            composable("forgot_password") {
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
                AdminLoginScreen(viewModel, navController, authState)
            }

            // 4. Halaman Utama Warga
            composable("warga_main") {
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
