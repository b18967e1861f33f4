/*
 * Declares the Room DAO through which the app reads and writes every local table named in its
 * queries, from settings and residents to ledgers, history logs, chats with read receipts,
 * locations and match and call lists. Many tables get a Flow reader, which Room re-runs and
 * re-emits whenever the queried table changes, and a suspend reader that returns one snapshot.
 * Single-row writes go through REPLACE inserts, @Update calls keyed on the primary key, or
 * targeted UPDATE and DELETE queries that quietly affect zero rows when nothing matches. Bulk sync
 * goes through the replaceAll helpers, which run a table clear and a batch insert inside one
 * @Transaction, so the pair commits or rolls back together.
 */
package com.example.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.example.data.model.AlarmDaruratEntity
import com.example.data.model.ArisanPesertaEntity
import com.example.data.model.ArisanRiwayatEntity
import com.example.data.model.ChatBapakEntity
import com.example.data.model.ChatGroupEntity
import com.example.data.model.ChatIbuIbuEntity
import com.example.data.model.ChatPasanganEntity
import com.example.data.model.InfoIklanEntity
import com.example.data.model.JadwalPengajianEntity
import com.example.data.model.KasKeuanganEntity
import com.example.data.model.KasPengajianEntity
import com.example.data.model.LokasiPasanganEntity
import com.example.data.model.PanggilanSuaraEntity
import com.example.data.model.PengaturanChatEntity
import com.example.data.model.PengaturanSistemEntity
import com.example.data.model.PengurusPengajianEntity
import com.example.data.model.PertandinganCaturEntity
import com.example.data.model.RiwayatAksesEntity
import com.example.data.model.RiwayatGpsEntity
import com.example.data.model.RiwayatLoginEntity
import com.example.data.model.RiwayatUbahPasswordEntity
import com.example.data.model.TransaksiIplEntity
import com.example.data.model.WargaEntity

import kotlinx.coroutines.flow.Flow

/**
 * Room generates the implementation at build time and checks each query string against the entity
 * tables then, so a misspelled table or column fails the build rather than failing at runtime.
 */
@Dao
interface AriaDao {

    // --- SETTINGS ---
    @Query("SELECT * FROM pengaturan_sistem WHERE id = 1 LIMIT 1")
    fun observeSettings(): Flow<PengaturanSistemEntity?>

    /**
     * Reads the same id 1 row as observeSettings, once. It returns null until saveSettings has
     * stored an entity whose id is 1, so callers must handle the first-run case.
     */
    @Query("SELECT * FROM pengaturan_sistem WHERE id = 1 LIMIT 1")
    suspend fun getSettings(): PengaturanSistemEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveSettings(settings: PengaturanSistemEntity)


    // --- ALARMS ---
    @Query("SELECT * FROM alarm_darurat ORDER BY waktuPicu DESC")
    fun observeAlarmHistory(): Flow<List<AlarmDaruratEntity>>

    /**
     * LIMIT 1 over waktuPicu DESC emits null while the table is empty. It re-emits on every change
     * to alarm_darurat. Rows with equal waktuPicu come back in no defined order.
     */
    @Query("SELECT * FROM alarm_darurat ORDER BY waktuPicu DESC LIMIT 1")
    fun observeLatestAlarm(): Flow<AlarmDaruratEntity?>

    /**
     * Gives a suspend caller the row observeLatestAlarm would currently emit, without collecting a
     * Flow. It returns null on an empty table.
     */
    @Query("SELECT * FROM alarm_darurat ORDER BY waktuPicu DESC LIMIT 1")
    suspend fun getLatestAlarmOnce(): AlarmDaruratEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAlarm(alarm: AlarmDaruratEntity): Long

    /** Stops the active alarms only, so a stopped alarm keeps its original stopper. */
    @Query("UPDATE alarm_darurat SET statusAktif = 0, dihentikanOleh = :oleh WHERE statusAktif = 1")
    suspend fun stopAllAlarms(oleh: String)


    // --- WARGA ---
    @Query("SELECT * FROM warga ORDER BY id DESC")
    fun observeAllWarga(): Flow<List<WargaEntity>>

    /**
     * An unknown id yields null, not an exception.
     */
    @Query("SELECT * FROM warga WHERE id = :id LIMIT 1")
    suspend fun getWargaById(id: Int): WargaEntity?

    @Query("SELECT * FROM warga WHERE nomorRumah = :nomorRumah COLLATE NOCASE LIMIT 1")
    suspend fun findWargaByNomorRumah(nomorRumah: String): WargaEntity?

