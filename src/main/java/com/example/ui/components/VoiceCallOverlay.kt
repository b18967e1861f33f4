/*
 * Works out from the call record and the logged-in resident whether this device is the caller or
 * the callee. It then draws the peer's name and house, the call state and the buttons that fit
 * that state. The composable holds no state of its own: mute, speaker and elapsed seconds come
 * from the caller, and every button only fires a callback.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.example.data.model.LoginMode
import com.example.data.model.PanggilanSuaraEntity
import com.example.data.model.WargaEntity
import com.example.ui.theme.ariaDanger
import com.example.ui.theme.ariaNavy
import com.example.ui.theme.ariaSuccess

// Voice call panel shown over the whole app while a call is ringing or connected: an incoming
// call offers Jawab/Tolak, an outgoing one Batalkan, a connected one the timer, mute, speaker and
// Akhiri. It is a dialog window so it stays above the screen it is composed next to.
@Composable
fun VoiceCallOverlay(
    call: PanggilanSuaraEntity,
    wargaId: Int,
    loginMode: LoginMode,
    allWarga: List<WargaEntity>,
    isCallMuted: Boolean,
    isCallSpeakerOn: Boolean,
    callElapsedSec: Int,
    onAnswer: () -> Unit,
    onReject: () -> Unit,
    onEnd: () -> Unit,
    onToggleMute: () -> Unit,
    onToggleSpeaker: () -> Unit
) {
    // Pair calls ("pasangan_to_ibu"/"pasangan_to_bapak") ring the named role of the same house;
    // other calls ring the callee's warga id.
    val myMode = if (loginMode == LoginMode.IBU) "ibu" else "bapak"
    // Example: grupMode "pasangan_to_ibu" counts as incoming on a device logged in as IBU and as
    // outgoing for any other mode, whatever the warga ids are; both the prefix check and the match
    // ignore case.
    val isIncoming = if (call.grupMode.startsWith("pasangan_", ignoreCase = true)) {
        call.grupMode.equals("pasangan_to_$myMode", ignoreCase = true)
    } else {
        // For other calls, the device is the callee only when its own wargaId equals
        // calleeWargaId; otherwise it is treated as the caller.
        call.calleeWargaId == wargaId
    }
    // The peer is always the other side: the caller for an incoming call, the callee for an
    // outgoing one.
    val peerId = if (isIncoming) call.callerWargaId else call.calleeWargaId
    val peerNama = if (isIncoming) call.callerNama else call.calleeNama
    // The house number comes from the current resident list when the peer id is found there,
    // falling back to the number stored on the call.
    val peerRumah = allWarga.find { it.id == peerId }?.nomorRumah ?: if (isIncoming) call.callerRumah else call.calleeRumah
    // Only the exact status "connected" shows the timer and in-call controls; any other status is
    // treated as still ringing.
    val isConnected = call.status == "connected"

    // Back press and outside taps are ignored, so while the panel is shown only its buttons act on
    // the call.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        Card(colors = CardDefaults.cardColors(containerColor = ariaNavy, contentColor = Color.White)) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(Icons.Default.Call, contentDescription = null)
                Text(
                    when {
                        isConnected -> "Sedang Menelepon"
                        isIncoming -> "Panggilan Masuk"
                        else -> "Memanggil…"
                    },
                    style = MaterialTheme.typography.titleMedium
                )
                Text(peerNama, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                Text("Blok $peerRumah", style = MaterialTheme.typography.bodySmall)
                if (isConnected) {
                    // Minutes and seconds from the elapsed count: 125 s gives 02:05. Minutes are
                    // not wrapped into hours, so 3725 s shows 62:05.
                    Text("%02d:%02d".format(callElapsedSec / 60, callElapsedSec % 60), style = MaterialTheme.typography.headlineSmall)
                }
                Spacer(Modifier.height(16.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    when {
                        isConnected -> {
                            // Each label names the action a tap will take: while muted, the button
                            // offers to turn the mic back on.
                            OutlinedButton(onClick = onToggleMute) { Text(if (isCallMuted) "Nyalakan Mic" else "Bisukan", color = Color.White) }
                            OutlinedButton(onClick = onToggleSpeaker) { Text(if (isCallSpeakerOn) "Speaker Mati" else "Speaker", color = Color.White) }
                        }
                        // An outgoing call that is not yet connected matches neither branch, so it
                        // gets no button here and only the red one appears.
                        isIncoming -> Button(
                            onClick = onAnswer,
                            colors = ButtonDefaults.buttonColors(containerColor = ariaSuccess)
                        ) { Text("Jawab") }
                    }
                    // The red button rejects only an unanswered incoming call; for a connected
                    // call or an outgoing one it calls onEnd.
                    Button(
                        onClick = if (!isConnected && isIncoming) onReject else onEnd,
                        colors = ButtonDefaults.buttonColors(containerColor = ariaDanger)
                    ) { Text(if (isConnected) "Akhiri" else if (isIncoming) "Tolak" else "Batalkan") }
                }
            }
        }
    }
}
