package com.example.ui.screens

import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.model.RiwayatGpsEntity
import com.example.data.model.WargaEntity
import com.example.ui.components.InteractiveGoogleStyleMap
import com.example.ui.theme.AriaDanger
import com.example.ui.theme.AriaNavy
import com.example.util.Formatters
import com.example.util.GpsRouteResult
import com.example.util.GpsRouteService
import com.example.util.GpsTelemetryState
import com.example.util.GpsTelemetryTracker
import com.example.util.GpsVoiceNavigator
import com.example.util.LatLngPoint
import com.example.util.MeetingPointOption
import com.example.util.TravelMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Navigasi GPS warga: cari tempat / titik temu, rute dengan langkah belokan, peta, posisi & kompas
 * langsung, pemandu suara, riwayat perjalanan dan berbagi titik temu.
 */
@Composable
fun WargaGpsScreen(
    warga: WargaEntity,
    namaTampil: String,
    riwayatGps: List<RiwayatGpsEntity>,
    onSaveRiwayatGps: (RiwayatGpsEntity) -> Unit,
    onDeleteRiwayatGps: (Int) -> Unit,
    onSendMeetingPoint: (title: String, lat: Double, lng: Double, modeLabel: String) -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val tracker = remember { GpsTelemetryTracker(context) }
    val voice = remember { GpsVoiceNavigator(context) }
    val telemetryState = tracker.state.collectAsState()
    val telemetry = telemetryState.value
    val voiceState by voice.state.collectAsState()

    val selectedMode = remember { mutableStateOf(TravelMode.MOBIL) }
    val selectedMeeting = remember { mutableStateOf<MeetingPointOption?>(null) }
    val isCalculatingRoute = remember { mutableStateOf(false) }
    val activeRoute = remember { mutableStateOf<GpsRouteResult?>(null) }
    val activeStepIndex = remember { mutableIntStateOf(0) }
    val remainingToStepMeters = remember { mutableStateOf<Double?>(null) }
    val searchQuery = remember { mutableStateOf("") }
    val searchResults = remember { mutableStateOf(GpsRouteService.ARIA_MEETING_POINTS) }
    val isSearching = remember { mutableStateOf(false) }
    var isNavigating by remember { mutableStateOf(false) }
    var navStartedAt by remember { mutableLongStateOf(0L) }
    var navStartedLabel by remember { mutableStateOf("") }

    BackHandler { onBack() }

    val permLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        tracker.startTracking(selectedMode.value)
    }
    // The tracker runs while this screen is shown and stops when it leaves.
    DisposableEffect(tracker) {
        tracker.startTracking(selectedMode.value)
        GpsTrackerDisposable(tracker)
    }
    DisposableEffect(voice) { onDispose { voice.shutdown() } }
    LaunchedEffect(selectedMode.value) { tracker.updateTravelMode(selectedMode.value) }

    // Distance to the next turn follows every fix; while navigating, the voice guide announces the
    // step and the step advances once it is within 20 m.
    LaunchedEffect(telemetry.lat, telemetry.lng, activeRoute.value, isNavigating) {
        val route = activeRoute.value ?: return@LaunchedEffect
        val step = route.steps.getOrNull(activeStepIndex.intValue) ?: return@LaunchedEffect
        val remaining = GpsRouteService.distanceMeters(telemetry.lat, telemetry.lng, step.targetPoint.lat, step.targetPoint.lng)
        remainingToStepMeters.value = remaining
        if (!isNavigating) return@LaunchedEffect
        voice.checkAndAnnounceStep(step.index, remaining, step.actionId, step.streetName)
        if (remaining < 20.0 && activeStepIndex.intValue < route.steps.lastIndex) activeStepIndex.intValue += 1
    }

    // A new route scrolls into view; it is the item after the search field.
    val listState = rememberLazyListState()
    LaunchedEffect(activeRoute.value) {
        if (!isNavigating) {
            navStartedAt = 0L
            navStartedLabel = ""
        }
        if (activeRoute.value != null) listState.animateScrollToItem(4)
    }

    LazyColumn(
        state = listState,
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        item {
            Row(modifier = Modifier.fillMaxWidth()) {
                TextButton(onClick = onBack) { Text("Kembali") }
            }
            Text("Navigasi GPS & Titik Temu", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, color = AriaNavy)
            Text("Pengguna: $namaTampil • Rumah ${warga.nomorRumah}", style = MaterialTheme.typography.bodySmall)
        }

        // Live position and compass
        item {
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    if (!telemetry.hasPermission) {
                        Text("Izin lokasi belum diberikan.", color = AriaDanger)
                        Button(onClick = {
                            permLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
                        }) { Text("Izinkan Akses Lokasi") }
                    }
                    Text(
                        text = if (telemetry.hasFix) {
                            "Posisi: ${String.format(Locale.US, "%.5f, %.5f", telemetry.lat, telemetry.lng)} (±${telemetry.accuracyMeters.toInt()} m)"
                        } else "Posisi: menunggu sinyal GPS (memakai pusat cluster)",
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Text("Kualitas: ${telemetry.qualityLabel} • Satelit ${telemetry.satellitesUsed}/${telemetry.satellitesTotal}", style = MaterialTheme.typography.bodySmall)
                    Text("Kompas: ${telemetry.bearingDeg.toInt()}° ${telemetry.cardinalDirection} • ${telemetry.speedKmh.toInt()} km/jam", style = MaterialTheme.typography.bodySmall)
                }
            }
        }

        // Travel mode
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TravelMode.entries.forEach { mode ->
                    FilterChip(
                        selected = selectedMode.value == mode,
                        onClick = { selectedMode.value = mode },
                        label = { Text(mode.label) }
                    )
                }
            }
            Text(selectedMode.value.meetingAdvice, style = MaterialTheme.typography.bodySmall)
        }

        // Place search; a blank query lists the preset meeting points
        item {
            OutlinedTextField(
                value = searchQuery.value,
                onValueChange = { searchQuery.value = it },
                label = { Text("Cari tempat atau koordinat") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Button(
                onClick = { scope.launch { searchWargaGpsPlaces(isSearching, searchQuery, searchResults) } },
                enabled = !isSearching.value
            ) { Text(if (isSearching.value) "Mencari..." else "Cari Tempat") }
        }
        if (isCalculatingRoute.value) {
            item {
                Text("Menghitung rute...")
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
        }

        activeRoute.value?.let { route ->
            item {
                Text("Rute ke ${route.destinationName}", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                Text(
                    "Jarak ${String.format(Locale.US, "%.2f", route.totalDistanceKm)} km • Estimasi ${route.estimatedMinutes} menit • " +
                        if (route.isOnlineRoute) "Rute online" else "Perkiraan offline"
                )
                selectedMeeting.value?.let { Text("Tips titik temu: ${it.meetingTip}", style = MaterialTheme.typography.bodySmall) }
                InteractiveGoogleStyleMap(
                    startPoint = LatLngPoint(telemetry.lat, telemetry.lng),
                    endPoint = route.destination,
                    startTitle = "Lokasi Saya",
                    startSnippet = namaTampil,
                    endTitle = route.destinationName,
                    endSnippet = route.meetingPointName,
                    polylinePoints = route.polyline,
                    routeSteps = route.steps,
                    activeStepIndex = activeStepIndex.intValue,
                    isOnlineRoute = route.isOnlineRoute,
                    isNavigating = isNavigating,
                    userBearingDeg = telemetry.bearingDeg,
                    topStatusBadge = route.travelMode.label,
                    fitTriggerKey = route,
                    testTagPrefix = "warga_gps_map"
                )
                remainingToStepMeters.value?.let { Text("Menuju langkah ${activeStepIndex.intValue + 1}: ${it.toInt()} m lagi", fontWeight = FontWeight.Bold) }
            }
            items(route.steps, key = { "step_${it.index}" }) { step ->
                Text(
                    "${step.index + 1}. ${step.instruction} (${step.distanceMeters.toInt()} m)",
                    fontWeight = if (step.index == activeStepIndex.intValue) FontWeight.Bold else FontWeight.Normal
                )
            }
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button(onClick = {
                        if (isNavigating) {
                            isNavigating = false
                        } else {
                            isNavigating = true
                            navStartedAt = System.currentTimeMillis()
                            navStartedLabel = Formatters.nowDbTimestamp()
                            voice.resetRouteAnnouncements()
                            voice.speak("Memulai navigasi menuju ${route.destinationName}.")
                        }
                    }) { Text(if (isNavigating) "Hentikan Navigasi" else "Mulai Navigasi") }
                    OutlinedButton(onClick = { voice.setMuted(!voiceState.isMuted) }) {
                        Text(if (voiceState.isMuted) "Suara: Mati" else "Suara: Aktif")
                    }
                    OutlinedButton(onClick = { voice.speakTestSample() }) { Text("Tes Suara") }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button(onClick = {
                        val now = Formatters.nowDbTimestamp()
                        onSaveRiwayatGps(
                            RiwayatGpsEntity(
                                wargaId = warga.id,
                                nomorRumah = warga.nomorRumah,
                                namaWarga = namaTampil,
                                modePerjalanan = route.travelMode.dbValue,
                                asalLat = route.origin.lat,
                                asalLng = route.origin.lng,
                                tujuanNama = route.destinationName,
                                tujuanLat = route.destination.lat,
                                tujuanLng = route.destination.lng,
                                titikTemuNama = route.meetingPointName,
                                jarakKm = route.totalDistanceKm,
                                estimasiMenit = route.estimatedMinutes,
                                durasiAktualMenit = if (navStartedAt > 0) ((System.currentTimeMillis() - navStartedAt) / 60_000L).toInt() else 0,
                                akurasiGpsMeter = telemetry.accuracyMeters.toDouble(),
                                kualitasGps = telemetry.qualityLabel,
                                waktuMulai = navStartedLabel.ifBlank { now },
                                waktuSelesai = now
                            )
                        )
                        isNavigating = false
                        navStartedAt = 0L
                        navStartedLabel = ""
                    }) { Text("Simpan ke Riwayat") }
                    OutlinedButton(onClick = {
                        onSendMeetingPoint(route.destinationName, route.destination.lat, route.destination.lng, route.travelMode.label)
                    }) { Text("Bagikan Titik Temu") }
                }
            }
        }

        items(searchResults.value, key = { "place_${it.id}" }) { place ->
            Card(
                modifier = Modifier.fillMaxWidth().clickable {
                    selectedMeeting.value = place
                    buildRouteTo(scope, selectedMode, isCalculatingRoute, telemetryState, activeRoute, activeStepIndex, remainingToStepMeters, place, selectedMode.value)
                }
            ) {
                Column(modifier = Modifier.padding(12.dp)) {
                    Text(place.name, fontWeight = FontWeight.Bold)
                    Text("${place.category} • ${place.address}", style = MaterialTheme.typography.bodySmall)
                }
            }
        }

        item { Text("Riwayat Perjalanan", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
        if (riwayatGps.isEmpty()) {
            item { Text("Belum ada riwayat perjalanan.", style = MaterialTheme.typography.bodySmall) }
        }
        items(riwayatGps, key = { "riwayat_${it.id}" }) { item ->
            Card(modifier = Modifier.fillMaxWidth()) {
                WargaGpsItemDistance(item)
                gpsHistoryCardContent(
                    item, scope, telemetryState, onDeleteRiwayatGps, selectedMode, selectedMeeting,
                    isCalculatingRoute, activeRoute, activeStepIndex, remainingToStepMeters
                )(this)
            }
        }
    }
}

/**
 * Fetches a route from the current position to [target]; GpsRouteService answers with its offline
 * estimate when OSRM cannot be reached. The route restarts at its first step.
 */
fun buildRouteTo(
    scope: CoroutineScope,
    selectedMode: MutableState<TravelMode>,
    isCalculatingRoute: MutableState<Boolean>,
    telemetry: State<GpsTelemetryState>,
    activeRoute: MutableState<GpsRouteResult?>,
    activeStepIndex: MutableIntState,
    remainingToStepMeters: MutableState<Double?>,
    target: MeetingPointOption,
    mode: TravelMode
) {
    selectedMode.value = mode
    isCalculatingRoute.value = true
    scope.launch {
        val from = telemetry.value
        val route = GpsRouteService.fetchRoute(from.lat, from.lng, target.lat, target.lng, target.name, target.address, mode)
        activeRoute.value = route
        activeStepIndex.intValue = 0
        remainingToStepMeters.value = route.steps.firstOrNull()?.distanceMeters
        isCalculatingRoute.value = false
    }
}

@Composable
fun WargaGpsRouteButtonLabel() {
    Text("Rute Ulang")
}

@Composable
fun WargaGpsIconContent() {
    Icon(Icons.Default.Delete, contentDescription = "Hapus Riwayat", tint = AriaDanger)
}
