/*
 * Gives spoken Indonesian route guidance through Android TextToSpeech. The engine starts
 * asynchronously, and its init callback sets the language and voice, then publishes readiness and
 * a voice label in the state flow. checkAndAnnounceStep sorts a step's remaining distance into a
 * threshold bucket and records a step-and-threshold key so each bucket is spoken once. It then
 * passes the sentence to speak, which honours the mute flag. resetRouteAnnouncements clears those
 * keys, and shutdown releases the engine.
 */
package com.example.util

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * GPS-style voice guidance using Android Text-to-Speech.
 * The language stays Indonesian; a female Indonesian voice is preferred
 * when the device provides one.
 */
class GpsVoiceNavigator(context: Context) {

    private val appContext = context.applicationContext
    /**
     * Keys of the form stepIndex_threshold that have already been announced; only
     * resetRouteAnnouncements clears them.
     */
    private val spokenThresholds = mutableSetOf<String>()

    private val _state = MutableStateFlow(VoiceNavState())
    val state: StateFlow<VoiceNavState> = _state.asStateFlow()

    private var tts: TextToSpeech? = null

    init {
        // The listener runs after the engine has bound, so the voice is configured only after a
        // SUCCESS status.
        tts = TextToSpeech(appContext) { status ->
            if (status == TextToSpeech.SUCCESS) {
                configureIndonesianFemaleVoice()
            } else {
                _state.value = _state.value.copy(
                    isReady = false,
                    activeVoiceLabel = "TTS belum tersedia di perangkat"
                )
            }
        }
    }

    private fun configureIndonesianFemaleVoice() {
        val engine = tts ?: return
        val indonesian = Locale.forLanguageTag("id-ID")
        val languageResult = engine.setLanguage(indonesian)

        // If the tag-based locale is rejected, the code retries with the language-country
        // constructor; the result of that second call is not checked.
        if (languageResult == TextToSpeech.LANG_MISSING_DATA || languageResult == TextToSpeech.LANG_NOT_SUPPORTED) {
            engine.setLanguage(Locale("id", "ID"))
        }

        var voiceName = "Pemandu Perjalanan Indonesia (Bawaan)"
        val voices = runCatching { engine.voices?.toList().orEmpty() }.getOrDefault(emptyList())
        val indoVoices = voices.filter { voice ->
            val locale = voice.locale
            // Java may report Indonesian under the older code in, so both codes are accepted.
            locale.language.equals("id", ignoreCase = true) ||
                locale.language.equals("in", ignoreCase = true)
        }

        // Voice name fragments that usually mark a female voice
        val femaleHints = listOf(
            "female", "wanita", "-idc", "-idd", "standard-a", "standard-d", "wavenet-a", "wavenet-d", "neural2-a"
        )

        // Takes the first Indonesian voice whose lowercased name contains any hint, or else the
        // first Indonesian voice; if there is none, the default label stays.
        val selectedVoice = indoVoices.firstOrNull { voice ->
            val name = voice.name.lowercase(Locale.US)
            femaleHints.any { hint -> name.contains(hint) }
        } ?: indoVoices.firstOrNull()

        selectedVoice?.let { voice ->
            runCatching { engine.setVoice(voice) }
            voiceName = "Pemandu Perjalanan ID (${voice.name.takeLast(14)})"
        }

        engine.setPitch(1.16f)
        engine.setSpeechRate(0.95f)

        _state.value = _state.value.copy(
            isReady = true,
            activeVoiceLabel = voiceName
        )
    }

    fun setMuted(muted: Boolean) {
        _state.value = _state.value.copy(isMuted = muted)
        // Stopping cuts off any utterance in progress; unmuting does not replay anything.
        if (muted) tts?.stop()
    }

    fun resetRouteAnnouncements() {
        spokenThresholds.clear()
    }

