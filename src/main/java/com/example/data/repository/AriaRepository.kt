/*
 * Gives the screens one access point to a local Room database that is kept in step with a remote
 * server, and sends WhatsApp messages through the Fonnte send API. Screens collect Flows that
 * observe DAO queries, so every local write reaches them without extra calls. Sync methods fetch a
 * bundle and replace whole local tables with it. Most saves go to the server first, then either
 * resync or store the change only locally (saveOnline). Deletes remove the local row first and
 * then call the server, ignoring the result. Login, OTP and password methods read and update local
 * warga rows and also write history rows and session state.
 */
package com.example.data.repository

import android.content.Context
import android.os.Build
import com.example.data.local.AriaDao
import com.example.data.local.AriaDatabase
import com.example.data.local.SessionManager
import com.example.data.local.UserSession
import com.example.data.model.AlarmDaruratDto
import com.example.data.model.AlarmDaruratEntity
import com.example.data.model.ApiResponse
import com.example.data.model.ArisanPesertaDto
import com.example.data.model.ArisanPesertaEntity
import com.example.data.model.ArisanRiwayatDto
import com.example.data.model.ArisanRiwayatEntity
import com.example.data.model.CallAudioPullResponse
import com.example.data.model.ChatBapakEntity
import com.example.data.model.ChatGroupDto
import com.example.data.model.ChatGroupEntity
import com.example.data.model.ChatIbuIbuEntity
import com.example.data.model.ChatMessageDto
import com.example.data.model.ChatPasanganDto
import com.example.data.model.ChatPasanganEntity
import com.example.data.model.InfoIklanDto
import com.example.data.model.InfoIklanEntity
import com.example.data.model.JadwalPengajianDto
import com.example.data.model.JadwalPengajianEntity
import com.example.data.model.KasKeuanganDto
import com.example.data.model.KasKeuanganEntity
import com.example.data.model.KasPengajianDto
import com.example.data.model.KasPengajianEntity
import com.example.data.model.LoginMode
import com.example.data.model.LokasiPasanganDto
import com.example.data.model.LokasiPasanganEntity
import com.example.data.model.PanggilanSuaraDto
import com.example.data.model.PanggilanSuaraEntity
import com.example.data.model.PengaturanChatDto
import com.example.data.model.PengaturanChatEntity
import com.example.data.model.PengaturanSistemDto
import com.example.data.model.PengaturanSistemEntity
import com.example.data.model.PengurusPengajianDto
import com.example.data.model.PengurusPengajianEntity
import com.example.data.model.PertandinganCaturDto
import com.example.data.model.PertandinganCaturEntity
import com.example.data.model.RiwayatAksesDto
import com.example.data.model.RiwayatAksesEntity
import com.example.data.model.RiwayatGpsDto
import com.example.data.model.RiwayatGpsEntity
import com.example.data.model.RiwayatLoginDto
import com.example.data.model.RiwayatLoginEntity
import com.example.data.model.RiwayatUbahPasswordDto
import com.example.data.model.RiwayatUbahPasswordEntity
import com.example.data.model.SyncBundleDto
import com.example.data.model.TransaksiIplDto
import com.example.data.model.TransaksiIplEntity
import com.example.data.model.UserRole
import com.example.data.model.WargaDto
import com.example.data.model.WargaEntity
import com.example.data.remote.AriaApiService
import com.example.data.remote.FonnteApiService
import com.example.data.remote.RetrofitClient
import com.example.util.Formatters
import com.example.util.PasswordHelper
import java.io.File
import java.io.IOException
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import retrofit2.Response

/** Hasil permintaan OTP: akun yang ditemukan, nomor tujuan tersamar, dan pesan untuk layar. */
data class OtpRequestResult(
    val warga: WargaEntity,
    val maskedPhone: String,
    val noticeMessage: String
)

/**
 * Satu pintu data aplikasi: tabel Room lokal (dao) yang disinkronkan dengan server online (ariaApi),
 * plus WhatsApp lewat Fonnte (fonnteApi). Build it from the Application; the database is seeded on
 * construction and isDbReady turns true afterwards.
 */
class AriaRepository(context: Context) {

    private val db = AriaDatabase.getInstance(context)
    /**
     * dao and the two API clients are internal rather than private, so code in the same module
     * that is handed this repository can reach them.
     */
    internal val dao: AriaDao = db.dao()
    internal val ariaApi: AriaApiService = RetrofitClient.ariaApi
    internal val fonnteApi: FonnteApiService = RetrofitClient.fonnteApi
    private val sessionManager = SessionManager(context)

    /** Sesi login tersimpan. */
    val session: Flow<UserSession> = sessionManager.session

    /**
     * Only syncBundle writes this state. A successful sync replaces it whole, including a new
     * timestamp, while a failure copies it and so keeps the time of the last successful sync.
     */
    private val _syncStatus = MutableStateFlow(SyncStatus.idle())
    val syncStatus: StateFlow<SyncStatus> = _syncStatus

    /**
     * The constructor returns before seeding finishes, so code that needs the seed rows should
     * wait for this to become true. Flows already collecting re-emit once the seed rows are
     * written.
     */
    private val _isDbReady = MutableStateFlow(false)
    /** True setelah database lokal terisi data awal. */
    val isDbReady: StateFlow<Boolean> = _isDbReady

    /**
     * The launch runs in a new scope on the IO dispatcher that is not tied to any caller, so it is
     * not cancelled with the screen that created the repository.
     */
    init {
        CoroutineScope(Dispatchers.IO).launch {
            AriaDatabase.ensureSeeded(db)
            _isDbReady.value = true
        }
    }

