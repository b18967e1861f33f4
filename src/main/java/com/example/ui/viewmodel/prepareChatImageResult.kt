/*
 * Passes the application context, the image URI and the chat config's maksUkuranGambarKb limit to
 * FileUploadCompressor.prepareChatImage.
 */
package com.example.ui.viewmodel

import android.net.Uri
import com.example.data.model.PengaturanChatEntity
import com.example.util.CompressedUploadFile
import com.example.util.FileUploadCompressor

fun MainViewModel.prepareChatImageResult(uri: Uri, cfg: PengaturanChatEntity): CompressedUploadFile =
    FileUploadCompressor.prepareChatImage(getApplication(), uri, cfg.maksUkuranGambarKb)
