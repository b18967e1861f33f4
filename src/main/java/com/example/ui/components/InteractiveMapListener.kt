/*
 * Copies the map view's orientation and zoom level into Compose state whenever osmdroid reports a
 * scroll or a zoom.
 */
package com.example.ui.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent

class InteractiveMapListener(
    private val mapView: TouchFriendlyMapView,
    private val mapOrientationDegDelegate: MutableFloatState,
    private val currentZoomDelegate: MutableState<Double>
) : MapListener {
    /**
     * A scroll refreshes only the orientation; the zoom level is refreshed in onZoom.
     */
    override fun onScroll(event: ScrollEvent?): Boolean {
        mapOrientationDegDelegate.floatValue = mapView.mapOrientation
        return false
    }

    override fun onZoom(event: ZoomEvent?): Boolean {
        currentZoomDelegate.value = mapView.zoomLevelDouble
        mapOrientationDegDelegate.floatValue = mapView.mapOrientation
        // A zoom refreshes both the zoom level and the orientation.
        return false
    }
}
