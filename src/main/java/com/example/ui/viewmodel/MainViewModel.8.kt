package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.local.SessionManager
import com.example.data.local.UserSession
import com.example.data.model.LoginMode
import com.example.data.model.PanggilanSuaraEntity
import com.example.data.model.WargaEntity
import com.example.data.repository.AriaRepository
import com.example.util.AlarmSoundManager
import com.example.util.VoiceCallAudioEngine
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@OptIn(ExperimentalCoroutinesApi::class)
class MainViewModel(
    application: Application,
    private val repository: AriaRepository,
    private val sessionManager: SessionManager
) : AndroidViewModel(application) {

    internal val callEngine = VoiceCallAudioEngine(application.applicationContext)

    /**
     * Upstream collection continues for 5 s after the last subscriber leaves, so a quick
     * re-subscribe does not restart it.
     */
    val session: StateFlow<UserSession> = sessionManager.userSessionFlow.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = UserSession(false, null, null, "", "", "", "")
    )

    private val allWarga: StateFlow<List<WargaEntity>> = repository.allWarga.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList()
    )

    // Panggilan suara
    private val _currentUser = MutableStateFlow<WargaEntity?>(null)
    private val _isCallMuted = MutableStateFlow(false)
    private val _isCallSpeakerOn = MutableStateFlow(false)
    private val _callElapsedSec = MutableStateFlow(0)
    /**
     * -1 means no call is streaming; both reject and end reset it after stopping the engine.
     */
    private var activeStreamCallId: Int = -1

    fun clearChatRoom(grupMode: String, roomKey: String) {
        // Does nothing while no current user is set.
        val currentUser = _currentUser.value ?: return
        viewModelScope.launch {
            repository.clearChatRoom(grupMode, roomKey, currentUser.nomorRumah)
            showToast("Riwayat chat di ruang ini berhasil dibersihkan.")
        }
    }

    fun deleteOwnChatMessage(grupMode: String, msgId: Int) {
        viewModelScope.launch {
            repository.deleteChatMessage(grupMode, msgId)
            showToast("Pesan dihapus.")
        }
    }

    fun startVoiceCall(callee: WargaEntity) {
        val caller = _currentUser.value ?: return
        // Any login mode other than IBU, including the null mode of the initial session before
        // storage emits, is treated as "bapak".
        val mode = if (session.value.loginMode == LoginMode.IBU) "ibu" else "bapak"
        viewModelScope.launch {
            val result = repository.startVoiceCall(mode, caller, callee)
            // Mute and speaker flags reset only when the call starts; a failure leaves them
            // unchanged.
            result.onSuccess {
                _isCallMuted.value = false
                _isCallSpeakerOn.value = false
            }
            result.onFailure { e ->
                showToast(e.message ?: "Gagal memulai telepon suara.")
            }
        }
    }

    fun startCoupleVoiceCall() {
        val caller = _currentUser.value ?: return
        val myMode = if (session.value.loginMode == LoginMode.IBU) "ibu" else "bapak"
        // The call mode names the partner's side: an "ibu" caller produces "pasangan_to_bapak",
        // and any other caller produces "pasangan_to_ibu".
        val callMode = if (myMode == "ibu") "pasangan_to_bapak" else "pasangan_to_ibu"
        // Other resident in the same house; falls back to the caller when none is found
        val callee = allWarga.value.firstOrNull { w ->
            w.id != caller.id && w.nomorRumah.trim().equals(caller.nomorRumah.trim(), ignoreCase = true)
        } ?: caller
        viewModelScope.launch {
            val result = repository.startVoiceCall(callMode, caller, callee)
            result.onSuccess {
                _isCallMuted.value = false
                _isCallSpeakerOn.value = false
            }
            result.onFailure { e ->
                showToast(e.message ?: "Gagal memulai telepon pasangan.")
            }
        }
    }

    fun answerVoiceCall(call: PanggilanSuaraEntity) {
        AlarmSoundManager.cancelIncomingCallNotification(getApplication())
        viewModelScope.launch {
            repository.answerVoiceCall(call.id)
        }
    }

    /** Jawab telepon suara berdasarkan ID. */
    fun answerVoiceCallById(callId: Int) {
        // Ids of zero or below are ignored.
        if (callId <= 0) return
        AlarmSoundManager.cancelIncomingCallNotification(getApplication())
        viewModelScope.launch {
            repository.answerVoiceCall(callId)
        }
    }

    fun rejectVoiceCall(call: PanggilanSuaraEntity) {
        AlarmSoundManager.cancelIncomingCallNotification(getApplication())
        callEngine.stop()
        activeStreamCallId = -1
        viewModelScope.launch {
            // A rejected call is always stored with a duration of 0.
            repository.endVoiceCall(call.id, "rejected", 0)
        }
    }

    fun endVoiceCall(call: PanggilanSuaraEntity) {
        AlarmSoundManager.cancelIncomingCallNotification(getApplication())
        // Read the elapsed seconds before they are reset below, or the ended call would be
        // recorded with a duration of 0.
        val dur = _callElapsedSec.value
        callEngine.stop()
        activeStreamCallId = -1
        _callElapsedSec.value = 0
        viewModelScope.launch {
            repository.endVoiceCall(call.id, "ended", dur)
        }
    }

    fun toggleCallMute() {
        val next = !_isCallMuted.value
        _isCallMuted.value = next
        callEngine.setMuted(next)
    }

    fun toggleCallSpeaker() {
        val next = !_isCallSpeakerOn.value
        _isCallSpeakerOn.value = next
        callEngine.setSpeakerphone(next)
    }

}
