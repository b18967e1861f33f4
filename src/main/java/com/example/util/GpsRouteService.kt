/*
 * Provides place search, turn-by-turn routing and short reverse-geocoded labels for choosing a
 * meeting point. Each suspend function runs on the IO dispatcher and returns a fallback when the
 * network or JSON parsing fails, instead of propagating the error. searchPlaces merges a fixed
 * in-memory list with Nominatim results, or returns a single option when the query is a coordinate
 * pair. fetchRoute parses an OSRM route into a GpsRouteResult, and when that attempt yields null
 * it estimates the route from haversine distance with synthetic steps. The three network calls
 * share one lazily built OkHttpClient and User-Agent, and each base URL can be overridden through
 * a system property.
 */
package com.example.util

import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/** GPS routing and meeting points (OSRM + Nominatim, offline fallback). */
object GpsRouteService {

    /**
     * Public reference point; positional LatLngPoint arguments are latitude first, then longitude,
     * matching the named lat/lng arguments used elsewhere in this object.
     */
    val ARIA_CLUSTER_CENTER = LatLngPoint(-6.3468, 107.0398)

    /**
     * Order matters. A blank query returns this list as-is, and local matches are placed before
     * online ones in searchPlaces, so these entries win deduplication against OpenStreetMap
     * results with the same name and latitude.
     */
    val ARIA_MEETING_POINTS = listOf(
        MeetingPointOption(
            id = "gerbang_utama",
            name = "Gerbang Utama Cluster Aria Residence 2",
            category = "Titik Temu Utama",
            address = "Jl. Aria Residence 2, Taman Sari, Setu, Kab. Bekasi",
            lat = -6.34640,
            lng = 107.03940,
            recommendedFor = listOf(TravelMode.MOBIL, TravelMode.MOTOR, TravelMode.JALAN_KAKI),
            meetingTip = "Area drop-off luas di depan gerbang, cocok untuk penjemputan mobil, ojek online, maupun tamu."
        ),
        MeetingPointOption(
            id = "pos_security",
            name = "Pos Security & Titik Kumpul Aria 2",
            category = "Keamanan Cluster",
            address = "Pos Satpam Utama, Cluster Aria Residence 2",
            lat = -6.34660,
            lng = 107.03960,
            recommendedFor = listOf(TravelMode.JALAN_KAKI, TravelMode.MOTOR, TravelMode.MOBIL),
            meetingTip = "Dijaga 24 jam, paling aman untuk titik temu kurir paket, tamu malam hari, atau pertemuan mendadak."
        ),
        MeetingPointOption(
            id = "masjid_aria",
            name = "Masjid / Musholla Aria Residence 2",
            category = "Fasilitas Ibadah",
            address = "Area Tengah Cluster Aria Residence 2, Taman Sari",
            lat = -6.34710,
            lng = 107.04010,
            recommendedFor = listOf(TravelMode.JALAN_KAKI, TravelMode.MOTOR),
            meetingTip = "Mudah diakses jalan kaki oleh seluruh blok, tersedia tempat berteduh dan parkir motor."
        ),
        MeetingPointOption(
            id = "taman_tengah",
            name = "Taman & Area Berkumpul Warga",
            category = "Fasilitas Umum",
            address = "Blok Tengah Cluster Aria Residence 2",
            lat = -6.34740,
            lng = 107.04040,
            recommendedFor = listOf(TravelMode.JALAN_KAKI, TravelMode.MOTOR),
            meetingTip = "Area terbuka dengan sinyal satelit GPS sangat jernih tanpa halangan atap."
        ),
        MeetingPointOption(
            id = "pertigaan_tamansari",
            name = "Pertigaan Taman Sari - Pasar Setu",
            category = "Titik Akses Luar",
            address = "Jl. Raya Setu - Taman Sari, Kab. Bekasi",
            lat = -6.34420,
            lng = 107.03650,
            recommendedFor = listOf(TravelMode.MOTOR, TravelMode.MOBIL),
            meetingTip = "Patokan jelas untuk bertemu rekan dari luar perumahan dengan akses jalan utama."
        ),
        MeetingPointOption(
            id = "puskesmas_setu",
            name = "Puskesmas Setu Bekasi",
            category = "Layanan Kesehatan",
            address = "Jl. MT Haryono No.1, Ciledug, Setu, Kab. Bekasi",
            lat = -6.34180,
            lng = 107.03290,
            recommendedFor = listOf(TravelMode.MOTOR, TravelMode.MOBIL),
            meetingTip = "Tersedia lahan parkir kendaraan roda dua & roda empat di halaman depan."
        ),
        MeetingPointOption(
            id = "rs_kartika_setu",
            name = "RS Kartika Husada Setu",
            category = "Rumah Sakit",
            address = "Jl. Burangkeng, Setu, Kab. Bekasi",
            lat = -6.33240,
            lng = 107.04680,
            recommendedFor = listOf(TravelMode.MOBIL, TravelMode.MOTOR),
            meetingTip = "Arahkan titik temu ke lobi IGD atau area parkir utama mobil."
        ),
        MeetingPointOption(
            id = "tol_setu_selatan",
            name = "Gerbang Tol Setu Selatan (JORR 2)",
            category = "Akses Tol",
            address = "Tol Cimanggis - Cibitung, Setu, Kab. Bekasi",
            lat = -6.35780,
            lng = 107.04960,
            recommendedFor = listOf(TravelMode.MOBIL),
            meetingTip = "Khusus pengendara mobil; titik temu ideal di area putaran/rest sebelum masuk gerbang tol."
        )
    )

