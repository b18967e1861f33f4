/*
 * Tears the map down when its Compose effect is disposed: it unhooks the lifecycle observer and
 * map listener, then pauses and detaches the view.
 */
package com.example.ui.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class MapLifecycleDisposer(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val mapView: TouchFriendlyMapView,
    private val listener: InteractiveMapListener
) : DisposableEffectResult {
    override fun dispose() {
        // The observer is removed first, so lifecycle events no longer reach the map during
        // teardown.
        lifecycleOwner.lifecycle.removeObserver(observer)
        mapView.removeMapListener(listener)
        mapView.onPause()
        mapView.onDetach()
    }
}
