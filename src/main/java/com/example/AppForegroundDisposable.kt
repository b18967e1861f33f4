/*
 * Compose effect result that, when disposed, tells BackgroundAlertEngine the app has left the
 * foreground and then detaches the given observer from the owner's lifecycle.
 */
package com.example

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.example.service.BackgroundAlertEngine

class AppForegroundDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        BackgroundAlertEngine.setAppInForeground(false)
        owner.lifecycle.removeObserver(observer)
    }
}
