package com.example.ui.viewmodel

import com.example.data.local.UserSession
import com.example.data.model.LoginMode
import com.example.data.model.PanggilanSuaraEntity
import com.example.data.model.WargaEntity

class MainViewModelActiveVoiceCallFinder {
    operator fun invoke(calls: List<PanggilanSuaraEntity>, sess: UserSession, user: WargaEntity?): PanggilanSuaraEntity? {
        return if (!sess.isLoggedIn) {
            null
        } else {
            // Returns the first ringing or connected call in list order that this session may see.
            calls.find { call ->
                val isActive = (call.status == "ringing" || call.status == "connected")
                if (!isActive) return@find false

                val isMyCallNoWargaId = (call.callerWargaId == sess.wargaId || call.calleeWargaId == sess.wargaId)
                val myMode = if (sess.loginMode == LoginMode.IBU) "ibu" else "bapak"
                // A missing or blank rumah never matches pair calls by house, only by warga id.
                val myRumah = user?.nomorRumah?.trim() ?: ""

                if (call.grupMode.startsWith("pasangan_", ignoreCase = true)) {
                    // Check if it's a pair call connecting with our rumah
                    val isMyPairCall = myRumah.isNotBlank() &&
                                      (call.callerRumah.trim().equals(myRumah, ignoreCase = true) ||
                                      call.calleeRumah.trim().equals(myRumah, ignoreCase = true))
                    // Pair calls are never shown to admin; warga see them if it's their call or their rumah.
                    val isAllowed = (isMyCallNoWargaId || isMyPairCall) && sess.loginMode != LoginMode.ADMIN
                    isAllowed
                } else {
                    // Our own call, and for non-admin only when it matches our role
                    val matchesRole = call.grupMode.equals(myMode, ignoreCase = true)
                    // Non-pair calls need this warga's id on either side. Admin skips the role
                    // match against grupMode.
                    isMyCallNoWargaId && (sess.loginMode == LoginMode.ADMIN || matchesRole)
                }
            }
        }
    }
}
