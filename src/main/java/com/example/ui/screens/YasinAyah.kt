/*
 * One verse of Surah Yasin: number, Arabic, transliteration, translation.
 */
package com.example.ui.screens

data class YasinAyah(
    val nomor: Int,
    val arab: String,
    val latin: String,
    val terjemahan: String
)
