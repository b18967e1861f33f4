/*
 * Delegates to FileUploadCompressor.prepareFile with the application context and the plain
 * bukti_ipl file prefix.
 */
package com.example.ui.viewmodel

import android.net.Uri
import com.example.util.CompressedUploadFile
import com.example.util.FileUploadCompressor

fun MainViewModel.readCompressedUpload(uri: Uri): CompressedUploadFile = FileUploadCompressor.prepareFile(
    context = getApplication(),
    uri = uri,
    prefix = "bukti_ipl"
)
