package com.example.data.repository

import com.example.data.model.ArisanPesertaEntity
import com.example.data.model.ArisanRiwayatEntity
import com.example.data.model.PengaturanSistemEntity
import com.example.util.Formatters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Catat pemenang arisan. */
suspend fun AriaRepository.recordArisanWinner(
    totalPeserta: Int,
    settings: PengaturanSistemEntity,
    periode: String,
    winner: ArisanPesertaEntity,
    petugasKocok: String
): ArisanRiwayatEntity = withContext(Dispatchers.IO) {
    // Example: 10 participants × 50000 = 500000 collected.
    val totalTerkumpul = totalPeserta * settings.iuranArisanNominal
    // Capped at the total, so a 600000 fee leaves the winner 0, not a negative amount.
    val potongan = settings.potonganAdminArisan.coerceAtMost(totalTerkumpul)
    val diterima = (totalTerkumpul - potongan).coerceAtLeast(0.0)

    val riwayat = ArisanRiwayatEntity(
        periode = periode,
        tanggalKocok = Formatters.todayDbDate(),
        pemenangNomorRumah = winner.nomorRumah,
        pemenangNama = winner.namaPeserta,
        totalTerkumpul = totalTerkumpul,
        potonganAdminOtomatis = potongan,
        diterimaPemenang = diterima,
        diundiOlehUser = petugasKocok
    )

    val onlineOk = try {
        val response = ariaApi.saveArisanWinner(
            periode = periode,
            pesertaId = winner.id,
            nomorRumah = winner.nomorRumah,
            nama = winner.namaPeserta,
            totalTerkumpul = totalTerkumpul,
            potongan = potongan,
            diterimaWarga = diterima,
            diundiOlehUser = petugasKocok
        )
        // Saved only when HTTP succeeds and the body reports status true; a thrown error also
        // falls back locally.
        response.isSuccessful && response.body()?.status == true
    } catch (e: Throwable) {
        false
    }

    // Nothing is written locally on this path, and the returned record keeps its default id.
    if (onlineOk) {
        syncFromOnlineServer()
        return@withContext riwayat
    }

    // Server gagal: simpan pemenang di database lokal saja
    dao.updateArisanPeserta(winner.copy(sudahMenang = true))
    // The returned copy takes the id assigned by the local insert.
    val id = dao.insertArisanRiwayat(riwayat).toInt()
    riwayat.copy(id = id)
}
