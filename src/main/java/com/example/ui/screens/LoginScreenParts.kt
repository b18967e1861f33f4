/*
 * Holds the fixed pieces of a login form UI as composable lambdas, each created once and stored in
 * an object. Callers pass these same instances into slots such as an image area, a text field
 * label or icon, and button content. Two of them take a RowScope receiver so they can be placed
 * directly inside row-based button content. The pieces share no state and can be used in any
 * order.
 */
package com.example.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.example.R
import com.example.ui.theme.ariaNavy
import com.example.ui.theme.ariaSage

// Composable lambdas of LoginScreen that capture nothing, kept as shared singletons.
internal object LoginScreenParts {
  /**
   * fillMaxSize lets the image take whatever space the caller's slot offers, minus 10 dp on every
   * side, so the slot's parent decides the logo's size.
   */
  internal val logo: @Composable () -> Unit = {
      Image(
        painter = painterResource(id = R.drawable.logo_aria2),
        contentDescription = "Logo Cluster Taman Melati",
        modifier = Modifier.fillMaxSize().padding(all = 10.dp)
      )
  }

  /**
   * The sample values pair one letter with digits, showing users the expected house-number format.
   */
  internal val nomorRumahLabel: @Composable () -> Unit = {
      Text(text = "Nomor Rumah (Contoh: A15, B9, F5)")
  }

  internal val nomorRumahIcon: @Composable () -> Unit = {
      Icon(imageVector = Icons.Filled.Home, contentDescription = "Nomor Rumah")
  }

  /**
   * The contentDescription gives accessibility services a name for this icon; a null there would
   * mark it as decorative.
   */
  internal val passwordIcon: @Composable () -> Unit = {
      Icon(imageVector = Icons.Filled.Lock, contentDescription = "Password")
  }

  /**
   * Row content receives a RowScope, as button content does.
   */
  internal val lupaPasswordText: @Composable RowScope.() -> Unit = {
      Text(
        text = "Lupa Password?",
        style = MaterialTheme.typography.labelLarge,
        color = ariaNavy
      )
  }

  /**
   * Icon and text sit side by side in the caller's row with an 8 dp spacer between them; the icon
   * is tinted ariaSage while the text uses the theme's primary color, so the two colors can
   * differ.
   */
  internal val loginPengurusContent: @Composable RowScope.() -> Unit = {
      Icon(
        imageVector = Icons.Filled.AdminPanelSettings,
        contentDescription = "Login Admin",
        tint = ariaSage
      )
      Spacer(Modifier.width(8.dp))
      Text(
        text = "Login Pengurus",
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.SemiBold
      )
  }

  /**
   * Colors and typography are read from MaterialTheme when this lambda runs, so the hint follows
   * whichever theme surrounds it.
   */
  internal val loginHint: @Composable () -> Unit = {
      Text(
        text = "Gunakan No. Rumah Anda dan password Bapak-Bapak atau Ibu-Ibu untuk masuk ke Portal Warga Taman Melati.",
        modifier = Modifier.padding(all = 12.dp),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        textAlign = TextAlign.Center
      )
  }
}
