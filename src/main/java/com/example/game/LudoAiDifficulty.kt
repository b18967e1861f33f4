/*
 * Four computer-opponent levels for the Ludo game, each with a full label, a short label and an
 * Indonesian description.
 */
package com.example.game

/**
 * Each shortLabel is the word in parentheses of its label, except MASTER, whose shortLabel is the
 * first word of its label.
 */
enum class LudoAiDifficulty(val label: String, val shortLabel: String, val desc: String) {
    MUDAH(
        label = "Pemula (Mudah)",
        shortLabel = "Mudah",
        desc = "Komputer santai — melangkah acak tanpa mengincar pion lawan",
    ),
    SEDANG(
        label = "Menengah (Sedang)",
        shortLabel = "Sedang",
        desc = "Komputer seimbang — aktif keluar kandang & mengejar garis finis",
    ),
    SULIT(
        label = "Ahli (Sulit)",
        shortLabel = "Sulit",
        desc = "Komputer taktis — mengincar pion lawan & mencari petak bintang aman",
    ),
    MASTER(
        label = "Master Ludo (Sangat Sulit)",
        shortLabel = "Master",
        desc = "Komputer paling ahli — membaca ancaman kejaran lawan & amankan podium",
    );
}
