/*
 * Provides the harness the app tests share. A backend rule starts the stub and grants runtime
 * permissions. A compose rule then launches MainActivity. Helpers wait, click, log in and switch
 * tabs. Rule order 0 wraps order 1, so the stub is running before the activity is created and is
 * stopped only after the activity's rule has torn down. Every wait helper polls through waitUntil,
 * which idles the Robolectric main looper on each check, so work posted there runs while the test
 * waits.
 */
package com.example

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.example.stubs.BackendStub
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The running app as its host starts it: MainActivity with the backend stand-in behind the
 * settings, a fresh database and no session.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    /**
     * Set in backend.before. Reading it before that rule has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stub: BackendStub

    @get:Rule(order = 0)
    val backend = object : ExternalResource() {
        override fun before() {
            stub = TestBackend.start()
            // Granted before the activity exists, so any permission check it makes finds these
            // permissions held.
            shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }
        // Runs after the compose rule has finished, because a rule with a lower order wraps those
        // with a higher one.
        override fun after() = stub.stop()
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    fun waitText(text: String, substring: Boolean = false, timeoutMs: Long = 15_000) =
        waitFor(hasText(text, substring), timeoutMs)

    /**
     * Passes once any node matches. fetchSemanticsNodes returns an empty list rather than failing
     * while none do.
     */
    fun waitFor(matcher: SemanticsMatcher, timeoutMs: Long = 15_000) =
        waitUntil(timeoutMs) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /** Like rule.waitUntil, but also runs what background work posted to the main looper. */
    fun waitUntil(timeoutMs: Long = 15_000, done: () -> Boolean) =
        rule.waitUntil(timeoutMs) { shadowOf(Looper.getMainLooper()).idle(); done() }

    fun click(text: String) {
        val node = rule.onAllNodesWithText(text).onFirst()
        // A node outside any scrollable parent cannot be scrolled to. That failure is swallowed
        // and the click still goes to the node.
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    /** Scrolls the first scrollable list that holds [text] to it, then clicks it. */
    fun scrollClick(text: String) {
        // Fails if the first scrollable node cannot reach the text, even when another scrollable
        // node holds it.
        rule.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(text))
        rule.onAllNodesWithText(text).onFirst().performClick()
    }

    /**
     * Only fills and submits the form and does not wait for the outcome. Callers can therefore
     * check either a failure message or success.
     */
    fun loginWarga(rumah: String = "A15", password: String = "<PASSWORD_1>", ibu: Boolean = false) {
        waitText("Masuk")
        // The mode's label is not clickable; its radio button is (Bapak first, Ibu second).
        if (ibu) rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton))[1].performClick()
        // Replacement rather than input clears whatever an earlier attempt left in the field,
        // which the retry after a wrong password relies on.
        rule.onNodeWithTag("login_rumah_input").performTextReplacement(rumah)
        rule.onNodeWithTag("login_password_input").performTextReplacement(password)
        rule.onNodeWithTag("login_button").performScrollTo().performClick()
    }

    fun loginAsResident(rumah: String = "A15", password: String = "<PASSWORD_1>", ibu: Boolean = false) {
        loginWarga(rumah, password, ibu)
        // The first resident navigation tab appearing is what marks the login as successful.
        waitFor(SemanticsMatcher.expectValue(androidx.compose.ui.semantics.SemanticsProperties.TestTag, "nav_warga_0"))
    }

    fun loginAsAdmin(identifier: String = "SUPER", password: String = "<PASSWORD_26>") {
        waitText("Masuk")
        click("Login Pengurus")
        waitFor(SemanticsMatcher.expectValue(androidx.compose.ui.semantics.SemanticsProperties.TestTag, "admin_identifier_input"))
        // performTextInput appends to the field, so these admin fields must start empty.
        rule.onNodeWithTag("admin_identifier_input").performTextInput(identifier)
        rule.onNodeWithTag("admin_password_input").performTextInput(password)
        click("Masuk Pengurus")
        waitText("Dashboard Pengurus")
    }

    /**
     * Taps the first node carrying the tag, so a tag that appears more than once still resolves.
     */
    fun openTab(tag: String) = rule.onAllNodesWithTag(tag).onFirst().performClick()
}
