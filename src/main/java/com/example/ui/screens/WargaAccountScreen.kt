package com.example.ui.screens

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.example.data.model.LoginMode
import com.example.data.model.WargaEntity
import com.example.data.remote.AriaApiService
import com.example.data.repository.SyncStatus
import com.example.ui.theme.AriaDanger
import com.example.ui.theme.AriaGoldLight
import com.example.ui.theme.AriaNavy
import com.example.ui.theme.AriaSuccess
import com.example.ui.theme.ariaWarning
import com.example.util.PasswordHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * Tab 5 of the resident shell: the account's data and chat profile photo, sync, the alarm sound
 * mode, changing the own password, the entries to tabs 6 to 10, and logout. The account shown is
 * that of the login mode: the Ibu's name, phone and photo in IBU mode, otherwise the Bapak's.
 */
@Composable
fun WargaAccountScreen(
    warga: WargaEntity,
    loginMode: LoginMode,
    syncStatus: SyncStatus,
    alarmDurationMode: String,
    onSetAlarmDurationMode: (String) -> Unit,
    onChangePassword: (String, String, String, () -> Unit) -> Unit,
    onForceSync: () -> Unit,
    onNavigateToGps: () -> Unit,
    onNavigateToCoupleLocation: () -> Unit,
    onNavigateToGame: () -> Unit,
    onNavigateToDomino: () -> Unit,
    onNavigateToLudo: () -> Unit,
    onLogout: () -> Unit
) {
    val isIbu = loginMode == LoginMode.IBU
    val nama = if (isIbu) warga.namaIbuIbu.ifBlank { warga.namaWarga } else warga.namaWarga
    val telepon = if (isIbu) warga.tlpIbuIbu else warga.telepon
    val foto = if (isIbu) warga.fotoProfilIbu else warga.fotoProfilBapak
    var oldPass by rememberSaveable { mutableStateOf("") }
    var newPass by rememberSaveable { mutableStateOf("") }
    var confirmPass by rememberSaveable { mutableStateOf("") }
    val strength = PasswordHelper.evaluateStrength(newPass)
    // The chat profile photo is stored on the server under its file name; a blank name or a failed
    // download leaves the initial shown instead.
    val photo by produceState<Bitmap?>(null, foto) {
        value = if (foto.isBlank()) null else withContext(Dispatchers.IO) {
            runCatching { URL(if (foto.startsWith("http")) foto else AriaApiService.UPLOADS_PROFILE_URL + foto).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
        }
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item {
            Text("Akun & Keamanan", modifier = Modifier.padding(top = 12.dp), style = MaterialTheme.typography.headlineSmall, color = AriaNavy, fontWeight = FontWeight.Bold)
        }
        item {
            Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = AriaNavy)) {
                Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Surface(modifier = Modifier.size(64.dp), shape = CircleShape, color = AriaGoldLight) {
                        photo?.let {
                            Image(it.asImageBitmap(), contentDescription = "Foto Profil Chat", modifier = Modifier.size(64.dp).clip(CircleShape), contentScale = ContentScale.Crop)
                        } ?: Box(contentAlignment = Alignment.Center) {
                            Text(nama.take(1).uppercase(), style = MaterialTheme.typography.headlineSmall, color = AriaNavy)
                        }
                    }
                    Spacer(Modifier.width(14.dp))
                    Column {
                        Text(nama, style = MaterialTheme.typography.titleMedium, color = Color.White, fontWeight = FontWeight.Bold)
                        Text("No. Rumah ${warga.nomorRumah} • ${loginMode.label}", style = MaterialTheme.typography.bodySmall, color = AriaGoldLight)
                        if (telepon.isNotBlank()) Text("Telepon: $telepon", style = MaterialTheme.typography.bodySmall, color = Color.White)
                        if (warga.emailPemilik.isNotBlank()) Text("Email: ${warga.emailPemilik}", style = MaterialTheme.typography.bodySmall, color = Color.White)
                        Text("Status Huni: ${warga.statusHuni} • Pengajian: ${warga.jabatanPengajian} • Arisan: ${if (warga.ikutArisan) "Ikut" else "Tidak"}", style = MaterialTheme.typography.labelSmall, color = Color.White.copy(alpha = 0.8f))
                    }
                }
            }
        }

        item {
            AccountSectionCard("Sinkronisasi Server") {
                Text(syncStatus.label, color = if (syncStatus.isOnlineConnected) AriaSuccess else ariaWarning, style = MaterialTheme.typography.bodyMedium)
                if (syncStatus.lastSyncTime.isNotBlank()) Text("Terakhir: ${syncStatus.lastSyncTime}", style = MaterialTheme.typography.labelSmall)
                OutlinedButton(onClick = onForceSync) { Text("Sinkronkan Sekarang") }
            }
        }

        item {
            AccountSectionCard("Durasi Bunyi Alarm") {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    listOf("30s" to "30 Detik", "60s" to "1 Menit", "continuous" to "Terus Berbunyi").forEach { (mode, label) ->
                        FilterChip(selected = alarmDurationMode == mode, onClick = { onSetAlarmDurationMode(mode) }, label = { Text(label) })
                    }
                }
            }
        }

        item {
            AccountSectionCard("Ganti Password ${loginMode.label}") {
                OutlinedTextField(oldPass, { oldPass = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Password Lama") }, singleLine = true, visualTransformation = PasswordVisualTransformation())
                OutlinedTextField(newPass, { newPass = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Password Baru") }, singleLine = true, visualTransformation = PasswordVisualTransformation())
                // Score 0..4 from PasswordHelper; 1 is weak (red) and 3 or more strong (green).
                LinearProgressIndicator(
                    progress = { strength.score / 4f },
                    modifier = Modifier.fillMaxWidth(),
                    color = when {
                        strength.score >= 3 -> AriaSuccess
                        strength.score == 2 -> ariaWarning
                        else -> AriaDanger
                    }
                )
                Text("Kekuatan: ${strength.label}", style = MaterialTheme.typography.labelMedium)
                if (strength.suggestions.isNotEmpty()) {
                    Text(strength.suggestions.joinToString(" • "), style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                OutlinedTextField(confirmPass, { confirmPass = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Konfirmasi Password Baru") }, singleLine = true, visualTransformation = PasswordVisualTransformation())
                // The fields are cleared only after the change succeeds; a refused change keeps them.
                Button(
                    onClick = { onChangePassword(oldPass, newPass, confirmPass) { oldPass = ""; newPass = ""; confirmPass = "" } },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = AriaNavy)
                ) { Text("Simpan Password Baru") }
            }
        }

        item {
            AccountSectionCard("Fitur Lainnya") {
                listOf(
                    "Navigasi GPS" to onNavigateToGps,
                    "Lokasi Pasangan Serumah" to onNavigateToCoupleLocation,
                    "Game Catur Warga" to onNavigateToGame,
                    "Domino Gaple 4 Pemain" to onNavigateToDomino,
                    "Ludo Warga 6 Pemain" to onNavigateToLudo
                ).forEach { (label, onClick) ->
                    OutlinedButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) { Text(label) }
                }
            }
        }

        item {
            Button(onClick = onLogout, modifier = Modifier.fillMaxWidth(), colors = ButtonDefaults.buttonColors(containerColor = AriaDanger)) {
                Text("Keluar (Logout)")
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}

@Composable
private fun AccountSectionCard(title: String, content: @Composable () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface), elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)) {
        Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium, color = AriaNavy)
            content()
        }
    }
}
