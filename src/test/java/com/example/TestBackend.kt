package com.example

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.example.data.local.AriaDatabase
import com.example.data.local.SessionManager
import com.example.service.BackgroundAlertEngine
import com.example.stubs.BackendStub
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * The backend stand-in for tests that run the app's own wiring: one port for the JVM (RetrofitClient
 * reads the settings once), a fresh stand-in, database and session for each test.
 */
object TestBackend {
    val port = ServerSocket(0).use { it.localPort }.also {
        System.setProperty("aria.api.url", "http://127.0.0.1:$it/")
        System.setProperty("aria.fonnte.url", "http://127.0.0.1:$it/")
    }

    fun start(): BackendStub {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The alert loop of an earlier test would keep its repository on the old database, and its IPL snapshot.
        BackgroundAlertEngine.setAppInForeground(false)
        for (field in listOf("repository", "iplSnapshot")) {
            BackgroundAlertEngine::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        val instance = AriaDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (instance.get(null) as AriaDatabase?)?.close()
        instance.set(null, null)
        context.deleteDatabase("aria_residence_2.db")
        // The preferences DataStore is one per process: a session saved by an earlier test stays.
        runBlocking { SessionManager(context).clearSession() }
        // The factory keeps the first Application it was given: a later test's view model would live there.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        return BackendStub().apply { seedEstate(context, this); start(port) }
    }

    /** The residents and chat groups that the app seeds into a new database, as the server's rows. */
    private fun seedEstate(context: Context, stub: BackendStub) = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(context, AriaDatabase::class.java).build()
        AriaDatabase.ensureSeeded(db)
        fun flag(b: Boolean) = if (b) 1 else 0
        stub.seed("warga", db.dao().getAllWarga().map { w ->
            mapOf("id" to w.id, "nomor_rumah" to w.nomorRumah, "nama_warga" to w.namaWarga, "nama_ibuibu" to w.namaIbuIbu,
                "tlp_ibuibu" to w.tlpIbuIbu, "email_pemilik" to w.emailPemilik, "telepon" to w.telepon, "status_huni" to w.statusHuni,
                "password" to w.password, "password_real" to w.passwordReal, "passibuibu" to w.passIbuIbu,
                "passrealibuibu" to w.passRealIbuIbu, "role" to w.role, "ikut_pengajian" to flag(w.ikutPengajian),
                "jabatan_pengajian" to w.jabatanPengajian, "ikut_arisan" to flag(w.ikutArisan), "created_at" to w.createdAt)
        })
        stub.seed("chat_groups", db.dao().getChatGroupsOnce().map { g ->
            mapOf("id" to g.id, "room_key" to g.roomKey, "grup_mode" to g.grupMode, "nama_grup" to g.namaGrup,
                "deskripsi" to g.deskripsi, "admin_warga_ids" to g.adminWargaIds, "member_warga_ids" to g.memberWargaIds,
                "hanya_admin_kirim" to flag(g.hanyaAdminKirim), "izinkan_kirim_gambar" to flag(g.izinkanKirimGambar),
                "izinkan_anggota_undang" to flag(g.izinkanAnggotaUndang), "dibuat_oleh" to g.dibuatOleh, "aktif" to flag(g.aktif))
        })
        db.close()
    }

    /** Runs the main looper until [done] holds, for at most [timeoutMs]. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
