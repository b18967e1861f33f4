/*
 * Tests GpsRouteService with its routing and geocoding hosts unreachable, so only the offline
 * answers are checked. The hosts come from system properties that are set before each test.
 */
package com.example.util

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test

class GpsRouteServiceTest {

    @Before
    fun pointHostsAtClosedPort() {
        // Nothing listens on port 9, so every request fails at once and the offline paths answer.
        System.setProperty("aria.osrm.url", "http://127.0.0.1:9/")
        System.setProperty("aria.nominatim.url", "http://127.0.0.1:9/")
    }

    @Test
    fun fetchRouteFallsBackToOfflineEstimate() = runBlocking {
        val o = GpsRouteService.ARIA_CLUSTER_CENTER
        // With no online route, the expected values restate the offline estimate. Distance is the
        // straight-line metres × 1.28, in km, and time is minutes at 28 km/h for MOBIL, rounded.
        // For example, 10 km gives 10 / 28 × 60 ≈ 21.4, so 21 minutes.
        val route = GpsRouteService.fetchRoute(o.lat, o.lng, -6.3380, 107.0480, "Taman", "", TravelMode.MOBIL)

        assertFalse(route.isOnlineRoute)
        val expectedKm = GpsRouteService.distanceMeters(o.lat, o.lng, -6.3380, 107.0480) * 1.28 / 1000.0
        assertEquals(expectedKm, route.totalDistanceKm, 1e-9)
        assertEquals(Math.round(expectedKm / 28.0 * 60.0).toInt(), route.estimatedMinutes)
        assertEquals("Taman", route.meetingPointName)
        // polyline[1] is the midpoint of the start and the destination.
        assertEquals(LatLngPoint((o.lat - 6.3380) / 2, (o.lng + 107.0480) / 2), route.polyline[1])
        // The action ids must match exactly and in this order. The last step targets the
        // destination itself.
        assertEquals(listOf("keep_middle", "slight_right", "arrive"), route.steps.map { it.actionId })
        assertEquals(LatLngPoint(-6.3380, 107.0480), route.steps.last().targetPoint)
    }

    @Test
    fun searchPlacesAnswersFromPresetMeetingPointsOffline() = runBlocking {
        // A blank query returns every preset meeting point.
        assertEquals(GpsRouteService.ARIA_MEETING_POINTS, GpsRouteService.searchPlaces("  "))
        // The upper-case query still finds these points, so the match ignores case. The order of
        // the ids is part of the check.
        assertEquals(
            listOf("gerbang_utama", "pertigaan_tamansari", "puskesmas_setu", "rs_kartika_setu", "tol_setu_selatan"),
            GpsRouteService.searchPlaces("SETU").map { it.id }
        )
        // Text shaped as "lat, lng" becomes a single point at those coordinates, even offline.
        val manual = GpsRouteService.searchPlaces("-6.34, 107.03").single()
        assertEquals(-6.34 to 107.03, manual.lat to manual.lng)
    }
}