    /**
     * Built on the first network call and then reused by searchPlaces, fetchRoute and
     * reverseGeocodeShort. A connect stall fails after 10 s and a stalled read after 12 s, and
     * either failure lands in the callers' runCatching.
     */
    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(12, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Returns a list and never throws for network or parse errors. The result is the whole
     * built-in list when the query is blank, a single synthetic option for a valid coordinate
     * pair, or otherwise local substring matches followed by online matches.
     */
    suspend fun searchPlaces(query: String): List<MeetingPointOption> = withContext(Dispatchers.IO) {
        val clean = query.trim()
        // A blank query, including one made only of whitespace, skips both regex and network work.
        if (clean.isBlank()) return@withContext ARIA_MEETING_POINTS

        // Both numbers must contain a decimal point and may be separated by a comma and/or
        // whitespace. "-6.3468, 107.0398" matches, but "-6, 107" does not, so it falls through to
        // the text search.
        val coordRegex = Regex("^(-?\\d+\\.\\d+)\\s*[,\\s]\\s*(-?\\d+\\.\\d+)$")
        coordRegex.matchEntire(clean)?.let { match ->
            val lat = match.groupValues[1].toDoubleOrNull()
            val lng = match.groupValues[2].toDoubleOrNull()
            // Out-of-range pairs such as "95.0, 10.0" are not rejected. They simply continue into
            // the name and online search below.
            if (lat != null && lng != null && lat in -90.0..90.0 && lng in -180.0..180.0) {
                return@withContext listOf(
                    MeetingPointOption(
                        id = "manual_${lat}_${lng}",
                        name = "Koordinat Tujuan (${"%.5f".format(Locale.US, lat)}, ${"%.5f".format(Locale.US, lng)})",
                        category = "Koordinat Langsung",
                        address = "Titik koordinat GPS manual",
                        lat = lat,
                        lng = lng,
                        recommendedFor = TravelMode.entries,
                        meetingTip = "Titik temu presisi berdasarkan koordinat lintang & bujur."
                    )
                )
            }
        }

        // Case-insensitive substring match against name, address or category. A query such as
        // "setu" can therefore hit several entries through their address alone.
        val localMatches = ARIA_MEETING_POINTS.filter { point ->
            point.name.contains(clean, ignoreCase = true) ||
                point.address.contains(clean, ignoreCase = true) ||
                point.category.contains(clean, ignoreCase = true)
        }

        // Any exception here is swallowed, including network errors, a body that is not a JSON
        // array, or URL problems. The search then degrades to local matches only.
        val onlineMatches = runCatching {
            val encoded = URLEncoder.encode(clean, "UTF-8")
            // The override must end with a slash because "search?" is appended directly. Results
            // are limited to Indonesia and to six items.
            val url = (System.getProperty("aria.nominatim.url") ?: "https://nominatim.openstreetmap.org/") + "search?format=json&q=$encoded&countrycodes=id&limit=6"
            val request = Request.Builder()
                .url(url)
                .header("User-Agent", "AriaResidence2-Android/1.0")
                .build()
            httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@runCatching emptyList()
                // A missing body becomes an empty string, which JSONArray rejects with an
                // exception that is caught as an empty result.
                val body = response.body?.string().orEmpty()
                val arr = JSONArray(body)
                buildList {
                    for (i in 0 until arr.length()) {
                        // Nominatim returns lat/lon as strings, so they are read with optString
                        // and parsed. Entries whose coordinates do not parse are skipped rather
                        // than failing the batch.
                        val obj = arr.optJSONObject(i) ?: continue
                        val lat = obj.optString("lat").toDoubleOrNull() ?: continue
                        val lng = obj.optString("lon").toDoubleOrNull() ?: continue
                        val display = obj.optString("display_name", clean)
                        // The title is the text before the first comma of display_name. If that is
                        // blank, the user's query is used instead.
                        val title = display.substringBefore(",").trim().ifBlank { clean }
                        add(
                            MeetingPointOption(
                                id = "osm_${obj.optString("place_id", i.toString())}",
                                name = title,
                                category = obj.optString("type", "Lokasi Peta").replaceFirstChar { it.uppercase() },
                                address = display,
                                lat = lat,
                                lng = lng,
                                recommendedFor = TravelMode.entries,
                                meetingTip = "Titik temu hasil pencarian peta OpenStreetMap terdekat dari lokasi tujuan."
                            )
                        )
                    }
                }
            }
        }.getOrDefault(emptyList())

        (localMatches + onlineMatches)
            .distinctBy { "${it.name}_${"%.4f".format(Locale.US, it.lat)}" }
    }

