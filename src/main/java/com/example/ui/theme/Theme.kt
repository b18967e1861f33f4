package com.example.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// camelCase names some screens use for the same colours. They live here, not in Color.kt,
// because ariaNavy and AriaNavy both compile to getAriaNavy() and would clash in one file class.
val ariaNavy = AriaNavy
val ariaNavyDark = AriaNavyDark
val ariaGold = AriaGold
val ariaGoldLight = AriaGoldLight
val ariaSage = AriaSage
val ariaSuccess = AriaSuccess
val ariaSuccessLight = AriaSuccessLight
val ariaDanger = AriaDanger
val ariaDangerLight = AriaDangerLight
val arisanAmber = ArisanAmber
val islamicEmerald = IslamicEmerald
val islamicEmeraldDark = IslamicEmeraldDark

private val LightColors = lightColorScheme(
    primary = AriaNavy, onPrimary = Color.White,
    primaryContainer = AriaNavyLight, onPrimaryContainer = Color.White,
    secondary = AriaGold, onSecondary = AriaNavyDark,
    secondaryContainer = AriaGoldLight, onSecondaryContainer = AriaNavyDark,
    tertiary = IslamicEmerald, onTertiary = Color.White,
    tertiaryContainer = islamicEmeraldLight, onTertiaryContainer = IslamicEmeraldDark,
    error = AriaDanger, onError = Color.White,
    errorContainer = AriaDangerLight, onErrorContainer = AriaDanger,
    background = AbuF5, onBackground = Abu1D,
    surface = Color.White, onSurface = Abu1D,
    surfaceVariant = AbuF0, onSurfaceVariant = Color(0xFF555555),
    outline = AbuBA, outlineVariant = AbuE5
)

private val DarkColors = darkColorScheme(
    primary = AriaGoldLight, onPrimary = AriaNavyDark,
    primaryContainer = AriaNavyLight, onPrimaryContainer = Color.White,
    secondary = AriaGoldLight, onSecondary = AriaNavyDark,
    tertiary = islamicEmeraldLight, onTertiary = IslamicEmeraldDark,
    error = AriaDangerLight, onError = AriaDanger,
    background = AriaNavyDark, onBackground = AbuF0,
    surface = AriaNavy, onSurface = AbuF0,
    surfaceVariant = AriaNavyLight, onSurfaceVariant = AbuD0
)

@Composable
fun AriaResidenceTheme(darkMode: Boolean, content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (darkMode) DarkColors else LightColors, content = content)
}
