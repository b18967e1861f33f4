/*
 * Lays out the resident login as a scrollable card and leaves all authentication to MainViewModel.
 * The button passes the typed house number, password and chosen mode to loginWarga, and the screen
 * only reflects authState, showing its error text and a spinner while isLoading is true. The four
 * inputs are kept with rememberSaveable, so they outlive configuration changes. Editing either
 * field clears a shown error through the view model, and both navigation links call the view model
 * before navigating.
 */
package com.example.ui.screens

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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.example.data.model.LoginMode
import com.example.data.repository.SyncStatus
import com.example.ui.theme.ariaDanger
import com.example.ui.theme.ariaNavy
import com.example.ui.viewmodel.AuthUiState
import com.example.ui.viewmodel.MainViewModel

// Resident login: house number and password as Bapak-Bapak or Ibu-Ibu, with the links to the
// forgot-password flow and to the pengurus login. A successful login is moved on by the app's
// redirect, not by this screen.
@Composable
fun LoginScreen(
    viewModel: MainViewModel,
    navController: NavController,
    authState: AuthUiState,
    syncStatus: SyncStatus
) {
    var nomorRumah by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    // Starts as Bapak-Bapak; only BAPAK and IBU are offered by the radio row below.
    var mode by rememberSaveable { mutableStateOf(LoginMode.BAPAK) }
    var showPassword by rememberSaveable { mutableStateOf(false) }

    // The padding comes after verticalScroll, so it scrolls with the content instead of staying as
    // a fixed frame.
    Box(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().widthIn(max = 520.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A circular navy badge that holds the logo from LoginScreenParts.
            Surface(modifier = Modifier.size(100.dp), shape = CircleShape, color = ariaNavy) {
                LoginScreenParts.logo()
            }
            Spacer(Modifier.height(8.dp))
            Text("Portal Warga Taman Melati", color = ariaNavy, style = MaterialTheme.typography.titleLarge)
            // The sync status label is shown as plain text under the title.
            Text(syncStatus.label, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Spacer(Modifier.height(16.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
            ) {
                Column(modifier = Modifier.padding(20.dp)) {
                    Text("Masuk Sebagai:", style = MaterialTheme.typography.titleSmall)
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        for (m in listOf(LoginMode.BAPAK, LoginMode.IBU)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                RadioButton(selected = mode == m, onClick = { mode = m })
                                Text(m.label)
                            }
                        }
                    }
                    // The error is cleared only when one is set, which avoids a view model call on
                    // every keystroke; once an error is set, the first edit of either field
                    // removes the message.
                    OutlinedTextField(
                        value = nomorRumah,
                        onValueChange = { nomorRumah = it; if (authState.error != null) viewModel.clearAuthError() },
                        label = LoginScreenParts.nomorRumahLabel,
                        leadingIcon = LoginScreenParts.nomorRumahIcon,
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth().testTag("login_rumah_input")
                    )
                    Spacer(Modifier.height(8.dp))
                    // The label changes with the selected mode, and the eye button switches
                    // between masked and plain text.
                    OutlinedTextField(
                        value = password,
                        onValueChange = { password = it; if (authState.error != null) viewModel.clearAuthError() },
                        label = { Text("Password ${mode.label}") },
                        leadingIcon = LoginScreenParts.passwordIcon,
                        trailingIcon = {
                            IconButton(onClick = { showPassword = !showPassword }) {
                                Icon(if (showPassword) Icons.Filled.Visibility else Icons.Filled.VisibilityOff, contentDescription = "Lihat/Tutup Password")
                            }
                        },
                        visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth().testTag("login_password_input")
                    )
                    // The message comes from authState, so it stays until the view model clears
                    // it.
                    authState.error?.let {
                        Text(it, color = ariaDanger, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(top = 8.dp))
                    }
                    Spacer(Modifier.height(16.dp))
                    // Disabled while a login is loading, so a second tap can't start another
                    // request, and the spinner takes the place of the text. The values are sent
                    // exactly as typed, without trimming.
                    Button(
                        onClick = { viewModel.loginWarga(nomorRumah, password, mode) },
                        enabled = !authState.isLoading,
                        modifier = Modifier.fillMaxWidth().height(50.dp).testTag("login_button"),
                        colors = ButtonDefaults.buttonColors(containerColor = ariaNavy)
                    ) {
                        if (authState.isLoading) CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White)
                        else Text("Masuk")
                    }
                    // Sits at the end edge of the card; resetOtpFlow is called on the view model
                    // before the route changes.
                    TextButton(
                        onClick = { viewModel.resetOtpFlow(); navController.navigate("forgot_password") },
                        modifier = Modifier.align(Alignment.End),
                        content = LoginScreenParts.lupaPasswordText
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            // The error is cleared before leaving, because authState comes from the view model
            // rather than from this screen, so this screen cannot drop it on its own.
            OutlinedButton(
                onClick = { viewModel.clearAuthError(); navController.navigate("admin_login") },
                modifier = Modifier.fillMaxWidth(),
                content = LoginScreenParts.loginPengurusContent
            )
            // Hint text at the bottom of the screen, defined in LoginScreenParts.
            LoginScreenParts.loginHint()
        }
    }
}
