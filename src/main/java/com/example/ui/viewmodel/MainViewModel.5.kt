package com.example.ui.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.local.UserSession
import com.example.data.model.LoginMode
import com.example.data.model.WargaEntity
import com.example.data.repository.AriaRepository
import com.example.util.CompressedUploadFile
import com.example.util.PasswordHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = AriaRepository(application)

    private val session: StateFlow<UserSession> = repository.session

    private val _currentUser = MutableStateFlow<WargaEntity?>(null)

    private val _otpState = MutableStateFlow(OtpFlowState())

    private val _compressedIplUpload = MutableStateFlow<CompressedUploadFile?>(null)

    private val _compressedAdminIplUpload = MutableStateFlow<CompressedUploadFile?>(null)

    fun requestOtp(rumahOrPhone: String, mode: LoginMode) {
        // Blank input is rejected without a request and without setting isLoading.
        if (rumahOrPhone.isBlank()) {
            _otpState.value = _otpState.value.copy(
                error = "Masukkan nomor rumah atau nomor telepon terlebih dahulu."
            )
            return
        }
        viewModelScope.launch {
            _otpState.value = _otpState.value.copy(isLoading = true, error = null)
            val result = repository.requestOtp(rumahOrPhone, mode)
            // Success builds a fresh state instead of copying, so any earlier error and loading
            // flag are dropped rather than carried over.
            result.onSuccess { success ->
                _otpState.value = OtpFlowState(
                    step = 2,
                    targetMode = mode,
                    wargaId = success.warga.id,
                    maskedPhone = success.maskedPhone,
                    demoNotice = success.noticeMessage
                )
            }.onFailure { err ->
                _otpState.value = _otpState.value.copy(isLoading = false, error = err.message)
            }
        }
    }

    fun verifyOtp(code: String) {
        // Reads the id stored by a successful requestOtp before launching, so the check targets
        // the resident found in step 2.
        val wid = _otpState.value.wargaId
        viewModelScope.launch {
            _otpState.value = _otpState.value.copy(isLoading = true, error = null)
            val result = repository.verifyOtp(wid, code)
            result.onSuccess {
                _otpState.value = _otpState.value.copy(isLoading = false, step = 3, error = null)
            }.onFailure { err ->
                _otpState.value = _otpState.value.copy(isLoading = false, error = err.message)
            }
        }
    }

    fun completeOtpPasswordReset(newPass: String, confirmPass: String) {
        if (newPass.length < 6) {
            _otpState.value = _otpState.value.copy(error = "Password baru minimal 6 karakter.")
            return
        }
        if (newPass != confirmPass) {
            _otpState.value = _otpState.value.copy(error = "Konfirmasi password tidak cocok.")
            return
        }
        // The state is captured once so the request and every later update use the same wargaId
        // and targetMode; any change made to _otpState while the request runs is overwritten from
        // this copy.
        val st = _otpState.value
        viewModelScope.launch {
            _otpState.value = st.copy(isLoading = true, error = null)
            val result = repository.updatePassword(st.wargaId, st.targetMode, newPass, "Reset OTP")
            result.onSuccess {
                _otpState.value = st.copy(isLoading = false, isSuccess = true)
                showToast("Password ${st.targetMode.label} berhasil diubah! Silakan login.")
            }.onFailure { err ->
                _otpState.value = st.copy(isLoading = false, error = err.message)
            }
        }
    }

    fun changeOwnPassword(oldPass: String, newPass: String, confirmPass: String, onSuccess: () -> Unit) {
        val user = _currentUser.value ?: return
        val mode = session.value.loginMode
        // IBU sessions are checked against the passIbuIbu fields and every other mode against the
        // main password, matching the mode later passed to updatePassword.
        val isValidOld = when (mode) {
            LoginMode.IBU -> PasswordHelper.verifyBcrypt(oldPass, user.passIbuIbu, user.passRealIbuIbu)
            else -> PasswordHelper.verifyBcrypt(oldPass, user.password, user.passwordReal)
        }
        // The old password is checked before the new one, so a wrong old password is reported even
        // when the new one is also invalid.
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
            val result = repository.updatePassword(user.id, mode, newPass, "Form Ganti Password")
            // On failure the current user stays unchanged and onSuccess is not called.
            if (result.isFailure) {
                showToast(result.exceptionOrNull()?.message ?: "Gagal memperbarui password.")
                return@launch
            }
            // The user is reloaded so a later password change checks against the updated stored
            // fields.
            _currentUser.value = repository.getWargaById(user.id)
            showToast("Password ${mode.label} berhasil diperbarui & tersimpan!")
            onSuccess()
        }
    }

    /** Membaca dan mengompresi bukti transfer IPL. */
    fun prepareIplAttachment(uri: Uri) {
        viewModelScope.launch {
            // File reading and compression run on the IO dispatcher, off the main thread.
            val compressed = withContext(Dispatchers.IO) {
                readCompressedUpload(uri)
            }
            // A failed read keeps any attachment already prepared.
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

    fun prepareAdminIplAttachment(uri: Uri) {
        viewModelScope.launch {
            val compressed = withContext(Dispatchers.IO) { 
                readAdminCompressedUpload(uri)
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
}
