/*
 * Keeps the logged-in user's session and notification-tracking state in a Preferences DataStore
 * and exposes it as a Flow of UserSession. Each suspend writer runs a single edit transaction, and
 * the session flow emits a rebuilt UserSession from each new preferences snapshot, with fixed
 * defaults for missing keys. saveLogin and clearSession reset the per-session chat and call
 * markers. The silenced alarm, alarm duration mode, arisan marker and stored iklan tokens survive
 * both calls.
 */
package com.example.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.example.data.model.LoginMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The delegate is a top-level Context extension, so every SessionManager in the process reads and
 * writes the same "aria_session" store.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "aria_session")

class SessionManager(private val context: Context) {

    // Key names are the persisted identifiers, so renaming one makes old stored values unreadable
    // and they fall back to the session defaults.
    private object Keys {
        val WARGA_ID = intPreferencesKey("warga_id")
        val LOGIN_MODE = stringPreferencesKey("login_mode")
        val ROLE = stringPreferencesKey("role")
        val SILENCED_ALARM_ID = intPreferencesKey("silenced_alarm_id")
        val LAST_CHAT_BAPAK_ID = intPreferencesKey("last_chat_bapak_id")
        val LAST_CHAT_IBU_ID = intPreferencesKey("last_chat_ibu_id")
        val LAST_CHAT_PASANGAN_ID = intPreferencesKey("last_chat_pasangan_id")
        val LAST_CALL_ID = intPreferencesKey("last_call_id")
        val LAST_ARISAN_ID = intPreferencesKey("last_arisan_id")
        val ALARM_DURATION_MODE = stringPreferencesKey("alarm_duration_mode")
        val IKLAN_BASELINE_READY = booleanPreferencesKey("iklan_baseline_ready")
        // Token iklan yang sudah dinotifikasikan, dipisah koma.
        val NOTIFIED_IKLAN_TOKENS = stringPreferencesKey("notified_iklan_tokens")
    }

    /**
     * Missing IDs read as -1, except lastNotifiedArisanId, which reads as 0.
     */
    val session: Flow<UserSession> = context.dataStore.data.map { preferences ->
        UserSession(
            wargaId = preferences[Keys.WARGA_ID] ?: -1,
            loginMode = try { LoginMode.valueOf(preferences[Keys.LOGIN_MODE] ?: LoginMode.BAPAK.name) } catch (e: Throwable) { LoginMode.BAPAK },
            role = preferences[Keys.ROLE] ?: "warga",
            silencedAlarmId = preferences[Keys.SILENCED_ALARM_ID] ?: -1,
            lastNotifiedBapakId = preferences[Keys.LAST_CHAT_BAPAK_ID] ?: -1,
            lastNotifiedIbuId = preferences[Keys.LAST_CHAT_IBU_ID] ?: -1,
            lastNotifiedPasanganId = preferences[Keys.LAST_CHAT_PASANGAN_ID] ?: -1,
            lastNotifiedCallId = preferences[Keys.LAST_CALL_ID] ?: -1,
            lastNotifiedArisanId = preferences[Keys.LAST_ARISAN_ID] ?: 0,
            alarmDurationMode = preferences[Keys.ALARM_DURATION_MODE] ?: "continuous",
            iklanBaselineReady = preferences[Keys.IKLAN_BASELINE_READY] ?: false,
            notifiedIklanTokens = preferences[Keys.NOTIFIED_IKLAN_TOKENS] ?: ""
        )
    }

