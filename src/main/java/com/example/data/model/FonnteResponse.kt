/*
 * Holds a three-field JSON response, each field defaulting when absent.
 */
package com.example.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FonnteResponse(
    val status: Boolean = false,
    val detail: String? = null,
    val reason: String? = null
)
