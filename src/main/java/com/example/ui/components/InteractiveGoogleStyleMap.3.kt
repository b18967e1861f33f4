/*
 * Renders an interactive OpenStreetMap card in Compose by hosting a single osmdroid MapView inside
 * AndroidView and layering Compose controls over it. The view is built once per context and kept
 * in mapViewRef, and every later change reaches it through effects. A tile-style effect swaps the
 * tile source, and a disposable effect forwards lifecycle resume and pause and copies zoom and
 * orientation into Compose state. A route effect rebuilds the lines and markers inside one named
 * folder overlay. The camera moves in three ways: by following the start point, by a one-time
 * auto-fit when the first endpoint appears, and by explicit fits keyed on fitTriggerKey or the A-B
 * button's counter.
 */
package com.example.ui.components

import android.graphics.DashPathEffect
import android.graphics.Paint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.example.ui.theme.AriaDanger
import com.example.ui.theme.AriaGold
import com.example.ui.theme.AriaNavy
import com.example.ui.theme.IslamicEmerald
import com.example.util.LatLngPoint
import com.example.util.RouteStep
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.FolderOverlay
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline

/**
 * Kartu peta OpenStreetMap (OSMDroid) interaktif:
 * - Garis rute dengan garis tepi; garis putus-putus bila rute offline.
 * - Marker belokan bernomor, marker titik awal dan titik akhir.
 * - Pemilih gaya tile peta.
 * - Putar peta kiri/kanan, kompas reset ke Utara, layar penuh.
 * - Tombol lihat semua titik, ikuti lokasi awal, dan auto-fit kamera sekali saat titik pertama tersedia.
 */
