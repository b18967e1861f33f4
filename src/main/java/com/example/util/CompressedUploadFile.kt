package com.example.util

import java.io.File

/**
 * A picked file ready for upload: its copy in the app's cache and that copy's size in bytes.
 */
data class CompressedUploadFile(
    val file: File,
    val finalBytes: Long
)
