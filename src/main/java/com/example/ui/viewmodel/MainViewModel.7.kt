package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.local.UserSession
import com.example.data.model.LoginMode
import com.example.data.model.WargaEntity
import com.example.data.repository.AriaRepository
import com.example.util.AlarmSoundManager
import com.example.util.CompressedUploadFile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = AriaRepository(application)
    private val session: StateFlow<UserSession> = repository.session
    private val _currentUser = MutableStateFlow<WargaEntity?>(null)
    private val _compressedChatUpload = MutableStateFlow<CompressedUploadFile?>(null)
    private val _isSendingChat = MutableStateFlow(false)

    // Cooldown anti-spam untuk pengiriman pesan chat
    private var lastChatSentMillis: Long = 0L

    fun sendChatMessage(
        grupMode: String, tipeChat: String, roomKey: String,
        penerimaWargaId: Int, penerimaNama: String, penerimaTelepon: String, penerimaRumah: String,
        pesan: String, replyToId: Int?, replyPreview: String
    ) {
        // With no user loaded, nothing is sent and no message is shown.
        val user = _currentUser.value ?: return
        val loginMode = session.value.loginMode
        // Any login mode other than IBU is treated as "bapak".
        val effectiveMode = if (loginMode == LoginMode.IBU) "ibu" else "bapak"
        val isCoupleChat = grupMode == "pasangan" || tipeChat == "pasangan"

        // Hanya izinkan user mengirim pesan jika sesuai dengan kelompoknya (Bapak ke grup bapak, Ibu ke grup ibu)
        // KECUALI jika sedang chat dengan pasangan masing-masing (Pasangan-Pasangan)
        if (!isCoupleChat && grupMode != effectiveMode) {
            return
        }

        // The image is read once here, so changes made after launch do not affect this send.
        val pendingImage = _compressedChatUpload.value
        val cleanedText = pesan.trim()

        // Blank text with no image is dropped silently. Otherwise the text is trimmed before
        // sending and before the length check.
        if (cleanedText.isBlank() && pendingImage == null) return

        viewModelScope.launch {
            val cfg = repository.getPengaturanChatOnce()

            // 1. Cek Kendali Global Fitur Chat
            if (!cfg.chatAktif) {
                showToast("Fitur chat sedang dinonaktifkan oleh Pengurus.")
                return@launch
            }
            if (!isCoupleChat && effectiveMode == "bapak" && !cfg.chatBapakAktif) {
                showToast("Chat Bapak-Bapak sedang dinonaktifkan oleh Pengurus.")
                return@launch
            }
            if (!isCoupleChat && effectiveMode == "ibu" && !cfg.chatIbuIbuAktif) {
                showToast("Chat Ibu-Ibu sedang dinonaktifkan oleh Pengurus.")
                return@launch
            }
            if (tipeChat == "grup" && !cfg.izinkanGrup) {
                showToast("Chat grup bersama sedang dinonaktifkan oleh Pengurus.")
                return@launch
            }
            if (!isCoupleChat && tipeChat == "pribadi" && !cfg.izinkanPribadi) {
                showToast("Chat pribadi antar kontak sedang dinonaktifkan oleh Pengurus.")
                return@launch
            }
            if (pendingImage != null && !cfg.izinkanKirimGambar) {
                showToast("Pengiriman gambar di chat sedang dinonaktifkan oleh Pengurus.")
                return@launch
            }

            // 2. Cek Pengaturan Grup Spesifik
            if (tipeChat == "grup") {
                val grp = chatGroups.value.firstOrNull { it.roomKey == roomKey }
                // If the room is not found in chatGroups, the group-specific admin and image rules
                // are skipped.
                if (grp != null) {
                    val isAdmin = grp.isUserAdmin(user.id, user.role)

                    // Switch Grup: Kirim pesan hanya untuk admin?
                    if (grp.hanyaAdminKirim && !isAdmin) {
                        showToast("Grup '${grp.namaGrup}' disetel hanya Admin Grup yang bisa mengirim pesan.")
                        return@launch
                    }

                    // Switch Grup: Izinkan kirim gambar? (Kecuali admin)
                    if (pendingImage != null && !grp.izinkanKirimGambar && !isAdmin) {
                        showToast("Admin Grup '${grp.namaGrup}' menonaktifkan pengiriman gambar di grup ini.")
                        return@launch
                    }
                }
            }

            // 3. Cek Batas Panjang Karakter
            if (cleanedText.length > cfg.maksKarakterPesan) {
                showToast("Pesan melebihi batas maksimal ${cfg.maksKarakterPesan} karakter.")
                return@launch
            }

            // 4. Cek Cooldown Anti-Spam
            val nowMs = System.currentTimeMillis()
            // The setting is in seconds. A value of 0 or less turns the cooldown off.
            val cooldownMs = cfg.jedaKirimDetik * 1000L
            if (cooldownMs > 0 && (nowMs - lastChatSentMillis) < cooldownMs) {
                // Rounds the remaining time up by adding one second. For example, a 5 s cooldown
                // with 1200 ms elapsed gives (5000 - 1200) / 1000 + 1 = 4 seconds.
                val sisa = ((cooldownMs - (nowMs - lastChatSentMillis)) / 1000L) + 1
                showToast("Mohon tunggu ${sisa.coerceAtLeast(1L)} detik sebelum mengirim pesan lagi.")
                return@launch
            }

            // 5. Upload Gambar Terkompresi ke Server
            _isSendingChat.value = true
            try {
                var uploadedImageName: String? = null
                if (pendingImage != null) {
                    uploadedImageName = repository.uploadChatImage(pendingImage.file, user.id, effectiveMode, tipeChat)
                    // A null or blank file name counts as a failed upload. The pending image is
                    // kept so the user can try again.
                    if (uploadedImageName.isNullOrBlank()) {
                        showToast("Gagal mengunggah foto ke server. Periksa koneksi internet.")
                        _isSendingChat.value = false
                        return@launch
                    }
                }

                // 6. Kirim Pesan
                val senderName = if (effectiveMode == "ibu") {
                    // If no Ibu name is set, the sender is shown as "Ibu " plus the household
                    // name. The phone number falls back the same way.
                    if (user.namaIbuIbu.isBlank()) "Ibu ${user.namaWarga}" else user.namaIbuIbu
                } else {
                    user.namaWarga
                }
                val senderPhone = if (effectiveMode == "ibu") {
                    if (user.tlpIbuIbu.isBlank()) user.telepon else user.tlpIbuIbu
                } else {
                    user.telepon
                }

                repository.sendChatMessage(
                    grupMode = if (isCoupleChat) "pasangan" else effectiveMode,
                    tipeChat = tipeChat,
                    roomKey = roomKey,
                    pengirimWarga = user,
                    pengirimNama = senderName,
                    pengirimTelepon = senderPhone,
                    penerimaWargaId = penerimaWargaId,
                    penerimaNama = penerimaNama,
                    penerimaTelepon = penerimaTelepon,
                    penerimaRumah = penerimaRumah,
                    pesan = cleanedText,
                    fotoPesanLokal = uploadedImageName,
                    replyToId = replyToId,
                    replyPreview = replyPreview,
                    targetFilterRole = effectiveMode
                ).onSuccess {
                    // The cooldown clock starts only after a successful send, so failed uploads or
                    // sends never block a retry. At its initial 0, the first send always passes
                    // the cooldown check.
                    lastChatSentMillis = System.currentTimeMillis()
                    // Bersihkan state gambar terkompresi setelah berhasil dikirim
                    _compressedChatUpload.value = null
                }.onFailure {
                    showToast(it.message ?: "Gagal mengirim pesan.")
                }

                _isSendingChat.value = false
            } catch (e: Throwable) {
                _isSendingChat.value = false
                throw e
            }
        }
    }

    fun markChatRoomAsRead(grupMode: String, roomKey: String) {
        val user = _currentUser.value ?: return
        val readerRole = if (session.value.loginMode == LoginMode.IBU) "ibu" else "bapak"

        // Bersihkan notifikasi chat lokal
        AlarmSoundManager.clearChatNotifications(getApplication<Application>())

        viewModelScope.launch {
            repository.markChatRoomAsRead(grupMode, roomKey, user.id, readerRole)
        }
    }

    fun editOwnChatMessage(grupMode: String, msgId: Int, newPesan: String) {
        viewModelScope.launch {
            repository.editChatMessage(grupMode, msgId, newPesan)
            showToast("Pesan berhasil diperbarui.")
        }
    }

}
