package com.example.ui.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.local.AppDatabase
import com.example.data.local.SessionManager
import com.example.data.local.UserSession
import com.example.data.model.KasPengajianEntity
import com.example.data.model.LoginMode
import com.example.data.model.PengaturanSistemEntity
import com.example.data.model.TransaksiIplEntity
import com.example.data.model.WargaEntity
import com.example.data.repository.AriaRepository
import com.example.util.AlarmSoundManager
import com.example.util.CompressedUploadFile
import com.example.util.Formatters
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

// This file is an excerpt of MainViewModel: it shows the part that builds and sends
// WhatsApp and share messages, raises panic alarms, and confirms IPL payments.
// Members used here that are declared in other parts of the class:
//   fun showToast(msg: String)
class MainViewModel(application: Application) : AndroidViewModel(application) {

    private val database = AppDatabase.getInstance(application)
    val repository = AriaRepository(database)

    private val settingDao = database.settingDao()
    private val sessionManager = SessionManager(application, settingDao)

    /**
     * Eagerly keeps session.value current even with no UI collector. buildIplWaMessage's default
     * loginMode and triggerPanicAlarm read it synchronously. Until the first emission it reports
     * logged out.
     */
    val session: StateFlow<UserSession> = sessionManager.session.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = UserSession(isLoggedIn = false)
    )

    val allWarga: Flow<List<WargaEntity>> = repository.allWargaFlow


    private val _currentUser = MutableStateFlow<WargaEntity?>(null)
    val currentUser: StateFlow<WargaEntity?> = _currentUser

    private val _iplConfirmation = MutableStateFlow<IplWaConfirmation?>(null)
    val iplConfirmation: StateFlow<IplWaConfirmation?> = _iplConfirmation

    // ── Transfer bukti upload ──────────────────────────────────────────
    private val _compressedIplUpload = MutableStateFlow<CompressedUploadFile?>(null)

    // ── Save state indicator (prevents double-press) ─────────────────────
    private val _isSaving = MutableStateFlow(false)

    // ==========================================
    // MODUL: PEMBAYARAN IPL WARGA
    // ==========================================
    fun submitWargaIpl(
        periode: String,
        keamanan: Double,
        sampah: Double,
        sosial: Double,
        metode: String,
        petugasNama: String
    ) {
        // With no current user, the call returns silently and shows no toast.
        val user = _currentUser.value ?: return
        // This takes a snapshot of the upload before launching, so a file picked or cleared
        // afterwards does not change this save.
        val currentFile = _compressedIplUpload.value

        // ── Validation ──────────────────────────────────────────────
        if (periode.isBlank()) {
            showToast("Periode pembayaran wajib diisi (contoh: ${Formatters.previousPeriodLabel()}).")
            return
        }
        // The method is matched case-sensitively here, while buildIplWaMessage compares "Cash"
        // ignoring case.
        if (metode == "Cash" && petugasNama.isBlank()) {
            showToast("Isi nama petugas yang menerima uang tunai.")
            return
        }
        if (metode == "Transfer" && currentFile == null) {
            showToast("Upload bukti transfer terlebih dahulu.")
            return
        }

        // ── Guard double-press ───────────────────────────────────────
        if (_isSaving.value) return
        // The flag is raised only after validation passes, so a rejected form never leaves it set.
        // A second tap arriving before runSingleSave runs is dropped by the check above.
        _isSaving.value = true

        viewModelScope.launch {
            runSingleSave(metode, currentFile, user, periode, keamanan, sampah, sosial, petugasNama)
        }
    }

    /** Builds the WhatsApp IPL confirmation message. */
    fun buildIplWaMessage(
        warga: WargaEntity,
        trx: TransaksiIplEntity,
        cfg: PengaturanSistemEntity,
        petugasNama: String,
        loginMode: LoginMode = session.value.loginMode
    ): String {
        val isCash = trx.metodePembayaran.equals("Cash", ignoreCase = true)
        val statusHeader = if (isCash) "Halo Pengurus ARIA 2, saya ingin melaporkan pembayaran iuran IPL secara TUNAI (CASH):" else "Halo Pengurus ARIA 2, saya ingin melaporkan pembayaran iuran IPL melalui TRANSFER:"
        val penerimaText = if (isCash) {
            // For cash, the receiver falls back in order: the typed petugas name, then the
            // transaction's paraf, then the configured treasurer name.
            petugasNama.ifBlank { trx.paraf.ifBlank { cfg.namaBendaharaWa } }
        } else {
            "${cfg.namaBendaharaWa} (Transfer via ${cfg.namaBank} / ${cfg.namaEwallet})"
        }
        // In ibu mode, show nama_ibu_ibu when it is filled
        val displayNamaWarga = if (loginMode == LoginMode.IBU) {
            warga.namaIbuIbu.ifBlank { warga.namaWarga }
        } else {
            warga.namaWarga
        }
        return buildString {
            append("$statusHeader\n\n")
            append("No. Rumah: ${warga.nomorRumah}\n")
            append("Nama Warga: $displayNamaWarga\n")
            append("Periode: ${trx.periode}\n")
            append("Total Bayar: ${Formatters.formatRupiah(trx.total)} ")
            append("(Keamanan ${Formatters.formatRupiah(trx.uangKeamanan)}, Sampah ${Formatters.formatRupiah(trx.uangSampah)}, Sosial ${Formatters.formatRupiah(trx.uangSosial)})\n")
            append("Petugas Penerima: $penerimaText\n")
            // A "-" in buktiTransfer is treated like a missing proof, so no Bukti line is added.
            if (!isCash && !trx.buktiTransfer.isNullOrBlank() && trx.buktiTransfer != "-") {
                append("Bukti: ${trx.buktiTransfer}\n")
            }
            append("Tanggal: ${Formatters.formatDbDateToDisplay(trx.tanggalBayar)}\n\n")
            append("Mohon verifikasinya. Terima kasih!")
        }
    }

    // ── Universal share (Intent.ACTION_SEND) ────────────────────────────────
    /** Opens the Android system share chooser for any text. Shows a toast on failure. */
    fun shareTextMessage(title: String, text: String) {
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, text)
            // Both intents are started from the Application context. Android requires
            // FLAG_ACTIVITY_NEW_TASK outside an Activity, and the chooser is the intent actually
            // started.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val chooser = Intent.createChooser(sendIntent, title).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Any exception from startActivity becomes a toast instead of a crash.
        val result = runCatching { getApplication<Application>().startActivity(chooser) }
        if (result.isFailure) {
            showToast("Gagal membuka menu bagikan.")
        }
    }

    fun shareKasPengajianReport(kasList: List<KasPengajianEntity>) {
        // Only Masuk/Pemasukan count as income and only Keluar/Pengeluaran as expense. Any other
        // jenis is left out of both totals. Example: Masuk 500.000 + Pemasukan 200.000 − Keluar
        // 150.000 gives a saldo of 550.000.
        val saldo = kasList.filter { it.jenis.equals("Masuk", ignoreCase = true) || it.jenis.equals("Pemasukan", ignoreCase = true) }.sumOf { it.jumlah } -
                    kasList.filter { it.jenis.equals("Keluar", ignoreCase = true) || it.jenis.equals("Pengeluaran", ignoreCase = true) }.sumOf { it.jumlah }

        val text = buildString {
            append("*LAPORAN KAS PENGAJIAN ARIA RESIDENCE 2*\n")
            append("Tanggal: ${Formatters.formatDbDateToDisplay(Formatters.todayDbDate())}\n")
            append("-----------------------------\n")
            append("Total Pemasukan: ${Formatters.formatRupiah(kasList.filter { it.jenis.equals("Masuk", ignoreCase = true) || it.jenis.equals("Pemasukan", ignoreCase = true) }.sumOf { it.jumlah })}\n")
            append("Total Pengeluaran: ${Formatters.formatRupiah(kasList.filter { it.jenis.equals("Keluar", ignoreCase = true) || it.jenis.equals("Pengeluaran", ignoreCase = true) }.sumOf { it.jumlah })}\n")
            append("*Saldo Kas Saat Ini: ${Formatters.formatRupiah(saldo)}*\n\n")
            append("Rincian Terakhir:\n")
            // The detail lines are the first ten entries in the order the list was passed in.
            kasList.take(10).forEach { kas ->
                val sign = if (kas.jenis.equals("Masuk", true) || kas.jenis.equals("Pemasukan", true)) "+" else "-"
                append("• ${Formatters.formatDbDateToDisplay(kas.tanggal)} | ${kas.kategori}: $sign${Formatters.formatRupiah(kas.jumlah)} (${kas.keterangan})\n")
            }
        }
        shareTextMessage("Bagikan Laporan Kas Pengajian", text)
    }

    /** Opens a WhatsApp chat URL and shows a toast on error. */
    fun openWhatsAppUrl(phoneInternational: String, message: String) {
        // URLEncoder applies form encoding, so newlines become %0A and spaces become "+".
        val encodedMessage = java.net.URLEncoder.encode(message, "UTF-8")
        val formattedPhone = Formatters.formatWaInternational(phoneInternational)
        val url = "https://wa.me/$formattedPhone?text=$encodedMessage"
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val result = runCatching { getApplication<Application>().startActivity(intent) }
        if (result.isFailure) {
            showToast("Tidak dapat membuka WhatsApp. Pastikan WhatsApp terpasang.")
        }
    }

    fun clearIplConfirmation() {
        _iplConfirmation.value = null
    }

    // ==========================================
    // MODUL: SIRNA BAHAYA
    // ==========================================
    fun triggerPanicAlarm(jenisBahaya: String) {
        val user = _currentUser.value ?: return
        // In ibu mode, use nama_ibu_ibu as the danger reporter name
        val effectiveUser = if (session.value.loginMode == LoginMode.IBU) {
            // Only the copy sent to triggerAlarm carries the ibu name. _currentUser keeps its
            // original namaWarga.
            user.copy(namaWarga = user.namaIbuIbu.ifBlank { user.namaWarga })
        } else user
        viewModelScope.launch {
            repository.triggerAlarm(effectiveUser, jenisBahaya)
            // The toast appears only after triggerAlarm has returned.
            showToast("ALARM BAHAYA DIAKTIFKAN! Sinyal dikirim ke seluruh ponsel warga.")
        }
    }

    fun silenceAlarmOnThisDevice(alarmId: Int) {
        viewModelScope.launch {
            // The local siren stops first, then silenceAlarm records this alarm id as silenced for
            // this device.
            AlarmSoundManager.stopSiren(getApplication())
            sessionManager.silenceAlarm(alarmId)
        }
    }

    fun stopAlarmGlobally() {
        val user = _currentUser.value ?: return
        viewModelScope.launch {
            AlarmSoundManager.stopSiren(getApplication())
            // The stopper is recorded as "namaWarga (nomorRumah)" from the current user, whatever
            // the login mode.
            repository.stopAlarm("${user.namaWarga} (${user.nomorRumah})")
            showToast("Alarm darurat dihentikan untuk semua perangkat.")
        }
    }


    // ==========================================
    // MODUL: LAPORAN & EXPORT
    // ==========================================
    fun canDeleteRecords(): Boolean {
        val role = com.example.data.model.UserRole.fromDb(_currentUser.value?.role)
        // Only ADMINISTRATOR may delete; any other role that fromDb returns gives false.
        return role == com.example.data.model.UserRole.ADMINISTRATOR
    }

    fun adminVerifyIpl(item: TransaksiIplEntity) {
        // With no current user, the verification is recorded under "Admin".
        val adminName = _currentUser.value?.namaWarga ?: "Admin"
        viewModelScope.launch {
            repository.verifyIpl(item, adminName)
            showToast("Pembayaran IPL ${item.nomorRumah} (${item.namaWarga}) dikonfirmasi Lunas.")
        }
    }

}
