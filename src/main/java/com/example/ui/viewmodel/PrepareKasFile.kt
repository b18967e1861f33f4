/*
 * Hands a file URI to FileUploadCompressor, together with the application context and a fixed
 * label.
 */
package com.example.ui.viewmodel

import android.net.Uri
import com.example.util.CompressedUploadFile
import com.example.util.FileUploadCompressor

suspend fun MainViewModel.prepareKasFile(uri: Uri): CompressedUploadFile {
    return FileUploadCompressor.prepareFile(getApplication(), uri, "bukti_kas")
}
