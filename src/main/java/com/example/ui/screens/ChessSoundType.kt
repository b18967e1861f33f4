package com.example.ui.screens

// ─── Efek Suara Catur ───────────────────────────────────────────────────────
enum class ChessSoundType { MOVE, CAPTURE, CHECK, VICTORY }