    fun speak(text: String, flush: Boolean = true) {
        if (text.isBlank()) return
        // The text is recorded before the mute check, so lastSpokenText updates even while muted.
        _state.value = _state.value.copy(lastSpokenText = text)
        if (_state.value.isMuted) return
        val engine = tts ?: return
        val queueMode = if (flush) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD
        engine.speak(text, queueMode, null, "aria_gps_${System.currentTimeMillis()}")
    }

    fun speakTestSample() {
        speak(
            "Pemandu Perjalanan GPS Griya Melati aktif. Dalam 2 kilometer belok kanan. " +
                "Dalam 1 kilometer ambil jalur tengah. Dalam 200 meter bersiap belok kiri. " +
                "Dalam 100 meter tiba di titik temu tujuan.",
            flush = true
        )
    }

    fun checkAndAnnounceStep(
        stepIndex: Int,
        remainingMeters: Double,
        maneuverActionId: String,
        streetName: String
    ): String? {
        val normalizedAction = maneuverActionId
        // Branch order matters: arrival within 32 m wins, then the fixed windows apply. Distances
        // in the gaps between windows, such as 150 m, reach only the fallback, which fires just
        // when this step has no key yet, giving for example 3_150. Under 35 m without arrive, the
        // method returns null.
        val threshold = when {
            remainingMeters <= 32 && normalizedAction == "arrive" -> 0
            remainingMeters in 35.0..65.0 -> 50
            remainingMeters in 66.0..135.0 -> 100
            remainingMeters in 165.0..245.0 -> 200
            remainingMeters in 450.0..560.0 -> 500
            remainingMeters in 900.0..1120.0 -> 1000
            remainingMeters in 1850.0..2150.0 -> 2000
            // Fallback announcement only if nothing was said yet for this step
            remainingMeters in 35.0..260.0 && spokenThresholds.none { it.startsWith("${stepIndex}_") } -> 150
            else -> return null
        }

        val key = "${stepIndex}_${threshold}"
        // add returns false for a key already present, so 95 m and then 80 m on step 2 both map to
        // 2_100, and only the first is spoken.
        if (!spokenThresholds.add(key)) return null

        val distanceText = when (threshold) {
            0 -> "Anda sudah sampai"
            50 -> "Lima puluh meter lagi, bersiap"
            100 -> "Seratus meter lagi"
            150 -> "Sebentar lagi sekitar ${remainingMeters.toInt()} meter"
            200 -> "Dalam dua ratus meter"
            500 -> "Dalam lima ratus meter"
            1000 -> "Dalam satu kilometer"
            2000 -> "Dalam dua kilometer"
            else -> "Anda sudah sampai"
        }

        val actionText = when (normalizedAction) {
            "sharp_left" -> "belok tajam ke kiri"
            "turn_left" -> "belok kiri"
            "slight_left" -> "ambil jalur agak kiri"
            "sharp_right" -> "belok tajam ke kanan"
            "turn_right" -> "belok kanan"
            "slight_right" -> "ambil jalur agak kanan"
            "uturn" -> "putar balik dengan hati-hati"
            "keep_middle" -> "ambil jalur tengah dan jalan lurus"
            "roundabout" -> "masuk bundaran dan ikuti jalur keluar"
            "arrive" -> if (threshold == 0) "di titik temu tujuan Anda" else "akan tiba di titik temu tujuan"
            "depart" -> "mulai ikuti jalur"
            else -> "lanjutkan perjalanan lurus"
        }

        // The street is left out on arrival, whose sentence is fixed.
        val streetPart = if (streetName.isNotBlank() && threshold != 0) " menuju $streetName" else ""
        val fullText = if (threshold == 0) {
            "Anda telah tiba di lokasi tujuan. Perjalanan tercatat aman di Griya Melati."
        } else {
            "$distanceText, $actionText$streetPart."
        }

        speak(fullText, flush = true)
        // Returns the sentence, or null when nothing was announced; it is returned even when
        // speech is muted.
        return fullText
    }

    fun shutdown() {
        // Exceptions from stopping or shutting down are swallowed, and tts is cleared so later
        // calls to speak return early.
        runCatching {
            tts?.stop()
            tts?.shutdown()
        }
        tts = null
    }
}
