/*
 * Runs AriaRepository against the in-process BackendStub over HTTP, checking for each feature that
 * a change reaches both the local Room tables and the stub's rows, that a sync brings server rows
 * back, and what happens once the stub is stopped. The companion fixes one port and points both
 * URL properties at it before any test; setUp then starts the stub, discards the database
 * singleton and its file, and waits until the new repository reports its database ready. Tests
 * seed stub tables with seed or empty, call repository methods, and read results through
 * repository flows, the dao, and the stub's rows, outbox and uploads.
 */
package com.example.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.example.data.local.AriaDatabase
import com.example.data.model.ArisanPesertaEntity
import com.example.data.model.ChatGroupEntity
import com.example.data.model.InfoIklanEntity
import com.example.data.model.JadwalPengajianEntity
import com.example.data.model.KasKeuanganEntity
import com.example.data.model.KasPengajianEntity
import com.example.data.model.LoginMode
import com.example.data.model.LokasiPasanganEntity
import com.example.data.model.PengaturanChatEntity
import com.example.data.model.PengaturanSistemEntity
import com.example.data.model.PengurusPengajianEntity
import com.example.data.model.PertandinganCaturEntity
import com.example.data.model.RiwayatGpsEntity
import com.example.data.model.WargaEntity
import com.example.stubs.BackendStub
import java.io.File
import java.net.ServerSocket
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * AriaRepository against the backend stand-in, started on one port for the class (RetrofitClient
 * reads the URL once); every test gets a fresh stand-in and a fresh seeded database.
 */
@RunWith(RobolectricTestRunner::class)
class AriaRepositoryTest {
    /**
     * Its initialiser runs once, when the class is first used, so the URL properties point at this
     * port before any repository is built; every test restarts the stub on the same port.
     */
    companion object {
        /**
         * Port 0 lets the OS pick a free port; the socket is closed at once so the stub can bind
         * it.
         */
        private val port = ServerSocket(0).use { it.localPort }
        init {
            System.setProperty("aria.api.url", "http://127.0.0.1:$port/")
            System.setProperty("aria.fonnte.url", "http://127.0.0.1:$port/")
        }
    }

    /**
     * Each test instance has its own stub, so one test's rows, outbox and uploads are not seen by
     * another.
     */
    private val stub = BackendStub()
    private lateinit var repo: AriaRepository
    /**
     * A getter, because repo is assigned only in setUp.
     */
    private val dao get() = repo.dao

    @Before
    fun setUp() = runBlocking {
        // The stub must be listening before the repository is created.
        stub.start(port)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // getInstance keeps the database of the previous test's application; start from a new one.
        val instance = AriaDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (instance.get(null) as AriaDatabase?)?.close()
        instance.set(null, null)
        // The same file name TestBackend deletes; without this the previous test's rows would be
        // reopened.
        context.deleteDatabase("aria_residence_2.db")
        repo = AriaRepository(context)
        // Suspends until isDbReady emits true, so no test reads before the seeded rows exist.
        repo.isDbReady.first { it }
        // Makes the runBlocking block yield Unit: first would otherwise make setUp return Boolean,
        // and JUnit 4 requires a void @Before method.
        Unit
    }

    @After
    fun tearDown() = stub.stop()

    /**
     * An empty list makes the table present on the stub with no rows, so a sync clears the local
     * table instead of keeping it, and later checks see only what the test adds.
     */
    private fun empty(vararg tables: String) = tables.forEach { stub.seed(it, emptyList()) }
    /**
     * A three-byte file for the upload calls; the extension sets its suffix.
     */
    private fun tempFile(ext: String) = File.createTempFile("bukti", ".$ext").apply { writeBytes(byteArrayOf(1, 2, 3)) }

    // ── Sync, login, OTP ──

