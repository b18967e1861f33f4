package com.example

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import com.example.data.local.AriaDatabase
import com.example.data.model.ArisanPesertaEntity
import com.example.data.model.InfoIklanEntity
import com.example.data.model.PengaturanSistemEntity
import com.example.data.repository.AriaRepository
import com.example.data.repository.recordArisanWinner
import com.example.service.BackgroundAlertEngine
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class AdminScreensTest : AppTest() {

    /** Scrolls whichever list holds a node matching [m] to it (and the node into view). */
    private fun reveal(m: SemanticsMatcher): SemanticsNodeInteraction {
        shadowOf(Looper.getMainLooper()).idle()
        val lists = rule.onAllNodes(hasScrollAction())
        for (i in lists.fetchSemanticsNodes().indices.reversed()) runCatching { lists[i].performScrollToNode(m) }
        return rule.onAllNodes(m).onFirst().also { n -> runCatching { n.performScrollTo() } }
    }

    private fun type(label: String, value: String) = reveal(hasSetTextAction() and hasText(label)).performTextReplacement(value)
    private fun tap(text: String) = reveal(hasText(text) and hasClickAction()).performClick()
    private fun tab(tag: String) = rule.onAllNodes(hasTestTag(tag)).onFirst().performScrollTo().performClick()

    /** Taps [button] and waits for the save's toast (the next save is refused while one runs) and [done]. */
    private fun save(button: String, done: () -> Boolean) {
        val toasts = ShadowToast.shownToastCount()
        tap(button)
        waitUntil { ShadowToast.shownToastCount() > toasts && done() }
    }

    private fun see(text: String) = see(hasText(text, substring = true))
    private fun see(m: SemanticsMatcher) = waitUntil { reveal(m); rule.onAllNodes(m).fetchSemanticsNodes().isNotEmpty() }
    /** Runs [block] on an IO thread, as the app's jobs do, while the main looper goes on. */
    private fun offMain(block: suspend () -> Unit) {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        waitUntil(30_000) { job.isCompleted }
        runBlocking { job.await() }
    }

    private fun row(table: String, key: String, value: Any) = stub.rows(table).orEmpty().find { it[key].toString() == value.toString() }

    @Test
    fun adminVerifiesAndRejectsPaymentsButOnlyTheAdministratorDeletes() {
        loginAsResident()
        for (periode in listOf("Maret 2031", "April 2031")) {
            type("Periode Bayar", periode)
            tap("Cash")
            type("Nama Petugas Penerima", "Pak Satpam")
            tap("Kirim Pembayaran IPL")
            waitText("Pembayaran IPL Tersimpan")
            tap("Kembali")
        }
        val ids = listOf("Maret 2031", "April 2031").map { p -> row("transaksi_ipl", "periode", p)!!["id"] }
        openTab("nav_warga_5")
        scrollClick("Keluar (Logout)")

        loginAsAdmin("ADMIN", "<PASSWORD_3>")
        type("Cari rumah, nama, periode atau status", "2031")
        see("April 2031")
        assertTrue(rule.onAllNodes(hasContentDescription("Hapus")).fetchSemanticsNodes().isEmpty())
        reveal(hasTestTag("admin_confirm_lunas_${ids[0]}")).performClick()
        reveal(hasTestTag("admin_reject_ipl_${ids[1]}")).performClick()
        waitUntil {
            row("transaksi_ipl", "id", ids[0]!!)?.get("status_bayar") == "Lunas" &&
                row("transaksi_ipl", "id", ids[1]!!)?.get("status_bayar") == "Belum Masuk Rekening"
        }
        click("Keluar")

        loginAsAdmin()
        see(hasContentDescription("Hapus"))
        tab("nav_admin_5")
        see("Pengurus (Blok ADMIN)")
        click("Keluar")

        loginAsResident()
        see("Belum Masuk Rekening")
        see(hasText("Lunas"))
    }

    @Test
    fun whatTheAdministratorPublishesReachesResidents() {
        loginAsAdmin()
        tab("nav_admin_1")
        tap("+ Tambah Kas")
        type("Kategori", "Lampu Jalan Uji")
        type("Jumlah (Rp)", "75000")
        // The dialog's form does not scroll and clips this button on the small screen: run its click action.
        reveal(hasText("Pilih Foto Bukti") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        val photo = File(rule.activity.cacheDir, "struk.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val pick = shadowOf(rule.activity).nextStartedActivityForResult
        shadowOf(rule.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        see("Hapus Bukti")
        save("Simpan Kas") { row("kas_keuangan", "kategori", "Lampu Jalan Uji")?.get("bukti").toString() in stub.uploads }

        tab("nav_admin_3")
        tap("+ Jadwal")
        type("Tuan Rumah", "Pak Uji")
        type("Tema", "Kajian Uji Sabar")
        save("Simpan") { row("jadwal_pengajian", "tema_kajian", "Kajian Uji Sabar") != null }

        tab("nav_admin_4")
        tap("Izinkan Chat Ibu-Ibu")
        save("Simpan Semua Pengaturan") { row("pengaturan_chat", "chat_ibuibu_aktif", 0) != null }

        tab("nav_admin_6")
        type("Judul Kop Surat", "Cluster Uji Kop")
        save("Simpan Pengaturan") { row("pengaturan_sistem", "kop_surat_judul", "Cluster Uji Kop") != null }

        tab("nav_admin_7")
        type("Judul", "Jual Kue Uji")
        type("Isi Info / Iklan", "Kue lapis enak")
        save("Terbitkan") { row("info_iklan", "judul", "Jual Kue Uji") != null }

        tab("nav_admin_2")
        tap("+ Data Warga")
        type("Nomor Rumah (Mis. A-01)", "Z9")
        type("Nama Bapak", "Pak Baru")
        type("Nama Ibu", "Ibu Baru")
        type("Sandi Login Bapak", "Baru12345")
        type("Sandi Login Ibu", "Ibu12345")
        save("Simpan") { row("warga", "nomor_rumah", "Z9") != null }
        click("Keluar")

        loginAsResident("Z9", "Baru12345")
        openTab("nav_warga_0")
        see("Jual Kue Uji")
        openTab("nav_warga_1")
        see("Lampu Jalan Uji")
        // The kas PDF (PdfReportGenerator.printKasReport, sent to the print manager) draws its letterhead from these settings.
        val settings = runBlocking { AriaDatabase.getInstance(rule.activity).dao().getSettings() }
        assertEquals("Cluster Uji Kop", settings?.kopSuratJudul)
        openTab("nav_warga_3")
        see("Kajian Uji Sabar")
        openTab("nav_warga_5")
        scrollClick("Keluar (Logout)")

        loginAsResident("Z9", "Ibu12345", ibu = true)
        openTab("nav_warga_2")
        tap("Ibu Rina")
        waitText("Chat Ibu-Ibu sedang dinonaktifkan oleh Pengurus.")
    }

    @Test
    fun aNotifiedAdAndANewDrawReachTheResidentsDeviceOnce() {
        stub.seed("info_iklan", listOf(mapOf("id" to 1, "judul" to "Jual Kue Uji", "isi" to "Kue lapis enak", "aktif" to 1)))
        loginAsResident()
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED) // the background job takes over
        val app = ApplicationProvider.getApplicationContext<Application>()
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        fun check(): Set<String?> {
            notifications.cancelAll()
            offMain { BackgroundAlertEngine.runSingleSyncAndCheck(app) }
            return shadowOf(notifications).allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) }.toSet()
        }
        assertEquals(emptySet<String>(), check()) // the baseline after login

        // The administrator's device: "Kirim Notifikasi" on the ad, and a draw
        offMain {
            val admin = AriaRepository(app)
            admin.notifyInfoIklan(InfoIklanEntity(id = 1, judul = "Jual Kue Uji", isi = "Kue lapis enak"))
            admin.recordArisanWinner(ArisanPesertaEntity(id = 2, wargaId = 2, nomorRumah = "A16", namaPeserta = "Pak Uji"), "Januari 2027", 5, PengaturanSistemEntity(), "Pengurus")
        }
        assertEquals(setOf("📢 Jual Kue Uji", "🎉 Pemenang Arisan Januari 2027"), check())
        assertEquals(emptySet<String>(), check())
    }
}
