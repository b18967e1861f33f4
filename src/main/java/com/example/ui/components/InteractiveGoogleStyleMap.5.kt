/*
 * Builds two controls for a Compose map card that wraps an osmdroid-style map view: a column of
 * zoom buttons and a follow-start toggle. Both act directly on the view's controller. The zoom
 * buttons then copy the view's reported zoom into a shared MutableState that callers observe. The
 * toggle flips a flag the caller owns through a callback and recenters the camera.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.example.ui.theme.AriaNavy
import com.example.util.LatLngPoint
import org.osmdroid.util.GeoPoint

// Zoom in and zoom out controls of the map card; each tap updates the tracked zoom level.
@Composable
private fun ZoomControls(
    mapView: TouchFriendlyMapView,
    testTagPrefix: String,
    currentZoom: MutableState<Double>
) {
    // Stacks the zoom-in box, a divider and the zoom-out box, each box a 44 dp tap target; a
    // prefix such as "map" gives the tags "map_zoom_in" and "map_zoom_out".
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // Zoom In
        Box(
            modifier = Modifier
                .size(44.dp)
                .clickable {
                    mapView.controller.zoomIn()
                    // The state is read back from the view rather than incremented, so it holds
                    // whatever level the controller applied.
                    currentZoom.value = mapView.zoomLevelDouble
                }
                .testTag("${testTagPrefix}_zoom_in"),
            contentAlignment = Alignment.Center
        ) {
            Icon(Icons.Default.Add, contentDescription = "Zoom In", modifier = Modifier.size(22.dp), tint = AriaNavy)
        }
        // A 28 by 1 dp rule separating the two buttons.
        Box(modifier = Modifier.width(28.dp).height(1.dp).background(Color(0xFFE2E8F0)))
        // Zoom Out
        Box(
            modifier = Modifier
                .size(44.dp)
                .clickable {
                    mapView.controller.zoomOut()
                    currentZoom.value = mapView.zoomLevelDouble
                }
                .testTag("${testTagPrefix}_zoom_out"),
            contentAlignment = Alignment.Center
        ) {
            Icon(Icons.Default.Remove, contentDescription = "Zoom Out", modifier = Modifier.size(22.dp), tint = AriaNavy)
        }
    }
}

// Toggles follow-start and moves the map to the start point, if there is one.
private fun toggleFollowStartAndCenter(
    onFollowStartChange: (Boolean) -> Unit,
    followStart: Boolean,
    startPoint: LatLngPoint?,
    mapView: TouchFriendlyMapView
) {
    // The new value comes from the flag passed in, so the caller must supply the current state;
    // this function keeps no flag of its own.
    val newState = !followStart
    onFollowStartChange(newState)
    // With a null start point only the flag changes; otherwise the camera animates to zoom 18.0
    // over 450 ms.
    startPoint?.let { start ->
        mapView.controller.animateTo(GeoPoint(start.lat, start.lng), 18.0, 450L)
    }
}
