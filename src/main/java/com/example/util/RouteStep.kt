package com.example.util

/**
 * Represents one individual navigational step instruction.
 */
data class RouteStep(
    val index: Int,
    val instruction: String,
    val actionId: String,
    val streetName: String,
    val distanceMeters: Double,
    val durationSeconds: Double,
    val targetPoint: LatLngPoint
)