    @Query("SELECT * FROM warga WHERE role IN ('admin', 'administrator') AND (nomorRumah = :identifier COLLATE NOCASE OR namaWarga = :identifier COLLATE NOCASE) LIMIT 1")
    suspend fun findAdminByIdentifier(identifier: String): WargaEntity?

    @Query("SELECT * FROM warga WHERE nomorRumah = :query COLLATE NOCASE OR telepon = :query LIMIT 1")
    suspend fun findWargaByRumahOrPhone(query: String): WargaEntity?

    @Query("SELECT * FROM warga ORDER BY id DESC")
    suspend fun getAllWarga(): List<WargaEntity>

    /**
     * REPLACE deletes any stored row that conflicts on a unique key and then inserts this one. An
     * entity carrying an existing id therefore overwrites that row in full. The Long returned is
     * the SQLite rowid of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWarga(warga: WargaEntity): Long

    @Update
    suspend fun updateWarga(warga: WargaEntity)

    /**
     * An id with no row deletes nothing and raises no error.
     */
    @Query("DELETE FROM warga WHERE id = :id")
    suspend fun deleteWarga(id: Int)


    // --- KAS KEUANGAN ---
    @Query("SELECT * FROM kas_keuangan ORDER BY id DESC")
    fun observeAllKas(): Flow<List<KasKeuanganEntity>>

    /**
     * REPLACE turns an id clash into an overwrite instead of a constraint failure. The returned
     * rowid lets callers refer to the new entry later.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertKas(item: KasKeuanganEntity): Long

    /**
     * Every column is taken from item, so a stale copy overwrites newer stored values in fields
     * the caller did not mean to change.
     */
    @Update
    suspend fun updateKas(item: KasKeuanganEntity)

    /**
     * Deleting an id that is absent is a silent no-op.
     */
    @Query("DELETE FROM kas_keuangan WHERE id = :id")
    suspend fun deleteKas(id: Int)


    // --- IPL PAYMENTS ---
    @Query("SELECT * FROM transaksi_ipl ORDER BY id DESC")
    fun observeAllIpl(): Flow<List<TransaksiIplEntity>>

    /**
     * Emits an empty list when the user has no payments. It re-emits whenever transaksi_ipl
     * changes, even for other users.
     */
    @Query("SELECT * FROM transaksi_ipl WHERE wargaId = :wargaId ORDER BY id DESC")
    fun observeIplByWarga(wargaId: Int): Flow<List<TransaksiIplEntity>>

    /**
     * Returns the rowid of the inserted payment. An item whose id already exists replaces the
     * earlier payment row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertIpl(item: TransaksiIplEntity): Long

    /**
     * Matched by primary key. The whole row is rewritten, and an unmatched key changes nothing.
     */
    @Update
    suspend fun updateIpl(item: TransaksiIplEntity)

    /**
     * Removes one payment. Flows from observeAllIpl and observeIplByWarga re-emit afterwards
     * because transaksi_ipl changed.
     */
    @Query("DELETE FROM transaksi_ipl WHERE id = :id")
    suspend fun deleteIpl(id: Int)


    // --- RIWAYAT UBAH PASSWORD ---
    @Query("SELECT * FROM riwayat_ubah_password ORDER BY waktuUbah DESC")
    fun observeRiwayatUbahPassword(): Flow<List<RiwayatUbahPasswordEntity>>

    /**
     * Returns Unit, so callers get no row id back. A colliding id overwrites the existing history
     * entry rather than adding one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRiwayatUbahPassword(item: RiwayatUbahPasswordEntity)

    // --- RIWAYAT LOGIN ---
    @Query("SELECT * FROM riwayat_login ORDER BY waktuLogin DESC")
    fun observeRiwayatLogin(): Flow<List<RiwayatLoginEntity>>

    /**
     * Same contract as insertRiwayatUbahPassword, for riwayat_login: no id is returned, and a
     * clash replaces the stored entry.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRiwayatLogin(item: RiwayatLoginEntity)


    // --- RIWAYAT AKSES ---
    @Query("SELECT * FROM riwayat_akses ORDER BY waktuAkses DESC")
    fun observeRiwayatAkses(): Flow<List<RiwayatAksesEntity>>

    /**
     * Filters on wargaId only. Rows for a deleted user stay here, because deleteWarga does not
     * touch this table.
     */
    @Query("SELECT * FROM riwayat_akses WHERE wargaId = :wargaId ORDER BY waktuAkses DESC")
    fun observeRiwayatAksesByWarga(wargaId: Int): Flow<List<RiwayatAksesEntity>>

