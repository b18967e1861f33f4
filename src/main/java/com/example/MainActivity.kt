package com.example

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.example.ui.theme.AriaResidenceTheme

class MainActivity : ComponentActivity() {
    /**
     * State, so tab changes from onNewIntent recompose the running UI. -1 names no tab, so a
     * recreated activity keeps the tab the shell restored.
     */
    private val pendingTabState = mutableIntStateOf(-1)

    // Call id from an "answer" intent, cleared once the app has consumed it.
    private val pendingAnswerCallId = mutableStateOf<Int?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a fresh start, runs before setContent so the first composition sees the launch
        // intent's tab and call id.
        if (savedInstanceState == null) handleIntentExtras(intent)
        enableEdgeToEdge()
        setContent {
            val darkMode = false
            AriaResidenceTheme(darkMode) {
                AriaResidenceApp(
                    requestedTabIndex = pendingTabState.intValue,
                    requestedAnswerCallId = pendingAnswerCallId.value,
                    onConsumeAnswerCallId = { pendingAnswerCallId.value = null },
                    // -1 names no tab, so the same tab can be asked for again.
                    onConsumeTabIndex = { pendingTabState.intValue = -1 }
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later reads of intent then return this one instead of the launch intent.
        setIntent(intent)
        handleIntentExtras(intent)
    }

    private fun handleIntentExtras(intent: Intent?) {
        if (intent == null) return

        val tabName = intent.getStringExtra("open_tab")
        if (tabName != null) {
            // Unknown tab names leave the current tab unchanged.
            pendingTabState.intValue = when (tabName) {
                "chat" -> 2
                "gps" -> 6
                "arisan" -> 4
                "ipl" -> 0
                "couple_location" -> 7
                "game" -> 8
                else -> pendingTabState.intValue
            }
        }

        // Detect incoming call answer intent
        val answerCallId = intent.getIntExtra("call_id", -1)
        val action = intent.getStringExtra("call_action")
        // A missing call_id reads as -1, so only positive ids with the answer action count.
        if (answerCallId > 0 && action == "answer") {
            pendingAnswerCallId.value = answerCallId
        }
    }
}
