/*
 * Saves the details of a house's mother (ibu-ibu) record by finding the existing row, trying the
 * server first and falling back to a local write. After a server save, the whole dataset is
 * resynced and that sync's result is returned. Otherwise the row is inserted or updated locally,
 * so the Any? result is the sync result, the insert's return value or Unit.
 */
package com.example.data.repository

import com.example.data.model.WargaEntity
import com.example.util.Formatters

internal class SaveIbuIbuWarga(
    private val existingId: Int,
    private val repository: AriaRepository,
    private val nomorRumah: String,
    private val namaIbuIbu: String,
    private val tlpIbuIbu: String,
    private val jabatanPengajian: String,
    private val passHash: String,
    private val passReal: String,
    private val ikutPengajian: Boolean,
    private val ikutArisan: Boolean
) {

    suspend operator fun invoke(): Any? {
        // A positive existingId takes precedence; otherwise the row is matched by trimmed house
        // number, so " 12A " looks up "12A".
        val existing = if (existingId > 0) {
            repository.dao.getWargaById(existingId)
        } else {
            repository.dao.findWargaByNomorRumah(nomorRumah.trim())
        }

        val onlineOk = runCatching {
            val response = repository.ariaApi.saveIbuIbu(
                id = existing?.id ?: 0,
                nomorRumah = nomorRumah.trim(),
                namaIbuIbu = namaIbuIbu.trim(),
                tlpIbuIbu = tlpIbuIbu.trim(),
                ikutPengajian = if (ikutPengajian) 1 else 0,
                jabatanPengajian = jabatanPengajian.ifBlank { "Jamaah" },
                ikutArisan = if (ikutArisan) 1 else 0,
                passIbuIbuHash = passHash,
                passRealIbuIbu = passReal
            )
            // Success needs both an HTTP success and a true body status; a thrown exception counts
            // as failure.
            response.isSuccessful && response.body()?.status == true
        }.getOrElse { false }

        if (onlineOk) {
            // The local copy is refreshed from the server, so nothing is written locally in this
            // branch.
            return repository.syncFromOnlineServer()
        }

        // Server save failed: keep the change in the local database only
        return if (existing == null) {
            // A new row also uses the mother's name as namaWarga, stores the same hash and plain
            // values in both the account and the mother password fields, and turns a blank role
            // into "Jamaah".
            repository.dao.insertWarga(
                WargaEntity(
                    nomorRumah = nomorRumah.trim(),
                    namaWarga = namaIbuIbu.trim(),
                    namaIbuIbu = namaIbuIbu.trim(),
                    tlpIbuIbu = tlpIbuIbu.trim(),
                    statusHuni = "Tetap",
                    password = passHash,
                    passwordReal = passReal,
                    passIbuIbu = passHash,
                    passRealIbuIbu = passReal,
                    role = "warga",
                    ikutPengajian = ikutPengajian,
                    jabatanPengajian = jabatanPengajian.ifBlank { "Jamaah" },
                    ikutArisan = ikutArisan,
                    createdAt = Formatters.nowDbTimestamp()
                )
            )
        } else {
            // An existing row keeps its house number, namaWarga and account password; only the
            // mother-related fields change.
            repository.dao.updateWarga(
                existing.copy(
                    namaIbuIbu = namaIbuIbu.trim(),
                    tlpIbuIbu = tlpIbuIbu.trim(),
                    passIbuIbu = passHash,
                    passRealIbuIbu = passReal,
                    ikutPengajian = ikutPengajian,
                    jabatanPengajian = jabatanPengajian.ifBlank { "Jamaah" },
                    ikutArisan = ikutArisan
                )
            )
            // Unit gives the update branch a value for the Any? result.
            Unit
        }
    }
}
