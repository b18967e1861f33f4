package com.example.data.repository

import com.example.data.local.AriaDao
import com.example.data.model.ApiResponse
import com.example.data.model.TransaksiIplEntity
import com.example.data.remote.AriaApiService
import retrofit2.Response

internal object IplVerifier {

    // Verifikasi IPL: update database lokal dulu, lalu sync ke server.
    suspend fun verify(
        dao: AriaDao,
        service: AriaApiService,
        item: TransaksiIplEntity,
        adminName: String
    ): Result<Response<ApiResponse<Any>>> {
        // Buat paraf baru
        val newParaf = if (item.paraf.contains("Diverifikasi")) {
            // The marker is not appended again on repeat verification.
            item.paraf
        } else {
            item.paraf + " (Diverifikasi $adminName)"
        }

        // Update di database lokal dulu
        val updated = item.copy(statusBayar = "Lunas", paraf = newParaf)
        // The local row is marked Lunas before the server call and is not reverted if that call
        // fails.
        dao.updateIpl(updated)

        // Baru kirim ke server
        return try {
            val res = service.updateIplStatus(item.id, "Lunas", newParaf)
            // A non-2xx response still counts as success, so callers must check the response
            // themselves.
            Result.success(res)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
