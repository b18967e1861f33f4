/*
 * One resident's row in the IPL recap: the resident, paid status, matching transactions and the
 * latest one, amount paid, and display texts.
 */
package com.example.ui.screens

import com.example.data.model.TransaksiIplEntity
import com.example.data.model.WargaEntity

data class WargaRekapIplRow(
    val warga: WargaEntity,
    val statusLabel: String,
    val isPaidLunas: Boolean,
    val matchingTransactions: List<TransaksiIplEntity>,
    val latestTransaction: TransaksiIplEntity?,
    val paidAmount: Double,
    val periodeText: String,
    val tanggalMetodeText: String,
    val keteranganText: String
)
