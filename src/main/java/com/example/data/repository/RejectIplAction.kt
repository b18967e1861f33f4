/*
 * Rejects an IPL payment: stamps the paraf, saves it locally, then sends the same status to the
 * API and wraps any failure.
 */
package com.example.data.repository

import com.example.data.model.ApiResponse
import com.example.data.model.TransaksiIplEntity
import retrofit2.Response

internal class RejectIplAction(
    private val item: TransaksiIplEntity,
    private val adminName: String,
    private val repository: AriaRepository
) {
    suspend fun run(): Result<Response<ApiResponse<Any>>> {
        // Cutting off the old suffix stops repeats from stacking, so "Ani (Belum Masuk - Dicek
        // Budi)" checked by Cici becomes "Ani (Belum Masuk - Dicek Cici)".
        val newParaf = item.paraf.substringBefore(" (Belum Masuk") +
                " (Belum Masuk - Dicek $adminName)"

        val updatedLocal = item.copy(statusBayar = "Belum Masuk Rekening", paraf = newParaf)
        repository.dao.updateIpl(updatedLocal)

        // The local update is not undone if this call throws.
        return runCatching {
            repository.ariaApi.updateIplStatus(
                id = item.id,
                statusBayar = "Belum Masuk Rekening",
                paraf = newParaf
            )
        }
    }
}