    // ═══════════════════════ DATA UNTUK LAYAR ═══════════════════════
    val allWarga: Flow<List<WargaEntity>> = dao.observeAllWarga()
    /**
     * Each property holds one Flow, created once. Room Flows are cold: every collector runs its
     * own query and gets a new list each time the table changes.
     */
    val allIpl: Flow<List<TransaksiIplEntity>> = dao.observeAllIpl()
    val allKas: Flow<List<KasKeuanganEntity>> = dao.observeAllKas()
    val settings: Flow<PengaturanSistemEntity?> = dao.observeSettings()
    val allInfoIklan: Flow<List<InfoIklanEntity>> = dao.observeInfoIklan()
    val riwayatLogin: Flow<List<RiwayatLoginEntity>> = dao.observeRiwayatLogin()
    val riwayatAkses: Flow<List<RiwayatAksesEntity>> = dao.observeRiwayatAkses()
    val riwayatUbahPassword: Flow<List<RiwayatUbahPasswordEntity>> = dao.observeRiwayatUbahPassword()
    val latestAlarm: Flow<AlarmDaruratEntity?> = dao.observeLatestAlarm()
    val allAlarms: Flow<List<AlarmDaruratEntity>> = dao.observeAlarmHistory()
    val allKasPengajian: Flow<List<KasPengajianEntity>> = dao.observeKasPengajian()
    val allPengurusPengajian: Flow<List<PengurusPengajianEntity>> = dao.observePengurusPengajian()
    val allJadwalPengajian: Flow<List<JadwalPengajianEntity>> = dao.observeJadwalPengajian()
    val allArisanPeserta: Flow<List<ArisanPesertaEntity>> = dao.observeArisanPeserta()
    val allArisanRiwayat: Flow<List<ArisanRiwayatEntity>> = dao.observeArisanRiwayat()
    val pengaturanChat: Flow<PengaturanChatEntity?> = dao.observePengaturanChat()
    val allChatBapak: Flow<List<ChatBapakEntity>> = dao.observeChatBapak()
    val allChatIbuIbu: Flow<List<ChatIbuIbuEntity>> = dao.observeChatIbuIbu()
    val allChatPasangan: Flow<List<ChatPasanganEntity>> = dao.observeChatPasangan()
    val allChatGroups: Flow<List<ChatGroupEntity>> = dao.observeChatGroups()
    val allPanggilanSuara: Flow<List<PanggilanSuaraEntity>> = dao.observePanggilanSuara()
    val allCaturMatches: Flow<List<PertandinganCaturEntity>> = dao.observeAllCaturMatches()

    /**
     * A new Flow is built on each call, so callers should hold on to it rather than calling again
     * on every recomposition.
     */
    fun getIplForWarga(wargaId: Int): Flow<List<TransaksiIplEntity>> = dao.observeIplByWarga(wargaId)
    fun getAksesForWarga(wargaId: Int): Flow<List<RiwayatAksesEntity>> = dao.observeRiwayatAksesByWarga(wargaId)
    fun getRiwayatGpsForWarga(wargaId: Int): Flow<List<RiwayatGpsEntity>> = dao.observeRiwayatGpsByWarga(wargaId)

    /** Lokasi Bapak & Ibu satu rumah; nomor rumah dinormalkan seperti updateLokasiPasangan menyimpannya. */
    fun getLokasiPasanganForWarga(wargaId: Int): Flow<List<LokasiPasanganEntity>> = flow {
        // The warga row is read once, when collection starts. If its nomorRumah changes later,
        // this flow keeps watching the old house. An unknown id emits one empty list and
        // completes. Example: nomorRumah " a12 " is watched as "A12".
        val warga = dao.getWargaById(wargaId)
        if (warga == null) emit(emptyList())
        else emitAll(dao.observeLokasiPasanganByRumah(warga.nomorRumah.trim().uppercase(Locale.ROOT)))
    }

    /** Panggilan berdering atau tersambung yang melibatkan warga ini, atau null. */
    fun activeVoiceCallFor(wargaId: Int): Flow<PanggilanSuaraEntity?> = dao.observePanggilanSuara().map { calls ->
        calls.firstOrNull { (it.status == "ringing" || it.status == "connected") && (it.callerWargaId == wargaId || it.calleeWargaId == wargaId) }
    }

    /**
     * Plain one-shot reads for code that needs a value now rather than a stream.
     */
    suspend fun getWargaById(id: Int): WargaEntity? = dao.getWargaById(id)
    /**
     * When no settings row exists yet, callers get a default-built entity instead of null.
     */
    suspend fun getSettingsOnce(): PengaturanSistemEntity = dao.getSettings() ?: PengaturanSistemEntity()
    suspend fun getPengaturanChatOnce(): PengaturanChatEntity = dao.getPengaturanChat() ?: PengaturanChatEntity()

    // ═══════════════════════ SINKRONISASI ═══════════════════════
    suspend fun syncFromOnlineServer(): Boolean = syncBundle { ariaApi.syncAll() }
    /**
     * These share the syncBundle pipeline and differ only in the endpoint. Which tables an
     * endpoint returns decides which local tables get replaced.
     */
    suspend fun syncChatAndAlarmFromServer(): Boolean = syncBundle { ariaApi.syncChat() }
    suspend fun syncIplAndAlarmFromServer(): Boolean = syncBundle { ariaApi.iplSync() }

