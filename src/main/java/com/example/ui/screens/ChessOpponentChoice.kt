package com.example.ui.screens

// ─── Pilihan Lawan Catur ────────────────────────────────────────────────────
internal data class ChessOpponentChoice(
    val wargaId: Int,
    val role: String,
    val nama: String,
    val rumah: String
)
