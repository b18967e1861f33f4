/*
 * Streams a two-way voice call as 16-bit mono PCM. One coroutine records the microphone in
 * quarter-second chunks, Base64-encodes them and pushes them through the repository with rising
 * sequence numbers. A second coroutine polls the repository for the remote endpoint's chunks and
 * plays them on an AudioTrack. Both share one IO scope, one sample rate and one wall-clock
 * deadline. startCallStream calls stop first, so only the newest pair of jobs runs.
 */
package com.example.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder
import android.media.audiofx.AcousticEchoCanceler
import android.util.Base64
import com.example.data.repository.AriaRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Bridge LIVE PCM 16-bit mono (AudioRecord → Base64 → backend → AudioTrack).
 * Mode hemat / "8": 8 kHz; lainnya: 16 kHz. AEC hardware jika tersedia.
 */
class VoiceCallAudioEngine(
    private val context: Context,
    private val repository: AriaRepository
) {
    /**
     * SupervisorJob keeps a failure in the capture job from cancelling playback, and the reverse.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var captureJob: Job? = null
    private var playbackJob: Job? = null
    /**
     * Volatile because the capture loop reads it on an IO thread while callers set it elsewhere.
     */
    @Volatile
    var isMuted: Boolean = false
        private set
    @Volatile
    var isSpeakerOn: Boolean = false
        private set

    fun setSpeakerphone(on: Boolean) {
        isSpeakerOn = on
        // The flag is kept even when no AudioManager is available, so later code that reads
        // isSpeakerOn still sees it.
        val am = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        runCatching { am.isSpeakerphoneOn = on }
    }

    fun setMuted(muted: Boolean) {
        isMuted = muted
    }

    fun startCallStream(
        callId: Int,
        localEndpointId: Int,
        targetEndpointId: Int,
        qualityPref: String,
        maxDurationMenit: Int,
        onStatusChanged: (String) -> Unit
    ) {
        // Cancels any running call and also resets the mute and speaker flags to false.
        stop()
        val sampleRate = when {
            // Case-insensitive, so "Hemat" or "8k" selects 8000 Hz and anything else selects 16000
            // Hz.
            qualityPref.contains("8", true) || qualityPref.contains("hemat", true) -> 8000
            else -> 16000
        }
        val am = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        runCatching {
            am?.mode = AudioManager.MODE_IN_COMMUNICATION
            am?.isSpeakerphoneOn = isSpeakerOn
        }
        // Duration is clamped to 1–60 minutes: 0 becomes 60,000 ms and 90 becomes 3,600,000 ms
        // past now.
        val maxEndMs = System.currentTimeMillis() + maxDurationMenit.coerceIn(1, 60) * 60_000L
        captureJob = scope.launch {
            // The floor is sampleRate/2 bytes, a quarter second of 16-bit audio (8000 bytes at 16
            // kHz), and the recorder gets twice that.
            val minBuf = AudioRecord.getMinBufferSize(
                sampleRate,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT
            ).coerceAtLeast(sampleRate / 2)
            // At 16 kHz a chunk is 4000 samples or 8000 bytes; at 8 kHz it is 4000 bytes.
            val chunkSamples = sampleRate / 4
            val chunkBytes = chunkSamples * 2
            val buf = ByteArray(chunkBytes)
            val recorder = try {
                AudioRecord(
                    MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                    sampleRate,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minBuf * 2
                )
            } catch (e: SecurityException) {
                null
            } catch (e: Exception) {
                null
            }
            // If the recorder cannot be created or initialised, only capture ends and playback
            // keeps running.
            if (recorder == null || recorder.state != AudioRecord.STATE_INITIALIZED) {
                recorder?.let { runCatching { it.release() } }
                return@launch
            }
            // The echo canceller is optional, and any failure while creating it leaves aec null.
            val aec = runCatching {
                if (AcousticEchoCanceler.isAvailable()) {
                    AcousticEchoCanceler.create(recorder.audioSessionId)?.apply { setEnabled(true) }
                } else {
                    null
                }
            }.getOrNull()
            var seq = 1
            try {
                recorder.startRecording()
                while (isActive && System.currentTimeMillis() < maxEndMs) {
                    val read = recorder.read(buf, 0, buf.size)
                    // Reads continue while muted, but nothing is pushed and seq does not advance.
                    // Error codes from read also wait 150 ms.
                    if (read <= 0 || isMuted) {
                        delay(150)
                        continue
                    }
                    val b64 = Base64.encodeToString(buf, 0, read, Base64.NO_WRAP)
                    // Each push finishes before the next read, so a slow push delays capture.
                    repository.pushCallAudio(callId, localEndpointId, seq, b64)
                    seq += 1
                }
            } finally {
                // Cancellation or an exception still reaches this block and frees the recorder.
                runCatching { aec?.release() }
                runCatching { recorder.stop() }
                runCatching { recorder.release() }
            }
        }
        playbackJob = scope.launch {
            val minPlay = AudioTrack.getMinBufferSize(
                sampleRate,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT
            ).coerceAtLeast(sampleRate)
            val track = try {
                AudioTrack.Builder()
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build()
                    )
                    .setAudioFormat(
                        AudioFormat.Builder()
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setSampleRate(sampleRate)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .build()
                    )
                    .setBufferSizeInBytes(minPlay * 2)
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .build()
            } catch (e: Exception) {
                null
            }
            // If building the track failed, the loop still polls, advances lastSeq and reports the
            // call status.
            track?.play()
            var lastSeq = 0
            try {
                while (isActive) {
                    // The deadline is reported as "ended" only by the playback job.
                    if (System.currentTimeMillis() >= maxEndMs) {
                        onStatusChanged("ended")
                        break
                    }
                    val resp = repository.pullCallAudio(callId, targetEndpointId, lastSeq)
                    if (resp != null) {
                        if (resp.callStatus == "ended" || resp.callStatus == "rejected" || resp.callStatus == "missed") {
                            onStatusChanged(resp.callStatus)
                            break
                        }
                        for (c in resp.chunks) {
                            // Skips chunks at or below lastSeq, which drops repeats and late
                            // arrivals.
                            if (c.seq <= lastSeq || c.b64.isBlank()) continue
                            val pcm = runCatching { Base64.decode(c.b64, Base64.DEFAULT) }.getOrNull()
                            if (pcm != null && pcm.isNotEmpty()) {
                                track?.write(pcm, 0, pcm.size)
                            }
                            // Advances even when decoding fails, so the next poll starts past a
                            // bad chunk.
                            lastSeq = c.seq
                        }
                    }
                    // Polls every 220 ms, slightly faster than the 250 ms chunk length.
                    delay(220)
                }
            } finally {
                runCatching { track?.stop() }
                runCatching { track?.release() }
            }
        }
    }

    /**
     * Does not wait for the jobs to finish, and onStatusChanged is not called from here.
     */
    fun stop() {
        captureJob?.cancel()
        playbackJob?.cancel()
        captureJob = null
        playbackJob = null
        val am = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        runCatching {
            am?.mode = AudioManager.MODE_NORMAL
            am?.isSpeakerphoneOn = false
        }
        isMuted = false
        isSpeakerOn = false
    }
}