    /**
     * Tables present in the bundle replace the local ones; absent (null) ones keep their local
     * rows. Unreachable server or a refused reply: offline, local data stays.
     */
    private suspend fun syncBundle(fetch: suspend () -> Response<ApiResponse<SyncBundleDto>>): Boolean = try {
        // Only IOException is caught below. Any other exception from fetch or from a DAO call
        // reaches the caller and leaves syncStatus unchanged.
        val response = fetch()
        // A reply counts only when the HTTP call succeeded, the body's status is true and data is
        // present. A refusal becomes an IOException so that it takes the same offline branch as a
        // network failure. Example: HTTP 200 with status false gives "Server menolak sinkronisasi
        // (HTTP 200)", and the label becomes offline.
        val b = response.body()?.takeIf { response.isSuccessful && it.status }?.data
            ?: throw IOException("Server menolak sinkronisasi (HTTP ${response.code()})")
        // Each table is replaced by its own DAO call. If one call throws partway, the tables
        // before it have already been replaced and the tables after it keep their old rows.
        b.warga?.let { list -> dao.replaceAllWarga(list.map { toEntity(it) }) }
        b.transaksiIpl?.let { list -> dao.replaceAllIpl(list.map { toEntity(it) }) }
        b.kasKeuangan?.let { list -> dao.replaceAllKas(list.map { toEntity(it) }) }
        // The settings bundle is a single object, so it is saved rather than replaced as a list.
        b.pengaturanSistem?.let { dao.saveSettings(toEntity(it)) }
        b.infoIklan?.let { list -> dao.replaceAllInfoIklan(list.map { toEntity(it) }) }
        // The bundle carries only the latest alarm, not a list. Alarm history is therefore never
        // replaced here; this one row is handed to insertAlarm under its server id.
        b.alarmDarurat?.let { dao.insertAlarm(toEntity(it)) }
        b.kasPengajian?.let { list -> dao.replaceAllKasPengajian(list.map { toEntity(it) }) }
        b.pengurusPengajian?.let { list -> dao.replaceAllPengurusPengajian(list.map { toEntity(it) }) }
        b.jadwalPengajian?.let { list -> dao.replaceAllJadwalPengajian(list.map { toEntity(it) }) }
        b.arisanPeserta?.let { list -> dao.replaceAllArisanPeserta(list.map { toEntity(it) }) }
        b.arisanRiwayat?.let { list -> dao.replaceAllArisanRiwayat(list.map { toEntity(it) }) }
        b.pengaturanChat?.let { dao.savePengaturanChat(toEntity(it)) }
        b.chatBapak?.let { list -> dao.replaceAllChatBapak(list.map { toEntity(it) }) }
        // chatIbuIbu arrives as the same ChatMessageDto type as chatBapak, so an overload cannot
        // choose the table. The separately named mapper does.
        b.chatIbuIbu?.let { list -> dao.replaceAllChatIbuIbu(list.map { toIbuIbuEntity(it) }) }
        b.chatGroups?.let { list -> dao.replaceAllChatGroups(list.map { toEntity(it) }) }
        b.panggilanSuara?.let { list -> dao.replaceAllPanggilanSuara(list.map { toEntity(it) }) }
        b.riwayatLogin?.let { list -> dao.replaceAllRiwayatLogin(list.map { toEntity(it) }) }
        b.riwayatAkses?.let { list -> dao.replaceAllRiwayatAkses(list.map { toEntity(it) }) }
        b.riwayatUbahPassword?.let { list -> dao.replaceAllRiwayatUbahPassword(list.map { toEntity(it) }) }
        b.riwayatGps?.let { list -> dao.replaceAllRiwayatGps(list.map { toEntity(it) }) }
        b.chatPasangan?.let { list -> dao.replaceAllChatPasangan(list.map { toEntity(it) }) }
        b.lokasiPasangan?.let { list -> dao.replaceAllLokasiPasangan(list.map { toEntity(it) }) }
        b.caturPertandingan?.let { list -> dao.replaceAllCaturMatches(list.map { toEntity(it) }) }
        // Only a sync that reaches this line records a new timestamp.
        _syncStatus.value = SyncStatus(true, "Online: tersinkron dengan server", Formatters.nowDbTimestamp())
        true
    } catch (e: IOException) {
        // copy keeps lastSync from the previous success while the flag and label switch to
        // offline.
        _syncStatus.value = _syncStatus.value.copy(isOnlineConnected = false, label = "Offline: memakai data lokal")
        false
    }

