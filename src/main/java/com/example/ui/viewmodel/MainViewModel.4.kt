package com.example.ui.viewmodel

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.local.SessionManager
import com.example.data.local.UserSession
import com.example.data.model.LoginMode
import com.example.data.model.LokasiPasanganEntity
import com.example.data.model.WargaEntity
import com.example.data.repository.AriaRepository
import com.example.service.BackgroundAlertEngine
import com.example.util.AlarmSoundManager
import com.example.util.CompressedUploadFile
import com.example.util.Formatters
import com.example.util.VoiceCallAudioEngine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {

    private var lastChatSentMillis = 0L
    private var previousPendingIplIds: Set<Int>? = null
    private val sessionManager: SessionManager
    private val repository: AriaRepository
    private val callEngine: VoiceCallAudioEngine
    val session: StateFlow<UserSession>
    private val _currentUser: MutableStateFlow<WargaEntity?>
    private val _authState: MutableStateFlow<AuthUiState>
    private val _otpState: MutableStateFlow<OtpFlowState>
    private val _iplConfirmation: MutableStateFlow<IplWaConfirmation?>
    private val _compressedChatUpload: MutableStateFlow<CompressedUploadFile?>
    private val _newPendingIplBanner: MutableStateFlow<String?>
    private val _iplEditSuccessBanner: MutableStateFlow<String?>

    // ================= OTP RESET + ADMIN + SESSION =================
    fun resetOtpFlow() {
        _otpState.value = OtpFlowState()
    }

    fun loginAdmin(identifier: String, password: String) {
        // Blank input fails before launching, so no loading state is shown.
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
                    // Monitoring starts only after the session is saved and the user is set.
                    BackgroundAlertEngine.startMonitoring(getApplication())
                }
                .onFailure { e ->
                    _authState.value = AuthUiState(error = e.message ?: "Login pengurus gagal.")
                }
        }
    }

    fun clearAuthError() {
        // copy() keeps isLoading and the other fields; only the messages are cleared.
        _authState.value = _authState.value.copy(error = null, successMessage = null)
    }

    fun logout() {
        viewModelScope.launch {
            callEngine.stop()
            AlarmSoundManager.cancelIncomingCallNotification(getApplication())
            AlarmSoundManager.clearChatNotifications(getApplication())
            val warga = _currentUser.value
            // Read the login mode here, before clearSession() below clears it.
            val activeMode = session.value.loginMode
            // Any mode other than IBU, including ADMIN, maps to "bapak".
            val roleName = if (activeMode == LoginMode.IBU) "ibu" else "bapak"
            if (warga != null) {
                repository.recordPageAccess(warga, "Logout", "Keluar dari aplikasi")
                // Normalized house key: " a12 " becomes "A12", so the record id is "A12_ibu" or
                // "A12_bapak".
                val rumahKey = warga.nomorRumah.trim().uppercase()
                // Admin sessions never write a household location record.
                if (rumahKey.isNotBlank() && session.value.loginMode != LoginMode.ADMIN) {
                    // Keep the last known coordinates, accuracy and address for this role so
                    // logging out does not move the household marker; with no earlier record they
                    // fall back to 0.0 and an empty address.
                    val existingLoc = repository.observeLokasiPasangan(rumahKey).first()
                        .find { it.roleAkun.equals(roleName, ignoreCase = true) }
                    repository.updateLokasiPasangan(
                        LokasiPasanganEntity(
                            id = "${rumahKey}_$roleName",
                            wargaId = warga.id,
                            nomorRumah = rumahKey,
                            roleAkun = roleName,
                            namaDisplay = if (roleName == "ibu") warga.namaIbuIbu.takeIf { it.isNotBlank() } ?: "Ibu ${warga.namaWarga}" else warga.namaWarga,
                            lat = existingLoc?.lat ?: 0.0,
                            lng = existingLoc?.lng ?: 0.0,
                            akurasiMeter = existingLoc?.akurasiMeter ?: 0.0,
                            alamatSingkat = existingLoc?.alamatSingkat ?: "",
                            isOfflineOnly = false,
                            deviceInfo = Build.MODEL ?: "Android",
                            updatedAt = Formatters.nowDbTimestamp(),
                            isTerlacak = 9999L
                        )
                    )
                }
            }
            sessionManager.clearSession()
            BackgroundAlertEngine.scheduleBackgroundWakeups(getApplication())
            // Reset status sementara di memori
            _iplConfirmation.value = null
            _compressedChatUpload.value = null
            _newPendingIplBanner.value = null
            _iplEditSuccessBanner.value = null
            previousPendingIplIds = null

            // Reset waktu kirim chat terakhir agar login berikutnya tetap bersih
            lastChatSentMillis = 0L
        }
    }

    fun trackPageAccess(halaman: String, detail: String = "") {
        // Without a logged-in user, nothing is recorded.
        val warga = _currentUser.value ?: return
        // In IBU mode the ibu name is used, falling back to namaWarga when it is blank.
        val displayName = if (session.value.loginMode == LoginMode.IBU) warga.namaIbuIbu.takeIf { it.isNotBlank() } ?: warga.namaWarga else warga.namaWarga
        viewModelScope.launch {
            repository.recordPageAccess(warga, halaman, detail, displayName)
        }
    }

    fun setAlarmDurationMode(mode: String) {
        viewModelScope.launch {
            sessionManager.setAlarmDurationMode(mode)
            // Any value other than "30s" or "60s" is shown as ringing until it is turned off.
            val modeText = when (mode) {
                "30s" -> "30 Detik"
                "60s" -> "1 Menit"
                else -> "Terus Berbunyi Sampai Dimatikan"
            }
            showToast("Mode bunyi alarm disetel: $modeText")
        }
    }
}
