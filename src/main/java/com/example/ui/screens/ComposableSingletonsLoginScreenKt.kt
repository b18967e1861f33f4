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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.example.R
import com.example.ui.theme.ariaNavy
import com.example.ui.theme.ariaSage

// Composable lambdas of LoginScreen that capture nothing, kept as shared singletons.
internal object `ComposableSingletons$LoginScreenKt` {
  /**
   * The number passed here is the group key, and the same number is given to traceEventStart
   * below, so both must change together. Tracking is off because the lambda captures nothing and
   * its body never has to be redrawn from new inputs.
   */
  internal val `lambda$843065158`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      843065158, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C128@5400L43,127@5363L292:LoginScreen.kt#2thlc2")
    // Bits 0 and 1 of changed hold the caller's flags. The value 2 means nothing this lambda reads
    // has changed. If the composer is also skipping, the previous output stays and the image is
    // not loaded again.
    if (changed and 3 == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // Tracing is only recorded while a trace is running. Every start must be matched by the
      // traceEventEnd after the content, or the trace sections are left unbalanced.
      if (isTraceInProgress()) {
        traceEventStart(843065158, changed, -1, "com.example.ui.screens." +
            "ComposableSingletons\$LoginScreenKt.lambda\$843065158.<anonymous> (LoginScreen.kt:127)")
      }
      // fillMaxSize takes the whole slot the caller gives. The 10.dp padding is then cut from that
      // slot on every side, so a 100.dp slot leaves 80.dp for the logo.
      Image(
        painter = painterResource(id = R.drawable.logo_aria2),
        contentDescription = "Logo Cluster Taman Melati",
        modifier = Modifier.fillMaxSize().padding(all = 10.dp)
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  } as Function2<Composer, Int, Unit>

  internal val `lambda$-466599937`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -466599937, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C245@10765L41:LoginScreen.kt#2thlc2")
    if (changed and 3 == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-466599937, changed, -1, "com.example.ui.screens." +
            "ComposableSingletons\$LoginScreenKt.lambda\$-466599937.<anonymous> (LoginScreen.kt:245)")
      }
      // This only sets the label text. The field that uses it decides what a valid house number
      // is.
      Text(text = "Nomor Rumah (Contoh: A15, B9, F5)")
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  } as Function2<Composer, Int, Unit>

  internal val `lambda$1169190785`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1169190785, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C247@10878L60:LoginScreen.kt#2thlc2")
    if (changed and 3 == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(1169190785, changed, -1, "com.example.ui.screens." +
            "ComposableSingletons\$LoginScreenKt.lambda\$1169190785.<anonymous> (LoginScreen.kt:247)")
      }
      Icon(imageVector = Icons.Filled.Home, contentDescription = "Nomor Rumah")
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  } as Function2<Composer, Int, Unit>

  internal val `lambda$1305722282`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1305722282, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C274@12038L57:LoginScreen.kt#2thlc2")
    if (changed and 3 == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(1305722282, changed, -1, "com.example.ui.screens." +
            "ComposableSingletons\$LoginScreenKt.lambda\$1305722282.<anonymous> (LoginScreen.kt:274)")
      }
      Icon(imageVector = Icons.Filled.Lock, contentDescription = "Password")
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  } as Function2<Composer, Int, Unit>

  /**
   * Row content receives a RowScope, so this lambda takes three parameters and the flags come
   * third.
   */
  internal val `lambda$-2104056778`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-2104056778, false) { _: RowScope, composer: Composer,
      changed: Int ->
    sourceInformation(composer, "C355@16201L10,353@16084L218:LoginScreen.kt#2thlc2")
    // Only bit 0 and bit 4 of changed are tested, and the value must be exactly 16 to skip. The
    // RowScope is never read, so nothing else in changed affects the decision.
    if (changed and 0x11 == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-2104056778, changed, -1, "com.example.ui.screens." +
            "ComposableSingletons\$LoginScreenKt.lambda\$-2104056778.<anonymous> (LoginScreen.kt:353)")
      }
      Text(
        text = "Lupa Password?",
        style = MaterialTheme.typography.labelLarge,
        color = ariaNavy
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  } as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$-1948525145`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1948525145, false) { _: RowScope, composer:
      Composer, changed: Int ->
    sourceInformation(composer,
        "C370@16769L201,375@16995L39,378@17168L11,376@17059L216:LoginScreen.kt#2thlc2")
    if (changed and 0x11 == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-1948525145, changed, -1, "com.example.ui.screens." +
            "ComposableSingletons\$LoginScreenKt.lambda\$-1948525145.<anonymous> (LoginScreen.kt:370)")
      }
      Icon(
        imageVector = Icons.Filled.AdminPanelSettings,
        contentDescription = "Login Admin",
        tint = ariaSage
      )
      // The 8.dp gap keeps the icon and the label apart inside the row.
      Spacer(Modifier.width(8.dp))
      Text(
        text = "Login Pengurus",
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.SemiBold
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  } as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$1104053646`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1104053646, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C398@18025L10,399@18089L11,396@17840L401:LoginScreen.kt#2thlc2")
    if (changed and 3 == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(1104053646, changed, -1, "com.example.ui.screens." +
            "ComposableSingletons\$LoginScreenKt.lambda\$1104053646.<anonymous> (LoginScreen.kt:396)")
      }
      // Both the padding and the centring apply only to this text. The caller controls the width
      // that the lines wrap in.
      Text(
        text = "Gunakan No. Rumah Anda dan password Bapak-Bapak atau Ibu-Ibu untuk masuk ke Portal Warga Taman Melati.",
        modifier = Modifier.padding(all = 12.dp),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        textAlign = TextAlign.Center
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  } as Function2<Composer, Int, Unit>
}