    // DTO → Entity: flags 0/1 jadi Boolean.
    internal fun toEntity(d: WargaDto) = WargaEntity(d.id, d.nomorRumah, d.namaWarga, d.namaIbuIbu, d.tlpIbuIbu, d.emailPemilik, d.telepon, d.statusHuni, d.password, d.passwordReal, d.passibuibu, d.passrealibuibu, d.otp, d.otpExpired, d.role, d.ikutPengajian != 0, d.jabatanPengajian, d.ikutArisan != 0, d.fotoProfilBapak, d.fotoProfilIbu, d.createdAt)
    internal fun toEntity(d: TransaksiIplDto) = TransaksiIplEntity(d.id, d.wargaId, d.nomorRumah, d.namaWarga, d.periode, d.uangKeamanan, d.uangSampah, d.uangSosial, d.tanggalBayar, d.metodePembayaran, d.buktiTransfer, d.statusBayar, d.total, d.paraf, d.keterangan, d.createdAt)
    internal fun toEntity(d: KasKeuanganDto) = KasKeuanganEntity(d.id, d.tanggal, d.jenis, d.kategori, d.jumlah, d.keterangan, d.petugas, d.bukti, d.labelBukti)
    internal fun toEntity(d: PengaturanSistemDto) = PengaturanSistemEntity(d.id, d.namaBank, d.nomorRekening, d.atasNamaRekening, d.namaEwallet, d.nomorEwallet, d.atasNamaEwallet, d.namaBendaharaWa, d.nomorWaPengurus, d.kopSuratJudul, d.kopSuratSubjudul, d.kopSuratAlamat, d.iuranArisanNominal, d.potonganAdminArisan, d.namaAdminArisan)
    internal fun toEntity(d: InfoIklanDto) = InfoIklanEntity(d.id, d.judul, d.isi, d.kategori, d.pengiklan, d.kontak, d.aktif != 0, d.tanggal, d.tanggalMulai, d.tanggalSelesai, d.notifSeq)
    /**
     * Any nonzero status_aktif, not only 1, counts as an active alarm.
     */
    internal fun toEntity(d: AlarmDaruratDto) = AlarmDaruratEntity(d.id, d.pemicuWargaId, d.pemicuNama, d.pemicuRumah, d.jenisBahaya, d.statusAktif != 0, d.waktuPicu, d.dihentikanOleh)
    internal fun toEntity(d: KasPengajianDto) = KasPengajianEntity(d.id, d.tanggal, d.jenis, d.kategori, d.jumlah, d.keterangan, d.petugas)
    internal fun toEntity(d: PengurusPengajianDto) = PengurusPengajianEntity(d.id, d.jabatan, d.nama, d.blokRumah, d.noTelepon)
    internal fun toEntity(d: JadwalPengajianDto) = JadwalPengajianEntity(d.id, d.kelompok, d.hariMalam, d.tanggal, d.waktu, d.tuanRumah, d.blokRumah, d.temaKajian, d.ustadzPembimbing, d.status, d.keterangan)
    internal fun toEntity(d: ArisanPesertaDto) = ArisanPesertaEntity(d.id, d.wargaId, d.nomorRumah, d.namaPeserta, d.periode, d.nominalIuran, d.sudahBayarBulanIni != 0, d.sudahMenangPeriodeIni != 0, d.tanggalBayar, d.keterangan)
    internal fun toEntity(d: ArisanRiwayatDto) = ArisanRiwayatEntity(d.id, d.periode, d.tanggalKocok, d.nomorRumahPemenang, d.namaPemenang, d.totalTerkumpul, d.potonganAdmin, d.nominalDiterima, d.petugasKocok)
    internal fun toEntity(d: PengaturanChatDto) = PengaturanChatEntity(d.id, d.chatAktif != 0, d.chatBapakAktif != 0, d.chatIbuIbuAktif != 0, d.izinkanGrup != 0, d.izinkanPribadi != 0, d.izinkanKirimGambar != 0, d.maksKarakterPesan, d.maksUkuranGambarKb, d.jedaKirimDetik, d.batasRiwayatTampil, d.pesanPengumumanChat, d.teleponAktif != 0, d.teleponBapakAktif != 0, d.teleponIbuIbuAktif != 0, d.maksDurasiTeleponMenit, d.kualitasAudioTelepon, d.wajibNomorTerdaftar != 0, d.izinkanBuatGrup != 0, d.maksAnggotaGrup, d.hanyaAdminUbahGrup != 0, d.updatedBy)
    internal fun toEntity(d: ChatMessageDto) = ChatBapakEntity(d.id, d.tipeChat, d.roomKey, d.pengirimWargaId, d.pengirimNama, d.pengirimTelepon, d.pengirimRumah, d.penerimaWargaId, d.penerimaNama, d.penerimaTelepon, d.penerimaRumah, d.pesan, d.gambar, d.replyToId, d.replyPreview, d.statusBaca, d.dibacaOleh, d.waktuBaca, d.createdAt)
    // ChatMessageDto also carries the ibu-ibu rows; the columns are the same.
    internal fun toIbuIbuEntity(d: ChatMessageDto) = ChatIbuIbuEntity(d.id, d.tipeChat, d.roomKey, d.pengirimWargaId, d.pengirimNama, d.pengirimTelepon, d.pengirimRumah, d.penerimaWargaId, d.penerimaNama, d.penerimaTelepon, d.penerimaRumah, d.pesan, d.gambar, d.replyToId, d.replyPreview, d.statusBaca, d.dibacaOleh, d.waktuBaca, d.createdAt)
    internal fun toEntity(d: ChatGroupDto) = ChatGroupEntity(d.id, d.roomKey, d.grupMode, d.namaGrup, d.deskripsi, d.fotoGrup, d.adminWargaIds, d.memberWargaIds, d.hanyaAdminKirim != 0, d.izinkanKirimGambar != 0, d.izinkanAnggotaUndang != 0, d.dibuatOleh, d.aktif != 0, d.createdAt)
    internal fun toEntity(d: PanggilanSuaraDto) = PanggilanSuaraEntity(d.id, d.grupMode, d.callerWargaId, d.callerNama, d.callerTelepon, d.callerRumah, d.calleeWargaId, d.calleeNama, d.calleeTelepon, d.calleeRumah, d.status, d.durasiDetik, d.kualitasAudio, d.startedAt, d.endedAt, d.createdAt)
    internal fun toEntity(d: RiwayatLoginDto) = RiwayatLoginEntity(d.id, d.wargaId, d.nomorRumah, d.namaWarga, d.loginMode, d.role, d.deviceInfo, d.waktuLogin)
    internal fun toEntity(d: RiwayatAksesDto) = RiwayatAksesEntity(d.id, d.wargaId, d.nomorRumah, d.namaWarga, d.halaman, d.detail, d.waktuAkses)
    internal fun toEntity(d: RiwayatUbahPasswordDto) = RiwayatUbahPasswordEntity(d.id, d.wargaId, d.nomorRumah, d.tipeAkun, d.metode, d.waktuUbah)
    internal fun toEntity(d: RiwayatGpsDto) = RiwayatGpsEntity(d.id, d.wargaId, d.nomorRumah, d.namaWarga, d.modePerjalanan, d.asalNama, d.asalLat, d.asalLng, d.tujuanNama, d.tujuanLat, d.tujuanLng, d.titikTemuNama, d.jarakKm, d.estimasiMenit, d.durasiAktualMenit, d.akurasiGpsMeter, d.kualitasGps, d.status, d.catatan, d.waktuMulai, d.waktuSelesai)
    /**
     * waktuBaca is nullable in the DTO but not in the entity, so an unread message stores "".
     */
    internal fun toEntity(d: ChatPasanganDto) = ChatPasanganEntity(d.id, d.roomKey, d.nomorRumah, d.pengirimWargaId, d.pengirimRole, d.pengirimNama, d.pengirimTelepon, d.penerimaWargaId, d.penerimaRole, d.penerimaNama, d.penerimaTelepon, d.pesan, d.gambar, d.replyToId, d.replyPreview, d.statusBaca, d.dibacaOleh, d.waktuBaca ?: "", d.createdAt)
    // The DTO has no keyId; it is the house and role, as updateLokasiPasangan builds it.
    internal fun toEntity(d: LokasiPasanganDto) = LokasiPasanganEntity("${d.nomorRumah}_${d.roleAkun}", d.id, d.wargaId, d.nomorRumah, d.roleAkun, d.namaPengguna, d.lat, d.lng, d.akurasiMeter, d.kecepatanKmh, d.alamatSingkat, d.statusBerbagi != 0, d.deviceInfo, d.updatedAt, d.ageSeconds)
    /**
     * The 0/1 flag perebutanPiala becomes a Boolean; every other field is copied unchanged, by
     * position.
     */
    internal fun toEntity(d: PertandinganCaturDto) = PertandinganCaturEntity(d.id, d.modePertandingan, d.tipeMain, d.namaPiala, d.perebutanPiala != 0, d.targetMenang, d.waktuMenit, d.putihWargaId, d.putihRole, d.putihNama, d.putihRumah, d.hitamWargaId, d.hitamRole, d.hitamNama, d.hitamRumah, d.aiDifficulty, d.fenBoard, d.turnSide, d.lastMoveText, d.moveHistoryText, d.skorPutih, d.skorHitam, d.babakKe, d.status, d.pemenangSide, d.pemenangNama, d.pemenangRole, d.pemenangRumah, d.juaraPialaNama, d.updatedAt)

