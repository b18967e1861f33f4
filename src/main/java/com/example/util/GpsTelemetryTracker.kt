/*
 * Tracks live position telemetry by merging three sources into one StateFlow: fused high-accuracy
 * location fixes, GNSS satellite status and a rotation-vector compass. startTracking checks
 * permission, removes earlier listeners, builds a mode-dependent LocationRequest and registers all
 * three sources. Each callback then copies its fields into the shared GpsTelemetryState and
 * rebuilds the tip list. Fixes and satellite updates score quality using each other's last stored
 * values. The compass writes a bearing only when no moving GPS bearing has arrived recently, which
 * it learns from lastLocationBearingTime; stop, or a new startTracking, unregisters everything.
 */
package com.example.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.GnssStatus
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import android.os.PowerManager
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Tracker presisi GPS tingkat menengah-lanjut: membungkus FusedLocationProviderClient
 * (akurasi tinggi), GnssStatus untuk hitung satelit & SNR, serta Rotation Vector Sensor
 * sebagai kompas pendukung saat perangkat diam.
 */
class GpsTelemetryTracker(context: Context) {

    /**
     * The application context is held instead of the passed Context, so the tracker does not keep
     * an Activity alive.
     */
    private val appContext = context.applicationContext
    private val fusedClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(appContext)
    private val locationManager: LocationManager =
        appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Safe casts make these nullable: a missing service disables the compass, or leaves battery
     * saver reported as false, instead of throwing.
     */
    private val sensorManager: SensorManager? =
        appContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    private val powerManager: PowerManager? =
        appContext.getSystemService(Context.POWER_SERVICE) as? PowerManager

    /**
     * Every writer uses update with copy, so the fields a writer does not touch keep their last
     * values.
     */
    private val _state = MutableStateFlow(GpsTelemetryState())
    val state: StateFlow<GpsTelemetryState> = _state.asStateFlow()

    /**
     * These handles let stopTrackingInternal unregister exactly the registered instances; null
     * means nothing is registered.
     */
    private var locationCallback: LocationCallback? = null
    private var gnssCallback: GnssStatus.Callback? = null
    private var compassListener: SensorEventListener? = null
    /**
     * Wall-clock millis of the last accepted GPS bearing. It starts at 0, so the compass may write
     * from its first event.
     */
    private var lastLocationBearingTime = 0L

    fun hasLocationPermission(): Boolean {
        val fine = ContextCompat.checkSelfPermission(
            appContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val coarse = ContextCompat.checkSelfPermission(
            appContext,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        // Either grant passes, so a true result does not tell the caller that fine location was
        // granted.
        return fine || coarse
    }

    fun refreshEnvironmentFlags() {
        val perm = hasLocationPermission()
        // Any exception from the provider query is read as disabled here.
        val gpsEn = runCatching { locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) }
            .getOrDefault(false)
        val netEn = runCatching { locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) }
            .getOrDefault(false)
        val battSaver = runCatching { powerManager?.isPowerSaveMode == true }.getOrDefault(false)
        _state.update {
            it.copy(
                hasPermission = perm,
                gpsEnabled = gpsEn,
                networkEnabled = netEn,
                batterySaverActive = battSaver
            )
        }
        // This is a separate second update, so the tips are built from a state that already holds
        // the new flags.
        _state.update { it.copy(optimizationTips = buildOptimizationTips(it)) }
    }

