/*
 * Holds the signed-in resident's session state as an immutable value, and the default values
 * describe a signed-out session.
 */
package com.example.data.local

import com.example.data.model.LoginMode

data class UserSession(
    val wargaId: Int = -1,
    val loginMode: LoginMode = LoginMode.BAPAK,
    val role: String = "warga",
    val silencedAlarmId: Int = -1,
    val lastNotifiedBapakId: Int = -1,
    val lastNotifiedIbuId: Int = -1,
    val lastNotifiedPasanganId: Int = -1,
    val lastNotifiedCallId: Int = -1,
    val lastNotifiedArisanId: Int = 0,
    val alarmDurationMode: String = "continuous",
    val iklanBaselineReady: Boolean = false,
    val notifiedIklanTokens: String = ""
) {
    /**
     * Only positive ids count, so both the default -1 and 0 mean logged out.
     */
    val isLoggedIn get() = wargaId > 0
}
