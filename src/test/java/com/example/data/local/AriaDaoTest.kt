/*
 * Exercises the Room DAO directly on an in-memory database, one test per group of tables:
 * residents, IPL and settings, emergency alarms, the three chat kinds, and the access, GPS,
 * couple-location and arisan histories. JUnit builds a new class instance for each test, so each
 * test gets its own empty database from the field initialisers and closes it afterwards; no server
 * or seed data is involved. Each test writes rows, then reads them back through flows (taking the
 * first emission) or one-shot queries and checks filtering, ordering and the fields that the
 * update queries touch.
 */
package com.example.data.local

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.example.data.model.AlarmDaruratEntity
import com.example.data.model.ArisanPesertaEntity
import com.example.data.model.ChatBapakEntity
import com.example.data.model.ChatIbuIbuEntity
import com.example.data.model.ChatPasanganEntity
import com.example.data.model.LokasiPasanganEntity
import com.example.data.model.PengaturanSistemEntity
import com.example.data.model.RiwayatAksesEntity
import com.example.data.model.RiwayatGpsEntity
import com.example.data.model.TransaksiIplEntity
import com.example.data.model.WargaEntity
import com.example.data.model.toMessageItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AriaDaoTest {
    /**
     * Built in a field initialiser, so each test method's fresh instance opens a separate empty
     * database with nothing left from another test.
     */
    private val db = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext(), AriaDatabase::class.java
    ).build()
    private val dao = db.dao()

    @After
    fun close() = db.close()

    @Test
    fun wargaIplAndSettingsRoundTrip() = runBlocking {
        // The first query opens the database and runs Room's schema validation.
        assertNull(dao.getSettings())
        // The settings row starts absent; once one is saved, the observed flow emits it with the
        // bank name.
        dao.saveSettings(PengaturanSistemEntity(namaBank = "BRI"))
        assertEquals("BRI", dao.observeSettings().first()?.namaBank)

        dao.insertAllWarga(listOf(
            WargaEntity(id = 1, nomorRumah = "A-1", namaWarga = "Budi", otp = "1234", ikutArisan = false),
            WargaEntity(id = 2, nomorRumah = "B-2", namaWarga = "Pengurus", role = "administrator")
        ))
        // The lookup is expected to ignore case: "a-1" finds the row stored as "A-1".
        val budi = dao.findWargaByNomorRumah("a-1")!!
        assertEquals("1234", budi.otp)
        assertNull(budi.otpExpired)
        assertFalse(budi.ikutArisan)
        // Only the administrator row matches: the lower-cased name "pengurus" finds id 2, while
        // the ordinary resident's house number "A-1" gives null.
        assertEquals(2, dao.findAdminByIdentifier("pengurus")?.id)
        assertNull(dao.findAdminByIdentifier("A-1"))
        dao.updateWarga(budi.copy(namaWarga = "Budi S"))
        dao.updateFotoProfilBapak(1, "budi.jpg")
        assertEquals("budi.jpg", dao.getWargaById(1)?.fotoProfilBapak)
        // After both updates the observed list is expected to put resident 2 before resident 1.
        assertEquals(listOf(2, 1), dao.observeAllWarga().first().map { it.id })

        val ipl = { w: Int, p: String -> TransaksiIplEntity(wargaId = w, periode = p, tanggalBayar = "", metodePembayaran = "Transfer") }
        dao.insertAllIpl(listOf(ipl(1, "Jan"), ipl(2, "Jan"), ipl(1, "Feb")))
        // Of the three rows only resident 1's two come back, the later-inserted "Feb" before
        // "Jan".
        assertEquals(listOf("Feb", "Jan"), dao.observeIplByWarga(1).first().map { it.periode })

        // Replacing the table leaves only the new row; both earlier residents are gone.
        dao.replaceAllWarga(listOf(WargaEntity(nomorRumah = "C-3", namaWarga = "Cici")))
        assertEquals(listOf("C-3"), dao.getAllWarga().map { it.nomorRumah })
    }

    @Test
    fun stopAllAlarmsStopsEveryAlarm() = runBlocking {
        val alarm = { t: String -> AlarmDaruratEntity(pemicuWargaId = 1, pemicuNama = "Budi", pemicuRumah = "A-1", waktuPicu = t) }
        dao.insertAlarm(alarm("2024-01-01 10:00:00"))
        dao.insertAlarm(alarm("2024-01-02 09:00:00"))
        // The latest alarm is chosen by trigger time: the 2024-01-02 row wins over 2024-01-01.
        assertEquals("2024-01-02 09:00:00", dao.getLatestAlarmOnce()?.waktuPicu)

        // Every alarm in the table is made inactive and gets the stopper's name.
        dao.stopAllAlarms("Satpam")
        val all = dao.observeAlarmHistory().first()
        assertEquals(2, all.size)
        assertTrue(all.all { !it.statusAktif && it.dihentikanOleh == "Satpam" })

        // A later stop leaves the earlier alarms' stopper as it was.
        dao.insertAlarm(alarm("2024-01-03 08:00:00"))
        dao.stopAllAlarms("Admin")
        // History comes newest first, so the 2024-01-03 alarm is the one stopped by "Admin".
        assertEquals(listOf("Admin", "Satpam", "Satpam"), dao.observeAlarmHistory().first().map { it.dihentikanOleh })
    }

    @Test
    fun chatReadMarksAndRoomClears() = runBlocking {
        val bapak = { room: String, to: Int, t: String -> ChatBapakEntity(roomKey = room, pengirimWargaId = 9, pengirimNama = "X", penerimaWargaId = to, createdAt = t) }
        // Rows: room r1 to resident 5 at "2", r1 to resident 7 at "1", r2 to resident 5 at "3".
        dao.insertAllChatBapak(listOf(bapak("r1", 5, "2"), bapak("r1", 7, "1"), bapak("r2", 5, "3")))
        // Only the r1 row addressed to resident 5 is marked; the r1 row to 7 and the r2 row to 5
        // stay unread.
        dao.markChatBapakRead("r1", 5, "now")
        val rows = dao.getChatBapakOnce()
        // Rows come back ordered by createdAt, so the marked row ("2") sits at index 1, which the
        // next two checks rely on.
        assertEquals(listOf("1", "2", "3"), rows.map { it.createdAt })
        assertEquals(listOf(false, true, false), rows.map { it.toMessageItem().isReadBy(5) })
        assertEquals("now", rows[1].waktuBaca)
        // Clearing r1 drops both of its rows and keeps the r2 row.
        dao.clearChatBapakRoom("r1")
        assertEquals(listOf("r2"), dao.getChatBapakOnce().map { it.roomKey })

        dao.insertChatIbuIbu(ChatIbuIbuEntity(roomKey = "r1", pengirimWargaId = 5, pengirimNama = "Y", penerimaWargaId = 6))
        // For the mothers' chat the mark is checked through isReadOutside rather than a per-reader
        // check.
        dao.markChatIbuIbuOutsideRead("r1", 5, "now")
        assertTrue(dao.getChatIbuIbuOnce().single().toMessageItem().isReadOutside())

        val pasangan = { from: String, to: String -> ChatPasanganEntity(roomKey = "p", nomorRumah = "A-1", pengirimWargaId = 1, pengirimRole = from, pengirimNama = from, penerimaWargaId = 1, penerimaRole = to, penerimaNama = to) }
        dao.insertAllChatPasangan(listOf(pasangan("bapak", "ibu"), pasangan("ibu", "bapak")))
        // Rows whose recipient role is "ibu" are marked: the first (bapak to ibu) becomes
        // "dibaca", the reply to "bapak" stays "belum_dibaca".
        dao.markChatPasanganRead("p", "ibu", "now")
        assertEquals(listOf("dibaca", "belum_dibaca"), dao.getChatPasanganOnce().map { it.statusBaca })
        // The room is cleared by room key together with house number, leaving no rows.
        dao.clearChatPasanganRoom("p", "A-1")
        assertTrue(dao.getChatPasanganOnce().isEmpty())
    }

    @Test
    fun historiesFilterByResidentAndHouse() = runBlocking {
        dao.replaceAllRiwayatAkses(listOf(
            RiwayatAksesEntity(wargaId = 1, nomorRumah = "A-1", namaWarga = "Budi", halaman = "IPL", waktuAkses = "2024-01-01"),
            RiwayatAksesEntity(wargaId = 1, nomorRumah = "A-1", namaWarga = "Budi", halaman = "Kas", waktuAkses = "2024-01-03"),
            RiwayatAksesEntity(wargaId = 2, nomorRumah = "B-2", namaWarga = "Cici", halaman = "Chat", waktuAkses = "2024-01-02")
        ))
        // Only resident 1's rows, newest access first: "Kas" (2024-01-03) before "IPL"
        // (2024-01-01); resident 2's row is filtered out.
        assertEquals(listOf("Kas", "IPL"), dao.observeRiwayatAksesByWarga(1).first().map { it.halaman })

        dao.insertRiwayatGps(RiwayatGpsEntity(wargaId = 1, tujuanNama = "Pasar", waktuMulai = "1"))
        dao.insertRiwayatGps(RiwayatGpsEntity(wargaId = 1, tujuanNama = "Sekolah", waktuMulai = "2"))
        dao.insertRiwayatGps(RiwayatGpsEntity(wargaId = 2, tujuanNama = "Kantor", waktuMulai = "3"))
        // Only resident 1's trips, later start first: "Sekolah" at "2" before "Pasar" at "1".
        assertEquals(listOf("Sekolah", "Pasar"), dao.observeRiwayatGpsByWarga(1).first().map { it.tujuanNama })

        val lokasi = { key: String, rumah: String -> LokasiPasanganEntity(keyId = key, wargaId = 1, nomorRumah = rumah, roleAkun = "bapak", namaPengguna = "Budi") }
        dao.replaceAllLokasiPasangan(listOf(lokasi("A-1_bapak", "A-1"), lokasi("B-2_bapak", "B-2")))
        // The upsert replaces the row with the same keyId, so house A-1 still has one row, now
        // with lat -6.2.
        dao.upsertLokasiPasangan(lokasi("A-1_bapak", "A-1").copy(lat = -6.2))
        assertEquals(listOf(-6.2), dao.observeLokasiPasanganByRumah("A-1").first().map { it.lat })

        val peserta = { w: Int -> ArisanPesertaEntity(wargaId = w, nomorRumah = "A-$w", namaPeserta = "P$w") }
        dao.replaceAllArisanPeserta(listOf(peserta(1), peserta(2)))
        // Resetting the cycle keeps both participants and clears every paid flag.
        dao.resetArisanCycle()
        val list = dao.getArisanPesertaOnce()
        assertEquals(listOf(1, 2), list.map { it.wargaId })
        assertTrue(list.none { it.sudahBayarBulanIni })
    }
}
