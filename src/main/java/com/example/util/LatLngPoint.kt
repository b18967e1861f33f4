/*
 * Immutable latitude and longitude pair with value-based equality.
 */
package com.example.util

data class LatLngPoint(val lat: Double, val lng: Double)
