/*
 * Shows this household member's live GPS position, lets them share it as a row keyed by house
 * number and role, and shows the partner's last shared row on a card and a map with its age and
 * the distance between them. A remembered GpsTelemetryTracker feeds the telemetry state. share()
 * builds a LokasiPasanganEntity from the current fix, or from the last shared row, and passes it
 * to onUpdateLokasiPasanganAktif inside a coroutine. A LaunchedEffect resends while sharing is on
 * and the fix has moved 25 m or more. Another effect requests a sync once on entry.
 */
package com.example.ui.screens

import android.Manifest
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.model.LoginMode
import com.example.data.model.LokasiPasanganEntity
import com.example.data.model.WargaEntity
import com.example.ui.components.InteractiveGoogleStyleMap
import com.example.ui.theme.AriaNavy
import com.example.util.Formatters
import com.example.util.GpsRouteService
import com.example.util.GpsTelemetryTracker
import com.example.util.LatLngPoint
import com.example.util.TravelMode
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Lokasi Pasangan Serumah: berbagi posisi sendiri, posisi terakhir pasangan beserta umurnya di
 * peta, jarak keduanya, dan telepon pasangan.
 */
@Composable
fun WargaCoupleLocationScreen(
    warga: WargaEntity,
    loginMode: LoginMode,
    lokasiPasangan: List<LokasiPasanganEntity>,
    onUpdateLokasiPasanganAktif: (LokasiPasanganEntity) -> Unit,
    onForceSync: () -> Unit,
    onBack: () -> Unit,
    onStartCoupleVoiceCall: () -> Unit = {}
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered so recomposition keeps one tracker; the DisposableEffect below is keyed on this
    // same instance.
    val tracker = remember { GpsTelemetryTracker(context) }
    val telemetry by tracker.state.collectAsState()

    // Any login mode other than IBU counts as "bapak". The lowercase role string both matches rows
    // and forms the keyId suffix.
    val myRole = if (loginMode == LoginMode.IBU) "ibu" else "bapak"
    val partnerRole = if (myRole == "ibu") "bapak" else "ibu"
    // A blank namaIbuIbu falls back to a built label, e.g. namaWarga "Budi" gives "Ibu Budi";
    // partnerName uses the same fallback.
    val myName = if (myRole == "ibu") warga.namaIbuIbu.ifBlank { "Ibu ${warga.namaWarga}" } else warga.namaWarga
    val partnerName = if (myRole == "ibu") warga.namaWarga else warga.namaIbuIbu.ifBlank { "Ibu ${warga.namaWarga}" }
    // Normalised so the key is stable, e.g. " 12a " becomes "12A" and the keyId becomes "12A_ibu".
    val rumahKey = warga.nomorRumah.trim().uppercase(Locale.ROOT)
    // find keeps the first matching row only, comparing roles case-insensitively; later duplicates
    // are ignored.
    val mine = lokasiPasangan.find { it.roleAkun.equals(myRole, ignoreCase = true) }
    // The partner is shown only while their row says sharing is on and their position is not
    // exactly (0, 0), which is treated as unset.
    val partner = lokasiPasangan.find { it.roleAkun.equals(partnerRole, ignoreCase = true) }
        ?.takeIf { it.statusBerbagi && (it.lat != 0.0 || it.lng != 0.0) }
    // My point is the current fix, else the position I shared last.
    val myPoint = if (telemetry.hasFix) LatLngPoint(telemetry.lat, telemetry.lng)
        else mine?.takeIf { it.lat != 0.0 || it.lng != 0.0 }?.let { LatLngPoint(it.lat, it.lng) }
    // Keyed on the stored flag, so when a sync changes statusBerbagi the switch resets to it; no
    // row means off.
    var sharing by remember(mine?.statusBerbagi) { mutableStateOf(mine?.statusBerbagi ?: false) }
    // Starts null, so the first fix after sharing turns on is always sent.
    var lastSent by remember { mutableStateOf<LatLngPoint?>(null) }

    BackHandler { onBack() }

    // Tracking restarts in walking mode whatever permissions the result reports.
    val permLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        tracker.startTracking(TravelMode.JALAN_KAKI)
    }
    // GpsTrackerDisposable is this effect's disposal result and runs when the screen leaves
    // composition.
    DisposableEffect(tracker) {
        tracker.startTracking(TravelMode.JALAN_KAKI)
        GpsTrackerDisposable(tracker)
    }
    // Keyed on Unit, so it runs once each time the screen enters composition.
    LaunchedEffect(Unit) { onForceSync() }

    // Sends this account's row; the position is the current fix, or the last shared one without a fix.
    // With neither, nothing is sent: while sharing is on, the first fix sends it (the effect below).
    fun share(active: Boolean) {
        // With no point the function sends nothing, but the switch state that the caller already
        // set stays as it is.
        val pos = myPoint ?: return
        // Set before the coroutine runs, so the 25 m check measures from this point even before
        // the upload finishes.
        lastSent = pos
        scope.launch {
            // Reverse geocoding happens only for a live fix. A stored fallback position reuses its
            // stored address, or an empty one.
            val alamat = if (telemetry.hasFix) GpsRouteService.reverseGeocodeShort(pos.lat, pos.lng) else mine?.alamatSingkat.orEmpty()
            // id reuses the existing row's id, or 0 when there is none. Accuracy falls back to the
            // stored value, then 0.0. Speed always comes from telemetry, even without a fix.
            onUpdateLokasiPasanganAktif(
                LokasiPasanganEntity(
                    keyId = "${rumahKey}_$myRole",
                    id = mine?.id ?: 0,
                    wargaId = warga.id,
                    nomorRumah = rumahKey,
                    roleAkun = myRole,
                    namaPengguna = myName,
                    lat = pos.lat,
                    lng = pos.lng,
                    akurasiMeter = if (telemetry.hasFix) telemetry.accuracyMeters.toDouble() else mine?.akurasiMeter ?: 0.0,
                    kecepatanKmh = telemetry.speedKmh.toDouble(),
                    alamatSingkat = alamat,
                    statusBerbagi = active,
                    deviceInfo = "${Build.MANUFACTURER} ${Build.MODEL}",
                    updatedAt = Formatters.nowDbTimestamp()
                )
            )
        }
    }

    // While sharing is on, each fix that moved 25 m or more from the last shared point is sent.
    LaunchedEffect(sharing, telemetry.hasFix, telemetry.lat, telemetry.lng) {
        // Returns when sharing is off or there is no fix, so a fallback position is never resent
        // from here.
        if (!sharing || !telemetry.hasFix) return@LaunchedEffect
        val last = lastSent
        // Because lat and lng are keys, every coordinate change reruns the effect. With lastSent
        // 10 m away nothing is sent; with 30 m away share(true) runs.
        if (last == null || GpsRouteService.distanceMeters(last.lat, last.lng, telemetry.lat, telemetry.lng) >= 25.0) share(true)
    }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        TextButton(onClick = onBack) { Text("Kembali") }
        Text("Lokasi Pasangan Serumah", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, color = AriaNavy)
        Text("Rumah ${warga.nomorRumah} • $myName & $partnerName", style = MaterialTheme.typography.bodySmall)

        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Bagikan lokasi saya ke pasangan", modifier = Modifier.weight(1f))
                    // Turning the switch off still sends a row, with statusBerbagi false. Under
                    // the filter above, that hides this position on the partner's screen.
                    Switch(checked = sharing, onCheckedChange = { sharing = it; share(it) })
                }
                // Coordinates show five decimals in US format. Accuracy is truncated, so 7.9 m
                // shows as 7 m.
                Text(
                    if (telemetry.hasFix) {
                        "Posisi saya: ${String.format(Locale.US, "%.5f, %.5f", telemetry.lat, telemetry.lng)} (±${telemetry.accuracyMeters.toInt()} m)"
                    } else "Posisi saya: menunggu sinyal GPS",
                    style = MaterialTheme.typography.bodySmall
                )
                // Shown only while the tracker reports that permission is missing.
                if (!telemetry.hasPermission) {
                    Button(onClick = {
                        permLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
                    }) { Text("Izinkan Akses Lokasi") }
                }
                // Enabled only with a fix, so this resend always carries a live position and keeps
                // the current sharing flag.
                Button(onClick = { share(sharing) }, enabled = telemetry.hasFix) { Text("Perbarui Lokasi Saya") }
            }
        }

        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                if (partner == null) {
                    Text("$partnerName belum membagikan lokasi.")
                } else {
                    Text("Lokasi $partnerName", fontWeight = FontWeight.Bold)
                    // Accuracy is truncated toward zero by toInt.
                    Text(String.format(Locale.US, "%.5f, %.5f (±%d m)", partner.lat, partner.lng, partner.akurasiMeter.toInt()))
                    if (partner.alamatSingkat.isNotBlank()) Text(partner.alamatSingkat, style = MaterialTheme.typography.bodySmall)
                    Text("Diperbarui ${lokasiAgeLabel(partner)}")
                    // myPoint may be the stale stored position when there is no fix, so the
                    // distance can lag reality.
                    if (myPoint != null) {
                        val meters = GpsRouteService.distanceMeters(myPoint.lat, myPoint.lng, partner.lat, partner.lng)
                        Text("Jarak dengan pasangan: ${distanceLabel(meters)}", fontWeight = FontWeight.Bold)
                    }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button(onClick = onStartCoupleVoiceCall) { Text("Telepon Pasangan") }
                    OutlinedButton(onClick = onForceSync) { Text("Segarkan") }
                }
            }
        }

        // The map appears only when a partner is visible. startPoint may be null, and
        // listOfNotNull then leaves a single-point polyline.
        if (partner != null) {
            val partnerPoint = LatLngPoint(partner.lat, partner.lng)
            // fitTriggerKey is the partner's updatedAt, so the map refits whenever the partner's
            // row changes.
            InteractiveGoogleStyleMap(
                startPoint = myPoint,
                endPoint = partnerPoint,
                startTitle = myName,
                startSnippet = "Posisi saya",
                endTitle = partnerName,
                endSnippet = "Diperbarui ${lokasiAgeLabel(partner)}",
                polylinePoints = listOfNotNull(myPoint, partnerPoint),
                userBearingDeg = telemetry.bearingDeg,
                topStatusBadge = "$partnerName • ${lokasiAgeLabel(partner)}",
                fitTriggerKey = partner.updatedAt,
                testTagPrefix = "couple_location_map"
            )
        }
    }
}

