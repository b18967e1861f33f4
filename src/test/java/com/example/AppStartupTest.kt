/*
 * Drives the start screen's account paths through the running app. A resident login fails on a
 * wrong password, then succeeds and logs out. An administrator logs in by email. A forgotten
 * password is reset with a code that the backend stub queues in its outbox.
 */
package com.example

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Test

class AppStartupTest : AppTest() {

    @Test
    fun residentLogsInAndLogsOut() {
        waitText("Masuk")
        loginWarga(password = "salah")
        waitText("Password salah.")

        loginAsResident()
        openTab("nav_warga_5")
        scrollClick("Keluar (Logout)")
        waitText("Masuk")
    }

    @Test
    fun adminLogsInToTheAdminDashboard() {
        // By the administrator's email, as the field offers; the other admin tests log in by name.
        loginAsAdmin("ADMIN@griyaasri.example")
        waitText("IPL Warga")
    }

    @Test
    fun forgottenPasswordIsResetWithTheCodeSentOverWhatsApp() {
        waitText("Masuk")
        click("Lupa Password?")
        waitFor(androidx.compose.ui.test.hasTestTag("otp_rumah_phone_input"))
        rule.onNodeWithTag("otp_rumah_phone_input").performTextInput("A15")
        click("Kirim Kode OTP")
        waitUntil { stub.outbox.isNotEmpty() }
        // Takes the first run of six digits in the newest outbox message. A message without one
        // makes the !! throw.
        val code = Regex("\\d{6}").find(stub.outbox.last().message)!!.value
        waitFor(androidx.compose.ui.test.hasTestTag("otp_code_input"))
        rule.onNodeWithTag("otp_code_input").performTextInput(code)
        rule.onNodeWithTag("verifikasi_otp_button").performScrollTo().performClick()
        waitFor(androidx.compose.ui.test.hasTestTag("reset_new_password_input"))
        rule.onNodeWithTag("reset_new_password_input").performTextInput("Baru12345")
        rule.onNodeWithTag("reset_confirm_password_input").performTextInput("Baru12345")
        click("Simpan Password Baru")

        // Logging in with the new password shows that the reset reached the password the backend
        // keeps for A15.
        loginAsResident(password = "Baru12345")
    }
}