@Composable
private fun InteractiveMapCanvasCard(
    startPoint: LatLngPoint?,
    endPoint: LatLngPoint?,
    startTitle: String,
    startSnippet: String,
    endTitle: String,
    endSnippet: String,
    polylinePoints: List<LatLngPoint>,
    routeSteps: List<RouteStep>,
    activeStepIndex: Int,
    isOnlineRoute: Boolean,
    isNavigating: Boolean,
    userBearingDeg: Float,
    topStatusBadge: String,
    startColorInt: Int,
    endColorInt: Int,
    tileStyle: MapTileStyle,
    onTileStyleChange: (MapTileStyle) -> Unit,
    followStart: Boolean,
    onFollowStartChange: (Boolean) -> Unit,
    isFullscreen: Boolean,
    onToggleFullscreen: () -> Unit,
    fitTriggerKey: Any?,
    testTagPrefix: String,
    modifier: Modifier = Modifier
) {
    val ctx = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Konfigurasi osmdroid sekali per konteks
    androidx.compose.runtime.remember(ctx) {
        // Runs in composition before the view below is remembered, so on the first composition the
        // configuration is in place before TouchFriendlyMapView is constructed; keyed on ctx, it
        // runs again only when a different context arrives.
        ensureOsmConfigured(ctx)
    }

    // Compose mirror of the view's rotation, so the compass icon and footer recompose. Rotate left
    // stores (orientation - 45 + 360) % 360, so 30 becomes 345. Rotate right stores (orientation +
    // 45) % 360, so 330 becomes 15. The compass reset writes 0. The compass icon is
    // counter-rotated by this value and tinted AriaDanger once its absolute value exceeds 2,
    // otherwise AriaGold.
    val mapOrientationDeg = androidx.compose.runtime.remember { mutableFloatStateOf(0f) }
    // Starts at 16.5 to match the initial setZoom below, is then written only by the onZoom
    // listener, and is read only by the footer text.
    val currentZoomLevel = androidx.compose.runtime.remember { mutableStateOf(16.5) }
    // Serves purely as an effect key: each increment from the A-B button restarts the explicit fit
    // effect even when fitTriggerKey has not changed.
    val requestFitAgain = androidx.compose.runtime.remember { mutableIntStateOf(0) }
    // Guards the one-time auto-fit in the route effect; it turns true only in a run where a start
    // or end point exists, so earlier runs without endpoints leave it false and the fit still
    // happens later.
    val hasAutoFittedBounds = androidx.compose.runtime.remember { mutableStateOf(false) }

    // Simpan instance MapView agar persisten selama komposisi aktif
    val mapViewRef = androidx.compose.runtime.remember(ctx) {
        // tileStyle is read here only at construction; later style changes reach the view through
        // the LaunchedEffect keyed on tileStyle, which also runs on first composition and sets the
        // same source a second time.
        TouchFriendlyMapView(ctx).apply {
            setTileSource(buildTileSource(tileStyle))
            setMultiTouchControls(true)
            // Hides osmdroid's own zoom buttons; zooming is offered through the Compose + and -
            // buttons in the bottom-right column instead.
            zoomController.setVisibility(org.osmdroid.views.CustomZoomButtonsController.Visibility.NEVER)
            // Zoom is bounded to the range 4.0 to 20.5, which also limits how far the + and -
            // buttons can step.
            setMinZoomLevel(4.0)
            setMaxZoomLevel(20.5)
            setTilesScaledToDpi(true)
            isFlingEnabled = true
            isHorizontalMapRepetitionEnabled = false
            isVerticalMapRepetitionEnabled = false

            // Putaran peta dengan gestur dua jari bawaan osmdroid
            val rotationOverlay = org.osmdroid.views.overlay.gestures.RotationGestureOverlay(this)
            rotationOverlay.isEnabled = true
            // Overlays draw in list order, so the route folder, added last, paints above the scale
            // bar.
            overlays.add(rotationOverlay)

            // Skala garis pengukur jarak, tidak di tengah, dengan offset 20 px
            val scaleBar = org.osmdroid.views.overlay.ScaleBarOverlay(this)
            scaleBar.setCentred(false)
            scaleBar.setScaleBarOffset(20, 20)
            overlays.add(scaleBar)

            // Tambah overlay folder dinamis khusus untuk rute, marker belokan dan marker titik awal/akhir
            val routeFolder = FolderOverlay()
            // This name is the lookup key the route effect uses to find the folder again; if the
            // two strings differ, that effect returns early and nothing dynamic is drawn.
            routeFolder.name = "aria_dynamic_overlays"
            overlays.add(routeFolder)

            // Posisi dan zoom awal default
            controller.setZoom(16.5)
            // Initial camera used until a follow or fit moves it; the zoom matches
            // currentZoomLevel's starting value so the footer is right before any zoom event.
            controller.setCenter(GeoPoint(-6.3468, 107.0398))
        }
    }

    // Arahkan kamera agar semua titik rute terlihat
    fun fitAllPointsOnMap(
        mapView: TouchFriendlyMapView,
        startPt: LatLngPoint?,
        endPt: LatLngPoint?,
        polyPoints: List<LatLngPoint>
    ) {
        // Gathers polyline points, then the start, then the end into one list; overlap between
        // them is harmless because only their bounding box or single point is used. With no points
        // at all it returns without moving the camera.
        val points = ArrayList<GeoPoint>()
        polyPoints.forEach { points.add(GeoPoint(it.lat, it.lng)) }
        startPt?.let { points.add(GeoPoint(it.lat, it.lng)) }
        endPt?.let { points.add(GeoPoint(it.lat, it.lng)) }
        if (points.isEmpty()) return
        // The camera move is posted to the view's message queue instead of running immediately, so
        // it happens after the current UI-thread work, giving a freshly attached view the chance
        // to be laid out first.
        mapView.post {
            // A single point has no area to fit, so the camera only pans to it at the current
            // zoom; for example, just a start point with no route gives size 1.
            if (points.size == 1) {
                mapView.controller.animateTo(points[0])
            } else {
                // Two or more points: animate to their bounding box with an 80-pixel border so
                // markers at the edges are not clipped by the frame.
                mapView.zoomToBoundingBox(BoundingBox.fromGeoPoints(points), true, 80)
            }
        }
    }

    // Reset / update Tile source map apabila tipe map berubah
    androidx.compose.runtime.LaunchedEffect(tileStyle) {
        // Setting the source alone does not repaint the visible tiles, hence the invalidate that
        // follows.
        mapViewRef.setTileSource(buildTileSource(tileStyle))
        mapViewRef.invalidate()
    }

    // Hubungkan MapView dengan lifecycle dan pantau zoom/rotasi peta
    androidx.compose.runtime.DisposableEffect(mapViewRef, lifecycleOwner) {
        // Only resume and pause are forwarded, so the view's tile work follows the host lifecycle;
        // all other events are ignored.
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> mapViewRef.onResume()
                Lifecycle.Event.ON_PAUSE -> mapViewRef.onPause()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        val mapListener = object : MapListener {
            override fun onScroll(event: ScrollEvent?): Boolean {
                // Orientation is copied into state only when a scroll event arrives; the rotate
                // and compass buttons write the state themselves.
                mapOrientationDeg.value = mapViewRef.mapOrientation
                return false
            }

            override fun onZoom(event: ZoomEvent?): Boolean {
                currentZoomLevel.value = mapViewRef.zoomLevelDouble
                return false
            }
        }
        mapViewRef.addMapListener(mapListener)
        // Both registrations are undone when the view or lifecycle owner changes or the card
        // leaves composition, so an old observer never drives a discarded view.
        onDispose {
            mapViewRef.removeMapListener(mapListener)
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        }
    }

    // Update overlay rute, marker dan auto-fit saat startPoint/endPoint/route steps berubah
    androidx.compose.runtime.LaunchedEffect(
        startPoint,
        endPoint,
        polylinePoints,
        routeSteps,
        activeStepIndex,
        isOnlineRoute,
        isNavigating,
        userBearingDeg
    ) {
        // Restarts on any listed input change, including every bearing update, and rebuilds all
        // dynamic overlays from scratch. followStart and tileStyle are read but are not keys, so
        // toggling them alone does not rerun this block. If the named folder is missing, it
        // returns before drawing or moving the camera.
        val folder = mapViewRef.overlays.filterIsInstance<FolderOverlay>()
            .firstOrNull { it.name == "aria_dynamic_overlays" } ?: return@LaunchedEffect
        
        // Bersihkan semua overlay lama di folder tersebut agar tidak ada duplikasi saat rute diganti
        folder.items.clear()

        // 1. Gambar Garis Rute (Polyline)
        val geoPoly = when {
            // A real route needs at least two points; failing that, a straight segment joins start
            // and end; failing that, no line. For example, one polyline point plus both endpoints
            // yields the two-point straight segment.
            polylinePoints.size >= 2 -> polylinePoints.map { GeoPoint(it.lat, it.lng) }
            startPoint != null && endPoint != null -> listOf(
                GeoPoint(startPoint.lat, startPoint.lng),
                GeoPoint(endPoint.lat, endPoint.lng)
            )
            else -> emptyList()
        }

        // Both lines share the same points and the wide one is added first, so the 17 px line
        // shows as a 3.5 px border on each side of the 10 px line; both colours switch on
        // isNavigating.
        if (geoPoly.size >= 2) {
            // Garis tepi yang lebih lebar di bawah garis utama
            val glowLine = Polyline(mapViewRef).apply {
                outlinePaint.color = if (isNavigating) 0xFF0A6C3D.toInt() else 0xFF1557B0.toInt()
                outlinePaint.strokeWidth = 17f
                outlinePaint.strokeCap = Paint.Cap.ROUND
                outlinePaint.strokeJoin = Paint.Join.ROUND
                outlinePaint.isAntiAlias = true
                setPoints(geoPoly)
            }

            // Garis Primer di atasnya untuk kontras yang elegan
            val corePolyline = Polyline(mapViewRef).apply {
                outlinePaint.color = if (isNavigating) 0xFF18B86A.toInt() else 0xFF4285F4.toInt()
                outlinePaint.strokeWidth = 10f
                outlinePaint.strokeCap = Paint.Cap.ROUND
                outlinePaint.strokeJoin = Paint.Join.ROUND
                outlinePaint.isAntiAlias = true
                // Dash effect jika offline
                if (!isOnlineRoute) {
                    // Draws 24 px, then leaves a 14 px gap, starting at phase 0; only the core
                    // line is dashed, so the solid border still shows beneath the gaps.
                    outlinePaint.pathEffect = DashPathEffect(
                        floatArrayOf(24f, 14f), 0f
                    )
                }
                setPoints(geoPoly)
            }
            // Added before any marker and in this order, so the core line paints over its border
            // and every marker paints over both lines.
            folder.add(glowLine)
            folder.add(corePolyline)
        }

        // 2. Gambar Marker Persimpangan/Belokan (kecuali langkah pertama dan langkah tiba)
        if (routeSteps.size > 2) {
            // Skips index 0 and any step whose actionId is "arrive". For three steps such as
            // depart, turn and arrive, only index 1 gets a marker; lists of two or fewer steps get
            // none.
            routeSteps.forEachIndexed { index, step ->
                if (index != 0 && step.actionId != "arrive") {
                    // Matches by list position, so the highlighted drawable goes to the step at
                    // activeStepIndex; an index outside the list highlights no marker.
                    val isCurrentStep = index == activeStepIndex
                    val stepMarker = Marker(mapViewRef).apply {
                        position = GeoPoint(step.targetPoint.lat, step.targetPoint.lng)
                        setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
                        // Numbering is one-based from the list position, so the first marker
                        // shown, at index 1, is titled Belokan 2.
                        title = "Belokan ${index + 1}: ${step.instruction}"
                        // A blank or whitespace-only street name falls back to the fixed snippet
                        // text.
                        snippet = step.streetName.takeIf { it.isNotBlank() } ?: "Ikuti jalur rute"
                        icon = createTurnNodeDrawable(ctx, isCurrentStep)
                    }
                    folder.add(stepMarker)
                }
            }
        }

        // 3. Gambar Marker Tujuan (Endpoint)
        if (endPoint != null) {
            val endMarker = Marker(mapViewRef).apply {
                position = GeoPoint(endPoint.lat, endPoint.lng)
                // The bottom-center anchor puts the lower edge of the pin image on the coordinate,
                // while the start and turn markers are centered on theirs.
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                title = "Titik Akhir: $endTitle"
                snippet = endSnippet
                icon = createPinMarkerDrawable(ctx, endColorInt, "AKHIR")
            }
            // The end marker goes in before the start marker, so where the two overlap the start
            // marker is drawn on top.
            folder.add(endMarker)
        }

        // 4. Gambar Marker Titik Awal (Startpoint)
        if (startPoint != null) {
            val startMarker = Marker(mapViewRef).apply {
                position = GeoPoint(startPoint.lat, startPoint.lng)
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
                title = "Titik Awal: $startTitle"
                snippet = startSnippet
                // Because userBearingDeg is an effect key, each bearing change rebuilds this icon
                // and the rest of the folder.
                icon = createOriginMarkerDrawable(ctx, startColorInt, userBearingDeg)
            }
            folder.add(startMarker)
        }

        // 5. Eksekusi Auto-Fit / Camera Tracking
        if (followStart && startPoint != null) {
            // Ikuti posisi titik awal
            mapViewRef.controller.animateTo(GeoPoint(startPoint.lat, startPoint.lng))
        } else if (!hasAutoFittedBounds.value) {
            // Auto-fit kamera sekali saat titik awal atau akhir pertama kali tersedia
            if (startPoint != null || endPoint != null) {
                // The flag is set before the posted fit actually runs, so later restarts of this
                // effect skip the auto-fit even if the camera has not moved yet.
                hasAutoFittedBounds.value = true
                // Reached only when not following, or when following without a start point. A
                // polyline with no start or end point does not trigger this one-time fit; the
                // explicit fit effect below covers that case.
                fitAllPointsOnMap(
                    mapView = mapViewRef,
                    startPt = startPoint,
                    endPt = endPoint,
                    polyPoints = polylinePoints
                )
            }
        }
        // One repaint after all folder changes, rather than one per overlay.
        mapViewRef.invalidate()
    }

    // Handle explicit fit request trigger
    androidx.compose.runtime.LaunchedEffect(fitTriggerKey, requestFitAgain.intValue) {
        // Runs on the first composition and again whenever fitTriggerKey changes or the counter is
        // bumped. Unlike the auto-fit, it also fits a polyline that has no endpoints. It uses the
        // points as they are when the effect launches.
        if (startPoint != null || endPoint != null || polylinePoints.isNotEmpty()) {
            fitAllPointsOnMap(
                mapView = mapViewRef,
                startPt = startPoint,
                endPt = endPoint,
                polyPoints = polylinePoints
            )
        }
    }

    // Render the Android OSMDroid View via AndroidView composable
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // factory hands back the remembered view instead of creating one, and there is no update
        // block, so all later changes go through the effects above.
        AndroidView(
            factory = { mapViewRef },
            modifier = Modifier
                .fillMaxSize()
                .testTag("${testTagPrefix}_view")
        )

        // Jenis Basemap Switcher (Overlay Kiri Atas)
        Column(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            androidx.compose.material3.Surface(
                shape = RoundedCornerShape(12.dp),
                color = Color.White.copy(alpha = 0.94f),
                shadowElevation = 4.dp
            ) {
                Row(
                    modifier = Modifier.padding(4.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // One chip per MapTileStyle entry, in declaration order. A click only reports
                    // the choice upward; the map changes once the caller passes the new tileStyle
                    // back in.
                    val availableStyles = MapTileStyle.entries
                    availableStyles.forEach { style ->
                        val isSelected = style == tileStyle
                        Surface(
                            shape = RoundedCornerShape(8.dp),
                            color = if (isSelected) {
                                AriaNavy
                            } else {
                                androidx.compose.ui.graphics.Color.Transparent
                            },
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .clickable { onTileStyleChange(style) }
                        ) {
                            Text(
                                text = style.label,
                                style = androidx.compose.material3.MaterialTheme.typography.labelSmall,
                                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                                color = if (isSelected) Color.White else AriaNavy,
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp)
                            )
                        }
                    }
                }
            }

            // A blank badge is omitted entirely, leaving only the style switcher in this column.
            if (topStatusBadge.isNotBlank()) {
                androidx.compose.material3.Surface(
                    shape = RoundedCornerShape(10.dp),
                    color = Color(0xE60F2942),
                    shadowElevation = 3.dp
                ) {
                    Text(
                        text = topStatusBadge,
                        style = androidx.compose.material3.MaterialTheme.typography.labelSmall,
                        fontWeight = FontWeight.SemiBold,
                        color = Color.White,
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp)
                    )
                }
            }
        }

        // Tombol kontrol peta (Overlay Kanan Atas)
        Column(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.End
        ) {
            // Baris Tombol Pemutar Peta dan Arah
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // 1. Tombol Putar Kiri
                MapControlCircleButton(
                    content = {
                        Text(text = "L", fontWeight = FontWeight.Black, style = androidx.compose.material3.MaterialTheme.typography.labelMedium, color = AriaNavy)
                    },
                    contentDescription = "Putar Peta Kiri",
                    testTag = "${testTagPrefix}_rotate_left",
                    onClick = {
                        val nextDeg = (mapViewRef.mapOrientation - 45f + 360f) % 360f
                        mapViewRef.mapOrientation = nextDeg
                        mapOrientationDeg.value = nextDeg
                        mapViewRef.invalidate()
                    }
                )

                // 2. Tombol Kompas Utara (Compass-Reset)
                MapControlCircleButton(
                    content = {
                        Icon(
                            imageVector = Icons.Default.Explore,
                            contentDescription = "Kompas Utara",
                            modifier = Modifier
                                .size(22.dp)
                                .rotate(-mapOrientationDeg.value), // Putar berlawanan dengan peta agar jarum tetap menunjuk Utara
                            tint = if (kotlin.math.abs(mapOrientationDeg.value) > 2f) AriaDanger else AriaGold
                        )
                    },
                    contentDescription = "Reset Arah Utara",
                    testTag = "${testTagPrefix}_compass_reset",
                    onClick = {
                        mapViewRef.mapOrientation = 0f
                        mapOrientationDeg.value = 0f
                        mapViewRef.invalidate()
                    }
                )

                // 3. Tombol Putar Kanan
                MapControlCircleButton(
                    content = {
                        Text(text = "R", fontWeight = FontWeight.Black, style = androidx.compose.material3.MaterialTheme.typography.labelMedium, color = AriaNavy)
                    },
                    contentDescription = "Putar Peta Kanan",
                    testTag = "${testTagPrefix}_rotate_right",
                    onClick = {
                        val nextDeg = (mapViewRef.mapOrientation + 45f) % 360f
                        mapViewRef.mapOrientation = nextDeg
                        mapOrientationDeg.value = nextDeg
                        mapViewRef.invalidate()
                    }
                )

                // 4. Tombol Layar Penuh
                MapControlCircleButton(
                    content = {
                        Icon(
                            imageVector = if (isFullscreen) Icons.Default.Close else Icons.Default.Fullscreen,
                            contentDescription = if (isFullscreen) "Tutup" else "Layar Penuh",
                            modifier = Modifier.size(20.dp),
                            tint = AriaNavy
                        )
                    },
                    contentDescription = if (isFullscreen) "Tutup Layar Penuh" else "Perbesar Peta",
                    testTag = "${testTagPrefix}_fullscreen_btn",
                    onClick = onToggleFullscreen
                )
            }
        }

        // Zoom, Fit Bounds dan Locate-Me (Overlay Kanan Bawah)
        Column(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.End
        ) {
            // The zoom buttons only step the controller; the footer's zoom value catches up
            // through the onZoom listener, not from these clicks.
            androidx.compose.material3.Surface(
                shape = RoundedCornerShape(12.dp),
                color = Color.White.copy(alpha = 0.95f),
                shadowElevation = 4.dp
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    MapControlCircleButton(
                        content = {
                            Text(text = "+", fontWeight = FontWeight.Bold, style = androidx.compose.material3.MaterialTheme.typography.labelMedium, color = AriaNavy)
                        },
                        contentDescription = "Perbesar Zoom",
                        testTag = "${testTagPrefix}_zoom_in",
                        onClick = { mapViewRef.controller.zoomIn() }
                    )
                    MapControlCircleButton(
                        content = {
                            Text(text = "-", fontWeight = FontWeight.Bold, style = androidx.compose.material3.MaterialTheme.typography.labelMedium, color = AriaNavy)
                        },
                        contentDescription = "Perkecil Zoom",
                        testTag = "${testTagPrefix}_zoom_out",
                        onClick = { mapViewRef.controller.zoomOut() }
                    )
                }
            }

            // Fit All Route bounds button
            MapControlCircleButton(
                content = {
                    Text(
                        text = "A-B",
                        fontWeight = FontWeight.Bold,
                        style = androidx.compose.material3.MaterialTheme.typography.labelSmall,
                        color = AriaNavy
                    )
                },
                contentDescription = "Lihat Titik Awal & Akhir",
                testTag = "${testTagPrefix}_fit_bounds",
                onClick = {
                    onFollowStartChange(false) // matikan pelacakan titik awal
                    requestFitAgain.intValue += 1
                }
            )

            // Fokus posisi My Location Search-GPS
            MapControlCircleButton(
                {
                    // followStart is the value from this composition, so the callback receives its
                    // inverse, and the next test is true exactly when tracking is being switched
                    // on.
                    onFollowStartChange(!followStart)
                    if (!followStart && startPoint != null) {
                        // Pans right away because followStart is not a key of the route effect;
                        // that effect follows again only when one of its keys, such as startPoint
                        // or the bearing, changes.
                        mapViewRef.controller.animateTo(GeoPoint(startPoint.lat, startPoint.lng))
                    }
                },
                "Fokus Lokasi Saya",
                "${testTagPrefix}_my_location",
                if (followStart) AriaNavy else Color.White.copy(alpha = 0.95f)
            ) {
                Icon(
                    imageVector = Icons.Default.MyLocation,
                    contentDescription = "Fokus Posisi Saya",
                    modifier = Modifier.size(21.dp),
                    tint = if (followStart) Color.White else IslamicEmerald
                )
            }
        }

        // Zoom-Level & Rotasi Indicator (Footer Kiri bawah)
        androidx.compose.material3.Surface(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(10.dp),
            shape = RoundedCornerShape(10.dp),
            color = Color.White.copy(alpha = 0.92f),
            shadowElevation = 3.dp
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 9.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Legend Marker
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    // The swatches use the same colour ints that are passed to the start and end
                    // marker drawables.
                    Box(modifier = Modifier.size(9.dp).clip(CircleShape).background(Color(startColorInt)))
                    Spacer(modifier = Modifier.width(4.dp))
                    Text("Awal", style = androidx.compose.material3.MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold, color = AriaNavy)
                }
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    Box(modifier = Modifier.size(9.dp).clip(CircleShape).background(Color(endColorInt)))
                    Spacer(modifier = Modifier.width(4.dp))
                    Text("Akhir", style = androidx.compose.material3.MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold, color = IslamicEmerald)
                }
                
                // Level zoom dan arah peta dalam derajat
                val cur = String.format(java.util.Locale.US, "Z%.0f • %d°", currentZoomLevel.value, ((mapOrientationDeg.value % 360f + 360f) % 360f).toInt())
                // %.0f rounds half-up in Java's formatter, so zoom 16.5 prints as Z17. The double
                // modulo folds any orientation into 0 to 359, so -45 shows as 315 and 405 as 45.
                Text(
                    text = cur,
                    style = androidx.compose.material3.MaterialTheme.typography.labelSmall,
                    color = androidx.compose.material3.MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}
