/*
 * Drives MainViewModel against the in-process test backend and waits on its state flows instead of
 * on the coroutines it starts. Each test gets a fresh backend and view model, and setUp holds
 * until the view model reports its database ready. tearDown then stops the backend.
 */
package com.example.ui.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.example.TestBackend
import com.example.data.model.LoginMode
import com.example.stubs.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private lateinit var stub: BackendStub
    private lateinit var vm: MainViewModel

    @Before
    fun setUp() {
        stub = TestBackend.start()
        vm = MainViewModel(ApplicationProvider.getApplicationContext<Application>())
        TestBackend.waitFor { vm.isDbReady.value }
    }

    @After
    fun tearDown() = stub.stop()

    @Test
    fun residentLogsInAndPaysInCashWithAWhatsAppConfirmation() {
        vm.loginWarga("A15", "<PASSWORD_1>", LoginMode.BAPAK)
        // Both the user record and a logged-in session must be set before the checks.
        TestBackend.waitFor { vm.currentUser.value != null && vm.session.value.isLoggedIn }
        assertEquals("A15", vm.currentUser.value!!.nomorRumah)
        // The test backend answers this login with resident id 1.
        assertEquals(1, vm.session.value.wargaId)

        // With a blank last argument, the cash submission answers with a toast that contains
        // petugas.
        vm.submitWargaIpl("Januari 2027", 50000.0, 50000.0, 0.0, "Cash", "")
        TestBackend.waitFor { vm.toastMessage.value != null }
        assertTrue(vm.toastMessage.value!!.contains("petugas"))

        // With a name in the last argument, the same payment yields a confirmation carrying the
        // period, a message and a target number, and the backend stores the row.
        vm.submitWargaIpl("Januari 2027", 50000.0, 50000.0, 0.0, "Cash", "Pak Tarno")
        TestBackend.waitFor { vm.iplConfirmation.value != null }
        val confirmation = vm.iplConfirmation.value!!
        assertEquals("Januari 2027", confirmation.transaksi.periode)
        assertTrue(confirmation.waMessage.contains("Januari 2027"))
        assertTrue(confirmation.waTargetNumber.isNotBlank())
        // warga_id is compared with 1L because the stub stores numeric form fields as Long.
        assertTrue(stub.rows("transaksi_ipl")!!.any { it["periode"] == "Januari 2027" && it["warga_id"] == 1L })
    }
}