    @Test
    fun syncReplacesPresentTablesKeepsAbsentOnesAndOfflineKeepsLocalRows() = runBlocking {
        // One cash row with id 7, which the sync is expected to put in place of the locally seeded
        // cash book.
        stub.seed("kas_keuangan", listOf(mapOf("id" to 7, "tanggal" to "2027-01-02", "jenis" to "Pemasukan", "kategori" to "Iuran", "jumlah" to 5000.0)))
        // The flag is sent as 1 and must come back as sudahBayarBulanIni true.
        stub.seed("arisan_peserta", listOf(mapOf("id" to 3, "warga_id" to 1, "nomor_rumah" to "A15", "nama_peserta" to "Budi", "sudah_bayar_bulan_ini" to 1)))
        empty("chat_groups")
        // warga is never seeded on this stub, so the sync keeps the 25 locally seeded residents,
        // while present tables, including the empty chat_groups, replace the local ones.
        assertTrue(repo.syncFromOnlineServer())
        assertEquals(listOf(7), repo.allKas.first().map { it.id })
        assertTrue(repo.allArisanPeserta.first().single().sudahBayarBulanIni)
        assertTrue(repo.allChatGroups.first().isEmpty())
        assertEquals(25, repo.allWarga.first().size)
        assertTrue(repo.syncStatus.value.isOnlineConnected)

        // With the stub stopped the partial sync returns false, clears the online flag and leaves
        // local row 7 alone.
        stub.stop()
        assertFalse(repo.syncIplAndAlarmFromServer())
        assertFalse(repo.syncStatus.value.isOnlineConnected)
        assertEquals(listOf(7), repo.allKas.first().map { it.id })
    }

    @Test
    fun residentAndAdminLogInWithSeededPasswordsAndAWrongPasswordIsRefused() = runBlocking {
        // House numbers match regardless of case, and each login mode has its own password, so the
        // BAPAK password is refused in IBU mode.
        assertEquals(1, repo.loginWarga("a15", "<PASSWORD_1>", LoginMode.BAPAK).getOrThrow().id)
        assertEquals(1, repo.loginWarga("A15", "<PASSWORD_2>", LoginMode.IBU).getOrThrow().id)
        assertTrue(repo.loginWarga("A15", "<PASSWORD_1>", LoginMode.IBU).isFailure)
        // Resident 25 is the admin; an ordinary resident's credentials are refused for admin
        // login.
        assertEquals(25, repo.loginAdmin("SUPER", "<PASSWORD_26>").getOrThrow().id)
        assertTrue(repo.loginAdmin("A15", "<PASSWORD_1>").isFailure)
        // The session holds the last successful login, the admin one.
        assertEquals(25, repo.session.first().wargaId)
        assertEquals(LoginMode.ADMIN, repo.session.first().loginMode)
        // Three successful logins give three history rows locally and on the stub, in order, with
        // their mode labels; the two refused attempts add none.
        assertEquals(3, repo.riwayatLogin.first().size)
        assertEquals(listOf("Bapak-Bapak", "Ibu-Ibu", "Admin / Pengurus"), stub.rows("riwayat_login")!!.map { it["login_mode"] })
    }

    @Test
    fun otpRequestVerifyAndNewPasswordWhileWrongAndExpiredCodesAreRefused() = runBlocking {
        // The stub's resident row has only id, house and name; the OTP flow must still find it and
        // write the code there.
        stub.seed("warga", listOf(mapOf("id" to 1, "nomor_rumah" to "A15", "nama_warga" to "Budi Santoso")))
        val otp = repo.requestOtp("A15", LoginMode.BAPAK).getOrThrow()
        assertEquals(1, otp.warga.id)
        assertTrue(otp.maskedPhone.startsWith("0812") && otp.maskedPhone.contains("*"))
        val sent = stub.outbox.single()
        assertEquals("081200000001", sent.target)
        // The six-digit code is taken from the sent message text and must equal the otp field
        // stored on the stub row.
        val code = Regex("\\d{6}").find(sent.message)!!.value
        assertEquals(code, stub.rows("warga")!!.single()["otp"])
        // The wrong code is chosen so it can never equal the real one.
        assertTrue(repo.verifyOtp(1, if (code == "111111") "222222" else "111111").isFailure)
        assertTrue(repo.verifyOtp(1, code).isSuccess)

        // After the reset the new password works, the old one fails, the local otp is cleared, one
        // change is logged with its method, and the stub keeps a hash with the bcrypt $2y$ prefix.
        repo.updatePassword(1, LoginMode.BAPAK, "rahasia99", "Reset OTP").getOrThrow()
        assertTrue(repo.loginWarga("A15", "rahasia99", LoginMode.BAPAK).isSuccess)
        assertTrue(repo.loginWarga("A15", "<PASSWORD_1>", LoginMode.BAPAK).isFailure)
        assertNull(repo.getWargaById(1)!!.otp)
        assertEquals("Reset OTP", repo.riwayatUbahPassword.first().single().metode)
        assertTrue(stub.rows("warga")!!.single()["password"].toString().startsWith("$2y$"))

        repo.requestOtp("A15", LoginMode.BAPAK).getOrThrow()
        val w = repo.getWargaById(1)!!
        // Moving the expiry into the past makes the otherwise correct code fail.
        dao.updateWarga(w.copy(otpExpired = "2020-01-01 00:00:00"))
        assertTrue(repo.verifyOtp(1, w.otp!!).isFailure)

        // With the server out of reach the change is refused, so a later sync cannot undo it.
        stub.stop()
        assertTrue(repo.updatePassword(1, LoginMode.BAPAK, "lainlagi1", "Ubah Password").isFailure)
        assertTrue(repo.loginWarga("A15", "rahasia99", LoginMode.BAPAK).isSuccess)
    }

