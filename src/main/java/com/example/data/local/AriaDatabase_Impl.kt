/*
 * Creates, checks, watches and clears a Room database with 23 tables, and hands out a single
 * AriaDao_Impl. When Room opens the file it uses the object built in createOpenDelegate. A new
 * file goes through createAllTables. An older file goes through the migrate hooks, and
 * onValidateSchema then compares each live table with the expected layout. onOpen starts change
 * tracking on every open. The same 23 table names appear in five places: the CREATE and DROP
 * lists, the validation blocks, the invalidation tracker and clearAllTables. Adding, renaming or
 * removing a table means editing all five, plus the version and hash passed to RoomOpenDelegate.
 */
package com.example.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.Lazy
import kotlin.reflect.KClass

/**
 * Room.databaseBuilder finds this subclass of AriaDatabase by its _Impl suffix and creates it. One
 * instance owns the file's connections, its invalidation tracker and its DAO. Every member below
 * works from fixed table and column lists rather than reading the entity classes at runtime. A
 * change to an entity's fields therefore has to be made here as well: in the CREATE statement, in
 * the matching validation block and in the schema version, or files on disk stop matching what
 * this class expects.
 */
public class AriaDatabase_Impl : AriaDatabase() {
  /**
   * Holds the one AriaDao_Impl for this database. Kotlin's lazy uses synchronized initialization
   * by default, so concurrent first calls to dao() still build a single instance. Nothing is built
   * until dao() is first called. The DAO receives this database, so its queries and writes go
   * through this instance's connections and are seen by this instance's invalidation tracker.
   */
  private val _ariaDao: Lazy<AriaDao> = lazy {
    AriaDao_Impl(this)
  }


