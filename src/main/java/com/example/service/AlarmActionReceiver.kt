package com.example.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.example.data.local.SessionManager
import com.example.data.remote.RetrofitClient
import com.example.util.AlarmSoundManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles REJECT_INCOMING_CALL and SILENCE_LOCAL_ALARM.
 *
 * Uses goAsync() and a CoroutineScope(IO) so the API / session call can
 * complete after onReceive returns; the pending result is finished once
 * the call is done.
 */
class AlarmActionReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION_REJECT_CALL = "com.example.action.REJECT_INCOMING_CALL"
        const val ACTION_SILENCE_LOCAL = "com.example.action.SILENCE_LOCAL_ALARM"
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_REJECT_CALL -> {
                // A missing extra yields -1; the > 0 check below skips the server call for absent
                // or non-positive ids.
                val callId = intent.getIntExtra("call_id", -1)
                // Immediate local feedback — dismiss the ringing UI right now
                // instead of waiting for the network round-trip.
                AlarmSoundManager.cancelIncomingCallNotification(context)
                if (callId > 0) {
                    val pendingResult = goAsync()
                    CoroutineScope(Dispatchers.IO).launch {
                        try {
                            // runCatching swallows API errors, so the server-side rejection is
                            // best-effort and the local dismissal stands.
                            runCatching {
                                RetrofitClient.ariaApi.endCall(callId, "rejected", 0)
                            }
                        } finally {
                            // Runs even on error, so the broadcast is always released.
                            pendingResult.finish()
                        }
                    }
                }
            }

            ACTION_SILENCE_LOCAL -> {
                val alarmId = intent.getIntExtra("alarm_id", -1)
                // The siren stops before the id check, so a missing alarm_id still silences it
                // locally.
                AlarmSoundManager.stopSiren(context)
                if (alarmId > 0) {
                    val pendingResult = goAsync()
                    CoroutineScope(Dispatchers.IO).launch {
                        try {
                            SessionManager(context.applicationContext).silenceAlarm(alarmId)
                        } finally {
                            pendingResult.finish()
                        }
                    }
                }
            }
        }
    }
}
