package com.example.util

/**
 * Hasil akhir kalkulasi rute.
 */
data class GpsRouteResult(
    val origin: LatLngPoint,
    val destination: LatLngPoint,
    val destinationName: String,   // nama pelanggan/tempat tujuan
    val meetingPointName: String,  // nama tempat patokan/titik kumpul yang dipilih
    val travelMode: TravelMode,
    val totalDistanceKm: Double,
    val estimatedMinutes: Int,
    val polyline: List<LatLngPoint>,
    val steps: List<RouteStep>,
    val isOnlineRoute: Boolean     // true = rute online, false = rute offline
)
