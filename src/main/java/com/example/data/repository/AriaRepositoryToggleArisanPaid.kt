/*
 * Flips a participant's paid flag and saves it locally before sending it to the server as 1 or 0;
 * call errors come back in Result and the local flip stays.
 */
package com.example.data.repository

import com.example.data.model.ApiResponse
import com.example.data.model.ArisanPesertaEntity
import retrofit2.Response

suspend fun AriaRepository.toggleArisanPaid(peserta: ArisanPesertaEntity): Result<Response<ApiResponse<Any>>> {
    val sudahBayar = !peserta.sudahBayarBulanIni
    val local = peserta.copy(sudahBayarBulanIni = sudahBayar)
    dao.updateArisanPeserta(local)
    return runCatching {
        ariaApi.toggleArisanPaid(peserta.id, if (sudahBayar) 1 else 0)
    }
}