    /**
     * No id is returned. Each insert makes observeRiwayatAkses and every
     * observeRiwayatAksesByWarga collector re-run, whichever wargaId the row carries.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRiwayatAkses(item: RiwayatAksesEntity)


    // --- RIWAYAT GPS ---
    @Query("SELECT * FROM riwayat_perjalanan_gps ORDER BY waktuMulai DESC")
    fun observeRiwayatGps(): Flow<List<RiwayatGpsEntity>>

    /**
     * One-time snapshot in the same newest-first order as observeRiwayatGps.
     */
    @Query("SELECT * FROM riwayat_perjalanan_gps ORDER BY waktuMulai DESC")
    suspend fun getRiwayatGpsOnce(): List<RiwayatGpsEntity>

    /**
     * The same filter as observeRiwayatAksesByWarga, but over riwayat_perjalanan_gps, newest first.
     */
    @Query("SELECT * FROM riwayat_perjalanan_gps WHERE wargaId = :wargaId ORDER BY waktuMulai DESC")
    fun observeRiwayatGpsByWarga(wargaId: Int): Flow<List<RiwayatGpsEntity>>

    /**
     * Unlike the other history inserts, this one returns the rowid, which is the value
     * deleteRiwayatGps takes to remove the trip again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRiwayatGps(item: RiwayatGpsEntity): Long

    /**
     * Deletes one trip by id, and an unknown id deletes nothing.
     */
    @Query("DELETE FROM riwayat_perjalanan_gps WHERE id = :id")
    suspend fun deleteRiwayatGps(id: Int)

    // --- KAS PENGAJIAN ---
    @Query("SELECT * FROM kas_pengajian ORDER BY tanggal DESC")
    fun observeKasPengajian(): Flow<List<KasPengajianEntity>>

    /**
     * REPLACE on a clashing id overwrites the stored entry. The returned rowid identifies the new
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertKasPengajian(item: KasPengajianEntity): Long

    /**
     * Removes one entry. observeKasPengajian re-emits without it.
     */
    @Query("DELETE FROM kas_pengajian WHERE id = :id")
    suspend fun deleteKasPengajian(id: Int)

    // --- JADWAL PENGAJIAN ---
    @Query("SELECT * FROM jadwal_pengajian ORDER BY tanggal DESC")
    fun observeJadwalPengajian(): Flow<List<JadwalPengajianEntity>>

    /**
     * Returns the rowid, which deleteJadwalPengajian takes to remove the entry later.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertJadwalPengajian(item: JadwalPengajianEntity): Long

    @Query("DELETE FROM jadwal_pengajian WHERE id = :id")
    suspend fun deleteJadwalPengajian(id: Int)

    // --- PENGURUS PENGAJIAN ---
    @Query("SELECT * FROM pengurus_pengajian ORDER BY id DESC")
    fun observePengurusPengajian(): Flow<List<PengurusPengajianEntity>>

    /**
     * A clashing id replaces the existing row rather than failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPengurusPengajian(item: PengurusPengajianEntity): Long

    @Query("DELETE FROM pengurus_pengajian WHERE id = :id")
    suspend fun deletePengurusPengajian(id: Int)

    // --- CHAT GROUPS ---
    @Query("SELECT * FROM chat_groups ORDER BY id DESC")
    fun observeChatGroups(): Flow<List<ChatGroupEntity>>

    /**
     * Snapshot in the same id-descending order as observeChatGroups.
     */
    @Query("SELECT * FROM chat_groups ORDER BY id DESC")
    suspend fun getChatGroupsOnce(): List<ChatGroupEntity>

    /**
     * Returns the rowid of the stored group. An existing id is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChatGroup(group: ChatGroupEntity): Long

    /**
     * Removes the group row only. Nothing in this query touches chat rows that may refer to it.
     */
    @Query("DELETE FROM chat_groups WHERE id = :id")
    suspend fun deleteChatGroup(id: Int)

    // --- ARISAN RIWAYAT ---
    @Query("SELECT * FROM arisan_riwayat ORDER BY id DESC")
    fun observeArisanRiwayat(): Flow<List<ArisanRiwayatEntity>>

    /**
     * Newest-first by id, matching observeArisanRiwayat.
     */
    @Query("SELECT * FROM arisan_riwayat ORDER BY id DESC")
    suspend fun getArisanRiwayatOnce(): List<ArisanRiwayatEntity>

    /**
     * Appends one history entry. The returned rowid is its id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertArisanRiwayat(item: ArisanRiwayatEntity): Long

    // --- ARISAN PESERTA ---
    @Query("SELECT * FROM arisan_peserta ORDER BY id ASC")
    fun observeArisanPeserta(): Flow<List<ArisanPesertaEntity>>

    /**
     * Participants come back in id order, the order they were added.
     */
    @Query("SELECT * FROM arisan_peserta ORDER BY id ASC")
    suspend fun getArisanPesertaOnce(): List<ArisanPesertaEntity>