    // ── Saves, deletes and actions ──

    @Test
    fun residentsAreSavedOnlineDeletedAndKeptLocallyOffline() = runBlocking {
        // With warga emptied, allWarga shows only the residents this test saves.
        empty("warga")
        repo.saveWarga(WargaEntity(nomorRumah = "Z9", namaWarga = "Zaki", telepon = "0812"))
        val zaki = repo.allWarga.first().single()
        assertEquals("Z9", zaki.nomorRumah)
        // Adds the mother's details to the new resident; the blank position is expected on the
        // stub as "Jamaah".
        repo.saveIbuIbuWarga(zaki.id, "Z9", "Zahra", "0813", true, "", false, "hashIbu", "realIbu")
        val withIbu = repo.getWargaById(zaki.id)!!
        assertEquals("Zahra", withIbu.namaIbuIbu)
        assertEquals("hashIbu", withIbu.passIbuIbu)
        assertEquals("Jamaah", stub.rows("warga")!!.single()["jabatan_pengajian"])
        // Deleting removes the resident locally and from the stub.
        repo.deleteWarga(zaki.id)
        assertTrue(repo.allWarga.first().isEmpty() && stub.rows("warga")!!.isEmpty())

        stub.stop()
        // Offline, the save is still written locally.
        repo.saveWarga(WargaEntity(nomorRumah = "Y1", namaWarga = "Yudi"))
        assertEquals(listOf("Y1"), repo.allWarga.first().map { it.nomorRumah })
    }

    @Test
    fun iplIsSubmittedWithProofVerifiedRejectedDeletedAndKeptLocallyOffline() = runBlocking {
        empty("transaksi_ipl")
        val budi = repo.getWargaById(1)!!
        // The returned name is the one the stub recorded as uploaded, and it is stored on the IPL
        // row.
        val bukti = repo.uploadBuktiTransfer(tempFile("jpg"), 1)
        assertTrue(bukti in stub.uploads)
        repo.submitIplTransaction(keamanan = 50000.0, sampah = 20000.0, sosial = 0.0, metode = "Transfer", petugasNama = "",
            warga = budi, periode = "Januari 2027", buktiFileName = bukti, statusBayar = "Menunggu Verifikasi")
        val ipl = repo.getIplForWarga(1).first().single()
        assertEquals(bukti, ipl.buktiTransfer)
        // The total sums the three parts: 50000 + 20000 + 0 = 70000.
        assertEquals(70000.0, ipl.total, 0.0)
        repo.verifyIpl(ipl, "Bendahara")
        assertEquals("Lunas", stub.rows("transaksi_ipl")!!.single()["status_bayar"])
        // Rejecting overwrites "Lunas" on the stub, and the sync brings the rejected status into
        // the local row.
        repo.rejectIpl(ipl, "Bendahara")
        assertTrue(repo.syncIplAndAlarmFromServer())
        assertEquals("Belum Masuk Rekening", repo.allIpl.first().single().statusBayar)
        repo.deleteIpl(ipl.id)
        assertTrue(repo.allIpl.first().isEmpty() && stub.rows("transaksi_ipl")!!.isEmpty())

        stub.stop()
        // Offline the row is still saved, and petugasNama is stored as its paraf.
        val offline = repo.submitIplTransaction(keamanan = 50000.0, sampah = 0.0, sosial = 0.0, metode = "Cash", petugasNama = "Pak RT",
            warga = budi, periode = "Februari 2027", buktiFileName = null, statusBayar = "Menunggu Verifikasi")
        assertEquals("Pak RT", repo.allIpl.first().single { it.id == offline.id }.paraf)
    }

