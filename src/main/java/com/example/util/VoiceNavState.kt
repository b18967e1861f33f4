/*
 * Immutable voice-guidance snapshot; defaults mean not ready, not muted, not speaking, nothing
 * spoken.
 */
package com.example.util

data class VoiceNavState(
    val isReady: Boolean = false,
    val isMuted: Boolean = false,
    val isSpeaking: Boolean = false,
    val activeVoiceLabel: String = "Pemandu Perjalanan Indonesia",
    val lastSpokenText: String = ""
)