    // ═══════════════════════ LOGIN & AKUN ═══════════════════════
    /** Bapak memakai password/passwordReal, Ibu passIbuIbu/passRealIbuIbu dari baris rumah yang sama. */
    suspend fun loginWarga(nomorRumah: String, password: String, mode: LoginMode): Result<WargaEntity> {
        // Only surrounding spaces are removed; case and inner spaces are passed to the DAO as
        // typed.
        val warga = dao.findWargaByNomorRumah(nomorRumah.trim())
            ?: return Result.failure(Exception("Nomor rumah $nomorRumah tidak terdaftar."))
        // LoginMode.IBU checks the Ibu pair of the row; every other mode checks the Bapak pair.
        val valid = if (mode == LoginMode.IBU) PasswordHelper.verifyBcrypt(password, warga.passIbuIbu, warga.passRealIbuIbu)
        else PasswordHelper.verifyBcrypt(password, warga.password, warga.passwordReal)
        if (!valid) return Result.failure(Exception("Password salah."))
        // Session and history are written only after the password matched.
        recordLogin(warga, mode)
        return Result.success(warga)
    }

    suspend fun loginAdmin(identifier: String, password: String): Result<WargaEntity> {
        val key = identifier.trim()
        // The given SQL matches the house or the name; an administrator's email is looked up here.
        val admin = dao.findAdminByIdentifier(key)
            ?: dao.getAllWarga().firstOrNull {
                // This fallback reads every warga row. It accepts only a non-WARGA role and a
                // non-blank email that equals the key, ignoring case.
                UserRole.fromDb(it.role) != UserRole.WARGA && it.emailPemilik.isNotBlank() && it.emailPemilik.equals(key, ignoreCase = true)
            }
            ?: return Result.failure(Exception("Akun pengurus tidak ditemukan."))
        // An administrator logs in with the Bapak password pair of that row.
        if (!PasswordHelper.verifyBcrypt(password, admin.password, admin.passwordReal)) {
            return Result.failure(Exception("Password salah."))
        }
        recordLogin(admin, LoginMode.ADMIN)
        return Result.success(admin)
    }

    /** Session, local riwayat_login and log_login; an offline server does not block the login. */
    private suspend fun recordLogin(warga: WargaEntity, mode: LoginMode) {
        // The session is saved first, so it stays saved even if the local history insert below
        // throws.
        sessionManager.saveLogin(warga.id, mode, warga.role)
        // For an Ibu login the history uses namaIbuIbu, falling back to namaWarga when that is
        // blank.
        val nama = if (mode == LoginMode.IBU) warga.namaIbuIbu.ifBlank { warga.namaWarga } else warga.namaWarga
        val device = "${Build.MANUFACTURER} ${Build.MODEL}"
        dao.insertRiwayatLogin(RiwayatLoginEntity(wargaId = warga.id, nomorRumah = warga.nomorRumah, namaWarga = nama, loginMode = mode.label, role = warga.role, deviceInfo = device, waktuLogin = Formatters.nowDbTimestamp()))
        // A failed server log is dropped; the login has already succeeded locally.
        runCatching { ariaApi.logLogin(warga.id, warga.nomorRumah, nama, mode.label, warga.role, device) }
    }

    /** Kode 6 digit berlaku 5 menit, dikirim lewat WhatsApp ke nomor akun (Bapak: telepon, Ibu: tlpIbuIbu). */
    suspend fun requestOtp(rumahOrPhone: String, mode: LoginMode): Result<OtpRequestResult> {
        val key = rumahOrPhone.trim()
        // The match is tried through the DAO first, then by an exact phone match against either
        // number of every row. mode plays no part in finding the row: an Ibu phone entered with
        // mode BAPAK still sends the code to telepon.
        val warga = (dao.findWargaByRumahOrPhone(key) ?: dao.getAllWarga().firstOrNull { key == it.telepon || key == it.tlpIbuIbu })
            ?: return Result.failure(Exception("Akun dengan nomor rumah/telepon tersebut tidak ditemukan."))
        val phone = if (mode == LoginMode.IBU) warga.tlpIbuIbu else warga.telepon
        if (phone.isBlank()) return Result.failure(Exception("Nomor WhatsApp akun ${mode.label} belum terdaftar. Hubungi pengurus."))
        // nextInt(900000) returns 0..899999, so the code always lies in 100000..999999, six
        // digits.
        val otp = (100000 + SecureRandom().nextInt(900000)).toString()
        // Example: requested at 10:00:00, the code expires at 10:05:00 (300000 ms later),
        // formatted in the device's default time zone. verifyOtp parses the value with the same
        // pattern.
        val expired = dbTimeFormat().format(Date(System.currentTimeMillis() + 5 * 60_000L))
        // The code is stored locally before sending, so it stays stored even when the WhatsApp
        // send fails below.
        dao.updateWarga(warga.copy(otp = otp, otpExpired = expired))
        val akun = if (mode == LoginMode.IBU) "ibu" else "bapak"
        // Whether the server stored the OTP is not checked.
        runCatching { ariaApi.saveOtp(warga.id, otp, expired, warga.emailPemilik, warga.namaWarga, akun) }
        // Any exception, a non-2xx reply or a body status other than true counts as not sent.
        val sent = runCatching {
            fonnteApi.send(fonnteToken(), phone, "Kode OTP reset password Aria Residence 2: $otp (berlaku 5 menit). Jangan berikan kode ini kepada siapa pun.")
                .let { it.isSuccessful && it.body()?.status == true }
        }.getOrDefault(false)
        if (!sent) return Result.failure(Exception("Gagal mengirim OTP ke WhatsApp. Periksa koneksi internet."))
        val masked = Formatters.maskPhoneNumber(phone)
        return Result.success(OtpRequestResult(warga, masked, "Kode OTP dikirim ke WhatsApp $masked, berlaku 5 menit."))
    }

