package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The audio chunks of the other side of a call since the last pull, and the call's status.
 */
@JsonClass(generateAdapter = true)
data class CallAudioPullResponse(
    val status: Boolean = false,
    @Json(name = "call_status") val callStatus: String = "",
    val chunks: List<CallAudioChunkDto> = emptyList()
)

/**
 * One chunk of PCM audio, Base64 in b64, numbered by seq.
 */
@JsonClass(generateAdapter = true)
data class CallAudioChunkDto(
    val seq: Int = 0,
    val b64: String = ""
)