    @Test
    fun kasAndPengajianAreSavedOnlineDeletedAndKasKeptLocallyOffline() = runBlocking {
        empty("kas_keuangan", "kas_pengajian", "jadwal_pengajian", "pengurus_pengajian")
        // The proof is uploaded first, and its returned name becomes the cash row's bukti.
        val bukti = repo.uploadBuktiKas(tempFile("pdf"), "Struk")
        repo.saveKas(KasKeuanganEntity(tanggal = "2027-01-05", jenis = "Pengeluaran", kategori = "Kebersihan", jumlah = 25000.0, bukti = bukti))
        repo.saveKasPengajian(KasPengajianEntity(tanggal = "2027-01-05", jenis = "Pemasukan", kategori = "Infaq", jumlah = 10000.0))
        repo.saveJadwalPengajian(JadwalPengajianEntity(kelompok = "A", hariMalam = "Jumat", tanggal = "2027-01-08", waktu = "19:30", tuanRumah = "Budi", blokRumah = "A15", temaKajian = "Sabar"))
        repo.savePengurusPengajian(PengurusPengajianEntity(jabatan = "Ketua", nama = "Joko", blokRumah = "A6", noTelepon = "0812"))
        assertEquals(bukti, repo.allKas.first().single().bukti)
        assertTrue(bukti in stub.uploads)
        val kasP = repo.allKasPengajian.first().single()
        val jadwal = repo.allJadwalPengajian.first().single()
        val pengurus = repo.allPengurusPengajian.first().single()
        assertEquals("Sabar", jadwal.temaKajian)
        assertEquals("Joko", pengurus.nama)
        // All four rows are deleted; the sync finds the stub tables empty as well, so nothing
        // returns.
        repo.deleteKas(repo.allKas.first().single().id)
        repo.deleteKasPengajian(kasP.id)
        repo.deleteJadwalPengajian(jadwal.id)
        repo.deletePengurusPengajian(pengurus.id)
        assertTrue(repo.syncFromOnlineServer())
        assertTrue(repo.allKas.first().isEmpty() && repo.allKasPengajian.first().isEmpty())
        assertTrue(repo.allJadwalPengajian.first().isEmpty() && repo.allPengurusPengajian.first().isEmpty())

        stub.stop()
        // Offline, only the cash save is checked to land locally.
        repo.saveKas(KasKeuanganEntity(tanggal = "2027-01-06", jenis = "Pemasukan", kategori = "Iuran", jumlah = 1000.0))
        assertEquals("Iuran", repo.allKas.first().single().kategori)
    }

    @Test
    fun arisanPesertaToggleWinnerResetDeleteAndOfflineWinner() = runBlocking {
        empty("arisan_peserta", "arisan_riwayat")
        repo.saveArisanPeserta(ArisanPesertaEntity(wargaId = 1, nomorRumah = "A15", namaPeserta = "Budi", sudahBayarBulanIni = false))
        val budi = repo.allArisanPeserta.first().single()
        repo.toggleArisanPaid(budi).getOrThrow()
        // The stub row holds the toggled flag as 1L.
        assertEquals(1L, stub.rows("arisan_peserta")!!.single()["sudah_bayar_bulan_ini"])
        // With 10 participants and default settings the winner is expected to receive 990000 and
        // be marked as having won this period.
        repo.recordArisanWinner(budi, "Januari 2027", 10, PengaturanSistemEntity(), "Admin")
        assertEquals(990000.0, repo.allArisanRiwayat.first().single().nominalDiterima, 0.0)
        assertTrue(repo.allArisanPeserta.first().single().sudahMenangPeriodeIni)
        repo.resetArisanCycle()
        assertFalse(repo.allArisanPeserta.first().single().sudahBayarBulanIni)
        // Deleting the participant empties both participant tables but leaves the winner history,
        // which later counts two rows.
        repo.deleteArisanPeserta(budi.id)
        assertTrue(repo.allArisanPeserta.first().isEmpty() && stub.rows("arisan_peserta")!!.isEmpty())

        stub.stop()
        repo.saveArisanPeserta(ArisanPesertaEntity(wargaId = 4, nomorRumah = "A3", namaPeserta = "Agus"))
        val agus = repo.allArisanPeserta.first().single()
        // Offline with 2 participants the winner receives 190000, 800000 less than for 10; the
        // record is kept locally beside the first.
        val riwayat = repo.recordArisanWinner(agus, "Februari 2027", 2, PengaturanSistemEntity(), "Admin")
        assertEquals(190000.0, riwayat.nominalDiterima, 0.0)
        assertEquals(2, repo.allArisanRiwayat.first().size)
        assertTrue(repo.allArisanPeserta.first().single().sudahMenangPeriodeIni)
    }

