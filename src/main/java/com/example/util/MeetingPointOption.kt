/*
 * Immutable meeting place with its coordinates, category, address, suitable travel modes and a
 * tip.
 */
package com.example.util

data class MeetingPointOption(
    val id: String,
    val name: String,
    val category: String,
    val address: String,
    val lat: Double,
    val lng: Double,
    val recommendedFor: List<TravelMode>,
    val meetingTip: String
)
