/*
 * Defines four fixed difficulty levels, each pairing two display strings with a depth, a per-move
 * time budget in milliseconds and a topChoiceRandomness value; depth and budget rise with each
 * level in declaration order.
 */
package com.example.game

enum class ChessAiDifficulty(
    val label: String,
    val subtitle: String,
    val depth: Int,
    /** ms budget per move. */
    val timeLimitMs: Long,
    val topChoiceRandomness: Int,
) {
    /**
     * This is the only level whose topChoiceRandomness is above 1; the other three all use 1.
     */
    RENDAH(
        label = "Pemula (Rendah)",
        subtitle = "Cocok untuk santai & latihan dasar",
        depth = 1,
        timeLimitMs = 200,
        topChoiceRandomness = 3,
    ),
    SEDANG(
        label = "Menengah (Sedang)",
        subtitle = "Taktik seimbang untuk warga",
        depth = 2,
        timeLimitMs = 350,
        topChoiceRandomness = 1,
    ),
    SULIT(
        label = "Ahli (Sulit)",
        subtitle = "Pertahanan kuat & jebakan taktis",
        depth = 3,
        timeLimitMs = 600,
        topChoiceRandomness = 1,
    ),
    /**
     * Strongest settings: depth 4 and a 950 ms budget, nearly five times the first level's 200 ms.
     */
    SANGAT_SULIT(
        label = "Grandmaster (Paling Ahli)",
        subtitle = "Analisis mendalam & sangat kompetitif",
        depth = 4,
        timeLimitMs = 950,
        topChoiceRandomness = 1,
    ),
}
