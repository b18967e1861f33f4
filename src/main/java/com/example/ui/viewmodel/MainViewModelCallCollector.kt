/*
 * Drives the local voice stream from the current call. When a call becomes connected for a warga
 * with a positive id, it cancels the incoming-call notification and starts the call engine once
 * for that call id. When no connected call remains, it stops the engine and resets mute, speaker
 * and elapsed time. activeStreamCallId on the view model is the shared marker, with -1 meaning no
 * stream, and it keeps repeated emissions of the same connected call from restarting the stream.
 */
package com.example.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.example.data.model.LoginMode
import com.example.data.model.PanggilanSuaraEntity
import com.example.util.AlarmSoundManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class MainViewModelCallCollector(private val viewModel: MainViewModel) : FlowCollector<PanggilanSuaraEntity?> {
    override suspend fun emit(value: PanggilanSuaraEntity?) {
        val call = value
        val sess = viewModel.session.value
        val userId = sess.wargaId
        
        // A wargaId of zero or below skips the start and falls through to the stop branch.
        if (call != null && call.status == "connected" && userId > 0) {
            AlarmSoundManager.cancelIncomingCallNotification(viewModel.getApplication())
            
            if (viewModel.activeStreamCallId != call.id) {
                // Mulai streaming suara untuk panggilan ini.
                viewModel.activeStreamCallId = call.id
                viewModel._callElapsedSec.value = 0
                
                // Tentukan lawan bicara & endpoint lokal berdasarkan role panggilan
                val myMode = if (sess.loginMode == LoginMode.IBU) "ibu" else "bapak"
                
                val myLocalEndpointId: Int
                val remotePeerEndpointId: Int
                
                if (call.grupMode.startsWith("pasangan_", ignoreCase = true)) {
                    // Only pasangan_to_ibu is addressed to the ibu side, and any other pasangan_
                    // mode counts as addressed to bapak; amIReceiver then chooses whether this
                    // user is the callee or the caller.
                    val incomingRole = if (call.grupMode.equals("pasangan_to_ibu", ignoreCase = true)) "ibu" else "bapak"
                    val amIReceiver = (myMode == incomingRole)
                    
                    if (amIReceiver) {
                        val myBaseId = call.calleeWargaId
                        val otherBaseId = call.callerWargaId
                        // A pair endpoint is the warga id times 100 plus 2 for ibu or 1 for bapak,
                        // and the remote side gets the other suffix. For example, callee 7 as ibu
                        // with caller 12 gives local 702 and remote 1201.
                        myLocalEndpointId = myBaseId * 100 + if (myMode == "ibu") 2 else 1
                        remotePeerEndpointId = otherBaseId * 100 + if (myMode == "ibu") 1 else 2
                    } else {
                        val myBaseId = call.callerWargaId
                        val otherBaseId = call.calleeWargaId
                        myLocalEndpointId = myBaseId * 100 + if (myMode == "ibu") 2 else 1
                        remotePeerEndpointId = otherBaseId * 100 + if (myMode == "ibu") 1 else 2
                    }
                } else {
                    // Interkom Group Call (single endpoint per user)
                    myLocalEndpointId = userId
                    // Group calls use raw warga ids, and the peer is whichever side of the call is
                    // not this user.
                    remotePeerEndpointId = if (call.callerWargaId == userId) call.calleeWargaId else call.callerWargaId
                }
                
                // The setting is in minutes and is passed to the engine as maxDurationMenit.
                val maxSec = viewModel.pengaturanChat.value.maksDurasiTeleponMenit
                viewModel.callEngine.startCallStream(
                    callId = call.id,
                    localEndpointId = myLocalEndpointId,
                    targetEndpointId = remotePeerEndpointId,
                    qualityPref = call.kualitasAudio,
                    maxDurationMenit = maxSec,
                    onStatusChanged = { remoteStatus ->
                        viewModel.viewModelScope.launch {
                            // Runs when the engine reports a remote status. It resets the same
                            // state as the stop branch, picks the toast by whether the status was
                            // rejected, and then requests a server sync of chat and alarm data.
                            viewModel.callEngine.stop()
                            viewModel.activeStreamCallId = -1
                            viewModel._isCallMuted.value = false
                            viewModel._isCallSpeakerOn.value = false
                            viewModel._callElapsedSec.value = 0
                            
                            // Beri tahu pengguna alasan panggilan berakhir
                            if (remoteStatus == "rejected") {
                                viewModel.showToast("Panggilan ditolak oleh penerima.")
                            } else {
                                viewModel.showToast("Panggilan suara berakhir.")
                            }
                            viewModel.repository.syncChatAndAlarmFromServer()
                        }
                    }
                )
            }
        } else {
            // Jika status bukan connected (misal diakhiri, ditolak, atau dibatalkan), kita hentikan mesin lokal
            if (viewModel.activeStreamCallId != -1) {
                // This runs only while a stream is marked active, so repeated non-connected
                // emissions do not stop the engine again.
                viewModel.callEngine.stop()
                viewModel.activeStreamCallId = -1
                viewModel._isCallMuted.value = false
                viewModel._isCallSpeakerOn.value = false
                viewModel._callElapsedSec.value = 0
            }
        }
    }
}
