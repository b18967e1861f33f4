/*
 * Combines an alarm and a session into the Pair type that the alarm collector receives.
 */
package com.example.ui.viewmodel

import com.example.data.local.UserSession
import com.example.data.model.AlarmDaruratEntity

class MainViewModelAlarmSessionPair {
    operator fun invoke(alarm: AlarmDaruratEntity?, sess: UserSession) = Pair(alarm, sess)
}
