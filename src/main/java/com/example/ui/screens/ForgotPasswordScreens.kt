/*
 * Renders a three-step password reset flow in which the caller-owned OtpFlowState decides which
 * form is shown, through its step value, and this screen only collects input and passes it back
 * through callbacks. The caller advances the step after acting on onRequestOtp, onVerifyOtp or
 * onCompleteReset. Typed values live in local saveable state, so they survive step changes and
 * configuration changes. The isLoading, error, notice, maskedPhone and targetMode fields from the
 * state gate the buttons and fill the text, and resetDone sends the user back to login.
 * PasswordStrengthMeter turns a PasswordHelper score into a coloured bar, and ErrorBanner shows
 * the state's error text.
 */
package com.example.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.MarkEmailRead
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.example.data.model.LoginMode
import com.example.ui.theme.ariaDanger
import com.example.ui.theme.ariaGold
import com.example.ui.theme.ariaNavy
import com.example.ui.theme.ariaSuccess
import com.example.ui.theme.ariaSuccessLight
import com.example.ui.theme.ariaWarning
import com.example.ui.viewmodel.OtpFlowState
import com.example.util.PasswordHelper

// ──────────────────────────────────────────────────────────────────────────────
//  ForgotPasswordScreen: alur 3-step
//   1. Input rumah/telepon lalu Kirim Kode OTP
//   2. Verifikasi kode OTP 6 digit
//   3. Password baru plus indikator kekuatan
// ──────────────────────────────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ForgotPasswordScreen(
    otpState: OtpFlowState,
    onRequestOtp: (String, LoginMode) -> Unit,
    onVerifyOtp: (String) -> Unit,
    onCompleteReset: (String, String) -> Unit,
    onBackToLogin: () -> Unit
) {
    // Step 1 state
    var rumahOrPhone by rememberSaveable { mutableStateOf("") }
    // The selection starts at BAPAK, so a user who never touches the radio rows requests a reset
    // for that mode; rememberSaveable keeps the choice across recreation, which requires the value
    // to be storable in a Bundle.
    var selectedMode by rememberSaveable { mutableStateOf(LoginMode.BAPAK) }

    // Step 2 state
    var otpCode by rememberSaveable { mutableStateOf("") }

    // Step 3 state
    var pwBaru by rememberSaveable { mutableStateOf("") }
    // The confirmation is never compared with pwBaru on this screen; both strings go to
    // onCompleteReset as typed, so any match check happens in the caller.
    var pwKonfirm by rememberSaveable { mutableStateOf("") }
    // Each password field has its own visibility flag, so revealing one field leaves the other
    // masked.
    var showPwBaru by rememberSaveable { mutableStateOf(false) }
    var showPwKonfirm by rememberSaveable { mutableStateOf(false) }

    // With enabled = false this handler never consumes a back press, so system back goes to the
    // next enabled handler or the activity default rather than to onBackToLogin.
    BackHandler(enabled = false) { onBackToLogin() }

    // After successful reset, return to login
    LaunchedEffect(otpState.resetDone) {
        // The effect runs on first composition and again each time resetDone changes, so the guard
        // is needed to skip the run where it is false; if the screen enters composition while
        // resetDone is already true, it leaves immediately.
        if (otpState.resetDone) onBackToLogin()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        when (otpState.step) {
                            // The title uses the same step mapping as the body below, so any value
                            // other than 1 or 2, including 0, shows the step 3 title.
                            1 -> "Lupa Password Warga"
                            2 -> "Verifikasi OTP"
                            else -> "Ubah Password Baru"
                        }
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBackToLogin) {
                        // Unlike the system back gesture, this arrow does call onBackToLogin from
                        // any step; the null description means screen readers announce no label
                        // for the icon.
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = ariaNavy, navigationIconContentColor = Color.White, titleContentColor = Color.White
                )
            )
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            // fillMaxWidth followed by widthIn(max = 520.dp) fills phones but caps the card on
            // wide screens, where the parent Box centres it horizontally.
            Card(
                modifier = Modifier.fillMaxWidth().widthIn(max = 520.dp),
                shape = MaterialTheme.shapes.large,
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
            ) {
                Column(modifier = Modifier.padding(22.dp)) {
                    // The branch is driven only by otpState.step, so this screen cannot move
                    // between steps on its own; local inputs such as otpCode persist while the
                    // caller switches steps.
                    when (otpState.step) {
                        // ── Step 1 ──────────────────────────────────────────
                        1 -> {
                            Text("Reset Password Akun Warga", color = ariaNavy, style = MaterialTheme.typography.titleLarge)
                            Spacer(modifier = Modifier.height(6.dp))
                            Text(
                                "Masukkan Nomor Rumah atau Nomor Telepon yang terdaftar. " +
                                        "Kode OTP akan dikirim via WhatsApp (Fonnte) dan Email pemilik (jika terisi).",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            Spacer(modifier = Modifier.height(16.dp))

                            // The text is sent untrimmed and unvalidated, so the caller decides
                            // whether it is a house number or a phone number.
                            OutlinedTextField(
                                value = rumahOrPhone,
                                onValueChange = { rumahOrPhone = it },
                                label = { Text("Nomor Rumah atau Telepon") },
                                leadingIcon = { Icon(Icons.Filled.Home, contentDescription = null) },
                                singleLine = true,
                                modifier = Modifier.fillMaxWidth().testTag("otp_rumah_phone_input")
                            )
                            Spacer(modifier = Modifier.height(16.dp))

                            Text("Reset Password Untuk:", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall)
                            Spacer(modifier = Modifier.height(6.dp))
                            // Only these two modes are offered; both the whole row and the
                            // RadioButton set selectedMode, so tapping the label selects the
                            // option too.
                            for (mode in listOf(LoginMode.BAPAK, LoginMode.IBU)) {
                                Row(
                                    modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).clickable { selectedMode = mode }.padding(vertical = 4.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    RadioButton(selected = selectedMode == mode, onClick = { selectedMode = mode })
                                    Text(mode.label, style = MaterialTheme.typography.bodyLarge)
                                }
                            }

                            // The same error field is shown in whichever step is active, and only
                            // when it is non-null and not blank.
                            if (!otpState.error.isNullOrBlank()) {
                                ErrorBanner(otpState.error)
                            }
                            Spacer(modifier = Modifier.height(16.dp))
                            // Disabling the button while isLoading is true prevents duplicate OTP
                            // requests, and the spinner replaces the label during that time.
                            Button(
                                onClick = { onRequestOtp(rumahOrPhone, selectedMode) },
                                modifier = Modifier.fillMaxWidth().height(50.dp).testTag("kirim_otp_button"),
                                enabled = !otpState.isLoading,
                                colors = ButtonDefaults.buttonColors(containerColor = ariaNavy)
                            ) {
                                if (otpState.isLoading) CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White)
                                else Text("Kirim Kode OTP")
                            }
                            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                TextButton(onClick = onBackToLogin) { Text("Kembali ke Login") }
                            }
                        }
                        // ── Step 2 ──────────────────────────────────────────
                        2 -> {
                            Text("Verifikasi OTP", color = ariaNavy, style = MaterialTheme.typography.titleLarge)
                            Spacer(modifier = Modifier.height(6.dp))
                            Surface(
                                modifier = Modifier.fillMaxWidth(),
                                shape = MaterialTheme.shapes.small,
                                color = ariaSuccessLight
                            ) {
                                Row(
                                    modifier = Modifier.padding(12.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(Icons.Filled.MarkEmailRead, contentDescription = null, tint = ariaSuccess)
                                    Spacer(modifier = Modifier.width(10.dp))
                                    // The banner reads targetMode from the state, not the local
                                    // selectedMode, so it shows the mode the caller accepted; any
                                    // mode other than BAPAK is shown as Ibu-Ibu.
                                    Text(
                                        text = "Reset Password Untuk: ${if (otpState.targetMode == LoginMode.BAPAK) "Bapak" else "Ibu-Ibu"}",
                                        color = ariaSuccess, style = MaterialTheme.typography.titleSmall
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.height(12.dp))
                            // maskedPhone is inserted exactly as the state provides it, so any
                            // masking is done before it reaches this screen.
                            Text(
                                "Masukkan 6 digit kode OTP yang telah dikirimkan ke WhatsApp nomor telepon ${otpState.maskedPhone} (Periksa Nomor Whatsapp Anda).",
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            // notice is read without a null check, so the state must hold a
                            // non-null string; the extra spacing appears only when it has visible
                            // text.
                            if (otpState.notice.isNotBlank()) {
                                Spacer(modifier = Modifier.height(8.dp))
                                Text(
                                    otpState.notice,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                            Spacer(modifier = Modifier.height(16.dp))

                            // The length check runs on the raw input before non-digits are
                            // dropped. For example, "12 34" (5 characters) becomes "1234", while a
                            // paste of "12-34-56" (8 characters) is rejected whole and the old
                            // value stays. The stored code is therefore always at most 6 digits.
                            OutlinedTextField(
                                value = otpCode,
                                onValueChange = { if (it.length <= 6) otpCode = it.filter { c -> c.isDigit() } },
                                label = { Text("Kode OTP (6 digit)") },
                                leadingIcon = { Icon(Icons.Filled.Lock, contentDescription = null) },
                                singleLine = true,
                                modifier = Modifier.fillMaxWidth().testTag("otp_code_input"),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                            )
                            if (!otpState.error.isNullOrBlank()) {
                                ErrorBanner(otpState.error)
                            }
                            Spacer(modifier = Modifier.height(16.dp))
                            // The button is enabled only when exactly 6 digits are present and no
                            // request is running, so onVerifyOtp never receives a short code from
                            // this button.
                            Button(
                                onClick = { onVerifyOtp(otpCode) },
                                modifier = Modifier.fillMaxWidth().height(50.dp).testTag("verifikasi_otp_button"),
                                enabled = !otpState.isLoading && otpCode.length == 6,
                                colors = ButtonDefaults.buttonColors(containerColor = ariaNavy)
                            ) {
                                Text("Verifikasi OTP")
                            }
                            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                TextButton(onClick = onBackToLogin) { Text("Kembali ke Login") }
                            }
                        }
                        // ── Step 3 ──────────────────────────────────────────
                        else -> {
                            // The heading uses targetMode.label from the state, so it names the
                            // same mode the OTP was issued for.
                            Text("Ganti / Ubah Password (${otpState.targetMode.label})", color = ariaNavy, style = MaterialTheme.typography.titleLarge)
                            Spacer(modifier = Modifier.height(12.dp))

                            OutlinedTextField(
                                value = pwBaru,
                                onValueChange = { pwBaru = it },
                                label = { Text("Password baru") },
                                leadingIcon = { Icon(Icons.Filled.Lock, contentDescription = null) },
                                singleLine = true,
                                modifier = Modifier.fillMaxWidth().testTag("reset_new_password_input"),
                                visualTransformation = if (showPwBaru) VisualTransformation.None else PasswordVisualTransformation(),
                                trailingIcon = {
                                    IconButton(onClick = { showPwBaru = !showPwBaru }) {
                                        Icon(if (showPwBaru) Icons.Filled.Visibility else Icons.Filled.VisibilityOff, contentDescription = "Lihat/Tutup Password")
                                    }
                                }
                            )

                            Spacer(modifier = Modifier.height(10.dp))
                            // The meter recomposes on every keystroke, because it reads pwBaru
                            // directly; the confirmation field has no meter.
                            PasswordStrengthMeter(password = pwBaru)

                            Spacer(modifier = Modifier.height(12.dp))
                            OutlinedTextField(
                                value = pwKonfirm,
                                onValueChange = { pwKonfirm = it },
                                label = { Text("Konfirmasi password baru") },
                                leadingIcon = { Icon(Icons.Filled.Lock, contentDescription = null) },
                                singleLine = true,
                                modifier = Modifier.fillMaxWidth().testTag("reset_confirm_password_input"),
                                visualTransformation = if (showPwKonfirm) VisualTransformation.None else PasswordVisualTransformation(),
                                trailingIcon = {
                                    IconButton(onClick = { showPwKonfirm = !showPwKonfirm }) {
                                        Icon(if (showPwKonfirm) Icons.Filled.Visibility else Icons.Filled.VisibilityOff, contentDescription = "Lihat/Tutup Password")
                                    }
                                }
                            )

                            if (!otpState.error.isNullOrBlank()) {
                                ErrorBanner(otpState.error)
                            }
                            Spacer(modifier = Modifier.height(18.dp))
                            // No strength or match check blocks this button; it is disabled only
                            // while loading, and the caller must reject weak or mismatched
                            // passwords and report through error.
                            Button(
                                onClick = { onCompleteReset(pwBaru, pwKonfirm) },
                                modifier = Modifier.fillMaxWidth().height(50.dp).testTag("simpan_reset_password_button"),
                                enabled = !otpState.isLoading,
                                colors = ButtonDefaults.buttonColors(containerColor = ariaNavy)
                            ) {
                                Text("Simpan Password Baru")
                            }
                        }
                    }
                }
            }
        }
    }
}

// ──────────────────────────────────────────────────────────────────────────────
//  PasswordStrengthMeter: batang indikator kekuatan dari PasswordHelper
// ──────────────────────────────────────────────────────────────────────────────

@Composable
fun PasswordStrengthMeter(password: String) {
    // evaluateStrength is called again on each recomposition rather than remembered, so it runs
    // once per keystroke in the new password field.
    val result = PasswordHelper.evaluateStrength(password)
    // Scores 0 and 1 share the danger colour. Any value outside 0 to 3, whether 4 and above or a
    // negative score, falls to the success colour.
    val color = when (result.score) {
        0, 1 -> ariaDanger
        2    -> ariaWarning
        3    -> ariaGold
        else -> ariaSuccess
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            Text("Kekuatan Password:", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            Text(result.label, color = color, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
        }
        Spacer(modifier = Modifier.height(4.dp))
        // Progress is score / 4 clamped to 0.05..1. Score 0 gives 0, raised to 0.05 so a sliver
        // stays visible; score 2 gives 0.5; score 5 would give 1.25, capped at 1. The lambda form
        // lets the bar read the value when it draws.
        LinearProgressIndicator(
            progress = { (result.score / 4f).coerceIn(0.05f, 1f) },
            modifier = Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(4.dp)),
            color = color,
            trackColor = MaterialTheme.colorScheme.surfaceVariant
        )
        // Suggestions are hidden while the field is empty, even if the helper returns some for an
        // empty string, so the hint appears only after typing starts.
        if (result.suggestions.isNotEmpty() && password.isNotEmpty()) {
            Spacer(modifier = Modifier.height(4.dp))
            Text("Saran: ${result.suggestions.joinToString(", ")}", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * ErrorBanner is private to this screen, and every step uses it to show otpState.error; the top
 * padding inside its modifier separates it from the field above without a separate Spacer.
 */
@Composable
private fun ErrorBanner(message: String) {
    // errorContainer with onErrorContainer text follows the Material colour pairing, so the banner
    // stays readable in light and dark themes.
    Surface(
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
        shape = MaterialTheme.shapes.small,
        color = MaterialTheme.colorScheme.errorContainer
    ) {
        Text(
            text = message,
            modifier = Modifier.padding(12.dp),
            color = MaterialTheme.colorScheme.onErrorContainer,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
