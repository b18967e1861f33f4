/*
 * Immutable auth screen state, whose defaults mean nothing is loading, failed or succeeded.
 */
package com.example.ui.viewmodel

data class AuthUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val successMessage: String? = null
) {
    /**
     * Idle equals any AuthUiState() under data class equality, so comparisons against it work.
     */
    companion object {
        /** Belum ada percobaan login. */
        val Idle = AuthUiState()
    }
}
