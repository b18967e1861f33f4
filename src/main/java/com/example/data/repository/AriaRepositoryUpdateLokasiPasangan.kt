/*
 * Normalizes a partner location record, upserts it locally, and then pushes it to the server. Call
 * errors come back in Result and the local write is kept.
 */
package com.example.data.repository

import com.example.data.model.ApiResponse
import com.example.data.model.LokasiPasanganEntity
import retrofit2.Response
import java.util.Locale

suspend fun AriaRepository.updateLokasiPasangan(item: LokasiPasanganEntity): Result<Response<ApiResponse<Any>>> {
    val normRumah = item.nomorRumah.trim().uppercase(Locale.ROOT)
    // Any role other than "ibu", in any letter case, becomes "bapak". For example, house " a12 "
    // with role "IBU" yields keyId "A12_ibu".
    val normRole = if (item.roleAkun.equals("ibu", true)) "ibu" else "bapak"
    val local = item.copy(
        keyId = "${normRumah}_$normRole",
        nomorRumah = normRumah,
        roleAkun = normRole
    )
    dao.upsertLokasiPasangan(local)

    return runCatching {
        ariaApi.updateLokasiPasangan(
            local.wargaId, local.nomorRumah, local.roleAkun, local.namaPengguna,
            local.lat, local.lng, local.akurasiMeter, local.kecepatanKmh,
            local.alamatSingkat, if (local.statusBerbagi) 1 else 0, local.deviceInfo
        )
    }
}
