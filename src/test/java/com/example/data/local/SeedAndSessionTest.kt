/*
 * Checks two pieces of local state: that seeding fills the residents, IPL, cash book, settings,
 * chat settings and the two default chat groups, and adds nothing when run again; and that a saved
 * login is read back by a new SessionManager until it is cleared.
 */
package com.example.data.local

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.example.data.model.LoginMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SeedAndSessionTest {

    @Test
    fun ensureSeededFillsOnceAndAddsNothingTheSecondTime() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AriaDatabase::class.java).build()
        val dao = db.dao()
        // First seeding on an empty in-memory database; resident and cash counts are compared with
        // SeedData itself, the IPL count with a fixed 33.
        AriaDatabase.ensureSeeded(db)
        val warga = dao.getAllWarga()
        val ipl = dao.observeAllIpl().first()
        val kas = dao.observeAllKas().first()
        assertEquals(SeedData.getInitialWarga().size, warga.size)
        assertEquals(33, ipl.size)
        assertEquals(SeedData.getInitialKasKeuangan().size, kas.size)
        assertNotNull(dao.getSettings())
        assertNotNull(dao.getPengaturanChat())
        assertEquals(listOf("grup_bapak", "grup_ibu"), dao.getChatGroupsOnce().sortedBy { it.id }.map { it.roomKey })

        // The second call must change no count from the first.
        AriaDatabase.ensureSeeded(db)
        assertEquals(warga.size, dao.getAllWarga().size)
        assertEquals(ipl.size, dao.observeAllIpl().first().size)
        assertEquals(2, dao.getChatGroupsOnce().size)
        db.close()
    }

    @Test
    fun savedSessionIsReadByANewManagerAndLogoutClearsIt() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Each step builds a new SessionManager on the same context, so the session is read back
        // from stored preferences rather than from one object's memory.
        SessionManager(context).saveLogin(7, LoginMode.IBU, "warga")
        val restored = SessionManager(context).session.first()
        assertTrue(restored.isLoggedIn)
        assertEquals(7, restored.wargaId)
        assertEquals(LoginMode.IBU, restored.loginMode)

        SessionManager(context).clearSession()
        assertFalse(SessionManager(context).session.first().isLoggedIn)
    }
}
