/*
 * Compresses a picked image into a profile-avatar upload file, using the application context and
 * the fixed argument 85.
 */
package com.example.ui.viewmodel

import android.net.Uri
import com.example.util.CompressedUploadFile
import com.example.util.FileUploadCompressor

internal fun MainViewModel.prepareChatProfileAvatar(uri: Uri): CompressedUploadFile {
    return FileUploadCompressor.prepareProfileAvatar(getApplication(), uri, 85)
}