    @Test
    fun infoIklanAndSettingsGoOnlineAndNotifyFallsBackOffline() = runBlocking {
        empty("info_iklan")
        repo.saveInfoIklan(InfoIklanEntity(judul = "Jual Sayur", isi = "Segar tiap pagi"))
        val iklan = repo.allInfoIklan.first().single()
        assertEquals("Segar tiap pagi", iklan.isi)
        // Saving gives the ad a positive notifSeq, and notifying it online reports success.
        assertTrue(iklan.notifSeq > 0)
        assertTrue(repo.notifyInfoIklan(iklan))
        repo.saveSettings(PengaturanSistemEntity(namaBank = "Bank Contoh", potonganAdminArisan = 5000.0))
        repo.savePengaturanChat(PengaturanChatEntity(maksKarakterPesan = 300, izinkanGrup = false))
        // Both settings rows round-trip: bank name, admin cut, message limit and group switch come
        // back as saved.
        assertEquals(listOf("Bank Contoh", 5000.0), repo.getSettingsOnce().let { listOf(it.namaBank, it.potonganAdminArisan) })
        assertFalse(repo.getPengaturanChatOnce().izinkanGrup)
        assertEquals(300, repo.getPengaturanChatOnce().maksKarakterPesan)
        repo.deleteInfoIklan(iklan.id)
        assertTrue(repo.allInfoIklan.first().isEmpty() && stub.rows("info_iklan")!!.isEmpty())

        stub.stop()
        // An ad never saved anywhere; offline, notifying returns false yet leaves it in the local
        // table with a positive notifSeq.
        val local = InfoIklanEntity(id = 9, isi = "Lokal")
        assertFalse(repo.notifyInfoIklan(local))
        assertTrue(repo.allInfoIklan.first().single().notifSeq > 0)
    }