    /**
     * A participant stored with a higher id appears later in the ascending lists returned by
     * observeArisanPeserta and getArisanPesertaOnce.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertArisanPeserta(item: ArisanPesertaEntity): Long

    /**
     * Writes every column of the matching participant. Clearing the paid flag for everyone is
     * better done through resetArisanCycle, which issues one UPDATE for the whole table.
     */
    @Update
    suspend fun updateArisanPeserta(item: ArisanPesertaEntity)

    /**
     * Deletes one participant. The remaining ones keep their ids, so the ascending order of the
     * others does not change.
     */
    @Query("DELETE FROM arisan_peserta WHERE id = :id")
    suspend fun deleteArisanPeserta(id: Int)

    /**
     * Empties the whole cycle history. It is also the first step of replaceAllArisanRiwayat, so
     * any change to this query changes that helper too.
     */
    @Query("DELETE FROM arisan_riwayat")
    suspend fun clearArisanRiwayat()

    /**
     * Resets sudahBayarBulanIni to 0 for every participant and leaves arisan_riwayat unchanged.
     * The cycle history must be cleared separately if wanted.
     */
    @Query("UPDATE arisan_peserta SET sudahBayarBulanIni = 0")
    suspend fun resetArisanCycle()

    // --- CHAT BAPAK-BAPAK ---
    @Query("SELECT * FROM chat_bapak ORDER BY createdAt ASC")
    fun observeChatBapak(): Flow<List<ChatBapakEntity>>

    /**
     * Oldest first by createdAt, the same order observeChatBapak emits.
     */
    @Query("SELECT * FROM chat_bapak ORDER BY createdAt ASC")
    suspend fun getChatBapakOnce(): List<ChatBapakEntity>

    /**
     * Returns the rowid of the new message. Reusing an id replaces the earlier message and resets
     * its read state to whatever item carries.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChatBapak(item: ChatBapakEntity): Long

    /**
     * Only the pesan column changes, and waktuBaca, createdAt and roomKey keep their values. An
     * unknown id is a silent no-op.
     */
    @Query("UPDATE chat_bapak SET pesan = :pesan WHERE id = :id")
    suspend fun updateChatBapakPesan(id: Int, pesan: String)

    /**
     * Deletes a single message by id. To empty a room, use clearChatBapakRoom.
     */
    @Query("DELETE FROM chat_bapak WHERE id = :id")
    suspend fun deleteChatBapak(id: Int)

    /**
     * This writes to the warga table, not chat_bapak. The filename is stored as given. An unknown
     * wargaId changes nothing.
     */
    @Query("UPDATE warga SET fotoProfilBapak = :filename WHERE id = :wargaId")
    suspend fun updateFotoProfilBapak(wargaId: Int, filename: String)

    // --- CHAT BAPAK-BAPAK READ RECEIPT ---
    @Query("UPDATE chat_bapak SET statusBaca = 'dibaca', waktuBaca = :waktuBaca WHERE roomKey = :roomKey AND penerimaWargaId = :readerId AND waktuBaca = ''")
    suspend fun markChatBapakRead(roomKey: String, readerId: Int, waktuBaca: String)

    /**
     * This is the complement of markChatBapakRead: it stamps unread rows in the room whose
     * receiver is anyone other than readerId.
     */
    @Query("UPDATE chat_bapak SET statusBaca = 'dibaca_luar', waktuBaca = :waktuBaca WHERE roomKey = :roomKey AND penerimaWargaId != :readerId AND waktuBaca = ''")
    suspend fun markChatBapakOutsideRead(roomKey: String, readerId: Int, waktuBaca: String)

    /**
     * Deletes messages in every room. clearChatBapakRoom limits the delete to one roomKey.
     */
    @Query("DELETE FROM chat_bapak")
    suspend fun clearChatBapak()

    /**
     * Only rows whose roomKey equals the argument are removed. An unknown roomKey deletes nothing.
     */
    @Query("DELETE FROM chat_bapak WHERE roomKey = :roomKey")
    suspend fun clearChatBapakRoom(roomKey: String)

    // --- CHAT IBU-IBU ---
    @Query("SELECT * FROM chat_ibuibu ORDER BY createdAt ASC")
    fun observeChatIbuIbu(): Flow<List<ChatIbuIbuEntity>>

    /**
     * Snapshot in createdAt ascending order, matching observeChatIbuIbu.
     */
    @Query("SELECT * FROM chat_ibuibu ORDER BY createdAt ASC")
    suspend fun getChatIbuIbuOnce(): List<ChatIbuIbuEntity>

