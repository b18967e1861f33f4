/*
 * Records an arisan winner and works out the payout. It tries to save the result on the server and
 * resyncs local data when that works. Only if the server save fails does it flag the participant
 * and insert the history row locally.
 */
package com.example.data.repository

import com.example.data.model.ArisanPesertaEntity
import com.example.data.model.ArisanRiwayatEntity
import com.example.data.model.PengaturanSistemEntity
import com.example.util.Formatters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Catat pemenang arisan. */
suspend fun AriaRepository.recordArisanWinner(
    winner: ArisanPesertaEntity,
    periode: String,
    totalPeserta: Int,
    settings: PengaturanSistemEntity,
    petugasKocok: String
): ArisanRiwayatEntity = withContext(Dispatchers.IO) {
    val totalTerkumpul = totalPeserta * settings.iuranArisanNominal
    // The admin cut is capped at the pot, so the payout never drops below zero. For example, 10
    // members at 50000 give 500000. A 10000 cut leaves 490000, and a 600000 cut is trimmed to
    // 500000 and leaves 0.
    val potongan = settings.potonganAdminArisan.coerceAtMost(totalTerkumpul)
    val diterima = (totalTerkumpul - potongan).coerceAtLeast(0.0)

    val riwayat = ArisanRiwayatEntity(
        periode = periode,
        tanggalKocok = Formatters.todayDbDate(),
        nomorRumahPemenang = winner.nomorRumah,
        namaPemenang = winner.namaPeserta,
        totalTerkumpul = totalTerkumpul,
        potonganAdmin = potongan,
        nominalDiterima = diterima,
        petugasKocok = petugasKocok
    )

    val onlineOk = try {
        val response = ariaApi.saveArisanWinner(
            periode = periode,
            pesertaId = winner.id,
            nomorRumah = winner.nomorRumah,
            namaPemenang = winner.namaPeserta,
            totalTerkumpul = totalTerkumpul,
            potonganAdmin = potongan,
            nominalDiterima = diterima,
            petugasKocok = petugasKocok
        )
        // This counts as success only with a 2xx reply and status true in the body. Any thrown
        // error counts as failure.
        response.isSuccessful && response.body()?.status == true
    } catch (e: Throwable) {
        false
    }

    if (onlineOk) {
        syncFromOnlineServer()
        return@withContext riwayat
    }

    // Server gagal: simpan pemenang di database lokal saja
    dao.updateArisanPeserta(winner.copy(sudahMenangPeriodeIni = true))
    // The row id returned by the insert is narrowed to Int and copied into the returned entity.
    val id = dao.insertArisanRiwayat(riwayat).toInt()
    riwayat.copy(id = id)
}