    @Test
    fun chatReachesAnotherResidentsSyncAndIsReadEditedDeletedClearedWithGroupsAndPhotos() = runBlocking {
        empty("chat_bapak")
        // Group 1 has no grup_mode, group 2 is the mothers' group; they are counted again after
        // the group changes.
        stub.seed("chat_groups", listOf(mapOf("id" to 1, "room_key" to "grup_bapak", "nama_grup" to "Bapak"), mapOf("id" to 2, "room_key" to "grup_ibu", "grup_mode" to "ibu", "nama_grup" to "Ibu")))
        val budi = repo.getWargaById(1)!!
        val agus = repo.getWargaById(4)!!
        // Sends from resident 1 to resident 4 in private room "1_4" of the fathers' chat, with the
        // same trailing arguments each time.
        suspend fun send(pesan: String, foto: String?) = repo.sendChatMessage("bapak", "pribadi", "1_4", budi, budi.namaWarga, budi.telepon,
            4, agus.namaWarga, agus.telepon, agus.nomorRumah, pesan, foto, null, null, "bapak").getOrThrow()
        val foto = repo.uploadChatImage(tempFile("jpg"), 1, "bapak", "pribadi")!!
        send("Halo", foto)
        val sent = repo.allChatBapak.first().single()
        // The local row takes the server's id and the uploaded photo name.
        assertTrue(sent.id > 0)
        assertEquals(foto, sent.gambar)
        // Agus's device has none of it yet; its sync brings the message.
        dao.replaceAllChatBapak(emptyList())
        assertTrue(repo.syncChatAndAlarmFromServer())
        assertEquals("Halo", repo.allChatBapak.first().single().pesan)
        // Resident 4 reads the room, and the status changes locally and on the stub.
        repo.markChatRoomAsRead("bapak", "1_4", 4, "bapak").getOrThrow()
        assertEquals("dibaca", repo.allChatBapak.first().single().statusBaca)
        assertEquals("dibaca", stub.rows("chat_bapak")!!.single()["status_baca"])
        // The surrounding spaces are trimmed before the text reaches the stub.
        repo.editChatMessage("bapak", sent.id, " Halo lagi ")
        assertEquals("Halo lagi", stub.rows("chat_bapak")!!.single()["pesan"])
        repo.deleteChatMessage("bapak", sent.id)
        assertTrue(repo.allChatBapak.first().isEmpty() && stub.rows("chat_bapak")!!.isEmpty())
        send("Satu", null)
        // Clearing the room removes the second message in both places.
        repo.clearChatRoom("bapak", "1_4", budi.nomorRumah).getOrThrow()
        assertTrue(repo.allChatBapak.first().isEmpty() && stub.rows("chat_bapak")!!.isEmpty())

        // The new group is expected to get id 3.
        repo.saveChatGroup(ChatGroupEntity(roomKey = "grup_ronda", namaGrup = "Ronda")).getOrThrow()
        assertEquals(listOf(1, 2, 3), repo.allChatGroups.first().map { it.id }.sorted())
        // The test expects group 3 gone and group 1 still present afterwards, locally and among
        // the stub's two rows.
        repo.deleteChatGroup(3)
        repo.deleteChatGroup(1)
        assertEquals(listOf(1, 2), repo.allChatGroups.first().map { it.id }.sorted())
        assertEquals(2, stub.rows("chat_groups")!!.size)

        // For role "ibu" the returned photo name is stored as the mother's profile photo.
        val profil = repo.uploadAndSaveProfilePhoto(tempFile("jpg"), 1, "ibu").getOrThrow()
        assertEquals(profil, repo.getWargaById(1)!!.fotoProfilIbu)
    }

    @Test
    fun alarmReachesEveryDeviceStopsEverywhereSendsFonnteNoticesAndStaysLocalOffline() = runBlocking {
        empty("alarm_darurat")
        val budi = repo.getWargaById(1)!!
        repo.triggerAlarm(budi, "Kebakaran")
        val alarm = repo.latestAlarm.first()!!
        assertTrue(alarm.statusAktif)
        // Triggering stores an active alarm locally and on the stub, where status_aktif is 1L.
        assertEquals(1L, stub.rows("alarm_darurat")!!.single()["status_aktif"])
        assertTrue(repo.sendFonnteAlarmNotification(alarm))
        // The notice goes out as one message whose target is a comma-separated list of phone
        // numbers; its text names the hazard.
        val targets = stub.outbox.single().target.split(",")
        assertTrue(targets.containsAll(listOf("081200000001", "081200000003", "081200000004")))
        assertTrue(stub.outbox.single().message.contains("Kebakaran"))
        repo.stopAlarm("Pengurus (ADMIN)")
        // A device that still shows the alarm active learns of the stop at its next sync.
        dao.insertAlarm(alarm)
        // The sync overwrites the reinserted active row with the stub's stopped row and its
        // stopper.
        assertTrue(repo.syncChatAndAlarmFromServer())
        val stopped = repo.latestAlarm.first()!!
        assertFalse(stopped.statusAktif)
        assertEquals("Pengurus (ADMIN)", stopped.dihentikanOleh)

        stub.stop()
        // Offline, the new alarm is still stored locally as active.
        repo.triggerAlarm(budi, "Banjir")
        assertTrue(repo.allAlarms.first().any { it.jenisBahaya == "Banjir" && it.statusAktif })
    }