/** Age of a shared position, from updatedAt, or from the server's ageSeconds when that cannot be read. */
private fun lokasiAgeLabel(item: LokasiPasanganEntity): String {
    // The timestamp is parsed in the device's default time zone. Parse exceptions become null
    // through runCatching, which selects the ageSeconds fallback.
    val parsed = runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(item.updatedAt)?.time }.getOrNull()
    // A parsed time in the future is clamped to 0, so a negative value can only come from
    // ageSeconds.
    val sec = if (parsed != null) ((System.currentTimeMillis() - parsed) / 1000L).coerceAtLeast(0L) else item.ageSeconds
    return when {
        // Integer division truncates, e.g. 90 gives "1 menit lalu", 3700 gives "1 jam lalu", 90000
        // gives "1 hari lalu".
        sec < 0 -> "(waktu tidak diketahui)"
        sec < 60 -> "$sec detik lalu"
        sec < 3600 -> "${sec / 60} menit lalu"
        sec < 86_400 -> "${sec / 3600} jam lalu"
        else -> "${sec / 86_400} hari lalu"
    }
}

/**
 * 999.9 shows as "999 m" and 1234 as "1.23 km". Locale.US fixes the decimal point.
 */
private fun distanceLabel(meters: Double): String =
    if (meters < 1000) "${meters.toInt()} m" else String.format(Locale.US, "%.2f km", meters / 1000.0)
