/*
 * Returned as a Compose DisposableEffect result, it stops the GPS telemetry tracker on disposal.
 */
package com.example.ui.screens

import androidx.compose.runtime.DisposableEffectResult

import com.example.util.GpsTelemetryTracker

class GpsTrackerDisposable(private val tracker: GpsTelemetryTracker) : DisposableEffectResult {
    override fun dispose() {
        tracker.stop()
    }
}
