/*
 * Saves a resident. It first settles the id by looking up the house number, then sends the record
 * to the online API. If the server accepts it, a full sync from the server follows. Otherwise the
 * record is inserted or updated in the local dao, and a thrown API call also counts as not
 * accepted.
 */
package com.example.data.repository

import com.example.data.model.WargaEntity

internal suspend fun AriaRepository.saveWarga(warga: WargaEntity): Any {
    // A new entry for an already known house number reuses that resident's id.
    val existingByRumah = if (warga.id == 0 && warga.nomorRumah.isNotBlank()) {
        // Only the lookup uses the trimmed house number; the saved payload keeps the value exactly
        // as entered.
        dao.findWargaByNomorRumah(warga.nomorRumah.trim())
    } else {
        null
    }
    // Taking the found id means both the server and the local dao see an update for that house,
    // not a second resident.
    val payload = if (existingByRumah != null) warga.copy(id = existingByRumah.id) else warga
    val onlineSaved = runCatching {
        ariaApi.saveWarga(
            id = payload.id,
            nomorRumah = payload.nomorRumah,
            namaWarga = payload.namaWarga,
            namaIbuIbu = payload.namaIbuIbu,
            tlpIbuIbu = payload.tlpIbuIbu,
            emailPemilik = payload.emailPemilik,
            telepon = payload.telepon,
            statusHuni = payload.statusHuni,
            passwordHash = payload.password,
            passwordReal = payload.passwordReal,
            passIbuIbuHash = payload.passIbuIbu,
            passRealIbuIbu = payload.passRealIbuIbu,
            role = payload.role,
            ikutPengajian = if (payload.ikutPengajian) 1 else 0,
            jabatanPengajian = payload.jabatanPengajian,
            ikutArisan = if (payload.ikutArisan) 1 else 0
        ).let { it.isSuccessful && it.body()?.status == true }
    }.getOrDefault(false)
    // An id that is still 0 here means no house matched, so the record is inserted. A nonzero id,
    // including one reused from the lookup, is updated.
    return if (onlineSaved) syncFromOnlineServer() else if (payload.id == 0) dao.insertWarga(payload) else dao.updateWarga(payload)
}
