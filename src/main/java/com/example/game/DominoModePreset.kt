/*
 * Three four-player domino match presets, each with a display label and an Indonesian description
 * of who plays.
 */
package com.example.game

enum class DominoModePreset(val label: String, val desc: String) {
    BAPAK_BEREMPAT("Bapak-Bapak (4 Pemain)", "Pertandingan Gaple 4 pemain khusus Bapak-Bapak"),
    IBU_BEREMPAT("Ibu-Ibu (4 Pemain)", "Pertandingan Gaple 4 pemain khusus Ibu-Ibu"),
    BAPAK_IBU_CAMPURAN("Bapak & Ibu Bersama (4 Pemain)", "Main seru bareng antara Bapak-Bapak & Ibu-Ibu")
}
