package com.example.ui.viewmodel

import com.example.data.model.TransaksiIplEntity

/**
 * Data class untuk membawa hasil input IPL beserta data WA-nya.
 */
data class IplWaConfirmation(
    val transaksi: TransaksiIplEntity,
    val waMessage: String,
    val waTargetNumber: String,
    val petugasDisplay: String
)
