/*
 * Three login choices, each carrying a human-readable display label.
 */
package com.example.data.model

enum class LoginMode(val label: String) {
    BAPAK("Bapak-Bapak"),
    IBU("Ibu-Ibu"),
    ADMIN("Admin / Pengurus")
}
