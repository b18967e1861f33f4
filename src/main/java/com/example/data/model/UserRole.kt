/*
 * Maps the three account roles between their stored lowercase strings and display labels.
 */
package com.example.data.model

enum class UserRole(val dbValue: String, val label: String) {
    WARGA("warga", "Warga"),
    ADMIN("admin", "Admin Pengurus"),
    ADMINISTRATOR("administrator", "Administrator Utama");

    companion object {
        /**
         * Case is ignored, so "ADMIN" gives ADMIN; null and any unknown string fall back to WARGA.
         */
        fun fromDb(value: String?): UserRole = when (value?.lowercase()) {
            "administrator" -> ADMINISTRATOR
            "admin" -> ADMIN
            else -> WARGA
        }
    }
}