    // All fields change in one edit, so observers never see the new wargaId paired with the
    // previous user's chat or call markers.
    suspend fun saveLogin(wargaId: Int, mode: LoginMode, role: String) {
        context.dataStore.edit { preferences ->
            preferences[Keys.WARGA_ID] = wargaId
            preferences[Keys.LOGIN_MODE] = mode.name
            preferences[Keys.ROLE] = role
            // Baseline token iklan dibangun ulang setelah login.
            preferences[Keys.IKLAN_BASELINE_READY] = false
            // Reset tracking notifikasi chat/call dari sesi lama.
            preferences.remove(Keys.LAST_CHAT_BAPAK_ID)
            // Removing the keys makes the session flow read them as -1, so the first messages of
            // the new session count as not yet notified.
            preferences.remove(Keys.LAST_CHAT_IBU_ID)
            preferences.remove(Keys.LAST_CHAT_PASANGAN_ID)
            preferences.remove(Keys.LAST_CALL_ID)
        }
    }

    suspend fun silenceAlarm(alarmId: Int) {
        context.dataStore.edit { preferences ->
            preferences[Keys.SILENCED_ALARM_ID] = alarmId
        }
    }

    suspend fun setAlarmDurationMode(mode: String) {
        context.dataStore.edit { preferences ->
            preferences[Keys.ALARM_DURATION_MODE] = mode
        }
    }

    // The flag picks the key, so Ibu and Bapak chats keep separate markers, and Pasangan has its
    // own writer below.
    suspend fun updateLastNotifiedChat(isIbuMode: Boolean, msgId: Int) {
        context.dataStore.edit { preferences ->
            if (isIbuMode) {
                preferences[Keys.LAST_CHAT_IBU_ID] = msgId
            } else {
                preferences[Keys.LAST_CHAT_BAPAK_ID] = msgId
            }
        }
    }

    suspend fun updateLastNotifiedPasangan(msgId: Int) {
        context.dataStore.edit { preferences ->
            preferences[Keys.LAST_CHAT_PASANGAN_ID] = msgId
        }
    }

    suspend fun updateLastNotifiedCall(callId: Int) {
        context.dataStore.edit { preferences ->
            preferences[Keys.LAST_CALL_ID] = callId
        }
    }

    suspend fun updateLastNotifiedArisan(arisanId: Int) {
        context.dataStore.edit { preferences ->
            preferences[Keys.LAST_ARISAN_ID] = arisanId
        }
    }

    /** Mencatat token iklan yang tidak kosong (maksimal 60 terakhir) dan, bila diminta,
     *  menandai baseline iklan sudah siap. */
    suspend fun recordNotifiedIklanTokens(tokens: Set<String>, markBaselineReady: Boolean = true) {
        // A Set's iteration order decides which entries survive takeLast. For example, 75
        // non-blank tokens keep only the last 60 in that order, and an empty set stores an empty
        // string.
        val compact = tokens
            .filter { it.isNotBlank() }
            .takeLast(60) // batasi jumlah token yang disimpan
            .joinToString(",")
        // The whole stored list is replaced rather than merged, so callers must pass the full set
        // they want kept.
        context.dataStore.edit { preferences ->
            preferences[Keys.NOTIFIED_IKLAN_TOKENS] = compact
            // When markBaselineReady is false, the baseline flag is left as it is rather than
            // cleared, so an earlier saveLogin reset still holds.
            if (markBaselineReady) preferences[Keys.IKLAN_BASELINE_READY] = true
        }
    }

    // After this, the session flow reports wargaId -1, mode BAPAK, role "warga" and baseline not
    // ready. LAST_ARISAN_ID, the silenced alarm, the duration mode and the stored tokens are kept.
    suspend fun clearSession() {
        context.dataStore.edit { preferences ->
            preferences.remove(Keys.WARGA_ID)
            preferences.remove(Keys.LOGIN_MODE)
            preferences.remove(Keys.ROLE)
            preferences.remove(Keys.IKLAN_BASELINE_READY)
            preferences.remove(Keys.LAST_CHAT_BAPAK_ID)
            preferences.remove(Keys.LAST_CHAT_IBU_ID)
            preferences.remove(Keys.LAST_CHAT_PASANGAN_ID)
            preferences.remove(Keys.LAST_CALL_ID)
        }
    }
}