    @Test
    fun voiceCallRingsIsAnsweredCarriesAudioToTheCalleeAndEnds() = runBlocking {
        empty("panggilan_suara")
        val budi = repo.getWargaById(1)!!
        val agus = repo.getWargaById(4)!!
        // Resident 1 calls resident 4; the callee sees the call ringing until it is answered, then
        // the caller sees it connected.
        val call = repo.startVoiceCall("bapak", budi, agus).getOrThrow()
        assertEquals("ringing", repo.activeVoiceCallFor(4).first()!!.status)
        repo.answerVoiceCall(call.id)
        assertEquals("connected", repo.activeVoiceCallFor(1).first()!!.status)
        // Two audio chunks with sequence numbers 1 and 2; a pull returns the chunks after the
        // given number: after 0 both, after 1 only 2.
        repo.pushCallAudio(call.id, 1, 1, "AAEC")
        repo.pushCallAudio(call.id, 1, 2, "AwQF")
        val pulled = repo.pullCallAudio(call.id, 1, 0)!!
        assertEquals("connected", pulled.callStatus)
        assertEquals(listOf(1, 2), pulled.chunks.map { it.seq })
        assertEquals(listOf(2), repo.pullCallAudio(call.id, 1, 1)!!.chunks.map { it.seq })
        // Ending shows as "ended" in the next pull, and the callee no longer has an active call.
        repo.endVoiceCall(call.id, "ended", 42)
        assertEquals("ended", repo.pullCallAudio(call.id, 1, 2)!!.callStatus)
        assertNull(repo.activeVoiceCallFor(4).first())

        stub.stop()
        // Offline, starting a call fails and pulling returns null.
        assertTrue(repo.startVoiceCall("bapak", budi, agus).isFailure)
        assertNull(repo.pullCallAudio(call.id, 1, 0))
    }

    @Test
    fun gpsTripsAndCoupleLocationSyncBackAndTripsStayLocalOffline() = runBlocking {
        empty("riwayat_gps", "lokasi_pasangan")
        repo.saveRiwayatGps(RiwayatGpsEntity(wargaId = 1, tujuanNama = "Masjid", jarakKm = 1.5))
        val trip = repo.getRiwayatGpsForWarga(1).first().single()
        assertEquals(1.5, trip.jarakKm, 0.0)
        repo.deleteRiwayatGps(trip.id)
        assertTrue(repo.getRiwayatGpsForWarga(1).first().isEmpty() && stub.rows("riwayat_gps")!!.isEmpty())
        // The key is left blank and the house number is padded and lower-case; the expected key
        // "A15_ibu" joins the trimmed, upper-cased house with the lower-cased role.
        repo.updateLokasiPasangan(LokasiPasanganEntity(keyId = "", wargaId = 1, nomorRumah = " a15 ", roleAkun = "Ibu", namaPengguna = "Bu Budi", lat = -6.2, lng = 106.8)).getOrThrow()
        assertEquals("A15_ibu", repo.getLokasiPasanganForWarga(1).first().single().keyId)
        // After a sync the row keeps the same key and lat, so the stub stored it under that key.
        assertTrue(repo.syncFromOnlineServer())
        val synced = repo.getLokasiPasanganForWarga(1).first().single()
        assertEquals(listOf<Any>("A15_ibu", -6.2), listOf(synced.keyId, synced.lat))

        stub.stop()
        // Offline, the trip is still saved locally.
        repo.saveRiwayatGps(RiwayatGpsEntity(wargaId = 1, tujuanNama = "Pasar"))
        assertEquals("Pasar", repo.getRiwayatGpsForWarga(1).first().single().tujuanNama)
    }

    @Test
    fun caturMatchTakesTheServerCopyOnlineAndTheLocalRowOffline() = runBlocking {
        // The stub already holds match 7, so the saved match comes back as 8 and the local table
        // holds that server copy.
        stub.seed("catur_pertandingan", listOf(mapOf("id" to 7)))
        val saved = repo.saveCaturMatch(PertandinganCaturEntity(putihWargaId = 1, putihNama = "Budi", perebutanPiala = true, namaPiala = "Piala RT"))
        assertEquals(8, saved.id)
        assertTrue(saved.perebutanPiala)
        assertEquals(listOf(8), repo.allCaturMatches.first().map { it.id })

        stub.stop()
        // Offline the match is saved locally with its own id and is expected to be listed before
        // match 8.
        val local = repo.saveCaturMatch(PertandinganCaturEntity(putihNama = "Agus"))
        assertEquals(listOf(local.id, 8), repo.allCaturMatches.first().map { it.id })
    }
}
