/*
 * Builds the body of a GPS history card as a composable lambda with a ColumnScope receiver, so the
 * caller places it inside its own column-based container. The lambda shows a status badge and GPS
 * quality line, the destination, origin and timing, an optional finish time, and then two actions.
 * The route action gets the caller's travel mode, meeting point, route, step index and distance
 * state holders, and the delete action gets the delete callback. No state is created here; all
 * mutable route state belongs to the caller.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.data.model.RiwayatGpsEntity
import com.example.ui.theme.ariaGold
import com.example.ui.theme.ariaSuccess
import com.example.ui.theme.ariaSuccessLight
import com.example.util.GpsRouteResult
import com.example.util.GpsTelemetryState
import com.example.util.MeetingPointOption
import com.example.util.TravelMode

import kotlinx.coroutines.CoroutineScope

/**
 * Konten kartu riwayat GPS berdasarkan [RiwayatGpsEntity].
 */
fun gpsHistoryCardContent(
    item: RiwayatGpsEntity,
    scope: CoroutineScope,
    telemetryState: State<GpsTelemetryState>,
    onDeleteRiwayatGps: (Int) -> Unit,
    selectedMode: androidx.compose.runtime.MutableState<TravelMode>,
    selectedMeeting: androidx.compose.runtime.MutableState<MeetingPointOption?>,
    isCalculatingRoute: androidx.compose.runtime.MutableState<Boolean>,
    activeRoute: androidx.compose.runtime.MutableState<GpsRouteResult?>,
    activeStepIndex: androidx.compose.runtime.MutableIntState,
    remainingToStepMeters: androidx.compose.runtime.MutableState<Double?>,
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header row: SpaceBetween pushes the badge to the start and the GPS text to the end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Surface(
                color = ariaSuccessLight,
                shape = RoundedCornerShape(8.dp)
            ) {
                // The badge text is fixed, so every history entry shows it regardless of the
                // entry's fields.
                Text(
                    text = "AKTIF",
                    style = MaterialTheme.typography.labelSmall,
                    fontWeight = FontWeight.ExtraBold,
                    color = ariaSuccess,
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp)
                )
            }
            // For a fractional accuracy, toInt truncates toward zero, so 7.9 is shown as ±7 m.
            Text(
                text = "GPS ${item.kualitasGps} (±${item.akurasiGpsMeter.toInt()} m)",
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }

        Spacer(Modifier.height(6.dp))

        Text(
            text = item.tujuanNama,
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.Bold
        )

        // Actual and estimated durations sit side by side in minutes, e.g. "Durasi 18 mnt (Est. 15
        // mnt)".
        Text(
            text = "Dari: ${item.asalNama} • Durasi ${item.durasiAktualMenit} mnt (Est. ${item.estimasiMenit} mnt)",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        // An empty or whitespace-only finish time hides this line entirely, so no "Waktu:" label
        // without a value appears.
        if (item.waktuSelesai.isNotBlank()) {
            Text(
                text = "Waktu: ${item.waktuSelesai}",
                style = MaterialTheme.typography.labelSmall,
                color = ariaGold
            )
        }

        HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp), thickness = 0.5.dp)

        // The action row is end-aligned, with the route button first and the delete icon last.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            // The handler is rebuilt only when item, scope or telemetryState changes; across other
            // recompositions the same instance is reused, keeping the state holders captured when
            // it was built.
            val onRouteClick = remember(item, scope, telemetryState) {
                WargaGpsRestoreRoute(
                    item = item,
                    selectedMode = selectedMode,
                    selectedMeeting = selectedMeeting,
                    scope = scope,
                    isCalculatingRoute = isCalculatingRoute,
                    telemetry = telemetryState,
                    activeRoute = activeRoute,
                    activeStepIndex = activeStepIndex,
                    remainingToStepMeters = remainingToStepMeters,
                )
            }
            // The 48 dp height matches the delete button's 48 dp size, so both actions line up in
            // the row.
            OutlinedButton(
                onClick = onRouteClick,
                modifier = Modifier.height(48.dp)
            ) {
                WargaGpsRouteButtonLabel()
            }
            Spacer(Modifier.width(8.dp))
            // Keyed on both the callback and the item, so a recycled card never keeps a handler
            // built for a previous entry.
            val onDeleteClick = remember(onDeleteRiwayatGps, item) {
                WargaGpsDeleteAction(
                    onDeleteRiwayatGps = onDeleteRiwayatGps,
                    item = item,
                )
            }
            // The 48 dp square gives the icon-only delete action a tap area as tall as the route
            // button beside it.
            IconButton(
                onClick = onDeleteClick,
                modifier = Modifier.size(48.dp)
            ) {
                WargaGpsIconContent()
            }
        }
    }
}
