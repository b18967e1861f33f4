/*
 * Runs a place search for the current query text, stores the results and sets a searching flag
 * around the suspending call.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.util.GpsRouteService
import com.example.util.MeetingPointOption

suspend fun searchWargaGpsPlaces(
    isSearching: MutableState<Boolean>,
    searchQuery: MutableState<String>,
    searchResults: MutableState<List<MeetingPointOption>>
) {
    isSearching.value = true
    searchResults.value = GpsRouteService.searchPlaces(searchQuery.value)
    isSearching.value = false
}
