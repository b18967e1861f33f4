/*
 * Wraps an API reply's status flag, message and optional typed payload.
 */
package com.example.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiResponse<T>(
    val status: Boolean = false,
    val message: String = "",
    val data: T? = null
)
