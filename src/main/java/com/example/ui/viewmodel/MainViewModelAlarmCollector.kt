/*
 * Starts the siren and alert for an active alarm that the logged-in user has not silenced, and
 * stops the siren in every other case, so each emission leaves the sound in a definite state.
 */
package com.example.ui.viewmodel

import com.example.data.local.UserSession
import com.example.data.model.AlarmDaruratEntity
import com.example.util.AlarmSoundManager
import kotlinx.coroutines.flow.FlowCollector

class MainViewModelAlarmCollector(private val viewModel: MainViewModel) : FlowCollector<Pair<AlarmDaruratEntity?, UserSession>> {
    override suspend fun emit(value: Pair<AlarmDaruratEntity?, UserSession>) {
        val (activeAlarm, sess) = value
        // Silencing is matched by alarm id, so a new alarm with a different id sounds again even
        // after an earlier one was silenced.
        if (activeAlarm != null && activeAlarm.statusAktif && sess.isLoggedIn && sess.silencedAlarmId != activeAlarm.id) {
            AlarmSoundManager.startSirenAndAlert(
                context = viewModel.getApplication(),
                alarmId = activeAlarm.id,
                namaWarga = activeAlarm.pemicuNama,
                rumah = activeAlarm.pemicuRumah,
                jenisBahaya = activeAlarm.jenisBahaya,
                durationMode = sess.alarmDurationMode
            )
        } else {
            AlarmSoundManager.stopSiren(viewModel.getApplication())
        }
    }
}