    /**
     * A correct code is not cleared here, so it passes again until it expires; updatePassword is
     * what removes it.
     */
    suspend fun verifyOtp(wargaId: Int, code: String): Result<Unit> {
        val warga = dao.getWargaById(wargaId) ?: return Result.failure(Exception("Akun tidak ditemukan."))
        // A missing or blank stored code always fails, and the entered code is trimmed before
        // comparing.
        if (warga.otp.isNullOrBlank() || warga.otp != code.trim()) return Result.failure(Exception("Kode OTP salah."))
        // A missing or unparseable expiry is treated as already expired.
        val expiredAt = warga.otpExpired?.let { runCatching { dbTimeFormat().parse(it) }.getOrNull() }
        if (expiredAt == null || expiredAt.time < System.currentTimeMillis()) {
            return Result.failure(Exception("Kode OTP sudah kedaluwarsa. Minta kode baru."))
        }
        return Result.success(Unit)
    }

    /** Simpan hash bcrypt baru untuk akun Bapak atau Ibu, catat riwayatnya, dan hapus OTP. */
    suspend fun updatePassword(wargaId: Int, mode: LoginMode, newPass: String, metode: String): Result<Unit> {
        // This method does no OTP check and does not consult verifyOtp.
        val warga = dao.getWargaById(wargaId) ?: return Result.failure(Exception("Akun tidak ditemukan."))
        // One hash is computed and used both for the server and for the local row, so both hold
        // the same value.
        val hash = PasswordHelper.hashPhpBcrypt(newPass)
        val onlineOk = runCatching {
            ariaApi.updatePassword(wargaId, mode.label, hash, newPass, metode).let { it.isSuccessful && it.body()?.status == true }
        }.getOrDefault(false)
        // Unlike saveOnline there is no local fallback: while the server is offline, nothing
        // changes on the device.
        if (!onlineOk) return Result.failure(Exception("Gagal menyimpan password ke server. Periksa koneksi internet."))
        // Either mode clears the OTP, so a used code cannot be verified again.
        val updated = if (mode == LoginMode.IBU) warga.copy(passIbuIbu = hash, passRealIbuIbu = newPass, otp = null, otpExpired = null)
        else warga.copy(password = hash, passwordReal = newPass, otp = null, otpExpired = null)
        dao.updateWarga(updated)
        dao.insertRiwayatUbahPassword(RiwayatUbahPasswordEntity(wargaId = wargaId, nomorRumah = warga.nomorRumah, tipeAkun = mode.label, metode = metode, waktuUbah = Formatters.nowDbTimestamp()))
        return Result.success(Unit)
    }

    /**
     * displayName defaults to the Bapak name; pass the Ibu name when the page is opened in an Ibu
     * session.
     */
    suspend fun recordPageAccess(warga: WargaEntity, halaman: String, detail: String = "", displayName: String = warga.namaWarga) {
        dao.insertRiwayatAkses(RiwayatAksesEntity(wargaId = warga.id, nomorRumah = warga.nomorRumah, namaWarga = displayName, halaman = halaman, detail = detail, waktuAkses = Formatters.nowDbTimestamp()))
        runCatching { ariaApi.logAccess(warga.id, warga.nomorRumah, displayName, halaman, detail) }
    }

    /**
     * A new SimpleDateFormat is made on each call because that class is not thread-safe, and
     * coroutines on IO threads may call this at the same time.
     */
    private fun dbTimeFormat() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    /**
     * The token is read from the system property on every send, so a property set later takes
     * effect.
     */
    private fun fonnteToken() = System.getProperty("aria.fonnte.token") ?: ""

    // ═══════════════════════ SIMPAN & HAPUS ═══════════════════════
    /**
     * Server first; on success the local tables come from a full sync, otherwise the change is kept
     * in the local table only.
     */
    private suspend fun saveOnline(call: suspend () -> Response<ApiResponse<Any>>, local: suspend () -> Unit): Boolean {
        // Any exception, a non-2xx reply or a body status other than true counts as failure.
        val onlineOk = runCatching { call().let { it.isSuccessful && it.body()?.status == true } }.getOrDefault(false)
        // On success, item is not inserted; a full sync brings in the server's copy. If that sync
        // then fails, the change is missing locally until a later sync.
        if (onlineOk) syncFromOnlineServer() else local()
        // The return value reports only the server call, not the sync or the local write.
        return onlineOk
    }

    suspend fun saveIbuIbuWarga(
        existingId: Int, nomorRumah: String, namaIbuIbu: String, tlpIbuIbu: String, ikutPengajian: Boolean,
        jabatanPengajian: String, ikutArisan: Boolean, passHash: String, passReal: String
    ): Any? = SaveIbuIbuWarga(existingId, this, nomorRumah, namaIbuIbu, tlpIbuIbu, jabatanPengajian, passHash, passReal, ikutPengajian, ikutArisan)()

    /**
     * The local row goes first. If the server delete fails, the next sync of this table restores
     * the row from the server.
     */
    suspend fun deleteWarga(id: Int) { dao.deleteWarga(id); runCatching { ariaApi.deleteWarga(id) } }

    suspend fun verifyIpl(item: TransaksiIplEntity, adminName: String) = IplVerifier.verify(dao, ariaApi, item, adminName)
    suspend fun rejectIpl(item: TransaksiIplEntity, adminName: String) = RejectIplAction(item, adminName, this).run()
    suspend fun deleteIpl(id: Int) { dao.deleteIpl(id); runCatching { ariaApi.deleteIpl(id) } }

    suspend fun saveKas(item: KasKeuanganEntity) {
        // A null bukti is sent to the server as "", but the local fallback keeps the null.
        saveOnline({ ariaApi.saveKas(item.id, item.tanggal, item.jenis, item.kategori, item.jumlah, item.keterangan, item.petugas, item.bukti ?: "", item.labelBukti) }) { dao.insertKas(item) }
    }
    suspend fun deleteKas(id: Int) { dao.deleteKas(id); runCatching { ariaApi.deleteKas(id) } }

    suspend fun saveKasPengajian(item: KasPengajianEntity) {
        saveOnline({ ariaApi.saveKasPengajian(item.id, item.tanggal, item.jenis, item.kategori, item.jumlah, item.keterangan, item.petugas) }) { dao.insertKasPengajian(item) }
    }
    suspend fun deleteKasPengajian(id: Int) { dao.deleteKasPengajian(id); runCatching { ariaApi.deleteKasPengajian(id) } }

