package com.example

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
import com.example.ui.viewmodel.MainViewModel

@Composable
fun AriaResidenceApp(
    viewModel: MainViewModel = viewModel(),
    requestedTabIndex: Int = 0,
    requestedAnswerCallId: Int? = null,
    onConsumeAnswerCallId: () -> Unit = {}
) {
    val navController = rememberNavController()

    // Konsumsi state flows
    val isDbReady by viewModel.isDbReady.collectAsStateWithLifecycle()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes with the latest value.
    val session by viewModel.session.collectAsStateWithLifecycle()
    val currentUser by viewModel.currentUser.collectAsStateWithLifecycle()
    val syncStatus by viewModel.syncStatus.collectAsStateWithLifecycle()
    val authState by viewModel.authState.collectAsStateWithLifecycle()
    val otpState by viewModel.otpState.collectAsStateWithLifecycle()
    val toastMessage by viewModel.toastMessage.collectAsStateWithLifecycle()

    val allWarga by viewModel.allWarga.collectAsStateWithLifecycle()
    val allIpl by viewModel.allIpl.collectAsStateWithLifecycle()
    val myIpl by viewModel.myIplHistory.collectAsStateWithLifecycle()
    val allKas by viewModel.allKas.collectAsStateWithLifecycle()
    val settings by viewModel.settings.collectAsStateWithLifecycle()
    val iklan by viewModel.infoIklan.collectAsStateWithLifecycle()

    val riwayatLogin by viewModel.riwayatLogin.collectAsStateWithLifecycle()
    val riwayatAkses by viewModel.riwayatAkses.collectAsStateWithLifecycle()
    val riwayatPassword by viewModel.riwayatUbahPassword.collectAsStateWithLifecycle()
    val myRiwayatGps by viewModel.myRiwayatGps.collectAsStateWithLifecycle()

    val latestAlarm by viewModel.latestAlarm.collectAsStateWithLifecycle()

    // Info Pengajian
    val kasPengajian by viewModel.kasPengajian.collectAsStateWithLifecycle()
    val pengurusPengajian by viewModel.pengurusPengajian.collectAsStateWithLifecycle()
    val jadwalPengajian by viewModel.jadwalPengajian.collectAsStateWithLifecycle()
    val arisanPeserta by viewModel.arisanPeserta.collectAsStateWithLifecycle()
    val arisanRiwayat by viewModel.arisanRiwayat.collectAsStateWithLifecycle()
    val pengaturanChatFlow by viewModel.pengaturanChat.collectAsStateWithLifecycle()

    // Chat & Loc
    val chatBapak by viewModel.chatBapak.collectAsStateWithLifecycle()
    val chatIbuIbu by viewModel.chatIbuIbu.collectAsStateWithLifecycle()
    val chatPasangan by viewModel.chatPasangan.collectAsStateWithLifecycle()
    val chatGroups by viewModel.chatGroups.collectAsStateWithLifecycle()
    val lokasiPasanganFlow by viewModel.myLokasiPasangan.collectAsStateWithLifecycle()
    val caturMatches by viewModel.caturMatches.collectAsStateWithLifecycle()

    // Panggilan Suara
    val panggilanSuaraList by viewModel.panggilanSuara.collectAsStateWithLifecycle()
    val activeVoiceCall by viewModel.activeVoiceCall.collectAsStateWithLifecycle()
    val isCallMuted by viewModel.isCallMuted.collectAsStateWithLifecycle()
    val isCallSpeakerOn by viewModel.isCallSpeakerOn.collectAsStateWithLifecycle()
    val callElapsedSec by viewModel.callElapsedSec.collectAsStateWithLifecycle()

    // State untuk unggahan foto terkompresi
    val compressedIplUpload by viewModel.compressedIplUpload.collectAsStateWithLifecycle()
    val compressedAdminIplUpload by viewModel.compressedAdminIplUpload.collectAsStateWithLifecycle()
    val compressedKasUpload by viewModel.compressedKasUpload.collectAsStateWithLifecycle()
    val compressedChatUpload by viewModel.compressedChatUpload.collectAsStateWithLifecycle()
    val isSendingChat by viewModel.isSendingChat.collectAsStateWithLifecycle()
    val isUploadingProfile by viewModel.isUploadingProfile.collectAsStateWithLifecycle()

    // Banner & konfirmasi IPL
    val newPendingIplBanner by viewModel.newPendingIplBanner.collectAsStateWithLifecycle()
    val iplEditSuccessBanner by viewModel.iplEditSuccessBanner.collectAsStateWithLifecycle()
    val iplConfirmation by viewModel.iplConfirmation.collectAsStateWithLifecycle()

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
        observeAppLifecycle(lifecycleOwner, context, this)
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
    LaunchedEffect(isDbReady, session, currentUser) {
        // NavHost is composed only once the DB is ready. Before that the controller has no graph,
        // so navigating here would fail.
        if (!isDbReady) return@LaunchedEffect

        val user = currentUser
        // A logged-in session whose user has not loaded yet matches neither branch, so navigation
        // waits for the next emission of currentUser.
        if (session.isLoggedIn && user != null) {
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
        } else if (!session.isLoggedIn) {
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
                LoginScreen(viewModel, navController, authState, syncStatus)
            }

            // 2. Halaman Reset Password
            composable("forgot_password") {
                ForgotPasswordScreen(viewModel, navController, otpState)
            }

            // 3. Halaman Login Admin
            composable("admin_login") {
                AdminLoginScreen(viewModel, navController, authState)
            }

            // 4. Halaman Utama Warga
            composable("warga_main") {
                WargaMainScreen(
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
                    caturMatches
                )
            }

            // 5. Halaman Utama Dashboard Admin
            composable("admin_main") {
                AdminMainScreen(
                    viewModel, currentUser, syncStatus,
                    allWarga, allIpl, allKas, settings, iklan,
                    riwayatLogin, riwayatAkses, riwayatPassword, latestAlarm,
                    kasPengajian, pengurusPengajian, jadwalPengajian,
                    arisanPeserta, arisanRiwayat, pengaturanChatFlow,
                    chatBapak, chatIbuIbu, panggilanSuaraList,
                    newPendingIplBanner, iplEditSuccessBanner,
                    compressedKasUpload, compressedAdminIplUpload
                )
            }
        }
    }
}