    /**
     * REPLACE on a clashing id overwrites the whole message, read fields included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChatIbuIbu(item: ChatIbuIbuEntity): Long

    /**
     * Changes only pesan, as updateChatBapakPesan does for chat_bapak. An id with no row is a
     * silent no-op.
     */
    @Query("UPDATE chat_ibuibu SET pesan = :pesan WHERE id = :id")
    suspend fun updateChatIbuIbuPesan(id: Int, pesan: String)

    /**
     * Removes one message. clearChatIbuIbuRoom and clearChatIbuIbu remove a room or everything.
     */
    @Query("DELETE FROM chat_ibuibu WHERE id = :id")
    suspend fun deleteChatIbuIbu(id: Int)

    /**
     * This writes fotoProfilIbu in warga, separate from fotoProfilBapak, so each chat keeps its own
     * profile picture per user.
     */
    @Query("UPDATE warga SET fotoProfilIbu = :filename WHERE id = :wargaId")
    suspend fun updateFotoProfilIbu(wargaId: Int, filename: String)

    // --- CHAT IBU-IBU READ RECEIPT ---
    @Query("UPDATE chat_ibuibu SET statusBaca = 'dibaca', waktuBaca = :waktuBaca WHERE roomKey = :roomKey AND penerimaWargaId = :readerId AND waktuBaca = ''")
    suspend fun markChatIbuIbuRead(roomKey: String, readerId: Int, waktuBaca: String)

    /**
     * This is the complement of markChatIbuIbuRead: it stamps unread rows in the room addressed to
     * anyone but readerId.
     */
    @Query("UPDATE chat_ibuibu SET statusBaca = 'dibaca_luar', waktuBaca = :waktuBaca WHERE roomKey = :roomKey AND penerimaWargaId != :readerId AND waktuBaca = ''")
    suspend fun markChatIbuIbuOutsideRead(roomKey: String, readerId: Int, waktuBaca: String)

    /**
     * Deletes messages in every room. clearChatIbuIbuRoom limits the delete to one roomKey.
     */
    @Query("DELETE FROM chat_ibuibu")
    suspend fun clearChatIbuIbu()

    /**
     * Empties a single room. Rows with any other roomKey stay.
     */
    @Query("DELETE FROM chat_ibuibu WHERE roomKey = :roomKey")
    suspend fun clearChatIbuIbuRoom(roomKey: String)

    // --- CHAT PASANGAN SETTINGS ---
    @Query("SELECT * FROM pengaturan_chat WHERE id = 1 LIMIT 1")
    fun observePengaturanChat(): Flow<PengaturanChatEntity?>

    /**
     * Reads the id 1 row once. It returns null until savePengaturanChat has stored an entity with
     * that id.
     */
    @Query("SELECT * FROM pengaturan_chat WHERE id = 1 LIMIT 1")
    suspend fun getPengaturanChat(): PengaturanChatEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun savePengaturanChat(settings: PengaturanChatEntity)

    // --- CHAT PASANGAN ---
    @Query("SELECT * FROM chat_pasangan ORDER BY createdAt ASC")
    fun observeChatPasangan(): Flow<List<ChatPasanganEntity>>

    /**
     * Oldest first by createdAt, the same as observeChatPasangan.
     */
    @Query("SELECT * FROM chat_pasangan ORDER BY createdAt ASC")
    suspend fun getChatPasanganOnce(): List<ChatPasanganEntity>

    /**
     * Returns the rowid. An existing id is replaced in full.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChatPasangan(item: ChatPasanganEntity): Long

    /**
     * Rewrites pesan only. The read receipt fields and roomKey keep their stored values.
     */
    @Query("UPDATE chat_pasangan SET pesan = :pesan WHERE id = :id")
    suspend fun updateChatPasanganPesan(id: Int, pesan: String)

    /**
     * An id with no row deletes nothing.
     */
    @Query("DELETE FROM chat_pasangan WHERE id = :id")
    suspend fun deleteChatPasangan(id: Int)

    // --- CHAT PASANGAN READ RECEIPT ---
    @Query("UPDATE chat_pasangan SET statusBaca = 'dibaca', waktuBaca = :waktuBaca WHERE roomKey = :roomKey AND penerimaRole = :readerRole AND waktuBaca = ''")
    suspend fun markChatPasanganRead(roomKey: String, readerRole: String, waktuBaca: String)

