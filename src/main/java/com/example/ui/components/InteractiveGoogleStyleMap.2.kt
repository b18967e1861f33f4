/*
 * Shows the route map in fullscreen by placing InteractiveMapCanvasCard in a full-size box and
 * passing the route, markers and status through unchanged. The caller owns the tile style,
 * follow-start and fullscreen flags as MutableState objects. The card gets their current values
 * and writes changes back through its callbacks, so any other view holding the same state objects
 * sees those changes.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.example.util.LatLngPoint

/**
 * Reading each state's value here subscribes this composable to it, so a style or follow change
 * made by the card recomposes it. The only write to isFullscreenState sets it to false, and the
 * caller must react to that to remove this content.
 */
@Composable
fun InteractiveGoogleStyleMapContent(
    startPoint: LatLngPoint,
    endPoint: LatLngPoint,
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
    fitTriggerKey: Any,
    testTagPrefix: String,
    tileStyleState: MutableState<MapTileStyle>,
    followStartState: MutableState<Boolean>,
    isFullscreenState: MutableState<Boolean>
) {
    // Fullscreen content: the map card fills a black box, and its fullscreen button leaves fullscreen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        // With prefix "route_map" the tag becomes "route_map_fullscreen", so tests can find this
        // instance by its own tag.
        InteractiveMapCanvasCard(
            startPoint = startPoint,
            endPoint = endPoint,
            startTitle = startTitle,
            startSnippet = startSnippet,
            endTitle = endTitle,
            endSnippet = endSnippet,
            polylinePoints = polylinePoints,
            routeSteps = routeSteps,
            activeStepIndex = activeStepIndex,
            isOnlineRoute = isOnlineRoute,
            isNavigating = isNavigating,
            userBearingDeg = userBearingDeg,
            topStatusBadge = topStatusBadge,
            startColorInt = startColorInt,
            endColorInt = endColorInt,
            style = tileStyleState.value,
            onStyleChange = { tileStyleState.value = it },
            followStart = followStartState.value,
            onFollowStartChange = { followStartState.value = it },
            fullscreenEnabled = true,
            onFullscreenClick = { isFullscreenState.value = false },
            fitTriggerKey = fitTriggerKey,
            modifier = Modifier.fillMaxSize(),
            testTag = "${testTagPrefix}_fullscreen"
        )
    }
}
