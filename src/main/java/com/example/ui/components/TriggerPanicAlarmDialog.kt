/*
 * Shows a confirmation dialog that lists four fixed danger types as radio rows and sends the
 * chosen one to onTrigger. The choice is held in remembered state that starts at the first entry,
 * so the confirm button always has a value to send, even if the user never taps a row. The dialog
 * renders only; it starts no alarm itself.
 */
package com.example.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.example.ui.theme.ariaDanger

// Confirmation before a panic alarm: the resident picks the kind of danger, which becomes the
// alarm's jenisBahaya, and the siren then sounds on every device.
@Composable
fun TriggerPanicAlarmDialog(
    onTrigger: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // Only the position of the first entry has an effect beyond display order: it is the
    // preselected default.
    val jenisList = listOf("Keadaan Darurat Warga", "Kebakaran", "Pencurian / Maling", "Darurat Medis")
    // remember keeps the selection across recompositions while the dialog stays shown; once the
    // dialog leaves composition and is shown again, it starts from the first entry.
    var jenis by remember { mutableStateOf(jenisList.first()) }
    // Confirming calls only onTrigger and does not close the dialog itself; Batal and outside taps
    // go to onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = { Icon(Icons.Default.Warning, contentDescription = null, tint = ariaDanger) },
        title = { Text("Bunyikan Alarm Darurat?") },
        text = {
            Column {
                Text("Sirene akan berbunyi di HP seluruh warga. Pilih jenis bahaya:")
                // The whole row is clickable and its RadioButton sets the same value, so tapping
                // either the label or the circle selects that entry. Exactly one radio is checked,
                // because each compares against the single jenis string.
                jenisList.forEach { item ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { jenis = item },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(selected = jenis == item, onClick = { jenis = item })
                        Text(item)
                    }
                }
            }
        },
        confirmButton = {
            Button(
                onClick = { onTrigger(jenis) },
                colors = ButtonDefaults.buttonColors(containerColor = ariaDanger, contentColor = Color.White)
            ) { Text("Bunyikan Alarm") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Batal") } }
    )
}
