/*
 * Wraps a delete callback as a no-argument function that passes the stored item's id.
 */
package com.example.ui.screens

import com.example.data.model.RiwayatGpsEntity

class WargaGpsDeleteAction(
    private val onDeleteRiwayatGps: (Int) -> Unit,
    private val item: RiwayatGpsEntity
) : () -> Unit {
    override fun invoke() {
        onDeleteRiwayatGps(item.id)
    }
}
