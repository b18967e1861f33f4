/*
 * Match pairings, each with a short label and an Indonesian description; SOLO_AI pits a player
 * against the computer.
 */
package com.example.ui.screens

enum class MatchCategory(val label: String, val desc: String) {
    SOLO_AI("Solo vs AI", "Lawan Komputer Ahli (Rendah s/d Grandmaster)"),
    BAPAK_VS_BAPAK("Bapak vs Bapak", "Duel sesama Bapak-Bapak Perumahan Contoh"),
    IBU_VS_IBU("Ibu vs Ibu", "Duel sesama Ibu-Ibu Perumahan Contoh"),
    BAPAK_VS_IBU("Bapak vs Ibu", "Pertandingan persahabatan Bapak & Ibu")
}
