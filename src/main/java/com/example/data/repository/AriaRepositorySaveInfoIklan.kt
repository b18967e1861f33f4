/*
 * Saves an advertisement by sending it to the online API first. If the server accepts it, a full
 * sync from the server follows. If not, it is written to the local dao instead. An exception
 * thrown by the call counts as not accepted, because runCatching turns it into false.
 */
package com.example.data.repository

import com.example.data.model.InfoIklanEntity
import com.example.util.Formatters

internal suspend fun AriaRepository.saveInfoIklan(item: InfoIklanEntity): Any {
    // Only a new item (id 0) that is also active asks the server to send a notification.
    val shouldNotify = item.id == 0 && item.aktif
    val onlineSaved = runCatching {
        // The start date falls back to tanggal, and then to today's date, whenever the earlier
        // value is blank.
        ariaApi.saveIklan(
            id = item.id,
            judul = item.judul,
            isiIklan = item.isi,
            kategori = item.kategori,
            pengiklan = item.pengiklan,
            kontak = item.kontak,
            tanggalMulai = item.tanggalMulai.ifBlank { item.tanggal.ifBlank { Formatters.todayDbDate() } },
            tanggalSelesai = item.tanggalSelesai,
            aktif = if (item.aktif) 1 else 0,
            sendNotif = if (shouldNotify) 1 else 0
        ).let { it.isSuccessful && it.body()?.status == true }
    }.getOrDefault(false)
    // When the server did not accept the item, keep it locally; a new active item gets a notification sequence stamp.
    return if (onlineSaved) syncFromOnlineServer() else {
        // The stamp is in seconds, for example 1700000000123 ms becomes 1700000000. An item that
        // already has a nonzero notifSeq keeps it.
        val saved = if (item.id == 0 && item.aktif && item.notifSeq == 0L) item.copy(notifSeq = System.currentTimeMillis() / 1000L) else item
        dao.insertInfoIklan(saved)
    }
}