    /**
     * This is the complement of markChatPasanganRead, keyed on penerimaRole rather than a receiver
     * id. markChatPasanganRead stamps rows whose penerimaRole equals readerRole, and this call
     * stamps the rest. Both only touch rows whose waktuBaca is still empty, so the first read time
     * is never overwritten.
     */
    @Query("UPDATE chat_pasangan SET statusBaca = 'dibaca_luar', waktuBaca = :waktuBaca WHERE roomKey = :roomKey AND penerimaRole != :readerRole AND waktuBaca = ''")
    suspend fun markChatPasanganOutsideRead(roomKey: String, readerRole: String, waktuBaca: String)

    /**
     * No roomKey or nomorRumah filter applies here, unlike clearChatPasanganRoom.
     * replaceAllChatPasangan relies on this full wipe.
     */
    @Query("DELETE FROM chat_pasangan")
    suspend fun clearChatPasangan()

    /**
     * The delete is scoped by both roomKey and nomorRumah. Rows in the same room that carry a
     * different nomorRumah survive.
     */
    @Query("DELETE FROM chat_pasangan WHERE roomKey = :roomKey AND nomorRumah = :nomorRumah")
    suspend fun clearChatPasanganRoom(roomKey: String, nomorRumah: String)

    // --- LOKASI PASANGAN ---
    @Query("SELECT * FROM lokasi_pasangan")
    fun observeAllLokasiPasangan(): Flow<List<LokasiPasanganEntity>>

    /**
     * There is no ORDER BY, so the rows come back in whatever order SQLite scans them, and callers
     * must not depend on it.
     */
    @Query("SELECT * FROM lokasi_pasangan")
    suspend fun getLokasiPasanganOnce(): List<LokasiPasanganEntity>

    /**
     * The result is a list because nothing in the query limits it to one row. With no ORDER BY,
     * the order of the rows is unspecified.
     */
    @Query("SELECT * FROM lokasi_pasangan WHERE nomorRumah = :nomorRumah")
    fun observeLokasiPasanganByRumah(nomorRumah: String): Flow<List<LokasiPasanganEntity>>

    /**
     * REPLACE makes this an upsert: a row with the same key is deleted and reinserted, so every
     * column takes the new values, including fields the caller left at defaults.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertLokasiPasangan(item: LokasiPasanganEntity)

    // --- INFO IKLAN ---
    @Query("SELECT * FROM info_iklan_warga ORDER BY tanggal DESC")
    fun observeInfoIklan(): Flow<List<InfoIklanEntity>>

    /**
     * Snapshot ordered by tanggal descending, matching observeInfoIklan.
     */
    @Query("SELECT * FROM info_iklan_warga ORDER BY tanggal DESC")
    suspend fun getInfoIklanOnce(): List<InfoIklanEntity>

    /**
     * Returns the rowid. A clashing id overwrites the existing ad row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertInfoIklan(item: InfoIklanEntity): Long

    @Query("DELETE FROM info_iklan_warga WHERE id = :id")
    suspend fun deleteInfoIklan(id: Int)

    // --- PERTANDINGAN CATUR ---
    @Query("SELECT * FROM catur_pertandingan ORDER BY id DESC")
    fun observeAllCaturMatches(): Flow<List<PertandinganCaturEntity>>

    /**
     * Newest first by id, the same as observeAllCaturMatches.
     */
    @Query("SELECT * FROM catur_pertandingan ORDER BY id DESC")
    suspend fun getCaturMatchesOnce(): List<PertandinganCaturEntity>

    /**
     * A match with an existing id is replaced rather than duplicated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCaturMatch(item: PertandinganCaturEntity): Long

    @Query("DELETE FROM catur_pertandingan WHERE id = :id")
    suspend fun deleteCaturMatch(id: Int)

    // --- PANGGILAN SUARA ---
    @Query("SELECT * FROM panggilan_suara ORDER BY createdAt DESC")
    fun observePanggilanSuara(): Flow<List<PanggilanSuaraEntity>>

    /**
     * Newest first by createdAt, the same as observePanggilanSuara.
     */
    @Query("SELECT * FROM panggilan_suara ORDER BY createdAt DESC")
    suspend fun getPanggilanSuaraOnce(): List<PanggilanSuaraEntity>

    /**
     * Returns the rowid of the stored call. A repeated id overwrites the earlier record.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPanggilanSuara(call: PanggilanSuaraEntity): Long

    // --- BATCH INSERT / CLEAR HELPERS ---
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllWarga(list: List<WargaEntity>)

    /**
     * Deletes every resident row. It is the first half of replaceAllWarga.
     */
    @Query("DELETE FROM warga")
    suspend fun clearWarga()