    /**
     * Always returns a result. The online OSRM route is used when the request succeeds with code
     * "Ok" and at least one route, and the straight-line estimate is used otherwise.
     */
    suspend fun fetchRoute(
        originLat: Double,
        originLng: Double,
        destLat: Double,
        destLng: Double,
        destName: String,
        meetingPointName: String,
        travelMode: TravelMode
    ): GpsRouteResult = withContext(Dispatchers.IO) {
        // Any failure inside this block, whether I/O, malformed JSON or a missing field read with
        // getJSONObject, becomes null through getOrNull and selects the offline path.
        val online = runCatching {
            val profile = travelMode.osrmProfile
            // OSRM takes coordinates as longitude,latitude pairs, so each point is written lng
            // first. Locale.US guarantees a '.' decimal separator regardless of device locale.
            val url =
                (System.getProperty("aria.osrm.url") ?: "https://router.project-osrm.org/") + "route/v1/$profile/" +
                    "%.6f,%.6f;%.6f,%.6f".format(Locale.US, originLng, originLat, destLng, destLat) +
                    "?overview=full&geometries=geojson&steps=true"
            val request = Request.Builder()
                .url(url)
                .header("User-Agent", "AriaResidence2-Android/1.0")
                .build()
            httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@runCatching null
                val body = response.body?.string().orEmpty()
                val json = JSONObject(body)
                // OSRM reports routing failures such as no route through its code field, so a 200
                // response with a different code is still treated as no route.
                if (json.optString("code") != "Ok") return@runCatching null
                val routes = json.optJSONArray("routes") ?: return@runCatching null
                if (routes.length() == 0) return@runCatching null

                // Only the first, primary route is used.
                val route = routes.getJSONObject(0)
                val distanceM = route.optDouble("distance", 0.0)
                // Floored at 0.05 km so a zero or missing distance still gives a positive distance
                // and a non-degenerate ETA.
                val distanceKm = (distanceM / 1000.0).coerceAtLeast(0.05)
                val geometry = route.optJSONObject("geometry")
                val coords = geometry?.optJSONArray("coordinates")
                val points = buildList {
                    if (coords != null) {
                        for (i in 0 until coords.length()) {
                            val pair = coords.optJSONArray(i) ?: continue
                            if (pair.length() >= 2) {
                                // GeoJSON coordinates are [lng, lat], so index 1 is latitude and
                                // index 0 is longitude.
                                add(LatLngPoint(lat = pair.getDouble(1), lng = pair.getDouble(0)))
                            }
                        }
                    }
                }

                val legs = route.optJSONArray("legs")
                val steps = buildList {
                    if (legs != null && legs.length() > 0) {
                        // With exactly two waypoints OSRM returns a single leg, so the first leg's
                        // steps cover the whole route.
                        val legSteps = legs.getJSONObject(0).optJSONArray("steps")
                        if (legSteps != null) {
                            for (i in 0 until legSteps.length()) {
                                val s = legSteps.getJSONObject(i)
                                val maneuver = s.optJSONObject("maneuver") ?: JSONObject()
                                val osrmType = maneuver.optString("type", "continue")
                                val modifier = maneuver.optString("modifier", "straight")
                                val loc = maneuver.optJSONArray("location")
                                // Steps without a usable maneuver location point at the
                                // destination rather than being dropped, which keeps step indices
                                // contiguous.
                                val stepPoint = if (loc != null && loc.length() >= 2) {
                                    LatLngPoint(lat = loc.getDouble(1), lng = loc.getDouble(0))
                                } else {
                                    LatLngPoint(destLat, destLng)
                                }
                                val street = s.optString("name", "").trim()
                                val action = mapOsrmManeuver(osrmType, modifier)
                                val instruction = formatStepLabel(action, street, osrmType)
                                add(
                                    RouteStep(
                                        index = i,
                                        instruction = instruction,
                                        actionId = action,
                                        streetName = street,
                                        distanceMeters = s.optDouble("distance", 0.0),
                                        durationSeconds = s.optDouble("duration", 0.0),
                                        targetPoint = stepPoint
                                    )
                                )
                            }
                        }
                    }
                }

                // The ETA comes from distance and the mode's average speed, not from OSRM's
                // duration. For example, 2.4 km at a hypothetical 30 km/h gives 4.8, which rounds
                // to 5 minutes. The result is at least 1 minute.
                val etaMin = ((distanceKm / travelMode.avgSpeedKmh) * 60.0).roundToInt().coerceAtLeast(1)
                // If OSRM gives no geometry, the polyline is the straight origin-destination
                // segment. If it gives no steps, synthetic ones are built from the OSRM distance.
                // isOnlineRoute stays true in both cases, and a blank meeting point name falls
                // back to destName.
                GpsRouteResult(
                    origin = LatLngPoint(originLat, originLng),
                    destination = LatLngPoint(destLat, destLng),
                    destinationName = destName,
                    meetingPointName = meetingPointName.ifBlank { destName },
                    travelMode = travelMode,
                    totalDistanceKm = distanceKm,
                    estimatedMinutes = etaMin,
                    polyline = if (points.isEmpty()) listOf(
                        LatLngPoint(originLat, originLng),
                        LatLngPoint(destLat, destLng)
                    ) else points,
                    steps = if (steps.isEmpty()) {
                        buildFallbackSteps(
                            origin = LatLngPoint(originLat, originLng),
                            destination = LatLngPoint(destLat, destLng),
                            destName = destName,
                            distanceMeters = distanceM
                        )
                    } else steps,
                    isOnlineRoute = true
                )
            }
        }.getOrNull()

