/*
 * Runs one background sync per broadcast on an IO coroutine, with goAsync() holding the broadcast
 * open until that work ends.
 */
package com.example.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs a single background sync and reschedules the wakeups when the sync asks for it.
 */
class AlarmPollReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val appCtx = context.applicationContext
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            // Stays false if the sync throws, so a failed sync schedules no further wakeups.
            var keepAlive = false
            try {
                keepAlive = BackgroundAlertEngine.runSingleSyncAndCheck(appCtx)
            } finally {
                if (keepAlive) {
                    BackgroundAlertEngine.scheduleBackgroundWakeups(appCtx)
                }
                // Called after any rescheduling, so the broadcast is released only once the next
                // wakeups are set.
                pending.finish()
            }
        }
    }
}
