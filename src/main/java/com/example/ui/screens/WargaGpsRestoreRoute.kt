/*
 * Replays a saved trip. Invoking the object turns a history record into a selectable meeting-point
 * target. It writes the matching travel mode and that target into shared Compose state, then calls
 * buildRouteTo with the same state holders. The mode is written before the route request, so the
 * mode selector and the route use the same value.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.example.data.model.RiwayatGpsEntity
import com.example.util.GpsRouteResult
import com.example.util.GpsTelemetryState
import com.example.util.MeetingPointOption
import com.example.util.TravelMode
import kotlinx.coroutines.CoroutineScope

class WargaGpsRestoreRoute(
    private val item: RiwayatGpsEntity,
    private val selectedMode: MutableState<TravelMode>,
    private val selectedMeeting: MutableState<MeetingPointOption?>,
    private val scope: CoroutineScope,
    private val isCalculatingRoute: MutableState<Boolean>,
    private val telemetry: State<GpsTelemetryState>,
    private val activeRoute: MutableState<GpsRouteResult?>,
    private val activeStepIndex: MutableIntState,
    private val remainingToStepMeters: MutableState<Double?>
) : () -> Unit {
    override fun invoke() {
        // Unknown stored modes fall back to car travel
        val mode = TravelMode.entries.find { it.dbValue.equals(item.modePerjalanan, ignoreCase = true) } ?: TravelMode.MOBIL
        selectedMode.value = mode
        // Builds a target keyed by the record id, so id 7 gives "history_7". A blank meeting-point
        // name falls back to the destination name, and only the restored mode is offered.
        val restoredTarget = MeetingPointOption(
            "history_${item.id}",
            item.tujuanNama,
            "Riwayat Tujuan",
            item.titikTemuNama.ifBlank { item.tujuanNama },
            item.tujuanLat,
            item.tujuanLng,
            listOf(mode),
            "Rute diulang dari riwayat perjalanan tersimpan."
        )
        selectedMeeting.value = restoredTarget
        // Passes the resolved mode explicitly along with the target, plus the state holders for
        // calculation progress, active route, step index and remaining distance.
        buildRouteTo(
            scope = scope,
            selectedMode = selectedMode,
            isCalculatingRoute = isCalculatingRoute,
            telemetry = telemetry,
            activeRoute = activeRoute,
            activeStepIndex = activeStepIndex,
            remainingToStepMeters = remainingToStepMeters,
            target = restoredTarget,
            mode = mode
        )
    }
}