    /**
     * Room runs a list insert inside one transaction, so one failing element rolls back the whole
     * batch. If the list holds two items with id 3, REPLACE keeps only the later one. An empty
     * list inserts nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllKas(list: List<KasKeuanganEntity>)

    @Query("DELETE FROM kas_keuangan")
    suspend fun clearKas()

    /**
     * Batch form of insertIpl, and an empty list is a no-op.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllIpl(list: List<TransaksiIplEntity>)

    @Query("DELETE FROM transaksi_ipl")
    suspend fun clearIpl()

    /**
     * Each element follows the insertRiwayatUbahPassword rules, and a duplicate id within the list
     * ends with the last occurrence.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllRiwayatUbahPassword(list: List<RiwayatUbahPasswordEntity>)

    @Query("DELETE FROM riwayat_ubah_password")
    suspend fun clearRiwayatUbahPassword()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllRiwayatLogin(list: List<RiwayatLoginEntity>)

    @Query("DELETE FROM riwayat_login")
    suspend fun clearRiwayatLogin()

    /**
     * Batch insert of access history. Room notifies observers of riwayat_akses once the batch
     * commits.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllRiwayatAkses(list: List<RiwayatAksesEntity>)

    @Query("DELETE FROM riwayat_akses")
    suspend fun clearRiwayatAkses()

    /**
     * A trip already stored under the same id is replaced by the list element.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllRiwayatGps(list: List<RiwayatGpsEntity>)

    @Query("DELETE FROM riwayat_perjalanan_gps")
    suspend fun clearRiwayatGps()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllKasPengajian(list: List<KasPengajianEntity>)

    @Query("DELETE FROM kas_pengajian")
    suspend fun clearKasPengajian()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllJadwalPengajian(list: List<JadwalPengajianEntity>)

    @Query("DELETE FROM jadwal_pengajian")
    suspend fun clearJadwalPengajian()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllPengurusPengajian(list: List<PengurusPengajianEntity>)

    @Query("DELETE FROM pengurus_pengajian")
    suspend fun clearPengurusPengajian()

    /**
     * Group rows whose ids are absent from the list are kept, since this only inserts.
     * replaceAllChatGroups clears first to drop them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllChatGroups(list: List<ChatGroupEntity>)

    @Query("DELETE FROM chat_groups")
    suspend fun clearChatGroups()

    /**
     * Inserts only. Use replaceAllArisanRiwayat to drop history rows that are not in the list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllArisanRiwayat(list: List<ArisanRiwayatEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllArisanPeserta(list: List<ArisanPesertaEntity>)

    @Query("DELETE FROM arisan_peserta")
    suspend fun clearArisanPeserta()

    /**
     * This section has no separate clear for chat_bapak, so replaceAllChatBapak pairs this with
     * clearChatBapak, which wipes every room.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllChatBapak(list: List<ChatBapakEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllChatIbuIbu(list: List<ChatIbuIbuEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllChatPasangan(list: List<ChatPasanganEntity>)

    /**
     * With REPLACE, an element whose key matches a stored location overwrites it, so repeated
     * syncs do not pile up duplicates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllLokasiPasangan(list: List<LokasiPasanganEntity>)

    @Query("DELETE FROM lokasi_pasangan")
    suspend fun clearLokasiPasangan()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllInfoIklan(list: List<InfoIklanEntity>)

    @Query("DELETE FROM info_iklan_warga")
    suspend fun clearInfoIklan()

    /**
     * Batch insert of matches. An empty list changes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllCaturMatches(list: List<PertandinganCaturEntity>)

    @Query("DELETE FROM catur_pertandingan")
    suspend fun clearCaturMatches()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllPanggilanSuara(list: List<PanggilanSuaraEntity>)

    /**
     * Deletes every call record. It is the first half of replaceAllPanggilanSuara.
     */
    @Query("DELETE FROM panggilan_suara")
    suspend fun clearPanggilanSuara()

    // --- REPLACE ALL HELPERS ---
    @Transaction
    suspend fun replaceAllWarga(list: List<WargaEntity>) {
        // The clear runs first so that rows missing from list are gone afterwards. Example: stored
        // ids 1, 2 and 3 with a list of ids 2 and 4 end as exactly 2 and 4. An empty list leaves
        // the table empty.
        clearWarga()
        // Because both steps share the @Transaction, a failure in this insert also rolls back the
        // clear, and the old rows survive.
        insertAllWarga(list)
    }

    @Transaction
    suspend fun replaceAllKas(list: List<KasKeuanganEntity>) {
        // Wipes the ledger before the batch insert. Reversing the two calls would delete the rows
        // just written.
        clearKas()
        insertAllKas(list)
    }

    @Transaction
    suspend fun replaceAllIpl(list: List<TransaksiIplEntity>) {
        // Clear then insert inside one transaction, so observeAllIpl emits the new set after
        // commit rather than an empty list in between.
        clearIpl()
        insertAllIpl(list)
    }

