package com.example.ui.viewmodel

import com.example.data.model.LoginMode

/**
 * Alur lupa password: step 1 minta OTP, step 2 verifikasi kode, step 3 password baru.
 * notice is the message shown with the OTP step; resetDone turns true once the new password is saved.
 */
data class OtpFlowState(
    val step: Int = 1,
    val targetMode: LoginMode = LoginMode.BAPAK,
    val wargaId: Int = -1,
    val maskedPhone: String = "",
    val notice: String = "",
    val isLoading: Boolean = false,
    val error: String? = null,
    val resetDone: Boolean = false
) {
    companion object {
        /** Belum ada langkah OTP yang dimulai. */
        val Idle = OtpFlowState()
    }
}