    suspend fun saveJadwalPengajian(item: JadwalPengajianEntity) {
        saveOnline({ ariaApi.savePengajian(item.id, item.kelompok, item.hariMalam, item.tanggal, item.waktu, item.tuanRumah, item.blokRumah, item.temaKajian, item.ustadzPembimbing, item.status, item.keterangan) }) { dao.insertJadwalPengajian(item) }
    }
    suspend fun deleteJadwalPengajian(id: Int) { dao.deleteJadwalPengajian(id); runCatching { ariaApi.deletePengajian(id) } }

    suspend fun savePengurusPengajian(item: PengurusPengajianEntity) {
        saveOnline({ ariaApi.savePengurusPengajian(item.id, item.jabatan, item.nama, item.blokRumah, item.noTelepon) }) { dao.insertPengurusPengajian(item) }
    }
    suspend fun deletePengurusPengajian(id: Int) { dao.deletePengurusPengajian(id); runCatching { ariaApi.deletePengurusPengajian(id) } }

    suspend fun saveArisanPeserta(item: ArisanPesertaEntity) {
        saveOnline({
            ariaApi.saveArisanPeserta(item.id, item.wargaId, item.nomorRumah, item.namaPeserta, item.periode, item.nominalIuran,
                if (item.sudahBayarBulanIni) 1 else 0, if (item.sudahMenangPeriodeIni) 1 else 0, item.tanggalBayar, item.keterangan)
        }) { dao.insertArisanPeserta(item) }
    }
    suspend fun deleteArisanPeserta(id: Int) { dao.deleteArisanPeserta(id); runCatching { ariaApi.deleteArisanPeserta(id) } }
    /**
     * Offline, only the local reset runs, and it lasts until the next sync replaces the arisan
     * tables.
     */
    suspend fun resetArisanCycle() { saveOnline({ ariaApi.resetArisanCycle() }) { dao.resetArisanCycle() } }

    /** True when the notification went out online; offline the item only gets a new notification stamp locally. */
    suspend fun notifyInfoIklan(item: InfoIklanEntity): Boolean =
        saveOnline({ ariaApi.notifyIklan(item.id) }) { dao.insertInfoIklan(item.copy(notifSeq = System.currentTimeMillis() / 1000L)) }
    suspend fun deleteInfoIklan(id: Int) { dao.deleteInfoIklan(id); runCatching { ariaApi.deleteIklan(id) } }

    suspend fun saveSettings(settings: PengaturanSistemEntity) {
        saveOnline({
            with(settings) {
                // The settings id is not sent; only the listed fields go to the server.
                ariaApi.saveSettings(namaBank, nomorRekening, atasNamaRekening, namaEwallet, nomorEwallet, atasNamaEwallet, namaBendaharaWa,
                    nomorWaPengurus, kopSuratJudul, kopSuratSubjudul, kopSuratAlamat, iuranArisanNominal, potonganAdminArisan, namaAdminArisan)
            }
        }) { dao.saveSettings(settings) }
    }

    suspend fun savePengaturanChat(cfg: PengaturanChatEntity) {
        // Booleans go to the server as 1 or 0, the same form that toEntity reads back with != 0.
        fun Boolean.bit() = if (this) 1 else 0
        saveOnline({
            with(cfg) {
                ariaApi.saveChatSettings(chatAktif.bit(), chatBapakAktif.bit(), chatIbuIbuAktif.bit(), izinkanGrup.bit(), izinkanPribadi.bit(),
                    izinkanKirimGambar.bit(), maksKarakterPesan, maksUkuranGambarKb, jedaKirimDetik, batasRiwayatTampil, pesanPengumumanChat,
                    teleponAktif.bit(), teleponBapakAktif.bit(), teleponIbuIbuAktif.bit(), maksDurasiTeleponMenit, kualitasAudioTelepon,
                    wajibNomorTerdaftar.bit(), izinkanBuatGrup.bit(), maksAnggotaGrup, hanyaAdminUbahGrup.bit(), updatedBy)
            }
        }) { dao.savePengaturanChat(cfg) }
    }

    // ── Chat ──
    suspend fun sendChatMessage(
        grupMode: String, tipeChat: String, roomKey: String, pengirimWarga: WargaEntity, pengirimNama: String,
        pengirimTelepon: String, penerimaWargaId: Int, penerimaNama: String, penerimaTelepon: String, penerimaRumah: String,
        pesan: String, fotoPesanLokal: String?, replyToId: Int?, replyPreview: String?, targetFilterRole: String
    ): Result<Unit> = coroutineScope {
        // The arguments are passed by position in an order that differs from this method's
        // parameters, so check each one against sendChatMessageBlock when editing either side.
        sendChatMessageBlock(targetFilterRole, grupMode, tipeChat, pengirimWarga, this@AriaRepository, roomKey, pengirimNama, pengirimTelepon,
            penerimaWargaId, penerimaNama, penerimaTelepon, pesan, fotoPesanLokal, replyToId, replyPreview, penerimaRumah)
    }

    suspend fun uploadChatImage(file: File, wargaId: Int, grupMode: String, tipeChat: String): String? =
        ChatImageUploader.upload(ariaApi, file, wargaId, grupMode, tipeChat)

    /**
     * These calls take four arguments in a different order from the three-argument members, so
     * they resolve to the same-named functions outside this class rather than calling themselves.
     */
    suspend fun editChatMessage(grupMode: String, id: Int, newPesan: String) = editChatMessage(newPesan, grupMode, this, id)
    suspend fun deleteChatMessage(grupMode: String, id: Int) = deleteChatMessage(grupMode, this, id)
    suspend fun clearChatRoom(grupMode: String, roomKey: String, nomorRumah: String) = clearChatRoom(grupMode, this, roomKey, nomorRumah)
    suspend fun saveChatGroup(group: ChatGroupEntity): Result<Unit> = SaveChatGroup(group, this)()
    suspend fun deleteChatGroup(groupId: Int) = deleteChatGroup(groupId, this)

