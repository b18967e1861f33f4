/*
 * Tests bcrypt hashing and verification, and the scoring of password strength from 0 to 4 with a
 * label for each score.
 */
package com.example.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PasswordHelperTest {

    @Test
    fun bcryptHashVerifiesOnlyTheRightPassword() {
        val hash = PasswordHelper.hashPhpBcrypt("Rahasia123")
        // $2y$ marks the bcrypt variant and 10 is the cost, meaning 2^10 rounds.
        assertTrue(hash.startsWith("\$2y\$10\$"))
        assertTrue(PasswordHelper.verifyBcrypt("Rahasia123", hash))
        // Only the case of one letter differs, and verification must still fail.
        assertFalse(PasswordHelper.verifyBcrypt("rahasia123", hash))
    }

    @Test
    fun strengthLevels() {
        // Each case adds to the one before it: length and a digit, then an uppercase letter, then
        // more length. The empty password scores 0.
        val cases = listOf(
            "" to (0 to "Belum diisi"),
            "abc" to (1 to "Lemah"),
            "abcdef1" to (2 to "Sedang"),
            "Abcdef1" to (3 to "Kuat"),
            "Abcdefghi1" to (4 to "Sangat Kuat")
        )
        for ((password, expected) in cases) {
            val result = PasswordHelper.evaluateStrength(password)
            assertEquals(password, expected, result.score to result.label)
        }
    }
}
