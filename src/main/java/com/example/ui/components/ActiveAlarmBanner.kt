/*
 * Draws the alarm that is currently sounding as a full-width red card showing its danger type, the
 * triggering house, name and time, plus two buttons. The composable keeps no state, and both
 * buttons only forward to the caller's callbacks, so what silencing or stopping actually does is
 * decided outside.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.model.AlarmDaruratEntity
import com.example.ui.theme.ariaDanger

// Red banner of the active emergency alarm. "Senyapkan" silences the siren on this device only;
// "Hentikan untuk Semua" stops the alarm for every resident.
@Composable
fun ActiveAlarmBanner(
    alarm: AlarmDaruratEntity,
    isRelatedToThisWarga: Boolean,
    onSilenceOrClose: () -> Unit,
    onMassStop: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        colors = CardDefaults.cardColors(containerColor = ariaDanger, contentColor = Color.White)
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text("🚨 ALARM DARURAT: ${alarm.jenisBahaya}", fontWeight = FontWeight.Bold)
            // pemicuRumah is printed after "Blok", and waktuPicu is shown exactly as stored, with
            // no date formatting applied here.
            Text("Blok ${alarm.pemicuRumah} • ${alarm.pemicuNama} • ${alarm.waktuPicu}", style = MaterialTheme.typography.bodySmall)
            // isRelatedToThisWarga only adds this notice line; both buttons are shown and call the
            // same callbacks either way.
            if (isRelatedToThisWarga) {
                Text("Alarm ini dipicu dari akun Anda.", style = MaterialTheme.typography.bodySmall)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The white label colour is set on the Text itself so it reads against the red
                // container.
                OutlinedButton(onClick = onSilenceOrClose) { Text("Senyapkan", color = Color.White) }
                // White fill with red text, the reverse of the card colours, marks the mass stop
                // apart from the local silence button.
                Button(
                    onClick = onMassStop,
                    colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = ariaDanger)
                ) { Text("Hentikan untuk Semua") }
            }
        }
    }
}
