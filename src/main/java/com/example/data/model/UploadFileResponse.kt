/*
 * Carries a status flag, a message and an optional filename and URL, read from JSON through Moshi.
 */
package com.example.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadFileResponse(
    val status: Boolean = false,
    val message: String = "",
    val filename: String? = null,
    val url: String? = null
)
