/*
 * Four computer-opponent levels for the domino game, each with a full label, a short label and an
 * Indonesian description.
 */
package com.example.game

/**
 * Each shortLabel is the word in parentheses of its label, except MASTER, whose shortLabel is the
 * first word of its label.
 */
enum class DominoAiDifficulty(val label: String, val shortLabel: String, val desc: String) {
    MUDAH(
        label = "Pemula (Mudah)",
        shortLabel = "Mudah",
        desc = "Komputer santai — bermain lepas tanpa menghitung kartu tersisa",
    ),
    SEDANG(
        label = "Menengah (Sedang)",
        shortLabel = "Sedang",
        desc = "Komputer cukup taktis — mengutamakan balak kembar & angka besar",
    ),
    SULIT(
        label = "Ahli (Sulit)",
        shortLabel = "Sulit",
        desc = "Komputer cerdas — membaca kartu turun di meja & menjaga ujung angka",
    ),
    MASTER(
        label = "Master Gaple (Sangat Sulit)",
        shortLabel = "Master",
        desc = "Komputer paling ahli — menghitung kartu lawan, memblokir jalan & mengejar mentok",
    );
}
