/*
 * Defines selectable chess board color schemes, each pairing a short display label with frame,
 * square and coordinate colors.
 */
package com.example.ui.screens

import androidx.compose.ui.graphics.Color

// ─── Tema Papan Catur ───────────────────────────────────────────────────────
enum class ChessBoardTheme(
    val label: String,
    val frameColor: Color,
    val frameBorder: Color,
    val lightSquare: Color,
    val darkSquare: Color,
    val coordOnLight: Color,
    val coordOnDark: Color
) {
    /**
     * Arguments follow the constructor order: label, frameColor, frameBorder, lightSquare,
     * darkSquare, coordOnLight, coordOnDark.
     */
    ZAMRUD("Zamrud", Color(0xFF1A4336), Color(0xFFD4AF37), Color(0xFFF3EFE3), Color(0xFF28725A), Color(0xFF1E5745), Color(0xFFE6DEC9)),
    KAYU_KLASIK("Kayu", Color(0xFF4A2E1B), Color(0xFFD7A86E), Color(0xFFF2DCB9), Color(0xFFB37E52), Color(0xFF7B4E2D), Color(0xFFF8EBD7)),
    NAVY_GOLD("Royal", Color(0xFF12233B), Color(0xFFE5C158), Color(0xFFECEAE2), Color(0xFF33537D), Color(0xFF253F63), Color(0xFFE7DFCB));
}
