/*
 * Runs a sync-and-check pass every 3.5 seconds until the scope is cancelled or a pass returns
 * false.
 */
package com.example.service

import android.content.Context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.runAlertMonitorLoop(appCtx: Context) {
    while (isActive) {
        if (!BackgroundAlertEngine.runSingleSyncAndCheck(appCtx)) {
            break
        }
        delay(3500L)
    }
}
