package com.example

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.example.data.local.AriaDatabase
import com.example.data.local.SessionManager
import com.example.service.BackgroundAlertEngine
import com.example.stubs.BackendStub
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * The backend stand-in for tests that run the app's own wiring: one port for the JVM (RetrofitClient
 * reads the settings once), a fresh stand-in, database and session for each test.
 */
object TestBackend {
    val port = ServerSocket(0).use { it.localPort }.also {
        System.setProperty("aria.api.url", "http://127.0.0.1:$it/")
        System.setProperty("aria.fonnte.url", "http://127.0.0.1:$it/")
    }

    fun start(): BackendStub {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The alert loop of an earlier test would keep its repository on the old database.
        BackgroundAlertEngine.setAppInForeground(false)
        BackgroundAlertEngine::class.java.getDeclaredField("repository").apply { isAccessible = true }.set(null, null)
        val instance = AriaDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (instance.get(null) as AriaDatabase?)?.close()
        instance.set(null, null)
        context.deleteDatabase("aria_residence_2.db")
        // The preferences DataStore is one per process: a session saved by an earlier test stays.
        runBlocking { SessionManager(context).clearSession() }
        return BackendStub().apply { start(port) }
    }

    /** Runs the main looper until [done] holds, for at most [timeoutMs]. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
