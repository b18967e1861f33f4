package com.example.ui.viewmodel

import android.net.Uri
import com.example.util.CompressedUploadFile
import com.example.util.FileUploadCompressor

/**
 * Admin proof files use their own prefix, separate from resident uploads.
 */
fun MainViewModel.prepareAdminIplAttachmentResult(uri: Uri): CompressedUploadFile = FileUploadCompressor.prepareFile(
    context = application,
    uri = uri,
    prefix = "bukti_ipl_admin"
)