    // ── Alarm darurat ──
    /** trigger_alarm reaches every device through their sync; offline the alarm is kept locally. */
    suspend fun triggerAlarm(user: WargaEntity, jenisBahaya: String) {
        val alarm = AlarmDaruratEntity(pemicuWargaId = user.id, pemicuNama = user.namaWarga, pemicuRumah = user.nomorRumah, jenisBahaya = jenisBahaya, waktuPicu = Formatters.nowDbTimestamp())
        val onlineOk = runCatching {
            ariaApi.triggerAlarm(alarm.pemicuWargaId, alarm.pemicuNama, alarm.pemicuRumah, alarm.jenisBahaya).let { it.isSuccessful && it.body()?.status == true }
        }.getOrDefault(false)
        // Online, the alarm reaches this device through a chat-and-alarm sync; offline, it exists
        // only in the local table.
        if (onlineOk) syncChatAndAlarmFromServer() else insertAlarm(alarm)
    }

    /** An alarm of this device alone, as the view model raises for its own resident. */
    suspend fun insertAlarm(alarm: AlarmDaruratEntity) = dao.insertAlarm(alarm)

    suspend fun stopAlarm(dihentikanOleh: String) {
        // All alarms are stopped locally first, whatever the server replies. Only a successful
        // server call leads to a resync; a failure is ignored.
        dao.stopAllAlarms(dihentikanOleh)
        if (runCatching { ariaApi.stopAlarm(dihentikanOleh).isSuccessful }.getOrDefault(false)) syncChatAndAlarmFromServer()
    }

    /** One WhatsApp notice through Fonnte to every resident's phone (Bapak and Ibu). */
    suspend fun sendFonnteAlarmNotification(alarm: AlarmDaruratEntity): Boolean {
        // Example: rows (p1, p2) and (p1, blank) give the targets [p1, p2]. Blank numbers are
        // dropped and duplicates are sent once.
        val targets = dao.getAllWarga().flatMap { listOf(it.telepon, it.tlpIbuIbu) }.filter { it.isNotBlank() }.distinct()
        if (targets.isEmpty()) return false
        val message = "🚨 ALARM DARURAT: ${alarm.jenisBahaya} di Blok ${alarm.pemicuRumah} (${alarm.pemicuNama}), ${alarm.waktuPicu}. Segera periksa & bantu warga."
        return runCatching {
            // All targets go out in one request as a comma-separated list. True requires a 2xx
            // reply with body status true.
            fonnteApi.send(fonnteToken(), targets.joinToString(","), message).let { it.isSuccessful && it.body()?.status == true }
        }.getOrDefault(false)
    }

    // ── Telepon suara ──
    suspend fun startVoiceCall(grupMode: String, caller: WargaEntity, callee: WargaEntity): Result<PanggilanSuaraEntity> = runCatching {
        // Every exception in this block, including the ones thrown below, becomes Result.failure
        // through runCatching.
        val response = ariaApi.startCall(grupMode, caller.id, callee.id)
        val body = response.body()
        // The new call comes back inside the sync bundle's panggilanSuara list, and its first
        // entry is used.
        val call = body?.takeIf { response.isSuccessful && it.status }?.data?.panggilanSuara?.firstOrNull()
            ?: throw Exception(body?.message?.ifBlank { null } ?: "Gagal memulai telepon suara.")
        // The call row is stored locally, so activeVoiceCallFor can see it before the next sync.
        toEntity(call).also { dao.insertPanggilanSuara(it) }
    }

    suspend fun answerVoiceCall(callId: Int) =
        updateCall(callId, { ariaApi.answerCall(callId) }) { it.copy(status = "connected", startedAt = Formatters.nowDbTimestamp()) }

    suspend fun endVoiceCall(callId: Int, status: String, durasiDetik: Int) =
        updateCall(callId, { ariaApi.endCall(callId, status, durasiDetik) }) { it.copy(status = status, durasiDetik = durasiDetik, endedAt = Formatters.nowDbTimestamp()) }

    private suspend fun updateCall(callId: Int, call: suspend () -> Response<ApiResponse<Any>>, change: (PanggilanSuaraEntity) -> PanggilanSuaraEntity) {
        // The local change applies only if this call already has a local row. The server call
        // follows regardless, and its result and exceptions are ignored.
        dao.getPanggilanSuaraOnce().find { it.id == callId }?.let { dao.insertPanggilanSuara(change(it)) }
        runCatching { call() }
    }

    suspend fun pushCallAudio(callId: Int, senderId: Int, seq: Int, pcmB64: String) {
        // Push failures are dropped, so a chunk that fails is lost rather than retried.
        runCatching { ariaApi.pushCallAudio(callId, senderId, seq, pcmB64) }
    }

    /** Null when the server cannot be reached; the engine then simply polls again. */
    suspend fun pullCallAudio(callId: Int, peerId: Int, afterSeq: Int): CallAudioPullResponse? =
        runCatching { ariaApi.pullCallAudio(callId, peerId, afterSeq).body() }.getOrNull()

    // ── GPS & permainan ──
    suspend fun saveRiwayatGps(item: RiwayatGpsEntity) {
        // Offline, the trip is stored locally only; online, it returns through the full sync.
        saveOnline({
            with(item) {
                ariaApi.saveRiwayatGps(id, wargaId, nomorRumah, namaWarga, modePerjalanan, asalNama, asalLat, asalLng, tujuanNama, tujuanLat, tujuanLng,
                    titikTemuNama, jarakKm, estimasiMenit, durasiAktualMenit, akurasiGpsMeter, kualitasGps, status, catatan, waktuMulai, waktuSelesai)
            }
        }) { dao.insertRiwayatGps(item) }
    }
    /**
     * As with the other deletes, a failed server delete lets the next sync bring the row back.
     */
    suspend fun deleteRiwayatGps(id: Int) { dao.deleteRiwayatGps(id); runCatching { ariaApi.deleteRiwayatGps(id) } }

    /**
     * Saving a chess match is handled by SaveCaturMatchAction with this repository; this method
     * returns whatever entity it gives back.
     */
    suspend fun saveCaturMatch(item: PertandinganCaturEntity): PertandinganCaturEntity = SaveCaturMatchAction(item, this).run()
}
