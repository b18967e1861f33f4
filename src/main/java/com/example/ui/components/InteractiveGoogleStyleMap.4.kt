/*
 * Keeps an osmdroid map view in step with Compose state and the host lifecycle, and frames a
 * route's points on the map. The lifecycle effect registers a map listener and a lifecycle
 * observer together and removes both on dispose, so it belongs inside a DisposableEffect block.
 * The fitting routine gathers the start, end and polyline points and picks one of four animations
 * depending on how many points there are and how far apart they are. The widest case posts a
 * padded bounding-box fit to the view.
 */
package com.example.ui.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.example.util.LatLngPoint
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import kotlin.math.abs

// State accessors used by the interactive map canvas.
private fun MutableFloatState.getMapOrientationDeg() = floatValue
private fun MutableFloatState.setMapOrientationDeg(value: Float) { floatValue = value }
private fun MutableState<Double>.getCurrentZoom() = value
private fun MutableState<Double>.setCurrentZoom(zoom: Double) { value = zoom }
private fun MutableIntState.getReFitRequest() = intValue
private fun MutableIntState.setReFitRequest(v: Int) { intValue = v }
private fun MutableState<Boolean>.getHasInitialFitted() = value
private fun MutableState<Boolean>.setHasInitialFitted(done: Boolean) { value = done }

private fun DisposableEffectScope.createMapLifecycleEffect(
    mapView: TouchFriendlyMapView,
    lifecycleOwner: LifecycleOwner,
    mapOrientationDeg: MutableFloatState,
    currentZoomMap: MutableState<Double>,
): DisposableEffectResult {
    // Mirrors the map's orientation and zoom into Compose state.
    val mapListener = object : MapListener {
        override fun onScroll(event: ScrollEvent?): Boolean {
            // Orientation is refreshed only on scroll callbacks and zoom only on zoom callbacks,
            // so each state changes independently.
            mapOrientationDeg.setMapOrientationDeg(mapView.mapOrientation)
            return false
        }

        override fun onZoom(event: ZoomEvent?): Boolean {
            currentZoomMap.setCurrentZoom(mapView.zoomLevelDouble)
            return false
        }
    }
    mapView.addMapListener(mapListener)

    val observer = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> mapView.onResume()
            Lifecycle.Event.ON_PAUSE -> mapView.onPause()
            else -> {}
        }
    }
    // Without the matching removals in onDispose, the listener and observer would stay registered
    // after the composable leaves.
    lifecycleOwner.lifecycle.addObserver(observer)

    return onDispose {
        lifecycleOwner.lifecycle.removeObserver(observer)
        mapView.removeMapListener(mapListener)
    }
}


private fun fitAllPointsOnMap(
    mapView: TouchFriendlyMapView,
    startPoint: LatLngPoint?,
    endPoint: LatLngPoint?,
    polylinePoints: List<LatLngPoint>,
) {

    // Order is start, end, then polyline. Duplicate points are harmless because only the min and
    // max are used below.
    val geoPts = buildList {
        startPoint?.let { add(GeoPoint(it.lat, it.lng)) }
        endPoint?.let { add(GeoPoint(it.lat, it.lng)) }
        polylinePoints.forEach { add(GeoPoint(it.lat, it.lng)) }
    }
    // Nothing to show: fall back to a fixed default centre.
    if (geoPts.isEmpty()) {
        mapView.controller.animateTo(GeoPoint(-6.3468, 107.0398), 16.5, 450L)
        return
    }
    if (geoPts.size == 1) {
        // With one point there is no extent to fit, so it is centred at a fixed zoom.
        mapView.controller.animateTo(geoPts.first(), 17.5, 450L)
        return
    }

    val minLat = geoPts.minOf { it.latitude }
    val maxLat = geoPts.maxOf { it.latitude }
    val minLng = geoPts.minOf { it.longitude }
    val maxLng = geoPts.maxOf { it.longitude }
    // Points nearly coincide: centre on them instead of fitting a tiny box.
    if (abs(maxLat - minLat) < 4e-4 && abs(maxLng - minLng) < 4e-4) {
        val center = GeoPoint((minLat + maxLat) / 2.0, (minLng + maxLng) / 2.0)
        mapView.controller.animateTo(center, 18.0, 450L)
        return
    }

    val latRange = maxLat - minLat
    val lngRange = maxLng - minLng
    // The padding is 18% of the span plus a 5e-4 floor. A 0.01 span gets 0.0023, and a zero span
    // on one axis still gets 0.0005.
    val padLat = latRange * 0.18 + 5e-4
    val padLng = lngRange * 0.18 + 5e-4
    // The arguments run north, east, south, west, clamped to ±85 latitude and ±180 longitude.
    val bbox = BoundingBox(
        (maxLat + padLat).coerceAtMost(85.0),
        (maxLng + padLng).coerceAtMost(180.0),
        (minLat - padLat).coerceAtLeast(-85.0),
        (minLng - padLng).coerceAtLeast(-180.0),
    )

    // The fit is posted to the view's queue instead of running inside this call.
    mapView.post {
        runFitBoundingBox(mapView, bbox)
    }
}

private fun runFitBoundingBox(mapView: TouchFriendlyMapView, bbox: BoundingBox) {
    // The fit animates over 450 ms with a 64 px border and a zoom cap of 18.2. runCatching
    // discards any exception, so a failed fit leaves the map where it was.
    runCatching {
        mapView.zoomToBoundingBox(bbox, true, 64, 18.2, 450L)
    }
}
