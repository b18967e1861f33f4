/*
 * Builds a location row for one house and account role from a device fix and writes it through the
 * repository, keeping the earlier short address.
 */
package com.example.service

import android.location.Location
import android.os.Build

import com.example.data.model.LokasiPasanganEntity
import com.example.data.model.WargaEntity
import com.example.data.repository.AriaRepository
import com.example.data.repository.updateLokasiPasangan
import com.example.util.Formatters

suspend fun saveLokasiPasangan(
    repository: AriaRepository,
    normRumah: String,
    myModeStr: String,
    myWarga: WargaEntity,
    displayName: String,
    loc: Location,
    existing: LokasiPasanganEntity?
) {
    // The key joins house and role, e.g. "A1" and "X" give "A1_X", so repeated saves for the same
    // pair use the same key.
    val rowId = "${normRumah}_$myModeStr"
    val entry = LokasiPasanganEntity(
        keyId = rowId,
        wargaId = myWarga.id,
        nomorRumah = normRumah,
        roleAkun = myModeStr,
        namaPengguna = displayName,
        lat = loc.latitude,
        lng = loc.longitude,
        akurasiMeter = if (loc.hasAccuracy()) loc.accuracy.toDouble() else 20.0,
        kecepatanKmh = if (loc.hasSpeed()) (loc.speed * 3.6).coerceAtLeast(0.0) else 0.0,
        alamatSingkat = existing?.alamatSingkat ?: "",
        deviceInfo = "${Build.MANUFACTURER} ${Build.MODEL}",
        updatedAt = Formatters.nowDbTimestamp()
    )
    repository.updateLokasiPasangan(entry)
}
