/*
 * A map view that stops scrolling parents from taking its touch gestures.
 */
package com.example.ui.components

import android.content.Context
import android.view.MotionEvent

import org.osmdroid.views.MapView

class TouchFriendlyMapView(context: Context) : MapView(context) {
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_MOVE -> {
                // While a finger is down or moving, ancestors may not intercept, so pans and
                // pinches reach the map.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Lifting or cancelling hands interception back to the parent.
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