    fun startTracking(mode: TravelMode) {
        // The mode is stored before the permission check, so even a denied start records the mode
        // used in tip text and by updateTravelMode.
        currentMode = mode
        refreshEnvironmentFlags()
        if (!hasLocationPermission()) {
            _state.update {
                it.copy(
                    hasPermission = false,
                    isTracking = false
                )
            }
            return
        }

        // Clears earlier callbacks first, so a restart (for example from updateTravelMode) never
        // registers a second set.
        stopTrackingInternal()

        // Faster modes get shorter intervals but larger minimum distances; MOBIL, for example,
        // gives 1000 ms and 4 m.
        val intervalMs = when (mode) {
            TravelMode.JALAN_KAKI -> 2_000L
            TravelMode.MOTOR -> 1_500L
            TravelMode.MOBIL -> 1_000L
        }
        val minDistanceMeters = when (mode) {
            TravelMode.JALAN_KAKI -> 2f
            TravelMode.MOTOR -> 3f
            TravelMode.MOBIL -> 4f
        }

        // The minimum interval is half the normal one, e.g. 2000 ms becomes 1000 ms for
        // JALAN_KAKI. Early fixes are delivered without waiting for an accurate one.
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, intervalMs)
            .setMinUpdateIntervalMillis(intervalMs / 2)
            .setMinUpdateDistanceMeters(minDistanceMeters)
            .setWaitForAccurateLocation(false)
            .build()

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                val loc = result.lastLocation ?: return
                applyLocationUpdate(loc)
            }
        }

        try {
            // The cached location is applied only while no fix exists, so it cannot overwrite a
            // fresh fix that arrived first.
            fusedClient.lastLocation.addOnSuccessListener { cached ->
                if (cached != null && !_state.value.hasFix) {
                    applyLocationUpdate(cached)
                }
            }
            // Results arrive on the main looper, so applyLocationUpdate runs on the same thread as
            // the executor-based GNSS callback.
            fusedClient.requestLocationUpdates(
                request,
                locationCallback!!,
                Looper.getMainLooper()
            )
            // Both registrations absorb their own failures, so isTracking becomes true even
            // without satellite or compass data.
            registerGnssListener()
            registerCompassSensor()
            _state.update {
                it.copy(
                    hasPermission = true,
                    isTracking = true
                )
            }
        } catch (_: SecurityException) {
            // Reached when requesting updates throws SecurityException, for example after
            // permission is revoked between the check and the request.
            _state.update {
                it.copy(
                    hasPermission = false,
                    isTracking = false
                )
            }
        }
    }

    fun updateTravelMode(mode: TravelMode) {
        // Selecting the same mode again does nothing. Otherwise tracking restarts only if it is
        // running; if not, the mode is just kept for the next start.
        if (mode == currentMode) return
        currentMode = mode
        if (_state.value.isTracking) {
            startTracking(mode)
        }
    }

    fun checkHighAccuracySettings(
        onSatisfied: () -> Unit,
        onResolutionRequired: (ResolvableApiException) -> Unit,
        onError: (String) -> Unit
    ) {
        // This request exists only for the settings check; its 1500 ms interval never drives real
        // updates.
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1_500L).build()
        val settingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(request)
            .setAlwaysShow(true)
            .build()
        LocationServices.getSettingsClient(appContext)
            .checkLocationSettings(settingsRequest)
            .addOnSuccessListener {
                refreshEnvironmentFlags()
                onSatisfied()
            }
            .addOnFailureListener { error ->
                if (error is ResolvableApiException) {
                    // The caller must start the resolution dialog from an Activity, since this
                    // class holds only the application context.
                    onResolutionRequired(error)
                } else {
                    onError(error.message ?: "Pengaturan GPS belum mendukung akurasi tinggi.")
                }
            }
    }

    private fun applyLocationUpdate(loc: Location) {
        // A missing accuracy is taken as 25 m. That scores 72 and stays just under the tip raised
        // above 25 m.
        val accuracy = if (loc.hasAccuracy()) loc.accuracy else 25f
        // Converts m/s to km/h, e.g. 5 m/s becomes 18 km/h; negative speeds are clamped to 0.
        val speedKmh = if (loc.hasSpeed()) (loc.speed * 3.6f).coerceAtLeast(0f) else 0f
        // Bearing GPS hanya dipercaya saat bergerak minimal 4 km/j
        val bearing = if (loc.hasBearing() && speedKmh >= 4f) {
            // Stamping the time here makes the compass skip its writes for the next 2.5 s.
            // Otherwise the previous bearing, from the compass or an older fix, is kept.
            lastLocationBearingTime = System.currentTimeMillis()
            loc.bearing
        } else {
            _state.value.bearingDeg
        }
        // A missing altitude is reported as 0.0, the same value as sea level.
        val altitudeM = if (loc.hasAltitude()) loc.altitude else 0.0
        // Satellite count and signal come from the last GNSS callback, so the score may lag until
        // the next satellite update.
        val (qualityLabel, qualityScore) = computeQuality(
            accuracy = accuracy,
            satellitesUsed = _state.value.satellitesUsed,
            avgDb = _state.value.avgSignalDbHz
        )
        _state.update {
            val updated = it.copy(
                hasPermission = true,
                hasFix = true,
                lat = loc.latitude,
                lng = loc.longitude,
                accuracyMeters = accuracy,
                qualityLabel = qualityLabel,
                qualityScore = qualityScore,
                speedKmh = speedKmh,
                altitudeMeters = altitudeM,
                bearingDeg = bearing,
                cardinalDirection = GpsRouteService.cardinalIndonesia(bearing.toDouble()),
                lastFixTimeLabel = SimpleDateFormat("HH:mm:ss", Locale("id", "ID")).format(Date()),
                gpsEnabled = runCatching { locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) }
                    .getOrDefault(true),
                networkEnabled = runCatching { locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) }
                    .getOrDefault(true),
                batterySaverActive = runCatching { powerManager?.isPowerSaveMode == true }.getOrDefault(false),
                providerName = loc.provider?.uppercase(Locale.US) ?: "FUSED GNSS"
            )
            // Tips are built from the updated copy, so they reflect this fix.
            updated.copy(optimizationTips = buildOptimizationTips(updated))
        }
    }

    private fun registerGnssListener() {
        val cb = object : GnssStatus.Callback() {
            override fun onSatelliteStatusChanged(status: GnssStatus) {
                // Counts the satellites used in the fix and averages C/N0 only over positive
                // values, e.g. 35, 0 and 25 average to 30.
                val total = status.satelliteCount
                var used = 0
                var sumCn0 = 0f
                var cn0Count = 0
                // Insertion order keeps constellations in first-seen order without duplicates.
                val constellations = LinkedHashSet<String>()
                for (i in 0 until total) {
                    if (status.usedInFix(i)) used++
                    val cn0 = status.getCn0DbHz(i)
                    if (cn0 > 0f) {
                        sumCn0 += cn0
                        cn0Count++
                    }
                    // Unrecognised constellation types all collapse into one generic entry.
                    constellations += when (status.getConstellationType(i)) {
                        GnssStatus.CONSTELLATION_GPS -> "GPS"
                        GnssStatus.CONSTELLATION_GLONASS -> "GLONASS"
                        GnssStatus.CONSTELLATION_GALILEO -> "Galileo"
                        GnssStatus.CONSTELLATION_BEIDOU -> "BeiDou"
                        GnssStatus.CONSTELLATION_QZSS -> "QZSS"
                        GnssStatus.CONSTELLATION_IRNSS -> "NavIC"
                        else -> "GNSS"
                    }
                }
                val avgDb = if (cn0Count > 0) sumCn0 / cn0Count else 0f
                val current = _state.value
                // Quality is rescored only once a fix exists; before that, the previous label and
                // score are kept.
                val (qLabel, qScore) = if (current.hasFix) {
                    computeQuality(current.accuracyMeters, used, avgDb)
                } else {
                    current.qualityLabel to current.qualityScore
                }
                _state.update {
                    val merged = it.copy(
                        satellitesTotal = total,
                        satellitesUsed = used,
                        avgSignalDbHz = avgDb,
                        qualityLabel = qLabel,
                        qualityScore = qScore,
                        constellations = constellations.toList()
                    )
                    merged.copy(optimizationTips = buildOptimizationTips(merged))
                }
            }
        }
        // Stored before registration. runCatching absorbs registration failures, so tracking goes
        // on without satellite data.
        gnssCallback = cb
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // API 30 and above deliver on the main executor; older versions use the deprecated
                // overload.
                locationManager.registerGnssStatusCallback(appContext.mainExecutor, cb)
            } else {
                @Suppress("DEPRECATION")
                locationManager.registerGnssStatusCallback(cb)
            }
        }
    }

    private fun registerCompassSensor() {
        // With no sensor service or no rotation-vector sensor, the compass is silently skipped.
        val sm = sensorManager ?: return
        val sensor = sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) ?: return
        // These buffers are allocated once and reused for every sensor event.
        val rotMat = FloatArray(9)
        val orientation = FloatArray(3)
        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                // Kompas sensor jadi pendukung saat bearing GPS tidak diperbarui dalam 2,5 detik terakhir
                if (System.currentTimeMillis() - lastLocationBearingTime < 2_500L) return
                SensorManager.getRotationMatrixFromVector(rotMat, event.values)
                SensorManager.getOrientation(rotMat, orientation)
                // Azimuth comes in radians from -π to π and is shifted into 0..360 degrees, e.g.
                // -90° becomes 270°.
                val deg = ((Math.toDegrees(orientation[0].toDouble()) + 360.0) % 360.0).toFloat()
                _state.update {
                    it.copy(
                        bearingDeg = deg,
                        cardinalDirection = GpsRouteService.cardinalIndonesia(deg.toDouble())
                    )
                }
            }
            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit
        }
        compassListener = listener
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    /**
     * Example: 10 m accuracy, 7 satellites and 32 dB-Hz give 85+2+3=90, labelled "Baik". The label
     * uses only accuracy, with its own thresholds. The sum is clamped to 10..100; it can reach 103
     * and drop to 16 at most.
     */
    private fun computeQuality(
        accuracy: Float,
        satellitesUsed: Int,
        avgDb: Float
    ): Pair<String, Int> {
        val accScore = when {
            accuracy <= 6f -> 95
            accuracy <= 12f -> 85
            accuracy <= 25f -> 72
            accuracy <= 50f -> 52
            else -> 30
        }
        val satBonus = when {
            satellitesUsed >= 10 -> 5
            satellitesUsed >= 6 -> 2
            // Zero satellites, as before any GNSS data, gets no penalty; only 1 to 3 does.
            satellitesUsed in 1..3 -> -8
            else -> 0
        }
        val dbBonus = when {
            avgDb >= 30f -> 3
            // An average of 0 (no data) or one between 18 and 30 is neutral.
            avgDb in 1f..18f -> -6
            else -> 0
        }
        val score = (accScore + satBonus + dbBonus).coerceIn(10, 100)
        val label = when {
            accuracy <= 8f -> "Sangat Baik"
            accuracy <= 20f -> "Baik"
            accuracy <= 50f -> "Cukup"
            else -> "Lemah"
        }
        return label to score
    }

    /**
     * Tips build up in a fixed order. If none apply, a single all-good message is returned,
     * quoting 5 m when there is no fix.
     */
    private fun buildOptimizationTips(s: GpsTelemetryState): List<String> {
        val tips = mutableListOf<String>()
        if (!s.hasPermission) {
            tips += "Izinkan akses lokasi presisi agar GPS dapat mengunci posisi rumah dan jalan secara akurat."
        }
        if (!s.gpsEnabled) {
            tips += "Sensor GPS perangkat sedang mati. Tekan tombol 'Optimalkan GPS' untuk mengaktifkan Akurasi Tinggi."
        }
        if (s.batterySaverActive) {
            tips += "Mode Hemat Daya aktif! Nonaktifkan sebentar saat bernavigasi agar pembaruan GPS tidak tertunda."
        }
        if (s.hasFix && s.accuracyMeters > 25f) {
            tips += "Akurasi saat ini ±${s.accuracyMeters.toInt()} m. Bergerak ke area terbuka atau aktifkan Wi-Fi + Data untuk A-GPS lebih cepat."
        }
        // Zero satellites gives no tip; only 1 to 4 does.
        if (s.satellitesUsed in 1..4) {
            tips += "Baru ${s.satellitesUsed} satelit terkunci. Tunggu 10-15 detik di ruang terbuka agar multi-konstelasi (GPS + GLONASS/Galileo) stabil."
        }
        if (tips.isEmpty()) {
            tips += "Kualitas GPS sangat optimal (${s.qualityLabel}). Akurasi ±${if (s.hasFix) s.accuracyMeters.toInt() else 5} m siap untuk navigasi ${currentMode.label}."
        }
        return tips
    }

    /**
     * Defaults to MOBIL, so tip text names that mode before any start.
     */
    private var currentMode: TravelMode = TravelMode.MOBIL

    private fun stopTrackingInternal() {
        // Each removal is wrapped separately, so one failure does not stop the others. Nulling the
        // references makes repeated calls no-ops.
        locationCallback?.let { cb -> runCatching { fusedClient.removeLocationUpdates(cb) } }
        locationCallback = null
        gnssCallback?.let { cb -> runCatching { locationManager.unregisterGnssStatusCallback(cb) } }
        gnssCallback = null
        compassListener?.let { l -> runCatching { sensorManager?.unregisterListener(l) } }
        compassListener = null
    }

    /**
     * Only isTracking is cleared; position and hasFix remain, so a later start will not apply the
     * cached location.
     */
    fun stop() {
        stopTrackingInternal()
        _state.update {
            it.copy(
                isTracking = false
            )
        }
    }
}
