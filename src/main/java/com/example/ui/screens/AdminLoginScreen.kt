/*
 * Collects the identifier and password as local saved text and passes both unchanged to
 * viewModel.loginAdmin when the button is pressed. The caller's authState drives the rest of the
 * form: a non-null error is shown under the fields, and isLoading disables the button and swaps
 * its label for a spinner. Editing either field clears a showing error through clearAuthError.
 * Going back also clears it, then pops to the "login" destination.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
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
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.example.ui.theme.ariaDanger
import com.example.ui.theme.ariaNavy
import com.example.ui.viewmodel.AuthUiState
import com.example.ui.viewmodel.MainViewModel

// Pengurus/admin login: the pengurus name or admin e-mail and the password. Back returns to the
// resident login.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdminLoginScreen(
    viewModel: MainViewModel,
    navController: NavController,
    authState: AuthUiState
) {
    // rememberSaveable keeps the typed text through rotation and activity recreation; it starts
    // empty and is never trimmed or checked here.
    var identifier by rememberSaveable { mutableStateOf("") }
    // The password lives in saved state the same way as the identifier; it is masked only on
    // screen, not in storage.
    var password by rememberSaveable { mutableStateOf("") }
    // The error is cleared before popping, so it does not linger after leaving this form.
    // popBackStack with inclusive = false keeps "login" on the stack as the new top. The trailing
    // Unit makes the lambda () -> Unit instead of returning the Boolean from popBackStack, so it
    // fits IconButton's onClick.
    val onBack = { viewModel.clearAuthError(); navController.popBackStack("login", inclusive = false); Unit }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Login Pengurus") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, contentDescription = "Kembali") } },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = ariaNavy, navigationIconContentColor = Color.White, titleContentColor = Color.White
                )
            )
        }
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize().padding(innerPadding).padding(20.dp), contentAlignment = Alignment.TopCenter) {
            // fillMaxWidth followed by widthIn(max = 520.dp) caps the card on wide screens, and
            // the Box's TopCenter alignment centres it. On a 400 dp wide phone, the two 20 dp
            // paddings leave a 360 dp card; on a 900 dp tablet the card stays 520 dp.
            Card(modifier = Modifier.fillMaxWidth().widthIn(max = 520.dp)) {
                Column(modifier = Modifier.padding(20.dp)) {
                    // clearAuthError is called only while an error is present, so ordinary typing
                    // does not call the ViewModel on every keystroke; the first edit after a
                    // failed login hides the message.
                    OutlinedTextField(
                        value = identifier,
                        onValueChange = { identifier = it; if (authState.error != null) viewModel.clearAuthError() },
                        label = { Text("Nama Pengurus atau Email Admin") },
                        leadingIcon = { Icon(Icons.Filled.AdminPanelSettings, contentDescription = null) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth().testTag("admin_identifier_input")
                    )
                    Spacer(Modifier.height(8.dp))
                    // PasswordVisualTransformation changes only how the text is drawn; the
                    // password state still holds the plain characters passed to loginAdmin.
                    OutlinedTextField(
                        value = password,
                        onValueChange = { password = it; if (authState.error != null) viewModel.clearAuthError() },
                        label = { Text("Password Pengurus") },
                        leadingIcon = { Icon(Icons.Filled.Lock, contentDescription = null) },
                        visualTransformation = PasswordVisualTransformation(),
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth().testTag("admin_password_input")
                    )
                    // Shown only while authState.error is non-null. It disappears on the next edit
                    // or on back, because both clear it.
                    authState.error?.let {
                        Text(it, color = ariaDanger, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(top = 8.dp))
                    }
                    Spacer(Modifier.height(16.dp))
                    // Disabling the button while isLoading prevents a second loginAdmin call
                    // during a pending one. Empty fields are not blocked and reach loginAdmin as
                    // empty strings.
                    Button(
                        onClick = { viewModel.loginAdmin(identifier, password) },
                        enabled = !authState.isLoading,
                        modifier = Modifier.fillMaxWidth().height(50.dp).testTag("admin_login_button"),
                        colors = ButtonDefaults.buttonColors(containerColor = ariaNavy)
                    ) {
                        // The 20 dp spinner fits inside the 50 dp button and replaces the label
                        // for as long as isLoading is true.
                        if (authState.isLoading) CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White)
                        else Text("Masuk Pengurus")
                    }
                }
            }
        }
    }
}
