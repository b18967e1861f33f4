package com.example.util

import at.favre.lib.crypto.bcrypt.BCrypt

/**
 * Helper untuk enkripsi password memakai algoritma Bcrypt (versi 2y, cost 10) seperti password_hash() PHP.
 */
object PasswordHelper {

    /**
     * Menganalisa dan menghitung tingkat kekuatan password secara lokal (tanpa server/internet)
     */
    fun evaluateStrength(password: String): PasswordStrengthResult {
        if (password.isEmpty()) {
            return PasswordStrengthResult(0, "Belum diisi", listOf("Minimal 6 karakter"))
        }

        var score = 0
        val suggestions = mutableListOf<String>()

        // 1. Panjang minimal 6 karakter (Skor 1)
        if (password.length >= 6) {
            score++
        } else {
            suggestions.add("Minimal 6 karakter")
        }

        // 2. Panjang minimal 10 karakter (Skor tambahan)
        if (password.length >= 10) {
            score++
        }

        // 3. Campuran Huruf Besar dan Huruf Kecil (Skor 1)
        val hasUpper = password.any { it.isUpperCase() }
        val hasLower = password.any { it.isLowerCase() }
        if (hasUpper && hasLower) {
            score++
        } else {
            suggestions.add("Campur huruf besar & kecil")
        }

        // 4. Mengandung Angka atau Simbol (Skor 1)
        val hasDigit = password.any { it.isDigit() }
        val hasSymbol = password.any { !it.isLetterOrDigit() }
        if (hasDigit || hasSymbol) {
            score++
        } else {
            suggestions.add("Tambahkan angka atau simbol")
        }

        val finalScore = score.coerceIn(1, 4)
        val label = when (finalScore) {
            1 -> "Lemah"
            2 -> "Sedang"
            3 -> "Kuat"
            else -> "Sangat Kuat"
        }

        return PasswordStrengthResult(finalScore, label, suggestions)
    }

    fun hashPhpBcrypt(plain: String): String {
        return BCrypt.with(BCrypt.Version.VERSION_2Y).hashToString(10, plain.toCharArray())
    }

    fun verifyBcrypt(plain: String, hash: String, fallbackPlain: String = ""): Boolean {
        if (plain.isEmpty()) return false
        if (hash.startsWith("$2")) {
            return try {
                BCrypt.verifyer().verify(plain.toCharArray(), hash).verified
            } catch (e: Exception) {
                // Jika verifikasi BCrypt gagal/error, bandingkan langsung dengan fallbackPlain
                fallbackPlain.isNotEmpty() && plain == fallbackPlain
            }
        }
        // Fallback apabila hash bukan format Bcrypt
        return fallbackPlain.isNotEmpty() && plain == fallbackPlain
    }
}
