/*
 * Delegates to FileUploadCompressor.prepareFile with the application context and a fixed prefix
 * for admin IPL proofs.
 */
package com.example.ui.viewmodel

import android.net.Uri
import com.example.util.CompressedUploadFile
import com.example.util.FileUploadCompressor

fun MainViewModel.readAdminCompressedUpload(uri: Uri): CompressedUploadFile = FileUploadCompressor.prepareFile(
    context = getApplication(),
    uri = uri,
    prefix = "bukti_ipl_admin"
)
