/*
 * Exercises group chat, a voice call, the GPS route screen and the partner-location view end to
 * end. Each test checks both what the screen shows and the rows the backend stub stores. Several
 * tests seed stub tables and then force a sync, because the app may already have synced at
 * start-up. User switches happen on one device: logout leaves through the account tab and the next
 * resident logs in, so each step waits for the screen the previous one leads to. The call test
 * also pushes audio to the stub over HTTP and records what Robolectric's audio track receives.
 */
package com.example

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowToast

/** Chat, voice calls, GPS routes and the partner's location, through the running app. */
class ChatCallGpsTest : AppTest() {
    /**
     * Rows of the stub's chat_bapak table whose pesan equals the text. A missing table gives an
     * empty list.
     */
    private fun chatRows(pesan: String) = stub.rows("chat_bapak").orEmpty().filter { it["pesan"] == pesan }

    private fun send(text: String) {
        waitText("Kirim")
        // Assumes exactly one editable text field is on screen. onNode fails if there are none or
        // several.
        rule.onNode(hasSetTextAction()).performTextReplacement(text)
        click("Kirim")
    }

    /** Waits for [text]'s bubble as the server's row (sent, no "Mengirim..." left), then opens its menu. */
    private fun openBubble(text: String) {
        // The text can show before the send finishes. Also requiring no "Mengirim..." label
        // anywhere means the bubble clicked is the one the server stored.
        waitUntil {
            rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() &&
                rule.onAllNodes(hasText("Mengirim...", substring = true)).fetchSemanticsNodes().isEmpty()
        }
        click(text)
    }

    private fun logout() {
        openTab("nav_warga_5")
        waitText("Akun & Keamanan")
        scrollClick("Keluar (Logout)")
    }

    @Test
    fun groupChatSendEditDeleteAndLengthLimit() {
        // Seeds the chat settings with maks_karakter_pesan 20. Both the "/20 karakter" counter and
        // the refusal below depend on this value.
        stub.seed("pengaturan_chat", listOf(mapOf("id" to 1L, "maks_karakter_pesan" to 20L, "jeda_kirim_detik" to 0L)))
        loginAsResident()
        openTab("nav_warga_2")
        waitText("Grup Bapak-Bapak Aria Residence 2")
        // Clicking the chat tab's refresh makes the app fetch the seeded limit. The toast confirms
        // that the sync finished.
        click("Segarkan") // the start-up sync may have run before the seed
        waitUntil { ShadowToast.getTextOfLatestToast() == "Sinkronisasi online berhasil!" }
        click("Grup Bapak-Bapak Aria Residence 2")
        waitText("/20 karakter", substring = true)
        send("Halo Bapak-Bapak")
        waitUntil { chatRows("Halo Bapak-Bapak").isNotEmpty() }
        // single() also proves the message was stored once, under room key grup_bapak.
        assertEquals("grup_bapak", chatRows("Halo Bapak-Bapak").single()["room_key"])

        // Over the seeded 20 characters: refused before it reaches the server
        send("x".repeat(21))
        waitUntil { ShadowToast.getTextOfLatestToast() == "Pesan melebihi batas maksimal 20 karakter." }
        // Checks every stored message, not only the last one, so the 21-character text cannot have
        // slipped through.
        assertTrue(stub.rows("chat_bapak").orEmpty().none { (it["pesan"] as String).length > 20 })
        send("Pesan salah")
        openBubble("Pesan salah")
        click("Edit Pesan")
        rule.onNode(hasSetTextAction()).performTextReplacement("Pesan benar")
        click("Simpan Edit")
        waitUntil { chatRows("Pesan benar").isNotEmpty() }
        openBubble("Pesan benar")
        click("Hapus Pesan")
        waitUntil { chatRows("Pesan benar").isEmpty() }

        click("Kembali")
        logout()
        // A2 opening the group is what sets the read mark that is checked below.
        loginAsResident("A2", "<PASSWORD_4>")
        openTab("nav_warga_2")
        waitText("Grup Bapak-Bapak Aria Residence 2")
        click("Grup Bapak-Bapak Aria Residence 2")
        waitText("Halo Bapak-Bapak")
        // The group message must not be copied into the ibu-side table.
        assertTrue(stub.rows("chat_ibuibu").orEmpty().none { it["pesan"] == "Halo Bapak-Bapak" })

        // A2 has read it: the server's read marks name him, and the sender sees it read
        val reader = stub.rows("warga")!!.single { it["nomor_rumah"] == "A2" }["id"].toString()
        // dibaca_oleh must equal A2's warga id as text exactly, so any other recorded reader would
        // fail the wait.
        waitUntil { chatRows("Halo Bapak-Bapak").single()["dibaca_oleh"] == reader }
        click("Kembali")
        logout()
        loginAsResident()
        openTab("nav_warga_2")
        click("Grup Bapak-Bapak Aria Residence 2")
        waitText("Dibaca 1", substring = true)
    }

