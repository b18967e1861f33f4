/*
 * Six Ludo player colours, each with a display name plus a main colour and a lighter tint held as
 * Long values.
 */
package com.example.game

enum class LudoColor(val label: String, val colorLong: Long, val lightTintLong: Long) {
    MERAH("Merah", 0xFFE53935L, 0xFFFFEBEEL),
    BIRU("Biru", 0xFF1E88E5L, 0xFFE3F2FDL),
    HIJAU("Hijau", 0xFF2E7D32L, 0xFFE8F5E9L),
    KUNING("Kuning", 0xFFF9A825L, 0xFFFFF8E1L),
    UNGU("Ungu", 0xFF8E24AAL, 0xFFF3E5F5L),
    ORANYE("Oranye", 0xFFFB8C00L, 0xFFFFF3E0L)
}
