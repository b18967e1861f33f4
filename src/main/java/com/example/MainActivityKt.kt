package com.example

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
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
import com.example.ui.viewmodel.AuthUiState
import com.example.ui.viewmodel.IplWaConfirmation
import com.example.ui.viewmodel.OtpFlowState
import com.example.util.AlarmSoundManager
import com.example.util.CompressedUploadFile

// Small readers that unwrap Compose state values for the main screen, and a lifecycle
// effect that tracks foreground and background status.
private fun readIsDbReady(state: State<Boolean>): Boolean = state.value

/**
 * These readers only return state.value. The snapshot read is recorded in the scope that calls
 * them, so that caller is what recomposes when the value changes.
 */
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

internal fun DisposableEffectScope.observeAppForeground(
    lifecycleOwner: LifecycleOwner,
    context: Context
): DisposableEffectResult {
    // Only ON_START and ON_STOP are acted on. A pause that leaves the activity visible, such as a
    // dialog or split screen, does not count as going to the background.
    val observer = LifecycleEventObserver { _, event ->
        when (event) {
            // The foreground flag is set before the other two calls, so both run with the engine
            // already marked as in the foreground.
            Lifecycle.Event.ON_START -> {
                BackgroundAlertEngine.setAppInForeground(true)
                AlarmSoundManager.cancelServiceNotification(context)
                BackgroundAlertEngine.startMonitoring(context)
            }
            Lifecycle.Event.ON_STOP -> {
                // Aplikasi masuk latar belakang: jadwalkan wakeup latar belakang.
                BackgroundAlertEngine.setAppInForeground(false)
                // The flag is cleared before the wakeups are scheduled, so scheduling sees the app
                // as already in the background.
                BackgroundAlertEngine.scheduleBackgroundWakeups(context)
            }
            else -> {}
        }
    }
    // If the lifecycle is already at least STARTED, registering replays ON_CREATE and ON_START to
    // this observer. The ON_START branch then runs right away instead of waiting for the next
    // return to the foreground.
    lifecycleOwner.lifecycle.addObserver(observer)
    // Removing the observer when the effect leaves composition or its keys change stops a stale
    // observer from firing. Without it, each re-run of the effect would add another observer, and
    // every start or stop would be handled more than once.
    return onDispose {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
