package com.example.util

data class PasswordStrengthResult(
    val score: Int, // 0 = Belum diisi, 1 = Lemah, 2 = Sedang, 3 = Kuat, 4 = Sangat Kuat
    val label: String,
    val suggestions: List<String>
)