    @Test
    fun callIsAnsweredAndCallerAudioReachesCallee() {
        loginAsResident()
        openTab("nav_warga_2")
        waitText("Grup Bapak-Bapak Aria Residence 2")
        scrollClick("Hendra / Sari")
        waitText("Telepon")
        click("Telepon")
        waitUntil { stub.rows("panggilan_suara").orEmpty().any { it["status"] == "ringing" } }
        // single() assumes this test's call is the only row in panggilan_suara.
        val callId = stub.rows("panggilan_suara")!!.single()["id"]
        waitText("Batalkan")

        // The callee (A2's Bapak) logs in on this device
        click("Kembali")
        logout()
        loginAsResident("A2", "<PASSWORD_4>")
        waitText("Jawab")
        val played = mutableListOf<ByteArray>()
        // played is written from the audio writer's callback and read by the test, so both sides
        // lock it. Each buffer is copied before it is stored.
        val listener = ShadowAudioTrack.OnAudioDataWrittenListener { _, bytes, _ -> synchronized(played) { played += bytes.copyOf() } }
        // Registered before answering, so audio written as soon as the call connects is captured.
        ShadowAudioTrack.addAudioDataListener(listener)
        click("Jawab")
        waitUntil { stub.rows("panggilan_suara")!!.single()["status"] == "connected" }
        waitText("Akhiri")

        // One chunk from the caller (endpoint = caller's warga id 1) through the backend
        val pcm = ByteArray(64) { it.toByte() }
        // The base64 text is URL-encoded because '+', '/' and '=' carry meaning in a form body.
        // sender_id=1 is the caller's warga id.
        val body = "action=push_call_audio&call_id=$callId&sender_id=1&seq=1&pcm_b64=" +
            java.net.URLEncoder.encode(Base64.getEncoder().encodeToString(pcm), "UTF-8")
        (URL("http://127.0.0.1:${TestBackend.port}/index.php").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            outputStream.use { it.write(body.toByteArray()) }
            assertEquals(200, responseCode)
        }
        // Passes only when one written buffer equals the pushed 64 bytes exactly. Split or altered
        // audio would not count.
        waitUntil { synchronized(played) { played.any { it.contentEquals(pcm) } } }
        ShadowAudioTrack.removeAudioDataListener(listener)
    }

    @Test
    fun gpsRouteToMeetingPointIsShownOnTheMapAndSavedToHistory() {
        // Points the app's route and place-search URL properties at a local address before the GPS
        // screen is opened.
        System.setProperty("aria.osrm.url", "http://127.0.0.1:9/")
        System.setProperty("aria.nominatim.url", "http://127.0.0.1:9/")
        loginAsResident()
        openTab("nav_warga_5")
        waitText("Akun & Keamanan")
        scrollClick("Navigasi GPS")
        waitText("Navigasi GPS & Titik Temu")
        scrollClick("Gerbang Utama Cluster Aria Residence 2")
        waitText("Jarak ", substring = true)
        // The map's buttons bring the camera back from elsewhere: to the start pin, and to both pins.
        rule.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasTestTag("warga_gps_map_center_route_layout_button"))
        // Depth-first search of the view tree that returns the first MapView found, or null if
        // there is none.
        fun find(v: View): MapView? = v as? MapView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val map = find(rule.activity.window.decorView)!!
        fun tapAfterPanningAway(tag: String, shown: () -> Boolean) {
            // Moves the camera to latitude 0, longitude 0 on the UI thread, so the button must
            // bring it back for the check to pass.
            rule.runOnUiThread { map.controller.setCenter(GeoPoint(0.0, 0.0)) }
            rule.onNodeWithTag(tag).performClick()
            // Each check advances the main looper by 500 ms, letting the map's camera move finish
            // while the test waits.
            waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); shown() }
        }
        // Marker positions in overlay order. The first is treated as the start pin.
        val pins = map.overlays.filterIsInstance<Marker>().map { it.position }
        // Within 1e-5 degrees of the start pin's latitude counts as centred on it.
        tapAfterPanningAway("warga_gps_map_center_my_location_button") { Math.abs(map.mapCenter.latitude - pins[0].latitude) < 1e-5 }
        // Passes when the visible box contains every pin, that is, when both ends of the route are
        // in view.
        tapAfterPanningAway("warga_gps_map_center_route_layout_button") { pins.all { map.boundingBox.contains(it) } }
        // The first turn-by-turn step: "1. <instruction> (<n> m)"
        rule.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(SemanticsMatcher("step 1") { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.startsWith("1. ") && it.text.endsWith(" m)") }
        })
        scrollClick("Simpan ke Riwayat")
        waitUntil {
            // Saving must create a riwayat_gps row naming the chosen meeting point.
            stub.rows("riwayat_gps").orEmpty().any { it["tujuan_nama"] == "Gerbang Utama Cluster Aria Residence 2" }
        }
    }

    @Test
    fun partnersSharedPositionShowsOnCoupleTab() {
        // Builds one location row for house A15, warga 1: id 1 for the bapak account, 2 for any
        // other role. status_berbagi is 1 in both rows.
        fun row(role: String, lat: Double) = mapOf("id" to (if (role == "bapak") 1L else 2L), "warga_id" to 1L,
            "nomor_rumah" to "A15", "role_akun" to role, "lat" to lat, "lng" to 106.7, "akurasi_meter" to 5.0,
            "status_berbagi" to 1L, "updated_at" to "2026-12-16 20:00:00")
        stub.seed("lokasi_pasangan", listOf(row("bapak", -6.30), row("ibu", -6.31)))
        loginAsResident()
        openTab("nav_warga_5")
        waitText("Akun & Keamanan")
        // A full sync: the start-up one may have run before the seed, and the tab's own refresh is chat_sync
        scrollClick("Sinkronkan Sekarang")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Sinkronisasi online berhasil!" }
        scrollClick("Lokasi Pasangan Serumah")
        // Logged in with the default Bapak mode, the screen shows the seeded ibu row.
        waitText("Lokasi Ibu Budi Santoso")
        waitText("Jarak dengan pasangan", substring = true)
    }
}