  /**
   * Room calls this while setting up its connection handling, and the returned object decides what
   * happens to the file on open. Room reads the version stored in the file. A new file leads to
   * createAllTables and then onCreate. A file at a lower version runs onPreMigrate, the registered
   * migrations and onPostMigrate, after which onValidateSchema checks the resulting tables. onOpen
   * runs once the file is ready, whichever path was taken.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // 9 is the schema version written to the file after creation or migration. The first string is
    // the identity hash that createAllTables stores in room_master_table. On a later open at the
    // same version, Room reads that row back and refuses the file if the stored value equals
    // neither this string nor the second one. A schema change that keeps version 9 is therefore
    // stopped before any query runs. Raising the version instead means supplying a migration path
    // from every older version still on devices.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(9,
        "0e105181cd6ae6a17699cfdf98fb5477", "73a0bf2ef1d57071418d9a869a70094a") {
      // Builds every table for a new file. Each statement uses IF NOT EXISTS, so a table that is
      // already present keeps its existing columns and rows instead of making the call fail. The
      // column lists here are what onValidateSchema expects later: names, types, NOT NULL flags
      // and primary keys must agree with its TableInfo blocks, or a file created by this very
      // method would be rejected. The master table comes last, so the hash row is written only
      // after all 23 CREATE statements ran without throwing.
      public override fun createAllTables(connection: SQLiteConnection) {
        // INTEGER PRIMARY KEY AUTOINCREMENT makes id an alias of the SQLite rowid. It also tells
        // SQLite never to hand out an id used by a deleted row again, tracking the highest value
        // in sqlite_sequence. In warga only otp and otpExpired lack NOT NULL, so they alone may
        // hold null. Every other column must receive a value on insert, or SQLite rejects the row
        // with a constraint error.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `warga` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nomorRumah` TEXT NOT NULL, `namaWarga` TEXT NOT NULL, `namaIbuIbu` TEXT NOT NULL, `tlpIbuIbu` TEXT NOT NULL, `emailPemilik` TEXT NOT NULL, `telepon` TEXT NOT NULL, `statusHuni` TEXT NOT NULL, `password` TEXT NOT NULL, `passwordReal` TEXT NOT NULL, `passIbuIbu` TEXT NOT NULL, `passRealIbuIbu` TEXT NOT NULL, `otp` TEXT, `otpExpired` TEXT, `role` TEXT NOT NULL, `ikutPengajian` INTEGER NOT NULL, `jabatanPengajian` TEXT NOT NULL, `ikutArisan` INTEGER NOT NULL, `fotoProfilBapak` TEXT NOT NULL, `fotoProfilIbu` TEXT NOT NULL, `createdAt` TEXT NOT NULL)")
        // Each payment row stores wargaId and also copies nomorRumah and namaWarga. There is no
        // FOREIGN KEY clause, so SQLite neither checks that wargaId exists in warga nor touches
        // these rows when that warga row is edited or deleted; the copied name stays as it was
        // when written. total is a column of its own: the schema does not compute it from
        // uangKeamanan, uangSampah and uangSosial, so any agreement between them rests with the
        // code that writes the row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `transaksi_ipl` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wargaId` INTEGER NOT NULL, `nomorRumah` TEXT NOT NULL, `namaWarga` TEXT NOT NULL, `periode` TEXT NOT NULL, `uangKeamanan` REAL NOT NULL, `uangSampah` REAL NOT NULL, `uangSosial` REAL NOT NULL, `tanggalBayar` TEXT NOT NULL, `metodePembayaran` TEXT NOT NULL, `buktiTransfer` TEXT, `statusBayar` TEXT NOT NULL, `total` REAL NOT NULL, `paraf` TEXT NOT NULL, `keterangan` TEXT NOT NULL, `createdAt` TEXT NOT NULL)")
        // Cash-book entries keep amounts in jumlah as REAL, which SQLite stores as an 8-byte
        // floating-point value, so sums over it are floating-point sums. bukti is the one nullable
        // column here. labelBukti is NOT NULL, so a row without bukti still needs some labelBukti
        // value.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `kas_keuangan` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tanggal` TEXT NOT NULL, `jenis` TEXT NOT NULL, `kategori` TEXT NOT NULL, `jumlah` REAL NOT NULL, `keterangan` TEXT NOT NULL, `petugas` TEXT NOT NULL, `bukti` TEXT, `labelBukti` TEXT NOT NULL)")
        // Login history: each row copies the account's house number, name and role as they were at
        // login time, with no enforced link to warga, so later edits to warga leave these rows
        // unchanged. waktuLogin is TEXT, so ordering by it in SQL compares strings. That matches
        // time order only if every writer uses one zero-padded format running from the largest
        // unit to the smallest.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `riwayat_login` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wargaId` INTEGER NOT NULL, `nomorRumah` TEXT NOT NULL, `namaWarga` TEXT NOT NULL, `loginMode` TEXT NOT NULL, `role` TEXT NOT NULL, `deviceInfo` TEXT NOT NULL, `waktuLogin` TEXT NOT NULL)")
        // Page-access log with the same copied identity fields as riwayat_login. halaman and
        // detail are free text, and waktuAkses, like the other time columns in this schema, is
        // TEXT rather than a number, so the same string-ordering caveat applies to it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `riwayat_akses` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wargaId` INTEGER NOT NULL, `nomorRumah` TEXT NOT NULL, `namaWarga` TEXT NOT NULL, `halaman` TEXT NOT NULL, `detail` TEXT NOT NULL, `waktuAkses` TEXT NOT NULL)")
        // Records a password change by account, tipeAkun, metode and time only; this table has no
        // column for password values.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `riwayat_ubah_password` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wargaId` INTEGER NOT NULL, `nomorRumah` TEXT NOT NULL, `tipeAkun` TEXT NOT NULL, `metode` TEXT NOT NULL, `waktuUbah` TEXT NOT NULL)")
        // id has no AUTOINCREMENT here and is declared through a separate PRIMARY KEY clause.
        // Because its type is INTEGER, SQLite still treats it as the rowid alias, and the NOT NULL
        // value supplied by the writer is used as given. Inserting a second row with an id already
        // present fails unless the insert uses a conflict strategy such as REPLACE. The schema
        // itself sets no limit on how many rows the table holds, and iuranArisanNominal and
        // potonganAdminArisan are floating-point REAL values.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pengaturan_sistem` (`id` INTEGER NOT NULL, `namaBank` TEXT NOT NULL, `nomorRekening` TEXT NOT NULL, `atasNamaRekening` TEXT NOT NULL, `namaEwallet` TEXT NOT NULL, `nomorEwallet` TEXT NOT NULL, `atasNamaEwallet` TEXT NOT NULL, `namaBendaharaWa` TEXT NOT NULL, `nomorWaPengurus` TEXT NOT NULL, `kopSuratJudul` TEXT NOT NULL, `kopSuratSubjudul` TEXT NOT NULL, `kopSuratAlamat` TEXT NOT NULL, `iuranArisanNominal` REAL NOT NULL, `potonganAdminArisan` REAL NOT NULL, `namaAdminArisan` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Notice entries. aktif and notifSeq are INTEGER NOT NULL. tanggal, tanggalMulai and
        // tanggalSelesai are TEXT, so any SQL range filter on them, such as showing rows whose
        // start has passed, compares strings. That gives calendar order only when every stored
        // value uses a fixed-width, year-first format.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `info_iklan_warga` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `judul` TEXT NOT NULL, `isi` TEXT NOT NULL, `kategori` TEXT NOT NULL, `pengiklan` TEXT NOT NULL, `kontak` TEXT NOT NULL, `aktif` INTEGER NOT NULL, `tanggal` TEXT NOT NULL, `tanggalMulai` TEXT NOT NULL, `tanggalSelesai` TEXT NOT NULL, `notifSeq` INTEGER NOT NULL)")
        // Emergency alarm rows copy the triggering account's id, name and house at the moment of
        // the alarm. dihentikanOleh is the only nullable column, so a row can be inserted without
        // it. statusAktif is a separate INTEGER NOT NULL, and the schema does not tie the two
        // values together.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `alarm_darurat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pemicuWargaId` INTEGER NOT NULL, `pemicuNama` TEXT NOT NULL, `pemicuRumah` TEXT NOT NULL, `jenisBahaya` TEXT NOT NULL, `statusAktif` INTEGER NOT NULL, `waktuPicu` TEXT NOT NULL, `dihentikanOleh` TEXT)")
        // Same layout as kas_keuangan without bukti and labelBukti. It is a separate table, so the
        // two cash books are read and summed by separate queries and a change to one layout does
        // not reach the other.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `kas_pengajian` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tanggal` TEXT NOT NULL, `jenis` TEXT NOT NULL, `kategori` TEXT NOT NULL, `jumlah` REAL NOT NULL, `keterangan` TEXT NOT NULL, `petugas` TEXT NOT NULL)")
        // Committee members are stored by jabatan, name, blokRumah and phone as plain text with no
        // wargaId column, so these rows have no link to warga.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pengurus_pengajian` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jabatan` TEXT NOT NULL, `nama` TEXT NOT NULL, `blokRumah` TEXT NOT NULL, `noTelepon` TEXT NOT NULL)")
        // Schedule rows are likewise text only. hariMalam, tanggal and waktu are separate TEXT
        // columns, and status is free text, so which status values are allowed is not limited by
        // the schema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `jadwal_pengajian` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `kelompok` TEXT NOT NULL, `hariMalam` TEXT NOT NULL, `tanggal` TEXT NOT NULL, `waktu` TEXT NOT NULL, `tuanRumah` TEXT NOT NULL, `blokRumah` TEXT NOT NULL, `temaKajian` TEXT NOT NULL, `ustadzPembimbing` TEXT NOT NULL, `status` TEXT NOT NULL, `keterangan` TEXT NOT NULL)")
        // Participants per periode. No UNIQUE constraint covers wargaId and periode, so the schema
        // accepts more than one row for the same wargaId in the same periode. sudahBayarBulanIni
        // and sudahMenangPeriodeIni are INTEGER NOT NULL columns, and nominalIuran is REAL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `arisan_peserta` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wargaId` INTEGER NOT NULL, `nomorRumah` TEXT NOT NULL, `namaPeserta` TEXT NOT NULL, `periode` TEXT NOT NULL, `nominalIuran` REAL NOT NULL, `sudahBayarBulanIni` INTEGER NOT NULL, `sudahMenangPeriodeIni` INTEGER NOT NULL, `tanggalBayar` TEXT NOT NULL, `keterangan` TEXT NOT NULL)")
        // Draw history. totalTerkumpul, potonganAdmin and nominalDiterima are three independent
        // REAL columns: the schema stores whatever values the writer computed and checks no
        // relation between them. The winner is recorded by house number and name only, without a
        // wargaId.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `arisan_riwayat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `periode` TEXT NOT NULL, `tanggalKocok` TEXT NOT NULL, `nomorRumahPemenang` TEXT NOT NULL, `namaPemenang` TEXT NOT NULL, `totalTerkumpul` REAL NOT NULL, `potonganAdmin` REAL NOT NULL, `nominalDiterima` REAL NOT NULL, `petugasKocok` TEXT NOT NULL)")
        // Chat and call settings. As in pengaturan_sistem, id is a plain INTEGER primary key whose
        // value the writer supplies. Every column is NOT NULL, so each insert must carry a value
        // for every flag and limit, such as maksKarakterPesan or maksDurasiTeleponMenit; a limit
        // cannot be left null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pengaturan_chat` (`id` INTEGER NOT NULL, `chatAktif` INTEGER NOT NULL, `chatBapakAktif` INTEGER NOT NULL, `chatIbuIbuAktif` INTEGER NOT NULL, `izinkanGrup` INTEGER NOT NULL, `izinkanPribadi` INTEGER NOT NULL, `izinkanKirimGambar` INTEGER NOT NULL, `maksKarakterPesan` INTEGER NOT NULL, `maksUkuranGambarKb` INTEGER NOT NULL, `jedaKirimDetik` INTEGER NOT NULL, `batasRiwayatTampil` INTEGER NOT NULL, `pesanPengumumanChat` TEXT NOT NULL, `teleponAktif` INTEGER NOT NULL, `teleponBapakAktif` INTEGER NOT NULL, `teleponIbuIbuAktif` INTEGER NOT NULL, `maksDurasiTeleponMenit` INTEGER NOT NULL, `kualitasAudioTelepon` TEXT NOT NULL, `wajibNomorTerdaftar` INTEGER NOT NULL, `izinkanBuatGrup` INTEGER NOT NULL, `maksAnggotaGrup` INTEGER NOT NULL, `hanyaAdminUbahGrup` INTEGER NOT NULL, `updatedBy` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Message table whose column list matches chat_ibuibu exactly. roomKey is plain TEXT with
        // no index, so filtering by room reads through the table. replyToId is a nullable INTEGER
        // without a foreign key, so a stored value is not checked against existing ids and can
        // name a row that was later deleted. gambar is the other nullable column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `chat_bapak` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tipeChat` TEXT NOT NULL, `roomKey` TEXT NOT NULL, `pengirimWargaId` INTEGER NOT NULL, `pengirimNama` TEXT NOT NULL, `pengirimTelepon` TEXT NOT NULL, `pengirimRumah` TEXT NOT NULL, `penerimaWargaId` INTEGER NOT NULL, `penerimaNama` TEXT NOT NULL, `penerimaTelepon` TEXT NOT NULL, `penerimaRumah` TEXT NOT NULL, `pesan` TEXT NOT NULL, `gambar` TEXT, `replyToId` INTEGER, `replyPreview` TEXT NOT NULL, `statusBaca` TEXT NOT NULL, `dibacaOleh` TEXT NOT NULL, `waktuBaca` TEXT NOT NULL, `createdAt` TEXT NOT NULL)")
        // Same columns, types and order as chat_bapak, but a separate table. A change to one
        // message layout has to be copied to the other by hand, both in the CREATE statement and
        // in the validation block.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `chat_ibuibu` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tipeChat` TEXT NOT NULL, `roomKey` TEXT NOT NULL, `pengirimWargaId` INTEGER NOT NULL, `pengirimNama` TEXT NOT NULL, `pengirimTelepon` TEXT NOT NULL, `pengirimRumah` TEXT NOT NULL, `penerimaWargaId` INTEGER NOT NULL, `penerimaNama` TEXT NOT NULL, `penerimaTelepon` TEXT NOT NULL, `penerimaRumah` TEXT NOT NULL, `pesan` TEXT NOT NULL, `gambar` TEXT, `replyToId` INTEGER, `replyPreview` TEXT NOT NULL, `statusBaca` TEXT NOT NULL, `dibacaOleh` TEXT NOT NULL, `waktuBaca` TEXT NOT NULL, `createdAt` TEXT NOT NULL)")
        // Groups keep their admins and members in adminWargaIds and memberWargaIds, so the schema
        // holds one string per group rather than one row per member. How the ids are joined into
        // that string is decided by whoever writes it, and SQL can only test membership of one id
        // with string functions.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `chat_groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `roomKey` TEXT NOT NULL, `grupMode` TEXT NOT NULL, `namaGrup` TEXT NOT NULL, `deskripsi` TEXT NOT NULL, `fotoGrup` TEXT NOT NULL, `adminWargaIds` TEXT NOT NULL, `memberWargaIds` TEXT NOT NULL, `hanyaAdminKirim` INTEGER NOT NULL, `izinkanKirimGambar` INTEGER NOT NULL, `izinkanAnggotaUndang` INTEGER NOT NULL, `dibuatOleh` TEXT NOT NULL, `aktif` INTEGER NOT NULL, `createdAt` TEXT NOT NULL)")
        // Call records. startedAt and endedAt are the nullable columns, so a call row can exist
        // before it has start or end times. durasiDetik is INTEGER NOT NULL, so every row carries
        // some duration number.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `panggilan_suara` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `grupMode` TEXT NOT NULL, `callerWargaId` INTEGER NOT NULL, `callerNama` TEXT NOT NULL, `callerTelepon` TEXT NOT NULL, `callerRumah` TEXT NOT NULL, `calleeWargaId` INTEGER NOT NULL, `calleeNama` TEXT NOT NULL, `calleeTelepon` TEXT NOT NULL, `calleeRumah` TEXT NOT NULL, `status` TEXT NOT NULL, `durasiDetik` INTEGER NOT NULL, `kualitasAudio` TEXT NOT NULL, `startedAt` TEXT, `endedAt` TEXT, `createdAt` TEXT NOT NULL)")
        // Trip log. Coordinates are REAL pairs, asalLat/asalLng and tujuanLat/tujuanLng. jarakKm
        // and akurasiGpsMeter are REAL, while estimasiMenit and durasiAktualMenit are INTEGER.
        // Every column is NOT NULL, including waktuSelesai, so a trip row written before the trip
        // ends still needs a non-null value there.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `riwayat_perjalanan_gps` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wargaId` INTEGER NOT NULL, `nomorRumah` TEXT NOT NULL, `namaWarga` TEXT NOT NULL, `modePerjalanan` TEXT NOT NULL, `asalNama` TEXT NOT NULL, `asalLat` REAL NOT NULL, `asalLng` REAL NOT NULL, `tujuanNama` TEXT NOT NULL, `tujuanLat` REAL NOT NULL, `tujuanLng` REAL NOT NULL, `titikTemuNama` TEXT NOT NULL, `jarakKm` REAL NOT NULL, `estimasiMenit` INTEGER NOT NULL, `durasiAktualMenit` INTEGER NOT NULL, `akurasiGpsMeter` REAL NOT NULL, `kualitasGps` TEXT NOT NULL, `status` TEXT NOT NULL, `catatan` TEXT NOT NULL, `waktuMulai` TEXT NOT NULL, `waktuSelesai` TEXT NOT NULL)")
        // Differs from chat_bapak: it adds nomorRumah, pengirimRole and penerimaRole, and has no
        // tipeChat, pengirimRumah or penerimaRumah. Code that handles several message tables
        // cannot assume one shared column set.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `chat_pasangan` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `roomKey` TEXT NOT NULL, `nomorRumah` TEXT NOT NULL, `pengirimWargaId` INTEGER NOT NULL, `pengirimRole` TEXT NOT NULL, `pengirimNama` TEXT NOT NULL, `pengirimTelepon` TEXT NOT NULL, `penerimaWargaId` INTEGER NOT NULL, `penerimaRole` TEXT NOT NULL, `penerimaNama` TEXT NOT NULL, `penerimaTelepon` TEXT NOT NULL, `pesan` TEXT NOT NULL, `gambar` TEXT, `replyToId` INTEGER, `replyPreview` TEXT NOT NULL, `statusBaca` TEXT NOT NULL, `dibacaOleh` TEXT NOT NULL, `waktuBaca` TEXT NOT NULL, `createdAt` TEXT NOT NULL)")
        // keyId, a TEXT column, is the primary key. A TEXT key does not alias the rowid, so SQLite
        // keeps a separate hidden rowid. id is an ordinary INTEGER NOT NULL column here: it is
        // neither unique nor filled in automatically. A second insert with a keyId already present
        // fails unless the writer uses a replace strategy.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `lokasi_pasangan` (`keyId` TEXT NOT NULL, `id` INTEGER NOT NULL, `wargaId` INTEGER NOT NULL, `nomorRumah` TEXT NOT NULL, `roleAkun` TEXT NOT NULL, `namaPengguna` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `akurasiMeter` REAL NOT NULL, `kecepatanKmh` REAL NOT NULL, `alamatSingkat` TEXT NOT NULL, `statusBerbagi` INTEGER NOT NULL, `deviceInfo` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, `ageSeconds` INTEGER NOT NULL, PRIMARY KEY(`keyId`))")
        // Chess match state kept in one row per match. Every column is NOT NULL, including
        // pemenangSide, pemenangNama and juaraPialaNama, so a match still in progress must store
        // some non-null value in the winner fields. The scores and babakKe are INTEGER, while the
        // board and move history are kept as TEXT.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `catur_pertandingan` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `modePertandingan` TEXT NOT NULL, `tipeMain` TEXT NOT NULL, `namaPiala` TEXT NOT NULL, `perebutanPiala` INTEGER NOT NULL, `targetMenang` INTEGER NOT NULL, `waktuMenit` INTEGER NOT NULL, `putihWargaId` INTEGER NOT NULL, `putihRole` TEXT NOT NULL, `putihNama` TEXT NOT NULL, `putihRumah` TEXT NOT NULL, `hitamWargaId` INTEGER NOT NULL, `hitamRole` TEXT NOT NULL, `hitamNama` TEXT NOT NULL, `hitamRumah` TEXT NOT NULL, `aiDifficulty` TEXT NOT NULL, `fenBoard` TEXT NOT NULL, `turnSide` TEXT NOT NULL, `lastMoveText` TEXT NOT NULL, `moveHistoryText` TEXT NOT NULL, `skorPutih` INTEGER NOT NULL, `skorHitam` INTEGER NOT NULL, `babakKe` INTEGER NOT NULL, `status` TEXT NOT NULL, `pemenangSide` TEXT NOT NULL, `pemenangNama` TEXT NOT NULL, `pemenangRole` TEXT NOT NULL, `pemenangRumah` TEXT NOT NULL, `juaraPialaNama` TEXT NOT NULL, `updatedAt` TEXT NOT NULL)")
        // Room's bookkeeping table. It is not one of the entity tables, so dropAllTables,
        // clearAllTables and the invalidation tracker leave it alone.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // 42 is the id of the single row Room reads back when comparing hashes. INSERT OR REPLACE
        // overwrites that row, so running createAllTables again still leaves one stored hash: the
        // same string passed first to the RoomOpenDelegate constructor. If the two strings ever
        // differ, a file created here would fail the hash check on its next open.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0e105181cd6ae6a17699cfdf98fb5477')")
      }

      // Called when Room resets the file instead of migrating it, for example when the builder
      // allows destructive fallback and no migration path exists. Every table that createAllTables
      // makes is dropped, together with all of its rows. room_master_table is not dropped; Room
      // recreates the tables afterwards, which rewrites the hash row through INSERT OR REPLACE. No
      // table declares foreign keys, so the order of the drops does not matter.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `warga`")
        connection.execSQL("DROP TABLE IF EXISTS `transaksi_ipl`")
        connection.execSQL("DROP TABLE IF EXISTS `kas_keuangan`")
        connection.execSQL("DROP TABLE IF EXISTS `riwayat_login`")
        connection.execSQL("DROP TABLE IF EXISTS `riwayat_akses`")
        connection.execSQL("DROP TABLE IF EXISTS `riwayat_ubah_password`")
        connection.execSQL("DROP TABLE IF EXISTS `pengaturan_sistem`")
        connection.execSQL("DROP TABLE IF EXISTS `info_iklan_warga`")
        connection.execSQL("DROP TABLE IF EXISTS `alarm_darurat`")
        connection.execSQL("DROP TABLE IF EXISTS `kas_pengajian`")
        connection.execSQL("DROP TABLE IF EXISTS `pengurus_pengajian`")
        connection.execSQL("DROP TABLE IF EXISTS `jadwal_pengajian`")
        connection.execSQL("DROP TABLE IF EXISTS `arisan_peserta`")
        connection.execSQL("DROP TABLE IF EXISTS `arisan_riwayat`")
        connection.execSQL("DROP TABLE IF EXISTS `pengaturan_chat`")
        connection.execSQL("DROP TABLE IF EXISTS `chat_bapak`")
        connection.execSQL("DROP TABLE IF EXISTS `chat_ibuibu`")
        connection.execSQL("DROP TABLE IF EXISTS `chat_groups`")
        connection.execSQL("DROP TABLE IF EXISTS `panggilan_suara`")
        connection.execSQL("DROP TABLE IF EXISTS `riwayat_perjalanan_gps`")
        connection.execSQL("DROP TABLE IF EXISTS `chat_pasangan`")
        connection.execSQL("DROP TABLE IF EXISTS `lokasi_pasangan`")
        connection.execSQL("DROP TABLE IF EXISTS `catur_pertandingan`")
      }

      // Runs after createAllTables for a new file. It is empty, so a new database starts with no
      // rows at all, including pengaturan_sistem and pengaturan_chat; reads of those tables return
      // nothing until a row is inserted.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Runs on every open, after creation or migration. internalInitInvalidationTracker sets up
        // Room's change tracking on this connection, which is what lets writes to the 23 listed
        // tables mark Flow or LiveData queries as stale so they run again.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration. dropFtsSyncTriggers removes Room's FTS sync triggers from the
        // file, so migrations can alter tables without those triggers firing. This schema declares
        // no FTS tables of its own.
        dropFtsSyncTriggers(connection)
      }

      // Empty, so nothing extra runs after migrations; onValidateSchema is what checks the
      // migrated tables.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the 23 tables in the same order as createAllTables. For each one it builds the
      // expected TableInfo from fixed column definitions, reads the real table from the file with
      // read, and compares the two with equals. The first mismatch returns an invalid result, and
      // later tables are not checked. Room turns an invalid result into an IllegalStateException
      // carrying the message, so the database does not open. Only when every comparison matches
      // does the method reach its final valid result.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        // A LinkedHashMap keeps the columns in insertion order, which is the order they appear in
        // the Expected part of a failure message. Map equality ignores order, so the comparison
        // itself does not depend on it.
        val _columnsWarga: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The Column arguments are name, declared type, notNull, primary-key position, default
        // value and origin. Position 1 marks the first, and in every table here the only,
        // primary-key column; 0 marks a column outside the key. notNull true must match NOT NULL
        // in the CREATE statement. A null default value means the entity declares no DEFAULT for
        // the column.
        _columnsWarga.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWarga.put("nomorRumah", TableInfo.Column("nomorRumah", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWarga.put("namaWarga", TableInfo.Column("namaWarga", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWarga.put("namaIbuIbu", TableInfo.Column("namaIbuIbu", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWarga.put("tlpIbuIbu", TableInfo.Column("tlpIbuIbu", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWarga.put("emailPemilik", TableInfo.Column("emailPemilik", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWarga.put("telepon", TableInfo.Column("telepon", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWarga.put("statusHuni", TableInfo.Column("statusHuni", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWarga.put("password", TableInfo.Column("password", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWarga.put("passwordReal", TableInfo.Column("passwordReal", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWarga.put("passIbuIbu", TableInfo.Column("passIbuIbu", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWarga.put("passRealIbuIbu", TableInfo.Column("passRealIbuIbu", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // otp and otpExpired are built with notNull false, matching the two warga columns created
        // without NOT NULL. Flipping either side alone makes every file fail validation, including
        // newly created ones.
        _columnsWarga.put("otp", TableInfo.Column("otp", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWarga.put("otpExpired", TableInfo.Column("otpExpired", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWarga.put("role", TableInfo.Column("role", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWarga.put("ikutPengajian", TableInfo.Column("ikutPengajian", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWarga.put("jabatanPengajian", TableInfo.Column("jabatanPengajian", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWarga.put("ikutArisan", TableInfo.Column("ikutArisan", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWarga.put("fotoProfilBapak", TableInfo.Column("fotoProfilBapak", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWarga.put("fotoProfilIbu", TableInfo.Column("fotoProfilIbu", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWarga.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys or indices are expected. read reports what it finds in the file, so an
        // index or foreign key added by a migration without a matching entity change makes this
        // table compare unequal.
        val _foreignKeysWarga: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWarga: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWarga: TableInfo = TableInfo("warga", _columnsWarga, _foreignKeysWarga,
            _indicesWarga)
        val _existingWarga: TableInfo = read(connection, "warga")
        // equals compares the name, columns, foreign keys and indices. A changed type, NOT NULL
        // flag or key position is caught along with a missing or extra column, not just a
        // difference in column count.
        if (!_infoWarga.equals(_existingWarga)) {
          // trimMargin strips each line up to its | and drops the blank first line. The message
          // reads as the table name with its entity class, then Expected: with the TableInfo built
          // above, then Found: with the one read from the file, which lets a maintainer diff the
          // two descriptions directly.
          return RoomOpenDelegate.ValidationResult(false, """
              |warga(com.example.data.model.WargaEntity).
              | Expected:
              |""".trimMargin() + _infoWarga + """

              | Found:
              |""".trimMargin() + _existingWarga)
        }
        // From here on each block repeats the warga pattern: build the columns, use empty key and
        // index sets, read the live table, compare, and return early on a mismatch. Only the
        // column definitions, the table name and the entity label change.
        val _columnsTransaksiIpl: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsTransaksiIpl.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransaksiIpl.put("wargaId", TableInfo.Column("wargaId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransaksiIpl.put("nomorRumah", TableInfo.Column("nomorRumah", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransaksiIpl.put("namaWarga", TableInfo.Column("namaWarga", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransaksiIpl.put("periode", TableInfo.Column("periode", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransaksiIpl.put("uangKeamanan", TableInfo.Column("uangKeamanan", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransaksiIpl.put("uangSampah", TableInfo.Column("uangSampah", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransaksiIpl.put("uangSosial", TableInfo.Column("uangSosial", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransaksiIpl.put("tanggalBayar", TableInfo.Column("tanggalBayar", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransaksiIpl.put("metodePembayaran", TableInfo.Column("metodePembayaran", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // buktiTransfer is the nullable column of transaksi_ipl, matching the missing NOT NULL in
        // its CREATE statement; all other columns here are checked as notNull true.
        _columnsTransaksiIpl.put("buktiTransfer", TableInfo.Column("buktiTransfer", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransaksiIpl.put("statusBayar", TableInfo.Column("statusBayar", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransaksiIpl.put("total", TableInfo.Column("total", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransaksiIpl.put("paraf", TableInfo.Column("paraf", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransaksiIpl.put("keterangan", TableInfo.Column("keterangan", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransaksiIpl.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTransaksiIpl: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTransaksiIpl: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTransaksiIpl: TableInfo = TableInfo("transaksi_ipl", _columnsTransaksiIpl,
            _foreignKeysTransaksiIpl, _indicesTransaksiIpl)
        val _existingTransaksiIpl: TableInfo = read(connection, "transaksi_ipl")
        if (!_infoTransaksiIpl.equals(_existingTransaksiIpl)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |transaksi_ipl(com.example.data.model.TransaksiIplEntity).
              | Expected:
              |""".trimMargin() + _infoTransaksiIpl + """

              | Found:
              |""".trimMargin() + _existingTransaksiIpl)
        }
        val _columnsKasKeuangan: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsKasKeuangan.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsKasKeuangan.put("tanggal", TableInfo.Column("tanggal", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsKasKeuangan.put("jenis", TableInfo.Column("jenis", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsKasKeuangan.put("kategori", TableInfo.Column("kategori", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsKasKeuangan.put("jumlah", TableInfo.Column("jumlah", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsKasKeuangan.put("keterangan", TableInfo.Column("keterangan", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsKasKeuangan.put("petugas", TableInfo.Column("petugas", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // bukti is checked as nullable while labelBukti stays NOT NULL, the same split as in
        // kas_keuangan's CREATE statement.
        _columnsKasKeuangan.put("bukti", TableInfo.Column("bukti", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsKasKeuangan.put("labelBukti", TableInfo.Column("labelBukti", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysKasKeuangan: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesKasKeuangan: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoKasKeuangan: TableInfo = TableInfo("kas_keuangan", _columnsKasKeuangan,
            _foreignKeysKasKeuangan, _indicesKasKeuangan)
        val _existingKasKeuangan: TableInfo = read(connection, "kas_keuangan")
        if (!_infoKasKeuangan.equals(_existingKasKeuangan)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |kas_keuangan(com.example.data.model.KasKeuanganEntity).
              | Expected:
              |""".trimMargin() + _infoKasKeuangan + """

              | Found:
              |""".trimMargin() + _existingKasKeuangan)
        }
        // riwayat_login is checked with all eight columns NOT NULL. Its wargaId is only an INTEGER
        // column here, since the empty foreign-key set means no link to warga is expected.
        val _columnsRiwayatLogin: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsRiwayatLogin.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatLogin.put("wargaId", TableInfo.Column("wargaId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatLogin.put("nomorRumah", TableInfo.Column("nomorRumah", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatLogin.put("namaWarga", TableInfo.Column("namaWarga", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatLogin.put("loginMode", TableInfo.Column("loginMode", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatLogin.put("role", TableInfo.Column("role", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatLogin.put("deviceInfo", TableInfo.Column("deviceInfo", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatLogin.put("waktuLogin", TableInfo.Column("waktuLogin", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRiwayatLogin: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRiwayatLogin: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRiwayatLogin: TableInfo = TableInfo("riwayat_login", _columnsRiwayatLogin,
            _foreignKeysRiwayatLogin, _indicesRiwayatLogin)
        val _existingRiwayatLogin: TableInfo = read(connection, "riwayat_login")
        if (!_infoRiwayatLogin.equals(_existingRiwayatLogin)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |riwayat_login(com.example.data.model.RiwayatLoginEntity).
              | Expected:
              |""".trimMargin() + _infoRiwayatLogin + """

              | Found:
              |""".trimMargin() + _existingRiwayatLogin)
        }
        val _columnsRiwayatAkses: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsRiwayatAkses.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatAkses.put("wargaId", TableInfo.Column("wargaId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatAkses.put("nomorRumah", TableInfo.Column("nomorRumah", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatAkses.put("namaWarga", TableInfo.Column("namaWarga", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatAkses.put("halaman", TableInfo.Column("halaman", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatAkses.put("detail", TableInfo.Column("detail", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatAkses.put("waktuAkses", TableInfo.Column("waktuAkses", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRiwayatAkses: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRiwayatAkses: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRiwayatAkses: TableInfo = TableInfo("riwayat_akses", _columnsRiwayatAkses,
            _foreignKeysRiwayatAkses, _indicesRiwayatAkses)
        val _existingRiwayatAkses: TableInfo = read(connection, "riwayat_akses")
        if (!_infoRiwayatAkses.equals(_existingRiwayatAkses)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |riwayat_akses(com.example.data.model.RiwayatAksesEntity).
              | Expected:
              |""".trimMargin() + _infoRiwayatAkses + """

              | Found:
              |""".trimMargin() + _existingRiwayatAkses)
        }
        // riwayat_ubah_password has no name column, unlike riwayat_login and riwayat_akses, so its
        // check lists six columns only.
        val _columnsRiwayatUbahPassword: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsRiwayatUbahPassword.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatUbahPassword.put("wargaId", TableInfo.Column("wargaId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatUbahPassword.put("nomorRumah", TableInfo.Column("nomorRumah", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatUbahPassword.put("tipeAkun", TableInfo.Column("tipeAkun", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatUbahPassword.put("metode", TableInfo.Column("metode", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatUbahPassword.put("waktuUbah", TableInfo.Column("waktuUbah", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRiwayatUbahPassword: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRiwayatUbahPassword: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRiwayatUbahPassword: TableInfo = TableInfo("riwayat_ubah_password",
            _columnsRiwayatUbahPassword, _foreignKeysRiwayatUbahPassword,
            _indicesRiwayatUbahPassword)
        val _existingRiwayatUbahPassword: TableInfo = read(connection, "riwayat_ubah_password")
        if (!_infoRiwayatUbahPassword.equals(_existingRiwayatUbahPassword)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |riwayat_ubah_password(com.example.data.model.RiwayatUbahPasswordEntity).
              | Expected:
              |""".trimMargin() + _infoRiwayatUbahPassword + """

              | Found:
              |""".trimMargin() + _existingRiwayatUbahPassword)
        }
        val _columnsPengaturanSistem: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // id is checked with position 1, just like the AUTOINCREMENT ids elsewhere. AUTOINCREMENT
        // is not among the column properties this comparison uses, so adding or dropping it would
        // not be caught here, although it would change the CREATE statement and with it the
        // identity hash.
        _columnsPengaturanSistem.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanSistem.put("namaBank", TableInfo.Column("namaBank", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanSistem.put("nomorRekening", TableInfo.Column("nomorRekening", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanSistem.put("atasNamaRekening", TableInfo.Column("atasNamaRekening", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanSistem.put("namaEwallet", TableInfo.Column("namaEwallet", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanSistem.put("nomorEwallet", TableInfo.Column("nomorEwallet", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanSistem.put("atasNamaEwallet", TableInfo.Column("atasNamaEwallet", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanSistem.put("namaBendaharaWa", TableInfo.Column("namaBendaharaWa", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanSistem.put("nomorWaPengurus", TableInfo.Column("nomorWaPengurus", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanSistem.put("kopSuratJudul", TableInfo.Column("kopSuratJudul", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanSistem.put("kopSuratSubjudul", TableInfo.Column("kopSuratSubjudul", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanSistem.put("kopSuratAlamat", TableInfo.Column("kopSuratAlamat", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanSistem.put("iuranArisanNominal", TableInfo.Column("iuranArisanNominal",
            "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanSistem.put("potonganAdminArisan",
            TableInfo.Column("potonganAdminArisan", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanSistem.put("namaAdminArisan", TableInfo.Column("namaAdminArisan", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPengaturanSistem: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPengaturanSistem: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPengaturanSistem: TableInfo = TableInfo("pengaturan_sistem",
            _columnsPengaturanSistem, _foreignKeysPengaturanSistem, _indicesPengaturanSistem)
        val _existingPengaturanSistem: TableInfo = read(connection, "pengaturan_sistem")
        if (!_infoPengaturanSistem.equals(_existingPengaturanSistem)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |pengaturan_sistem(com.example.data.model.PengaturanSistemEntity).
              | Expected:
              |""".trimMargin() + _infoPengaturanSistem + """

              | Found:
              |""".trimMargin() + _existingPengaturanSistem)
        }
        // A migration that adds a column to info_iklan_warga has to add it to this map at the same
        // version step. Otherwise the extra column found in the file makes the table compare
        // unequal, and the same holds for every table below.
        val _columnsInfoIklanWarga: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsInfoIklanWarga.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoIklanWarga.put("judul", TableInfo.Column("judul", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoIklanWarga.put("isi", TableInfo.Column("isi", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoIklanWarga.put("kategori", TableInfo.Column("kategori", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoIklanWarga.put("pengiklan", TableInfo.Column("pengiklan", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoIklanWarga.put("kontak", TableInfo.Column("kontak", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoIklanWarga.put("aktif", TableInfo.Column("aktif", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoIklanWarga.put("tanggal", TableInfo.Column("tanggal", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoIklanWarga.put("tanggalMulai", TableInfo.Column("tanggalMulai", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoIklanWarga.put("tanggalSelesai", TableInfo.Column("tanggalSelesai", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfoIklanWarga.put("notifSeq", TableInfo.Column("notifSeq", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInfoIklanWarga: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInfoIklanWarga: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoInfoIklanWarga: TableInfo = TableInfo("info_iklan_warga", _columnsInfoIklanWarga,
            _foreignKeysInfoIklanWarga, _indicesInfoIklanWarga)
        val _existingInfoIklanWarga: TableInfo = read(connection, "info_iklan_warga")
        if (!_infoInfoIklanWarga.equals(_existingInfoIklanWarga)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |info_iklan_warga(com.example.data.model.InfoIklanEntity).
              | Expected:
              |""".trimMargin() + _infoInfoIklanWarga + """

              | Found:
              |""".trimMargin() + _existingInfoIklanWarga)
        }
        val _columnsAlarmDarurat: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAlarmDarurat.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarmDarurat.put("pemicuWargaId", TableInfo.Column("pemicuWargaId", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarmDarurat.put("pemicuNama", TableInfo.Column("pemicuNama", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarmDarurat.put("pemicuRumah", TableInfo.Column("pemicuRumah", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarmDarurat.put("jenisBahaya", TableInfo.Column("jenisBahaya", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarmDarurat.put("statusAktif", TableInfo.Column("statusAktif", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarmDarurat.put("waktuPicu", TableInfo.Column("waktuPicu", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // dihentikanOleh is the only column checked as nullable in alarm_darurat, matching its
        // CREATE statement.
        _columnsAlarmDarurat.put("dihentikanOleh", TableInfo.Column("dihentikanOleh", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAlarmDarurat: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAlarmDarurat: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAlarmDarurat: TableInfo = TableInfo("alarm_darurat", _columnsAlarmDarurat,
            _foreignKeysAlarmDarurat, _indicesAlarmDarurat)
        val _existingAlarmDarurat: TableInfo = read(connection, "alarm_darurat")
        if (!_infoAlarmDarurat.equals(_existingAlarmDarurat)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |alarm_darurat(com.example.data.model.AlarmDaruratEntity).
              | Expected:
              |""".trimMargin() + _infoAlarmDarurat + """

              | Found:
              |""".trimMargin() + _existingAlarmDarurat)
        }
        val _columnsKasPengajian: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsKasPengajian.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsKasPengajian.put("tanggal", TableInfo.Column("tanggal", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsKasPengajian.put("jenis", TableInfo.Column("jenis", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsKasPengajian.put("kategori", TableInfo.Column("kategori", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsKasPengajian.put("jumlah", TableInfo.Column("jumlah", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsKasPengajian.put("keterangan", TableInfo.Column("keterangan", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsKasPengajian.put("petugas", TableInfo.Column("petugas", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysKasPengajian: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesKasPengajian: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoKasPengajian: TableInfo = TableInfo("kas_pengajian", _columnsKasPengajian,
            _foreignKeysKasPengajian, _indicesKasPengajian)
        val _existingKasPengajian: TableInfo = read(connection, "kas_pengajian")
        if (!_infoKasPengajian.equals(_existingKasPengajian)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |kas_pengajian(com.example.data.model.KasPengajianEntity).
              | Expected:
              |""".trimMargin() + _infoKasPengajian + """

              | Found:
              |""".trimMargin() + _existingKasPengajian)
        }
        val _columnsPengurusPengajian: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsPengurusPengajian.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPengurusPengajian.put("jabatan", TableInfo.Column("jabatan", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPengurusPengajian.put("nama", TableInfo.Column("nama", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPengurusPengajian.put("blokRumah", TableInfo.Column("blokRumah", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengurusPengajian.put("noTelepon", TableInfo.Column("noTelepon", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPengurusPengajian: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPengurusPengajian: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPengurusPengajian: TableInfo = TableInfo("pengurus_pengajian",
            _columnsPengurusPengajian, _foreignKeysPengurusPengajian, _indicesPengurusPengajian)
        val _existingPengurusPengajian: TableInfo = read(connection, "pengurus_pengajian")
        if (!_infoPengurusPengajian.equals(_existingPengurusPengajian)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |pengurus_pengajian(com.example.data.model.PengurusPengajianEntity).
              | Expected:
              |""".trimMargin() + _infoPengurusPengajian + """

              | Found:
              |""".trimMargin() + _existingPengurusPengajian)
        }
        val _columnsJadwalPengajian: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsJadwalPengajian.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsJadwalPengajian.put("kelompok", TableInfo.Column("kelompok", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsJadwalPengajian.put("hariMalam", TableInfo.Column("hariMalam", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsJadwalPengajian.put("tanggal", TableInfo.Column("tanggal", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsJadwalPengajian.put("waktu", TableInfo.Column("waktu", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsJadwalPengajian.put("tuanRumah", TableInfo.Column("tuanRumah", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsJadwalPengajian.put("blokRumah", TableInfo.Column("blokRumah", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsJadwalPengajian.put("temaKajian", TableInfo.Column("temaKajian", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsJadwalPengajian.put("ustadzPembimbing", TableInfo.Column("ustadzPembimbing", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsJadwalPengajian.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsJadwalPengajian.put("keterangan", TableInfo.Column("keterangan", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysJadwalPengajian: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesJadwalPengajian: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoJadwalPengajian: TableInfo = TableInfo("jadwal_pengajian",
            _columnsJadwalPengajian, _foreignKeysJadwalPengajian, _indicesJadwalPengajian)
        val _existingJadwalPengajian: TableInfo = read(connection, "jadwal_pengajian")
        if (!_infoJadwalPengajian.equals(_existingJadwalPengajian)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |jadwal_pengajian(com.example.data.model.JadwalPengajianEntity).
              | Expected:
              |""".trimMargin() + _infoJadwalPengajian + """

              | Found:
              |""".trimMargin() + _existingJadwalPengajian)
        }
        val _columnsArisanPeserta: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsArisanPeserta.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArisanPeserta.put("wargaId", TableInfo.Column("wargaId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArisanPeserta.put("nomorRumah", TableInfo.Column("nomorRumah", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArisanPeserta.put("namaPeserta", TableInfo.Column("namaPeserta", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsArisanPeserta.put("periode", TableInfo.Column("periode", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArisanPeserta.put("nominalIuran", TableInfo.Column("nominalIuran", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsArisanPeserta.put("sudahBayarBulanIni",
            TableInfo.Column("sudahBayarBulanIni", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArisanPeserta.put("sudahMenangPeriodeIni",
            TableInfo.Column("sudahMenangPeriodeIni", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArisanPeserta.put("tanggalBayar", TableInfo.Column("tanggalBayar", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsArisanPeserta.put("keterangan", TableInfo.Column("keterangan", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysArisanPeserta: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesArisanPeserta: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoArisanPeserta: TableInfo = TableInfo("arisan_peserta", _columnsArisanPeserta,
            _foreignKeysArisanPeserta, _indicesArisanPeserta)
        val _existingArisanPeserta: TableInfo = read(connection, "arisan_peserta")
        if (!_infoArisanPeserta.equals(_existingArisanPeserta)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |arisan_peserta(com.example.data.model.ArisanPesertaEntity).
              | Expected:
              |""".trimMargin() + _infoArisanPeserta + """

              | Found:
              |""".trimMargin() + _existingArisanPeserta)
        }
        // The three amount columns are checked as REAL. Declaring one of them as INTEGER in the
        // entity changes its type, so an existing file would fail here. SQLite cannot change a
        // column's type in place, so a migration would have to rebuild the table.
        val _columnsArisanRiwayat: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsArisanRiwayat.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArisanRiwayat.put("periode", TableInfo.Column("periode", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArisanRiwayat.put("tanggalKocok", TableInfo.Column("tanggalKocok", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsArisanRiwayat.put("nomorRumahPemenang",
            TableInfo.Column("nomorRumahPemenang", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArisanRiwayat.put("namaPemenang", TableInfo.Column("namaPemenang", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsArisanRiwayat.put("totalTerkumpul", TableInfo.Column("totalTerkumpul", "REAL", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsArisanRiwayat.put("potonganAdmin", TableInfo.Column("potonganAdmin", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsArisanRiwayat.put("nominalDiterima", TableInfo.Column("nominalDiterima", "REAL",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsArisanRiwayat.put("petugasKocok", TableInfo.Column("petugasKocok", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysArisanRiwayat: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesArisanRiwayat: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoArisanRiwayat: TableInfo = TableInfo("arisan_riwayat", _columnsArisanRiwayat,
            _foreignKeysArisanRiwayat, _indicesArisanRiwayat)
        val _existingArisanRiwayat: TableInfo = read(connection, "arisan_riwayat")
        if (!_infoArisanRiwayat.equals(_existingArisanRiwayat)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |arisan_riwayat(com.example.data.model.ArisanRiwayatEntity).
              | Expected:
              |""".trimMargin() + _infoArisanRiwayat + """

              | Found:
              |""".trimMargin() + _existingArisanRiwayat)
        }
        val _columnsPengaturanChat: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // As in pengaturan_sistem, id has position 1 without AUTOINCREMENT. Every other column of
        // pengaturan_chat is checked as notNull true, matching its CREATE statement.
        _columnsPengaturanChat.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanChat.put("chatAktif", TableInfo.Column("chatAktif", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanChat.put("chatBapakAktif", TableInfo.Column("chatBapakAktif", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanChat.put("chatIbuIbuAktif", TableInfo.Column("chatIbuIbuAktif", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanChat.put("izinkanGrup", TableInfo.Column("izinkanGrup", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanChat.put("izinkanPribadi", TableInfo.Column("izinkanPribadi", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanChat.put("izinkanKirimGambar",
            TableInfo.Column("izinkanKirimGambar", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanChat.put("maksKarakterPesan", TableInfo.Column("maksKarakterPesan",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanChat.put("maksUkuranGambarKb", TableInfo.Column("maksUkuranGambarKb",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanChat.put("jedaKirimDetik", TableInfo.Column("jedaKirimDetik", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanChat.put("batasRiwayatTampil", TableInfo.Column("batasRiwayatTampil",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanChat.put("pesanPengumumanChat", TableInfo.Column("pesanPengumumanChat",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanChat.put("teleponAktif", TableInfo.Column("teleponAktif", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanChat.put("teleponBapakAktif", TableInfo.Column("teleponBapakAktif",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanChat.put("teleponIbuIbuAktif", TableInfo.Column("teleponIbuIbuAktif",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanChat.put("maksDurasiTeleponMenit",
            TableInfo.Column("maksDurasiTeleponMenit", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanChat.put("kualitasAudioTelepon", TableInfo.Column("kualitasAudioTelepon",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanChat.put("wajibNomorTerdaftar", TableInfo.Column("wajibNomorTerdaftar",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanChat.put("izinkanBuatGrup", TableInfo.Column("izinkanBuatGrup", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanChat.put("maksAnggotaGrup", TableInfo.Column("maksAnggotaGrup", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanChat.put("hanyaAdminUbahGrup",
            TableInfo.Column("hanyaAdminUbahGrup", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPengaturanChat.put("updatedBy", TableInfo.Column("updatedBy", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPengaturanChat: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPengaturanChat: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPengaturanChat: TableInfo = TableInfo("pengaturan_chat", _columnsPengaturanChat,
            _foreignKeysPengaturanChat, _indicesPengaturanChat)
        val _existingPengaturanChat: TableInfo = read(connection, "pengaturan_chat")
        if (!_infoPengaturanChat.equals(_existingPengaturanChat)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |pengaturan_chat(com.example.data.model.PengaturanChatEntity).
              | Expected:
              |""".trimMargin() + _infoPengaturanChat + """

              | Found:
              |""".trimMargin() + _existingPengaturanChat)
        }
        // chat_bapak and chat_ibuibu are checked with identical column definitions but separate
        // TableInfo objects, so a file where only one of the two was migrated fails on that table
        // alone.
        val _columnsChatBapak: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsChatBapak.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatBapak.put("tipeChat", TableInfo.Column("tipeChat", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatBapak.put("roomKey", TableInfo.Column("roomKey", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatBapak.put("pengirimWargaId", TableInfo.Column("pengirimWargaId", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatBapak.put("pengirimNama", TableInfo.Column("pengirimNama", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatBapak.put("pengirimTelepon", TableInfo.Column("pengirimTelepon", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatBapak.put("pengirimRumah", TableInfo.Column("pengirimRumah", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatBapak.put("penerimaWargaId", TableInfo.Column("penerimaWargaId", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatBapak.put("penerimaNama", TableInfo.Column("penerimaNama", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatBapak.put("penerimaTelepon", TableInfo.Column("penerimaTelepon", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatBapak.put("penerimaRumah", TableInfo.Column("penerimaRumah", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatBapak.put("pesan", TableInfo.Column("pesan", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatBapak.put("gambar", TableInfo.Column("gambar", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // replyToId is the nullable INTEGER of the message tables, and gambar, just above it, is
        // the nullable TEXT; everything else is NOT NULL.
        _columnsChatBapak.put("replyToId", TableInfo.Column("replyToId", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatBapak.put("replyPreview", TableInfo.Column("replyPreview", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatBapak.put("statusBaca", TableInfo.Column("statusBaca", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatBapak.put("dibacaOleh", TableInfo.Column("dibacaOleh", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatBapak.put("waktuBaca", TableInfo.Column("waktuBaca", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatBapak.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChatBapak: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChatBapak: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChatBapak: TableInfo = TableInfo("chat_bapak", _columnsChatBapak,
            _foreignKeysChatBapak, _indicesChatBapak)
        val _existingChatBapak: TableInfo = read(connection, "chat_bapak")
        if (!_infoChatBapak.equals(_existingChatBapak)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |chat_bapak(com.example.data.model.ChatBapakEntity).
              | Expected:
              |""".trimMargin() + _infoChatBapak + """

              | Found:
              |""".trimMargin() + _existingChatBapak)
        }
        val _columnsChatIbuibu: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsChatIbuibu.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatIbuibu.put("tipeChat", TableInfo.Column("tipeChat", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatIbuibu.put("roomKey", TableInfo.Column("roomKey", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatIbuibu.put("pengirimWargaId", TableInfo.Column("pengirimWargaId", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatIbuibu.put("pengirimNama", TableInfo.Column("pengirimNama", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatIbuibu.put("pengirimTelepon", TableInfo.Column("pengirimTelepon", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatIbuibu.put("pengirimRumah", TableInfo.Column("pengirimRumah", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatIbuibu.put("penerimaWargaId", TableInfo.Column("penerimaWargaId", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatIbuibu.put("penerimaNama", TableInfo.Column("penerimaNama", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatIbuibu.put("penerimaTelepon", TableInfo.Column("penerimaTelepon", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatIbuibu.put("penerimaRumah", TableInfo.Column("penerimaRumah", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatIbuibu.put("pesan", TableInfo.Column("pesan", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatIbuibu.put("gambar", TableInfo.Column("gambar", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatIbuibu.put("replyToId", TableInfo.Column("replyToId", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatIbuibu.put("replyPreview", TableInfo.Column("replyPreview", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatIbuibu.put("statusBaca", TableInfo.Column("statusBaca", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatIbuibu.put("dibacaOleh", TableInfo.Column("dibacaOleh", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatIbuibu.put("waktuBaca", TableInfo.Column("waktuBaca", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatIbuibu.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChatIbuibu: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChatIbuibu: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChatIbuibu: TableInfo = TableInfo("chat_ibuibu", _columnsChatIbuibu,
            _foreignKeysChatIbuibu, _indicesChatIbuibu)
        val _existingChatIbuibu: TableInfo = read(connection, "chat_ibuibu")
        if (!_infoChatIbuibu.equals(_existingChatIbuibu)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |chat_ibuibu(com.example.data.model.ChatIbuIbuEntity).
              | Expected:
              |""".trimMargin() + _infoChatIbuibu + """

              | Found:
              |""".trimMargin() + _existingChatIbuibu)
        }
        // adminWargaIds and memberWargaIds are checked only as TEXT NOT NULL; what the strings
        // contain is not examined.
        val _columnsChatGroups: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsChatGroups.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatGroups.put("roomKey", TableInfo.Column("roomKey", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatGroups.put("grupMode", TableInfo.Column("grupMode", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatGroups.put("namaGrup", TableInfo.Column("namaGrup", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatGroups.put("deskripsi", TableInfo.Column("deskripsi", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatGroups.put("fotoGrup", TableInfo.Column("fotoGrup", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatGroups.put("adminWargaIds", TableInfo.Column("adminWargaIds", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatGroups.put("memberWargaIds", TableInfo.Column("memberWargaIds", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatGroups.put("hanyaAdminKirim", TableInfo.Column("hanyaAdminKirim", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatGroups.put("izinkanKirimGambar", TableInfo.Column("izinkanKirimGambar", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatGroups.put("izinkanAnggotaUndang",
            TableInfo.Column("izinkanAnggotaUndang", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatGroups.put("dibuatOleh", TableInfo.Column("dibuatOleh", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatGroups.put("aktif", TableInfo.Column("aktif", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatGroups.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChatGroups: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChatGroups: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChatGroups: TableInfo = TableInfo("chat_groups", _columnsChatGroups,
            _foreignKeysChatGroups, _indicesChatGroups)
        val _existingChatGroups: TableInfo = read(connection, "chat_groups")
        if (!_infoChatGroups.equals(_existingChatGroups)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |chat_groups(com.example.data.model.ChatGroupEntity).
              | Expected:
              |""".trimMargin() + _infoChatGroups + """

              | Found:
              |""".trimMargin() + _existingChatGroups)
        }
        val _columnsPanggilanSuara: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsPanggilanSuara.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPanggilanSuara.put("grupMode", TableInfo.Column("grupMode", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPanggilanSuara.put("callerWargaId", TableInfo.Column("callerWargaId", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPanggilanSuara.put("callerNama", TableInfo.Column("callerNama", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPanggilanSuara.put("callerTelepon", TableInfo.Column("callerTelepon", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPanggilanSuara.put("callerRumah", TableInfo.Column("callerRumah", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPanggilanSuara.put("calleeWargaId", TableInfo.Column("calleeWargaId", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPanggilanSuara.put("calleeNama", TableInfo.Column("calleeNama", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPanggilanSuara.put("calleeTelepon", TableInfo.Column("calleeTelepon", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPanggilanSuara.put("calleeRumah", TableInfo.Column("calleeRumah", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPanggilanSuara.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPanggilanSuara.put("durasiDetik", TableInfo.Column("durasiDetik", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPanggilanSuara.put("kualitasAudio", TableInfo.Column("kualitasAudio", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // startedAt and endedAt are the two columns checked as nullable in panggilan_suara.
        _columnsPanggilanSuara.put("startedAt", TableInfo.Column("startedAt", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPanggilanSuara.put("endedAt", TableInfo.Column("endedAt", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPanggilanSuara.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPanggilanSuara: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPanggilanSuara: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPanggilanSuara: TableInfo = TableInfo("panggilan_suara", _columnsPanggilanSuara,
            _foreignKeysPanggilanSuara, _indicesPanggilanSuara)
        val _existingPanggilanSuara: TableInfo = read(connection, "panggilan_suara")
        if (!_infoPanggilanSuara.equals(_existingPanggilanSuara)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |panggilan_suara(com.example.data.model.PanggilanSuaraEntity).
              | Expected:
              |""".trimMargin() + _infoPanggilanSuara + """

              | Found:
              |""".trimMargin() + _existingPanggilanSuara)
        }
        // All trip columns are checked as NOT NULL, and the coordinate and distance columns as
        // REAL.
        val _columnsRiwayatPerjalananGps: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsRiwayatPerjalananGps.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatPerjalananGps.put("wargaId", TableInfo.Column("wargaId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatPerjalananGps.put("nomorRumah", TableInfo.Column("nomorRumah", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatPerjalananGps.put("namaWarga", TableInfo.Column("namaWarga", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatPerjalananGps.put("modePerjalanan",
            TableInfo.Column("modePerjalanan", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatPerjalananGps.put("asalNama", TableInfo.Column("asalNama", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatPerjalananGps.put("asalLat", TableInfo.Column("asalLat", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatPerjalananGps.put("asalLng", TableInfo.Column("asalLng", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatPerjalananGps.put("tujuanNama", TableInfo.Column("tujuanNama", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatPerjalananGps.put("tujuanLat", TableInfo.Column("tujuanLat", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatPerjalananGps.put("tujuanLng", TableInfo.Column("tujuanLng", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatPerjalananGps.put("titikTemuNama",
            TableInfo.Column("titikTemuNama", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatPerjalananGps.put("jarakKm", TableInfo.Column("jarakKm", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatPerjalananGps.put("estimasiMenit",
            TableInfo.Column("estimasiMenit", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatPerjalananGps.put("durasiAktualMenit",
            TableInfo.Column("durasiAktualMenit", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatPerjalananGps.put("akurasiGpsMeter",
            TableInfo.Column("akurasiGpsMeter", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatPerjalananGps.put("kualitasGps", TableInfo.Column("kualitasGps", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatPerjalananGps.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatPerjalananGps.put("catatan", TableInfo.Column("catatan", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatPerjalananGps.put("waktuMulai", TableInfo.Column("waktuMulai", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRiwayatPerjalananGps.put("waktuSelesai",
            TableInfo.Column("waktuSelesai", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRiwayatPerjalananGps: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRiwayatPerjalananGps: MutableSet<TableInfo.Index> = mutableSetOf()
        // The label in the failure message names RiwayatGpsEntity while the table is
        // riwayat_perjalanan_gps. The label is only message text; the comparison uses the table
        // name passed to TableInfo and read.
        val _infoRiwayatPerjalananGps: TableInfo = TableInfo("riwayat_perjalanan_gps",
            _columnsRiwayatPerjalananGps, _foreignKeysRiwayatPerjalananGps,
            _indicesRiwayatPerjalananGps)
        val _existingRiwayatPerjalananGps: TableInfo = read(connection, "riwayat_perjalanan_gps")
        if (!_infoRiwayatPerjalananGps.equals(_existingRiwayatPerjalananGps)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |riwayat_perjalanan_gps(com.example.data.model.RiwayatGpsEntity).
              | Expected:
              |""".trimMargin() + _infoRiwayatPerjalananGps + """

              | Found:
              |""".trimMargin() + _existingRiwayatPerjalananGps)
        }
        // chat_pasangan's check includes pengirimRole and penerimaRole, which the other two
        // message tables lack, and leaves out their tipeChat and Rumah columns.
        val _columnsChatPasangan: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsChatPasangan.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatPasangan.put("roomKey", TableInfo.Column("roomKey", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatPasangan.put("nomorRumah", TableInfo.Column("nomorRumah", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatPasangan.put("pengirimWargaId", TableInfo.Column("pengirimWargaId", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatPasangan.put("pengirimRole", TableInfo.Column("pengirimRole", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatPasangan.put("pengirimNama", TableInfo.Column("pengirimNama", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatPasangan.put("pengirimTelepon", TableInfo.Column("pengirimTelepon", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatPasangan.put("penerimaWargaId", TableInfo.Column("penerimaWargaId", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatPasangan.put("penerimaRole", TableInfo.Column("penerimaRole", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatPasangan.put("penerimaNama", TableInfo.Column("penerimaNama", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatPasangan.put("penerimaTelepon", TableInfo.Column("penerimaTelepon", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatPasangan.put("pesan", TableInfo.Column("pesan", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatPasangan.put("gambar", TableInfo.Column("gambar", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatPasangan.put("replyToId", TableInfo.Column("replyToId", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatPasangan.put("replyPreview", TableInfo.Column("replyPreview", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatPasangan.put("statusBaca", TableInfo.Column("statusBaca", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatPasangan.put("dibacaOleh", TableInfo.Column("dibacaOleh", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatPasangan.put("waktuBaca", TableInfo.Column("waktuBaca", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatPasangan.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChatPasangan: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChatPasangan: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChatPasangan: TableInfo = TableInfo("chat_pasangan", _columnsChatPasangan,
            _foreignKeysChatPasangan, _indicesChatPasangan)
        val _existingChatPasangan: TableInfo = read(connection, "chat_pasangan")
        if (!_infoChatPasangan.equals(_existingChatPasangan)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |chat_pasangan(com.example.data.model.ChatPasanganEntity).
              | Expected:
              |""".trimMargin() + _infoChatPasangan + """

              | Found:
              |""".trimMargin() + _existingChatPasangan)
        }
        val _columnsLokasiPasangan: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // keyId, a TEXT column, has primary-key position 1, and id has 0. A file in which id is
        // still the primary key of lokasi_pasangan therefore fails here, even though both columns
        // exist.
        _columnsLokasiPasangan.put("keyId", TableInfo.Column("keyId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLokasiPasangan.put("id", TableInfo.Column("id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLokasiPasangan.put("wargaId", TableInfo.Column("wargaId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLokasiPasangan.put("nomorRumah", TableInfo.Column("nomorRumah", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLokasiPasangan.put("roleAkun", TableInfo.Column("roleAkun", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLokasiPasangan.put("namaPengguna", TableInfo.Column("namaPengguna", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLokasiPasangan.put("lat", TableInfo.Column("lat", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLokasiPasangan.put("lng", TableInfo.Column("lng", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLokasiPasangan.put("akurasiMeter", TableInfo.Column("akurasiMeter", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLokasiPasangan.put("kecepatanKmh", TableInfo.Column("kecepatanKmh", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLokasiPasangan.put("alamatSingkat", TableInfo.Column("alamatSingkat", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLokasiPasangan.put("statusBerbagi", TableInfo.Column("statusBerbagi", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLokasiPasangan.put("deviceInfo", TableInfo.Column("deviceInfo", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLokasiPasangan.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLokasiPasangan.put("ageSeconds", TableInfo.Column("ageSeconds", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLokasiPasangan: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLokasiPasangan: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLokasiPasangan: TableInfo = TableInfo("lokasi_pasangan", _columnsLokasiPasangan,
            _foreignKeysLokasiPasangan, _indicesLokasiPasangan)
        val _existingLokasiPasangan: TableInfo = read(connection, "lokasi_pasangan")
        if (!_infoLokasiPasangan.equals(_existingLokasiPasangan)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |lokasi_pasangan(com.example.data.model.LokasiPasanganEntity).
              | Expected:
              |""".trimMargin() + _infoLokasiPasangan + """

              | Found:
              |""".trimMargin() + _existingLokasiPasangan)
        }
        // catur_pertandingan is checked last. Since every earlier block returns on a mismatch,
        // reaching it means the other 22 tables already matched.
        val _columnsCaturPertandingan: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCaturPertandingan.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("modePertandingan", TableInfo.Column("modePertandingan", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("tipeMain", TableInfo.Column("tipeMain", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("namaPiala", TableInfo.Column("namaPiala", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("perebutanPiala", TableInfo.Column("perebutanPiala", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("targetMenang", TableInfo.Column("targetMenang", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("waktuMenit", TableInfo.Column("waktuMenit", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("putihWargaId", TableInfo.Column("putihWargaId", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("putihRole", TableInfo.Column("putihRole", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("putihNama", TableInfo.Column("putihNama", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("putihRumah", TableInfo.Column("putihRumah", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("hitamWargaId", TableInfo.Column("hitamWargaId", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("hitamRole", TableInfo.Column("hitamRole", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("hitamNama", TableInfo.Column("hitamNama", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("hitamRumah", TableInfo.Column("hitamRumah", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("aiDifficulty", TableInfo.Column("aiDifficulty", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("fenBoard", TableInfo.Column("fenBoard", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("turnSide", TableInfo.Column("turnSide", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("lastMoveText", TableInfo.Column("lastMoveText", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("moveHistoryText", TableInfo.Column("moveHistoryText", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("skorPutih", TableInfo.Column("skorPutih", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("skorHitam", TableInfo.Column("skorHitam", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("babakKe", TableInfo.Column("babakKe", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("pemenangSide", TableInfo.Column("pemenangSide", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("pemenangNama", TableInfo.Column("pemenangNama", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("pemenangRole", TableInfo.Column("pemenangRole", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("pemenangRumah", TableInfo.Column("pemenangRumah", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("juaraPialaNama", TableInfo.Column("juaraPialaNama", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaturPertandingan.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCaturPertandingan: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCaturPertandingan: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCaturPertandingan: TableInfo = TableInfo("catur_pertandingan",
            _columnsCaturPertandingan, _foreignKeysCaturPertandingan, _indicesCaturPertandingan)
        val _existingCaturPertandingan: TableInfo = read(connection, "catur_pertandingan")
        if (!_infoCaturPertandingan.equals(_existingCaturPertandingan)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |catur_pertandingan(com.example.data.model.PertandinganCaturEntity).
              | Expected:
              |""".trimMargin() + _infoCaturPertandingan + """

              | Found:
              |""".trimMargin() + _existingCaturPertandingan)
        }
        // Reached only when all 23 comparisons matched; a valid result needs no message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Names the tables whose writes notify observers, and every table that an observed query reads
   * has to be among them. The shadow-table map is empty because no FTS table exists, and the view
   * map is empty because no database view is declared.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "warga", "transaksi_ipl",
        "kas_keuangan", "riwayat_login", "riwayat_akses", "riwayat_ubah_password",
        "pengaturan_sistem", "info_iklan_warga", "alarm_darurat", "kas_pengajian",
        "pengurus_pengajian", "jadwal_pengajian", "arisan_peserta", "arisan_riwayat",
        "pengaturan_chat", "chat_bapak", "chat_ibuibu", "chat_groups", "panggilan_suara",
        "riwayat_perjalanan_gps", "chat_pasangan", "lokasi_pasangan", "catur_pertandingan")
  }

  /**
   * Deletes every row from the 23 tables but keeps the tables themselves and room_master_table.
   * The stored version and hash are unchanged, so the next open needs no creation or migration.
   * The false argument tells Room that the schema has no foreign keys to take into account while
   * deleting.
   */
  public override fun clearAllTables() {
    super.performClear(false, "warga", "transaksi_ipl", "kas_keuangan", "riwayat_login",
        "riwayat_akses", "riwayat_ubah_password", "pengaturan_sistem", "info_iklan_warga",
        "alarm_darurat", "kas_pengajian", "pengurus_pengajian", "jadwal_pengajian",
        "arisan_peserta", "arisan_riwayat", "pengaturan_chat", "chat_bapak", "chat_ibuibu",
        "chat_groups", "panggilan_suara", "riwayat_perjalanan_gps", "chat_pasangan",
        "lokasi_pasangan", "catur_pertandingan")
  }

  /**
   * Maps AriaDao to the converter classes its implementation reports as required. Room checks
   * these against converter instances supplied through the builder's addTypeConverter. If a class
   * in that list is not supplied, building the database fails.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(AriaDao::class, AriaDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set because no auto-migration needs a spec. Room compares the specs given to
   * the builder with this set.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * Returns no auto-migrations. Upgrading a file from a version below 9 therefore depends on
       * Migration objects added to the builder or on destructive fallback. With neither, Room
       * finds no path and fails to open the file.
       */
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the same instance held by _ariaDao, built on the first call.
   */
  public override fun dao(): AriaDao = _ariaDao.value
}
