package com.example.ui.screens

/**
 * Maps a list position to the key produced by [key] for the item at that position.
 */
class PengajianItemsIndexedKey<T>(
    private val key: (Int, T) -> Any,
    private val items: List<T>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        // Index must lie within items, or the list lookup throws.
        return key(index, items[index])
    }
}