    @Transaction
    suspend fun replaceAllRiwayatUbahPassword(list: List<RiwayatUbahPasswordEntity>) {
        // Same clear-then-insert contract as replaceAllWarga, applied to password-change history.
        clearRiwayatUbahPassword()
        insertAllRiwayatUbahPassword(list)
    }

    @Transaction
    suspend fun replaceAllRiwayatLogin(list: List<RiwayatLoginEntity>) {
        clearRiwayatLogin()
        insertAllRiwayatLogin(list)
    }

    @Transaction
    suspend fun replaceAllRiwayatAkses(list: List<RiwayatAksesEntity>) {
        // Drops all access history before writing the list. Rows for every wargaId are affected,
        // not only those in the list.
        clearRiwayatAkses()
        insertAllRiwayatAkses(list)
    }

    @Transaction
    suspend fun replaceAllRiwayatGps(list: List<RiwayatGpsEntity>) {
        // Trips not in list are deleted, including ones that insertRiwayatGps added locally since
        // the list was built.
        clearRiwayatGps()
        insertAllRiwayatGps(list)
    }

    @Transaction
    suspend fun replaceAllKasPengajian(list: List<KasPengajianEntity>) {
        clearKasPengajian()
        insertAllKasPengajian(list)
    }

    @Transaction
    suspend fun replaceAllJadwalPengajian(list: List<JadwalPengajianEntity>) {
        clearJadwalPengajian()
        insertAllJadwalPengajian(list)
    }

    @Transaction
    suspend fun replaceAllPengurusPengajian(list: List<PengurusPengajianEntity>) {
        // If the insert fails, the clear is rolled back and the earlier rows remain.
        clearPengurusPengajian()
        insertAllPengurusPengajian(list)
    }

    @Transaction
    suspend fun replaceAllChatGroups(list: List<ChatGroupEntity>) {
        // Groups absent from list disappear here. Chat rows in other tables are not touched by
        // this helper.
        clearChatGroups()
        insertAllChatGroups(list)
    }

    @Transaction
    suspend fun replaceAllArisanRiwayat(list: List<ArisanRiwayatEntity>) {
        // clearArisanRiwayat empties the history first. arisan_peserta and its sudahBayarBulanIni
        // flags are not touched.
        clearArisanRiwayat()
        insertAllArisanRiwayat(list)
    }

    @Transaction
    suspend fun replaceAllArisanPeserta(list: List<ArisanPesertaEntity>) {
        // Participants come back with the ids carried in list, so the ascending order afterwards
        // follows those ids.
        clearArisanPeserta()
        insertAllArisanPeserta(list)
    }

    @Transaction
    suspend fun replaceAllChatBapak(list: List<ChatBapakEntity>) {
        // clearChatBapak removes every room's messages, so list must hold all rooms or the missing
        // ones are lost.
        clearChatBapak()
        insertAllChatBapak(list)
    }

    @Transaction
    suspend fun replaceAllChatIbuIbu(list: List<ChatIbuIbuEntity>) {
        // As with replaceAllChatBapak, the wipe spans all rooms of chat_ibuibu, not just one
        // roomKey.
        clearChatIbuIbu()
        insertAllChatIbuIbu(list)
    }

    @Transaction
    suspend fun replaceAllChatPasangan(list: List<ChatPasanganEntity>) {
        // clearChatPasangan wipes every room before the new list is written.
        clearChatPasangan()
        // Rows are written with whatever read receipt fields list carries. Read stamps made
        // locally before the sync are kept only if list includes them.
        insertAllChatPasangan(list)
    }

    @Transaction
    suspend fun replaceAllLokasiPasangan(list: List<LokasiPasanganEntity>) {
        // Every stored location goes first, so a house missing from list has no location row
        // afterwards.
        clearLokasiPasangan()
        insertAllLokasiPasangan(list)
    }

    @Transaction
    suspend fun replaceAllInfoIklan(list: List<InfoIklanEntity>) {
        clearInfoIklan()
        insertAllInfoIklan(list)
    }

    @Transaction
    suspend fun replaceAllCaturMatches(list: List<PertandinganCaturEntity>) {
        // Example: stored matches 5 and 6 with a list holding only 7 leave one row, id 7.
        clearCaturMatches()
        insertAllCaturMatches(list)
    }

    @Transaction
    suspend fun replaceAllPanggilanSuara(list: List<PanggilanSuaraEntity>) {
        // Same clear-then-insert pairing as the other helpers. The whole swap commits or rolls
        // back as one unit.
        clearPanggilanSuara()
        insertAllPanggilanSuara(list)
    }
}
