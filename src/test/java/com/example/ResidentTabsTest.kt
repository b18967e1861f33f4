/*
 * Covers resident screens one test at a time: IPL payment with a proof picture, kas filtering, the
 * arisan draw, password change, and the Yasin and Iqra reader. Lazy lists compose rows only when
 * scrolled near, so the show helper tries every scrollable node until one reaches the text, and
 * type relies on it before writing into a labelled field. Picture choices are answered by taking
 * the activity started for result and returning a file URI. Several tests seed backend tables and
 * then sync, and the arisan test hands over to an administrator for the last draw.
 */
package com.example

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.example.util.Formatters
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ResidentTabsTest : AppTest() {

    /**
     * Matches on containment. A null latest toast never passes.
     */
    private fun waitToast(text: String) = waitUntil { ShadowToast.getTextOfLatestToast()?.contains(text) == true }

    private fun type(label: String, value: String) {
        show(label)
        // Writes into the first node showing the label, which is expected to be the labelled text
        // field itself.
        rule.onAllNodesWithText(label).onFirst().performScrollTo().performTextReplacement(value)
    }

    /** Waits until some scrollable list can scroll to [text] (lazy lists compose it only then). */
    private fun show(text: String) = waitUntil {
        val lists = rule.onAllNodes(hasScrollAction())
        // Each list is tried in turn, and a failed scroll is caught. The wait ends once any list
        // reaches the text.
        lists.fetchSemanticsNodes().indices.any { runCatching { lists[it].performScrollToNode(hasText(text, substring = true)) }.isSuccess }
    }

    @Test
    fun transferNeedsAProofAndAPaidMonthIsPendingAndOpensWhatsAppAndUploadedPicturesShow() {
        loginAsResident()
        rule.onNodeWithTag("submit_ipl_button").performScrollTo().performClick()
        waitToast("Upload bukti transfer terlebih dahulu.")

        // An 8 by 8 PNG in the activity's cache serves as the picked picture.
        val png = File(rule.activity.cacheDir, "bukti.png")
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        fun pick(button: String) {
            click(button)
            // The button starts a picker for result. The wait ends once that request has been
            // recorded.
            waitUntil { shadowOf(rule.activity).peekNextStartedActivityForResult() != null }
            val picker = shadowOf(rule.activity).nextStartedActivityForResult
            // Answers the picker's own intent with RESULT_OK and a file URI, as a real picker
            // would return.
            shadowOf(rule.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        }
        show("Pilih Bukti Transfer")
        pick("Pilih Bukti Transfer")
        waitText("Hapus Bukti")
        rule.onNodeWithTag("submit_ipl_button").performScrollTo().performClick()
        waitText("Pembayaran IPL Tersimpan")
        click("Kirim Konfirmasi WhatsApp")
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        // Drains every started activity. Any one whose data is the messaging service's chat link
        // is enough.
        assertTrue(generateSequence { app.nextStartedActivity }.any { it.dataString.orEmpty().startsWith("https://wa.me/") })
        // single() assumes this payment is the only transaction row.
        assertTrue(stub.rows("transaksi_ipl")!!.single()["status_bayar"] == "Menunggu Verifikasi")
        show("Menunggu Verifikasi")

        // Uploaded pictures come back from the backend's upload folders: the proof from the history, a chat picture in its bubble
        click("Bukti")
        waitFor(hasContentDescription("Bukti Transfer", substring = true))
        click("Tutup")
        openTab("nav_warga_2")
        click("Grup Bapak-Bapak Aria Residence 2")
        pick("Lampirkan Gambar")
        waitText("Gambar siap dikirim", substring = true)
        click("Kirim")
        waitFor(hasContentDescription("Gambar"))
    }

    @Test
    fun kasTabFiltersByMonth() {
        // Printing is not covered: Robolectric has no PdfDocument natives (startPage throws "document is closed!").
        loginAsResident()
        openTab("nav_warga_1")
        show("Semua Bulan")
        click(Formatters.currentYear().toString())
        // onLast takes the last node showing that year when more than one shows it.
        rule.onAllNodesWithText("2026").onLast().performClick() // the seeded kas year
        show("Riwayat Buku Kas Masuk & Keluar (12 data)")
        show("Semua Bulan")
        click("Semua Bulan")
        click("Oktober")
        // Filtering to Oktober narrows the 12 seeded entries to 5.
        show("Riwayat Buku Kas Masuk & Keluar (5 data)")
        show("Gaji Keamanan")
    }

    @Test
    fun officialArisanDrawRecordsAnEligibleWinnerInTheHistory() {
        fun peserta(id: Int, rumah: String, bayar: Int, menang: Int) = mapOf("id" to id, "warga_id" to id, "nomor_rumah" to rumah,
            "nama_peserta" to "Peserta $rumah", "sudah_bayar_bulan_ini" to bayar, "sudah_menang_periode_ini" to menang)
        // Only A15 and A16 have paid and not yet won, so 2 candidates remain. B01 has already won
        // and B02 has not paid.
        stub.seed("arisan_peserta", listOf(peserta(1, "A15", 1, 0), peserta(2, "A16", 1, 0), peserta(3, "B01", 1, 1), peserta(4, "B02", 0, 0)))
        stub.seed("arisan_riwayat", emptyList())
        loginAsResident()
        openTab("nav_warga_5")
        scrollClick("Sinkronkan Sekarang")
        openTab("nav_warga_4")
        show("Roda Kocok Arisan (2 Kandidat Tersisa)")
        rule.onNodeWithTag("kocok_arisan_resmi_button").performScrollTo().performClick()
        // Moves the compose clock on 4 seconds, so timed UI work started by the draw completes
        // without real waiting.
        rule.mainClock.advanceTimeBy(4_000)
        waitUntil { stub.rows("arisan_riwayat")!!.isNotEmpty() }
        val winner = stub.rows("arisan_riwayat")!!.single()["nomor_rumah_pemenang"]
        // The winner must be one of the two eligible houses. The message shows which one was
        // drawn.
        assertTrue("$winner", winner in setOf("A15", "A16"))
        waitText("Pemenang Arisan Resmi!")
        click("Tutup")
        show("Blok $winner • Bulan")

        // The administrator draws the last candidate; the new cycle then clears the winners too
        openTab("nav_warga_5")
        scrollClick("Keluar (Logout)")
        loginAsAdmin()
        rule.onAllNodesWithTag("nav_admin_3").onFirst().performScrollTo().performClick()
        click("Arisan")
        // After the resident's draw, one of the two candidates is left for the administrator.
        show("Roda Kocok Arisan (1 Kandidat Tersisa)")
        rule.onNodeWithTag("kocok_arisan_resmi_button").performScrollTo().performClick()
        rule.mainClock.advanceTimeBy(4_000)
        waitText("Pemenang Arisan Resmi!")
        click("Tutup")
        show("Reset Siklus Arisan (Siklus Baru)")
        click("Reset Siklus Arisan (Siklus Baru)")
        // toString lets the seeded ints and whatever number type the reset stores compare alike.
        waitUntil { stub.rows("arisan_peserta")!!.none { it["sudah_menang_periode_ini"].toString() == "1" } }
    }

    @Test
    fun passwordChangeNeedsTheOldPasswordAndTheNewOneLogsIn() {
        // A house no other test logs in to: the changed password was seen to outlive the test.
        loginAsResident("A6", "<PASSWORD_6>")
        openTab("nav_warga_5")
        type("Password Lama", "salah123")
        type("Password Baru", "Baru12345")
        type("Konfirmasi Password Baru", "Baru12345")
        click("Simpan Password Baru")
        waitToast("Password lama tidak sesuai.")
        type("Password Lama", "<PASSWORD_6>")
        click("Simpan Password Baru")
        waitToast("berhasil diperbarui")
        scrollClick("Keluar (Logout)")
        loginWarga("A6", "<PASSWORD_6>")
        // The old password is refused after the change.
        waitText("Password salah.")
        loginAsResident("A6", "Baru12345")
    }

    @Test
    fun yasinListsAllAyatAndSearchesThemAndAnIqraBookOpens() {
        loginAsResident()
        openTab("nav_warga_3")
        click("Baca Surat Yasin")
        waitText("83 Ayat")
        // Searching "kubur" narrows the 83 verses to 2.
        type("Cari ayat...", "kubur")
        waitText("2 Ayat")
        rule.onNodeWithTag("yasin_back_button").performClick()
        click("Belajar Iqra 1-6")
        waitText("Iqra Per Jilid Lengkap (1-6)")
        click("Iqra 3")
        waitText("Iqra 3 • Mengenal Harakat Kasrah (i) & Dhammah (u)")
    }
}
