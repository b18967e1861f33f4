/*
 * Holds one immutable snapshot of GPS telemetry: permission and provider flags, position and fix
 * quality, speed and heading, satellite counts and signal strength, provider name, the last fix
 * label and tips. Its defaults describe the state before any fix, with coordinates taken from
 * GpsRouteService.ARIA_CLUSTER_CENTER.
 */
package com.example.util

/**
 * Every field is a read-only val, so changing state means building a new instance, for example
 * with the data class copy method.
 */
data class GpsTelemetryState(
    val hasPermission: Boolean = false,
    val isTracking: Boolean = false,
    val gpsEnabled: Boolean = false,
    val networkEnabled: Boolean = false,
    val batterySaverActive: Boolean = false,
    
    // Position info
    val lat: Double = GpsRouteService.ARIA_CLUSTER_CENTER.lat,
    val lng: Double = GpsRouteService.ARIA_CLUSTER_CENTER.lng,
    val hasFix: Boolean = false,
    val accuracyMeters: Float = 0f,
    val qualityLabel: String = "Menunggu Sinyal",
    val qualityScore: Int = 0,
    
    // Speed / Moving info
    val speedKmh: Float = 0f,
    val altitudeMeters: Double = 0.0,
    val bearingDeg: Float = 0f,
    val cardinalDirection: String = "Utara",
    
    // Satellite data
    val satellitesTotal: Int = 0,
    val satellitesUsed: Int = 0,
    val avgSignalDbHz: Float = 0f,
    val constellations: List<String> = emptyList(),
    
    // Provider data
    val providerName: String = "GNSS Fused",
    val lastFixTimeLabel: String = "-",
    
    // Optimization recommendations
    val optimizationTips: List<String> = emptyList()
)
