/*
 * Runs one poll job against the in-process test backend and checks both of its outcomes. The chat
 * rows seeded on the backend must reach the local database, and one job for the same service must
 * be pending afterwards. Setup waits for the database and saves a login, then seeds the backend
 * and marks the app as in the background before the job starts.
 */
package com.example.service

import android.app.job.JobScheduler
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.example.TestBackend
import com.example.data.local.SessionManager
import com.example.data.model.LoginMode
import com.example.data.repository.AriaRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AriaPollJobServiceTest {

    @Test
    fun jobSyncsAndSchedulesTheNextOne() {
        val stub = TestBackend.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val repo = AriaRepository(context)
        runBlocking {
            // first { it } suspends until isDbReady emits true.
            repo.isDbReady.first { it }
            SessionManager(context).saveLogin(1, LoginMode.BAPAK, "warga")
        }
        // The row is keyed by the chat table's JSON names. The stub returns the chat_bapak table
        // as it holds it in its chat and full sync answers.
        stub.seed("chat_bapak", listOf(mapOf("id" to 5, "tipe_chat" to "grup", "room_key" to "grup_bapak", "pengirim_warga_id" to 4,
            "pengirim_nama" to "Agus", "pesan" to "Rapat malam ini", "created_at" to "2027-01-01 19:00:00")))
        BackgroundAlertEngine.setAppInForeground(false)

        val service = Robolectric.buildService(AriaPollJobService::class.java).create().get()
        // Under the JobService contract, true means the work goes on elsewhere and jobFinished is
        // called later. The test therefore polls the shadow until the job reports finished.
        assertTrue(service.onStartJob(null))
        TestBackend.waitFor { shadowOf(service).isJobFinished }

        assertEquals("Rapat malam ini", runBlocking { repo.allChatBapak.first() }.single().pesan)
        val scheduler = context.getSystemService(JobScheduler::class.java)!!
        // single() fails if no job is pending, or if more than one is, so exactly one follow-up
        // job must exist.
        assertEquals(AriaPollJobService::class.java.name, scheduler.allPendingJobs.single().service.className)
        stub.stop()
    }
}
