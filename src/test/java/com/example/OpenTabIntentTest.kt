/*
 * Launches MainActivity by hand with an open_tab extra after saving a resident session directly,
 * then checks which bottom tab is selected. Three cases run in order: the launch intent opens the
 * chat tab, a repeated intent delivered while Kas is shown opens chat again, and recreation keeps
 * the resident's own choice. The backend stub is started and stopped inside the test because no
 * rule manages it here.
 */
package com.example

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.example.data.local.SessionManager
import com.example.data.model.LoginMode
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A notification's intent with open_tab starts the app on that tab of the restored session. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenTabIntentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun openTabIntentOpensItsTab() {
        val stub = TestBackend.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Saved before launch, so the activity starts with a session for warga 1 in Bapak mode.
        runBlocking { SessionManager(app).saveLogin(1, LoginMode.BAPAK, "warga") }
        val chat = Intent(app, MainActivity::class.java).putExtra("open_tab", "chat")
        val scenario = ActivityScenario.launch<MainActivity>(chat)
        // Idles the main looper on each check so the start-up work posted there can build the
        // resident screen.
        compose.waitUntil(15_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodes(hasTestTag("nav_warga_2")).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithTag("nav_warga_2").assertIsSelected()

        // A second notification for the same tab, after the resident moved to Kas, opens it again.
        compose.onNodeWithTag("nav_warga_1").performClick().assertIsSelected()
        // Delivers the same intent through onNewIntent, as a second notification tap would on the
        // running activity.
        scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, chat) }
        compose.waitForIdle()
        compose.onNodeWithTag("nav_warga_2").assertIsSelected()

        // A recreated activity (a turned screen) keeps the tab instead of applying the intent again.
        compose.onNodeWithTag("nav_warga_1").performClick().assertIsSelected()
        // Recreation replays the original launch intent. Kas staying selected shows that saved
        // state wins over the extra.
        scenario.recreate()
        compose.waitForIdle()
        compose.onNodeWithTag("nav_warga_1").assertIsSelected()
        stub.stop()
    }
}