        // Returns early so the offline estimate below runs only when the online attempt produced
        // null.
        if (online != null) return@withContext online

        // Offline: great-circle distance × road winding factor, turn-by-turn heuristics
        val directM = distanceMeters(originLat, originLng, destLat, destLng).coerceAtLeast(30.0)
        // For example, a 1,000 m straight line becomes 1,150 m for walking, or 1,280 m (1.28 km)
        // for any other mode.
        val winding = if (travelMode == TravelMode.JALAN_KAKI) 1.15 else 1.28
        val routeM = directM * winding
        val distanceKm = routeM / 1000.0
        // A plain average of the coordinates rather than a great-circle midpoint, so the offline
        // polyline always has exactly three points.
        val mid = LatLngPoint(
            lat = (originLat + destLat) / 2.0,
            lng = (originLng + destLng) / 2.0
        )
        val etaMin = ((distanceKm / travelMode.avgSpeedKmh) * 60.0).roundToInt().coerceAtLeast(1)

        GpsRouteResult(
            origin = LatLngPoint(originLat, originLng),
            destination = LatLngPoint(destLat, destLng),
            destinationName = destName,
            meetingPointName = meetingPointName.ifBlank { destName },
            travelMode = travelMode,
            totalDistanceKm = distanceKm,
            estimatedMinutes = etaMin,
            polyline = listOf(
                LatLngPoint(originLat, originLng),
                mid,
                LatLngPoint(destLat, destLng)
            ),
            steps = buildFallbackSteps(
                origin = LatLngPoint(originLat, originLng),
                destination = LatLngPoint(destLat, destLng),
                destName = destName,
                distanceMeters = routeM
            ),
            isOnlineRoute = false
        )
    }

    /**
     * Always returns three steps. The distance is split 55% and 45% with a final 0 for arrival,
     * while the durations are fixed at 60 s and 45 s whatever the distance.
     */
    private fun buildFallbackSteps(
        origin: LatLngPoint,
        destination: LatLngPoint,
        destName: String,
        distanceMeters: Double
    ): List<RouteStep> {
        val mid = LatLngPoint(
            lat = (origin.lat + destination.lat) / 2.0,
            lng = (origin.lng + destination.lng) / 2.0
        )
        // The direction word comes from the initial bearing. For example, a bearing of 45° falls
        // in the 22.5–67.5 sector.
        val dirWord = cardinalIndonesia(
            bearingDegrees(origin.lat, origin.lng, destination.lat, destination.lng)
        )
        // The second step turns slightly right when the bearing is under 180° (the eastern half)
        // and slightly left otherwise. A bearing of 45° therefore gives "slight_right".
        return listOf(
            RouteStep(
                index = 0,
                instruction = "Ambil jalur tengah arah $dirWord menuju $destName",
                actionId = "keep_middle",
                streetName = "Jalur utama arah $dirWord",
                distanceMeters = distanceMeters * 0.55,
                durationSeconds = 60.0,
                targetPoint = mid
            ),
            RouteStep(
                index = 1,
                instruction = "Ikuti lajur sesuai arah tujuan $destName",
                actionId = if (bearingDegrees(origin.lat, origin.lng, destination.lat, destination.lng) < 180) {
                    "slight_right"
                } else {
                    "slight_left"
                },
                streetName = destName,
                distanceMeters = distanceMeters * 0.45,
                durationSeconds = 45.0,
                targetPoint = destination
            ),
            RouteStep(
                index = 2,
                instruction = "Tiba di titik temu $destName",
                actionId = "arrive",
                streetName = destName,
                distanceMeters = 0.0,
                durationSeconds = 0.0,
                targetPoint = destination
            )
        )
    }

    /**
     * Type checks come before modifier checks, so a roundabout with modifier "left" maps to
     * "roundabout". Types such as "turn", "fork" or "end of road" fall through to their modifier,
     * and "straight" or any unknown modifier becomes "keep_middle".
     */
    private fun mapOsrmManeuver(type: String, modifier: String): String = when {
        type == "arrive" -> "arrive"
        type == "depart" -> "depart"
        type == "roundabout" || type == "rotary" -> "roundabout"
        modifier == "left" -> "turn_left"
        modifier == "right" -> "turn_right"
        modifier == "slight left" -> "slight_left"
        modifier == "slight right" -> "slight_right"
        modifier == "sharp left" -> "sharp_left"
        modifier == "sharp right" -> "sharp_right"
        modifier == "uturn" -> "uturn"
        else -> "keep_middle"
    }

    /**
     * The maneuver type only refines the wording. "end of road" changes only the plain left and
     * right labels, and "fork" changes only the slight left and right labels.
     */
    private fun formatStepLabel(actionId: String, street: String, maneuverType: String): String {
        val via = when {
            // When the street is blank, a generic suffix is used so every label still reads as a
            // complete instruction.
            street.isNotBlank() -> " ke $street"
            else -> " masuk jalur/gang berikutnya"
        }
        return when (actionId) {
            "depart" -> if (street.isNotBlank()) "Mulai jalan di $street" else "Mulai ikuti jalur awal"
            "turn_left" -> if (maneuverType == "end of road") {
                "Di ujung jalan belok kiri$via"
            } else {
                "Belok kiri$via"
            }
            "turn_right" -> if (maneuverType == "end of road") {
                "Di ujung jalan belok kanan$via"
            } else {
                "Belok kanan$via"
            }
            "slight_left" -> if (maneuverType == "fork") {
                "Ambil percabangan kiri$via"
            } else {
                "Serong kiri$via"
            }
            "slight_right" -> if (maneuverType == "fork") {
                "Ambil percabangan kanan$via"
            } else {
                "Serong kanan$via"
            }
            "keep_middle" -> if (street.isNotBlank()) {
                "Ambil jalur tengah / lurus di $street"
            } else {
                "Lanjutkan lurus ikuti jalan"
            }
            "uturn" -> "Putar balik$via"
            "roundabout" -> "Masuk bundaran$via"
            "sharp_right" -> "Belok tajam kanan$via"
            "sharp_left" -> "Belok tajam kiri$via"
            "arrive" -> "Tiba di titik temu tujuan"
            else -> if (street.isNotBlank()) {
                "Ambil jalur tengah / lurus di $street"
            } else {
                "Lanjutkan lurus ikuti jalan"
            }
        }
    }

    /**
     * Haversine great-circle distance in meters on a sphere of mean radius 6,371 km. For example,
     * 0.001° of latitude gives about 111.2 m.
     */
    fun distanceMeters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val earthR = 6_371_000.0
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
            sin(dLng / 2) * sin(dLng / 2)
        // atan2 of sqrt(a) and sqrt(1−a) gives the central angle in radians, and multiplying by
        // the radius turns it into meters.
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return earthR * c
    }

    /**
     * Initial compass bearing from the first point toward the second, in degrees clockwise from
     * north.
     */
    fun bearingDegrees(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val phi1 = Math.toRadians(lat1)
        val phi2 = Math.toRadians(lat2)
        val dLambda = Math.toRadians(lng2 - lng1)
        val y = sin(dLambda) * cos(phi2)
        val x = cos(phi1) * sin(phi2) - sin(phi1) * cos(phi2) * cos(dLambda)
        // atan2 returns values in −180..180, so adding 360 and taking the remainder maps the
        // result to 0..360. For example, −90 becomes 270, and due east along the equator gives 90.
        return (Math.toDegrees(atan2(y, x)) + 360.0) % 360.0
    }

    fun cardinalIndonesia(bearingDeg: Double): String {
        // Normalizes any input, including negatives, into 0..360. For example, −30 becomes 330,
        // which falls in the last sector.
        val d = ((bearingDeg % 360.0) + 360.0) % 360.0
        return when {
            // There are eight 45° sectors centered on 0, 45, …, 315. Boundaries belong to the next
            // sector clockwise, so exactly 22.5 is not in the first one.
            d < 22.5 || d >= 337.5 -> "Utara"
            d < 67.5 -> "Timur Laut"
            d < 112.5 -> "Timur"
            d < 157.5 -> "Tenggara"
            d < 202.5 -> "Selatan"
            d < 247.5 -> "Barat Daya"
            d < 292.5 -> "Barat"
            else -> "Barat Laut"
        }
    }

    /**
     * Returns a short label, or an empty string on any failure or non-2xx status, so callers must
     * handle "" themselves.
     */
    suspend fun reverseGeocodeShort(lat: Double, lng: Double): String = withContext(Dispatchers.IO) {
        runCatching {
            // Only the appended path literal is passed to format, so the latitude and longitude
            // are inserted there with a '.' decimal separator. The base URL is used unchanged.
            val url = (System.getProperty("aria.nominatim.url") ?: "https://nominatim.openstreetmap.org/") + "reverse?format=json&lat=%.6f&lon=%.6f&zoom=18&addressdetails=1"
                .format(Locale.US, lat, lng)
            val request = Request.Builder()
                .url(url)
                .header("User-Agent", "AriaResidence2-Android/1.0")
                .build()
            httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@runCatching ""
                val body = response.body?.string().orEmpty()
                val obj = JSONObject(body)
                val addr = obj.optJSONObject("address")
                if (addr != null) {
                    val road = addr.optString("road")
                    // Each slot takes the more local field first and falls back to the broader one
                    // when it is blank.
                    val suburb = addr.optString("neighbourhood").ifBlank { addr.optString("suburb") }
                    val city = addr.optString("village").ifBlank { addr.optString("city_district") }
                    // Keeps the first two non-blank parts. For example, road "R", an empty suburb
                    // and city "C" produce "R, C". If all three parts are blank, the first two
                    // comma-separated pieces of display_name are used instead.
                    listOf(road, suburb, city).filter { it.isNotBlank() }.take(2).joinToString(", ")
                        .ifBlank { obj.optString("display_name").split(",").take(2).joinToString(",").trim() }
                } else {
                    // Without an address object, the label is the first two pieces of display_name
                    // rejoined with "," and trimmed only at the ends.
                    obj.optString("display_name").split(",").take(2).joinToString(",").trim()
                }
            }
        }.getOrDefault("")
    }
}
