package com.example.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.annotation.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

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

@Generated(
    value = ["androidx.room.RoomProcessor"],
)
@Suppress(
    names = [
        "UNCHECKED_CAST",
        "DEPRECATION",
        "REDUNDANT_PROJECTION",
        "REMOVAL",
        "UNREACHABLE_CODE",
    ],
)
public class AriaDao_Impl(
  __db: RoomDatabase,
) : AriaDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfWargaEntity: EntityInsertAdapter<WargaEntity>

  private val __insertAdapterOfTransaksiIplEntity: EntityInsertAdapter<TransaksiIplEntity>

  private val __insertAdapterOfKasKeuanganEntity: EntityInsertAdapter<KasKeuanganEntity>

  private val __insertAdapterOfRiwayatLoginEntity: EntityInsertAdapter<RiwayatLoginEntity>

  private val __insertAdapterOfRiwayatAksesEntity: EntityInsertAdapter<RiwayatAksesEntity>

  private val __insertAdapterOfRiwayatUbahPasswordEntity: EntityInsertAdapter<RiwayatUbahPasswordEntity>

  private val __insertAdapterOfPengaturanSistemEntity: EntityInsertAdapter<PengaturanSistemEntity>

  private val __insertAdapterOfInfoIklanEntity: EntityInsertAdapter<InfoIklanEntity>

  private val __insertAdapterOfAlarmDaruratEntity: EntityInsertAdapter<AlarmDaruratEntity>

  private val __insertAdapterOfKasPengajianEntity: EntityInsertAdapter<KasPengajianEntity>

  private val __insertAdapterOfPengurusPengajianEntity: EntityInsertAdapter<PengurusPengajianEntity>

  private val __insertAdapterOfJadwalPengajianEntity: EntityInsertAdapter<JadwalPengajianEntity>

  private val __insertAdapterOfArisanPesertaEntity: EntityInsertAdapter<ArisanPesertaEntity>

  private val __insertAdapterOfArisanRiwayatEntity: EntityInsertAdapter<ArisanRiwayatEntity>

  private val __insertAdapterOfPengaturanChatEntity: EntityInsertAdapter<PengaturanChatEntity>

  private val __insertAdapterOfChatBapakEntity: EntityInsertAdapter<ChatBapakEntity>

  private val __insertAdapterOfChatIbuIbuEntity: EntityInsertAdapter<ChatIbuIbuEntity>

  private val __insertAdapterOfChatGroupEntity: EntityInsertAdapter<ChatGroupEntity>

  private val __insertAdapterOfPanggilanSuaraEntity: EntityInsertAdapter<PanggilanSuaraEntity>

  private val __insertAdapterOfRiwayatGpsEntity: EntityInsertAdapter<RiwayatGpsEntity>

  private val __insertAdapterOfChatPasanganEntity: EntityInsertAdapter<ChatPasanganEntity>

  private val __insertAdapterOfLokasiPasanganEntity: EntityInsertAdapter<LokasiPasanganEntity>

  private val __insertAdapterOfPertandinganCaturEntity: EntityInsertAdapter<PertandinganCaturEntity>

  private val __updateAdapterOfWargaEntity: EntityDeleteOrUpdateAdapter<WargaEntity>

  private val __updateAdapterOfKasKeuanganEntity: EntityDeleteOrUpdateAdapter<KasKeuanganEntity>

  private val __updateAdapterOfTransaksiIplEntity: EntityDeleteOrUpdateAdapter<TransaksiIplEntity>

  private val __updateAdapterOfArisanPesertaEntity: EntityDeleteOrUpdateAdapter<ArisanPesertaEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfWargaEntity = object : EntityInsertAdapter<WargaEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `warga` (`id`,`nomorRumah`,`namaWarga`,`namaIbuIbu`,`tlpIbuIbu`,`emailPemilik`,`telepon`,`statusHuni`,`password`,`passwordReal`,`passIbuIbu`,`passRealIbuIbu`,`otp`,`otpExpired`,`role`,`ikutPengajian`,`jabatanPengajian`,`ikutArisan`,`fotoProfilBapak`,`fotoProfilIbu`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: WargaEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.nomorRumah)
        statement.bindText(3, entity.namaWarga)
        statement.bindText(4, entity.namaIbuIbu)
        statement.bindText(5, entity.tlpIbuIbu)
        statement.bindText(6, entity.emailPemilik)
        statement.bindText(7, entity.telepon)
        statement.bindText(8, entity.statusHuni)
        statement.bindText(9, entity.password)
        statement.bindText(10, entity.passwordReal)
        statement.bindText(11, entity.passIbuIbu)
        statement.bindText(12, entity.passRealIbuIbu)
        val _tmpOtp: String? = entity.otp
        if (_tmpOtp == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpOtp)
        }
        val _tmpOtpExpired: String? = entity.otpExpired
        if (_tmpOtpExpired == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpOtpExpired)
        }
        statement.bindText(15, entity.role)
        val _tmp: Int = if (entity.ikutPengajian) 1 else 0
        statement.bindLong(16, _tmp.toLong())
        statement.bindText(17, entity.jabatanPengajian)
        val _tmp_1: Int = if (entity.ikutArisan) 1 else 0
        statement.bindLong(18, _tmp_1.toLong())
        statement.bindText(19, entity.fotoProfilBapak)
        statement.bindText(20, entity.fotoProfilIbu)
        statement.bindText(21, entity.createdAt)
      }
    }
    this.__insertAdapterOfTransaksiIplEntity = TransaksiIplInsertAdapter()
    this.__insertAdapterOfKasKeuanganEntity = KasKeuanganInsertAdapter()
    this.__insertAdapterOfRiwayatLoginEntity = object : EntityInsertAdapter<RiwayatLoginEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `riwayat_login` (`id`,`wargaId`,`nomorRumah`,`namaWarga`,`loginMode`,`role`,`deviceInfo`,`waktuLogin`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RiwayatLoginEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.wargaId.toLong())
        statement.bindText(3, entity.nomorRumah)
        statement.bindText(4, entity.namaWarga)
        statement.bindText(5, entity.loginMode)
        statement.bindText(6, entity.role)
        statement.bindText(7, entity.deviceInfo)
        statement.bindText(8, entity.waktuLogin)
      }
    }
    this.__insertAdapterOfRiwayatAksesEntity = object : EntityInsertAdapter<RiwayatAksesEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `riwayat_akses` (`id`,`wargaId`,`nomorRumah`,`namaWarga`,`halaman`,`detail`,`waktuAkses`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RiwayatAksesEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.wargaId.toLong())
        statement.bindText(3, entity.nomorRumah)
        statement.bindText(4, entity.namaWarga)
        statement.bindText(5, entity.halaman)
        statement.bindText(6, entity.detail)
        statement.bindText(7, entity.waktuAkses)
      }
    }
    this.__insertAdapterOfRiwayatUbahPasswordEntity = object : EntityInsertAdapter<RiwayatUbahPasswordEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `riwayat_ubah_password` (`id`,`wargaId`,`nomorRumah`,`tipeAkun`,`metode`,`waktuUbah`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RiwayatUbahPasswordEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.wargaId.toLong())
        statement.bindText(3, entity.nomorRumah)
        statement.bindText(4, entity.tipeAkun)
        statement.bindText(5, entity.metode)
        statement.bindText(6, entity.waktuUbah)
      }
    }
    this.__insertAdapterOfPengaturanSistemEntity = object : EntityInsertAdapter<PengaturanSistemEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `pengaturan_sistem` (`id`,`namaBank`,`nomorRekening`,`atasNamaRekening`,`namaEwallet`,`nomorEwallet`,`atasNamaEwallet`,`namaBendaharaWa`,`nomorWaPengurus`,`kopSuratJudul`,`kopSuratSubjudul`,`kopSuratAlamat`,`iuranArisanNominal`,`potonganAdminArisan`,`namaAdminArisan`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PengaturanSistemEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.namaBank)
        statement.bindText(3, entity.nomorRekening)
        statement.bindText(4, entity.atasNamaRekening)
        statement.bindText(5, entity.namaEwallet)
        statement.bindText(6, entity.nomorEwallet)
        statement.bindText(7, entity.atasNamaEwallet)
        statement.bindText(8, entity.namaBendaharaWa)
        statement.bindText(9, entity.nomorWaPengurus)
        statement.bindText(10, entity.kopSuratJudul)
        statement.bindText(11, entity.kopSuratSubjudul)
        statement.bindText(12, entity.kopSuratAlamat)
        statement.bindDouble(13, entity.iuranArisanNominal)
        statement.bindDouble(14, entity.potonganAdminArisan)
        statement.bindText(15, entity.namaAdminArisan)
      }
    }
    this.__insertAdapterOfInfoIklanEntity = object : EntityInsertAdapter<InfoIklanEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `info_iklan_warga` (`id`,`judul`,`isi`,`kategori`,`pengiklan`,`kontak`,`aktif`,`tanggal`,`tanggalMulai`,`tanggalSelesai`,`notifSeq`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: InfoIklanEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.judul)
        statement.bindText(3, entity.isi)
        statement.bindText(4, entity.kategori)
        statement.bindText(5, entity.pengiklan)
        statement.bindText(6, entity.kontak)
        val _tmp: Int = if (entity.aktif) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindText(8, entity.tanggal)
        statement.bindText(9, entity.tanggalMulai)
        statement.bindText(10, entity.tanggalSelesai)
        statement.bindLong(11, entity.notifSeq)
      }
    }
    this.__insertAdapterOfAlarmDaruratEntity = object : EntityInsertAdapter<AlarmDaruratEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `alarm_darurat` (`id`,`pemicuWargaId`,`pemicuNama`,`pemicuRumah`,`jenisBahaya`,`statusAktif`,`waktuPicu`,`dihentikanOleh`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AlarmDaruratEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.pemicuWargaId.toLong())
        statement.bindText(3, entity.pemicuNama)
        statement.bindText(4, entity.pemicuRumah)
        statement.bindText(5, entity.jenisBahaya)
        val _tmp: Int = if (entity.statusAktif) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindText(7, entity.waktuPicu)
        val _tmpDihentikanOleh: String? = entity.dihentikanOleh
        if (_tmpDihentikanOleh == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpDihentikanOleh)
        }
      }
    }
    this.__insertAdapterOfKasPengajianEntity = object : EntityInsertAdapter<KasPengajianEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `kas_pengajian` (`id`,`tanggal`,`jenis`,`kategori`,`jumlah`,`keterangan`,`petugas`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: KasPengajianEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.tanggal)
        statement.bindText(3, entity.jenis)
        statement.bindText(4, entity.kategori)
        statement.bindDouble(5, entity.jumlah)
        statement.bindText(6, entity.keterangan)
        statement.bindText(7, entity.petugas)
      }
    }
    this.__insertAdapterOfPengurusPengajianEntity = object : EntityInsertAdapter<PengurusPengajianEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `pengurus_pengajian` (`id`,`jabatan`,`nama`,`blokRumah`,`noTelepon`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PengurusPengajianEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.jabatan)
        statement.bindText(3, entity.nama)
        statement.bindText(4, entity.blokRumah)
        statement.bindText(5, entity.noTelepon)
      }
    }
    this.__insertAdapterOfJadwalPengajianEntity = object : EntityInsertAdapter<JadwalPengajianEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `jadwal_pengajian` (`id`,`kelompok`,`hariMalam`,`tanggal`,`waktu`,`tuanRumah`,`blokRumah`,`temaKajian`,`ustadzPembimbing`,`status`,`keterangan`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: JadwalPengajianEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.kelompok)
        statement.bindText(3, entity.hariMalam)
        statement.bindText(4, entity.tanggal)
        statement.bindText(5, entity.waktu)
        statement.bindText(6, entity.tuanRumah)
        statement.bindText(7, entity.blokRumah)
        statement.bindText(8, entity.temaKajian)
        statement.bindText(9, entity.ustadzPembimbing)
        statement.bindText(10, entity.status)
        statement.bindText(11, entity.keterangan)
      }
    }
    this.__insertAdapterOfArisanPesertaEntity = object : EntityInsertAdapter<ArisanPesertaEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `arisan_peserta` (`id`,`wargaId`,`nomorRumah`,`namaPeserta`,`periode`,`nominalIuran`,`sudahBayarBulanIni`,`sudahMenangPeriodeIni`,`tanggalBayar`,`keterangan`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ArisanPesertaEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.wargaId.toLong())
        statement.bindText(3, entity.nomorRumah)
        statement.bindText(4, entity.namaPeserta)
        statement.bindText(5, entity.periode)
        statement.bindDouble(6, entity.nominalIuran)
        val _tmp: Int = if (entity.sudahBayarBulanIni) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.sudahMenangPeriodeIni) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        statement.bindText(9, entity.tanggalBayar)
        statement.bindText(10, entity.keterangan)
      }
    }
    this.__insertAdapterOfArisanRiwayatEntity = object : EntityInsertAdapter<ArisanRiwayatEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `arisan_riwayat` (`id`,`periode`,`tanggalKocok`,`nomorRumahPemenang`,`namaPemenang`,`totalTerkumpul`,`potonganAdmin`,`nominalDiterima`,`petugasKocok`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ArisanRiwayatEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.periode)
        statement.bindText(3, entity.tanggalKocok)
        statement.bindText(4, entity.nomorRumahPemenang)
        statement.bindText(5, entity.namaPemenang)
        statement.bindDouble(6, entity.totalTerkumpul)
        statement.bindDouble(7, entity.potonganAdmin)
        statement.bindDouble(8, entity.nominalDiterima)
        statement.bindText(9, entity.petugasKocok)
      }
    }
    this.__insertAdapterOfPengaturanChatEntity = object : EntityInsertAdapter<PengaturanChatEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `pengaturan_chat` (`id`,`chatAktif`,`chatBapakAktif`,`chatIbuIbuAktif`,`izinkanGrup`,`izinkanPribadi`,`izinkanKirimGambar`,`maksKarakterPesan`,`maksUkuranGambarKb`,`jedaKirimDetik`,`batasRiwayatTampil`,`pesanPengumumanChat`,`teleponAktif`,`teleponBapakAktif`,`teleponIbuIbuAktif`,`maksDurasiTeleponMenit`,`kualitasAudioTelepon`,`wajibNomorTerdaftar`,`izinkanBuatGrup`,`maksAnggotaGrup`,`hanyaAdminUbahGrup`,`updatedBy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PengaturanChatEntity) {
        statement.bindLong(1, entity.id.toLong())
        val _tmp: Int = if (entity.chatAktif) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        val _tmp_1: Int = if (entity.chatBapakAktif) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.chatIbuIbuAktif) 1 else 0
        statement.bindLong(4, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.izinkanGrup) 1 else 0
        statement.bindLong(5, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.izinkanPribadi) 1 else 0
        statement.bindLong(6, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.izinkanKirimGambar) 1 else 0
        statement.bindLong(7, _tmp_5.toLong())
        statement.bindLong(8, entity.maksKarakterPesan.toLong())
        statement.bindLong(9, entity.maksUkuranGambarKb.toLong())
        statement.bindLong(10, entity.jedaKirimDetik.toLong())
        statement.bindLong(11, entity.batasRiwayatTampil.toLong())
        statement.bindText(12, entity.pesanPengumumanChat)
        val _tmp_6: Int = if (entity.teleponAktif) 1 else 0
        statement.bindLong(13, _tmp_6.toLong())
        val _tmp_7: Int = if (entity.teleponBapakAktif) 1 else 0
        statement.bindLong(14, _tmp_7.toLong())
        val _tmp_8: Int = if (entity.teleponIbuIbuAktif) 1 else 0
        statement.bindLong(15, _tmp_8.toLong())
        statement.bindLong(16, entity.maksDurasiTeleponMenit.toLong())
        statement.bindText(17, entity.kualitasAudioTelepon)
        val _tmp_9: Int = if (entity.wajibNomorTerdaftar) 1 else 0
        statement.bindLong(18, _tmp_9.toLong())
        val _tmp_10: Int = if (entity.izinkanBuatGrup) 1 else 0
        statement.bindLong(19, _tmp_10.toLong())
        statement.bindLong(20, entity.maksAnggotaGrup.toLong())
        val _tmp_11: Int = if (entity.hanyaAdminUbahGrup) 1 else 0
        statement.bindLong(21, _tmp_11.toLong())
        statement.bindText(22, entity.updatedBy)
      }
    }
    this.__insertAdapterOfChatBapakEntity = object : EntityInsertAdapter<ChatBapakEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `chat_bapak` (`id`,`tipeChat`,`roomKey`,`pengirimWargaId`,`pengirimNama`,`pengirimTelepon`,`pengirimRumah`,`penerimaWargaId`,`penerimaNama`,`penerimaTelepon`,`penerimaRumah`,`pesan`,`gambar`,`replyToId`,`replyPreview`,`statusBaca`,`dibacaOleh`,`waktuBaca`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ChatBapakEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.tipeChat)
        statement.bindText(3, entity.roomKey)
        statement.bindLong(4, entity.pengirimWargaId.toLong())
        statement.bindText(5, entity.pengirimNama)
        statement.bindText(6, entity.pengirimTelepon)
        statement.bindText(7, entity.pengirimRumah)
        statement.bindLong(8, entity.penerimaWargaId.toLong())
        statement.bindText(9, entity.penerimaNama)
        statement.bindText(10, entity.penerimaTelepon)
        statement.bindText(11, entity.penerimaRumah)
        statement.bindText(12, entity.pesan)
        val _tmpGambar: String? = entity.gambar
        if (_tmpGambar == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpGambar)
        }
        val _tmpReplyToId: Int? = entity.replyToId
        if (_tmpReplyToId == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpReplyToId.toLong())
        }
        statement.bindText(15, entity.replyPreview)
        statement.bindText(16, entity.statusBaca)
        statement.bindText(17, entity.dibacaOleh)
        statement.bindText(18, entity.waktuBaca)
        statement.bindText(19, entity.createdAt)
      }
    }
    this.__insertAdapterOfChatIbuIbuEntity = object : EntityInsertAdapter<ChatIbuIbuEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `chat_ibuibu` (`id`,`tipeChat`,`roomKey`,`pengirimWargaId`,`pengirimNama`,`pengirimTelepon`,`pengirimRumah`,`penerimaWargaId`,`penerimaNama`,`penerimaTelepon`,`penerimaRumah`,`pesan`,`gambar`,`replyToId`,`replyPreview`,`statusBaca`,`dibacaOleh`,`waktuBaca`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ChatIbuIbuEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.tipeChat)
        statement.bindText(3, entity.roomKey)
        statement.bindLong(4, entity.pengirimWargaId.toLong())
        statement.bindText(5, entity.pengirimNama)
        statement.bindText(6, entity.pengirimTelepon)
        statement.bindText(7, entity.pengirimRumah)
        statement.bindLong(8, entity.penerimaWargaId.toLong())
        statement.bindText(9, entity.penerimaNama)
        statement.bindText(10, entity.penerimaTelepon)
        statement.bindText(11, entity.penerimaRumah)
        statement.bindText(12, entity.pesan)
        val _tmpGambar: String? = entity.gambar
        if (_tmpGambar == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpGambar)
        }
        val _tmpReplyToId: Int? = entity.replyToId
        if (_tmpReplyToId == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpReplyToId.toLong())
        }
        statement.bindText(15, entity.replyPreview)
        statement.bindText(16, entity.statusBaca)
        statement.bindText(17, entity.dibacaOleh)
        statement.bindText(18, entity.waktuBaca)
        statement.bindText(19, entity.createdAt)
      }
    }
    this.__insertAdapterOfChatGroupEntity = object : EntityInsertAdapter<ChatGroupEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `chat_groups` (`id`,`roomKey`,`grupMode`,`namaGrup`,`deskripsi`,`fotoGrup`,`adminWargaIds`,`memberWargaIds`,`hanyaAdminKirim`,`izinkanKirimGambar`,`izinkanAnggotaUndang`,`dibuatOleh`,`aktif`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ChatGroupEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.roomKey)
        statement.bindText(3, entity.grupMode)
        statement.bindText(4, entity.namaGrup)
        statement.bindText(5, entity.deskripsi)
        statement.bindText(6, entity.fotoGrup)
        statement.bindText(7, entity.adminWargaIds)
        statement.bindText(8, entity.memberWargaIds)
        val _tmp: Int = if (entity.hanyaAdminKirim) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmp_1: Int = if (entity.izinkanKirimGambar) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.izinkanAnggotaUndang) 1 else 0
        statement.bindLong(11, _tmp_2.toLong())
        statement.bindText(12, entity.dibuatOleh)
        val _tmp_3: Int = if (entity.aktif) 1 else 0
        statement.bindLong(13, _tmp_3.toLong())
        statement.bindText(14, entity.createdAt)
      }
    }
    this.__insertAdapterOfPanggilanSuaraEntity = object : EntityInsertAdapter<PanggilanSuaraEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `panggilan_suara` (`id`,`grupMode`,`callerWargaId`,`callerNama`,`callerTelepon`,`callerRumah`,`calleeWargaId`,`calleeNama`,`calleeTelepon`,`calleeRumah`,`status`,`durasiDetik`,`kualitasAudio`,`startedAt`,`endedAt`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PanggilanSuaraEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.grupMode)
        statement.bindLong(3, entity.callerWargaId.toLong())
        statement.bindText(4, entity.callerNama)
        statement.bindText(5, entity.callerTelepon)
        statement.bindText(6, entity.callerRumah)
        statement.bindLong(7, entity.calleeWargaId.toLong())
        statement.bindText(8, entity.calleeNama)
        statement.bindText(9, entity.calleeTelepon)
        statement.bindText(10, entity.calleeRumah)
        statement.bindText(11, entity.status)
        statement.bindLong(12, entity.durasiDetik.toLong())
        statement.bindText(13, entity.kualitasAudio)
        val _tmpStartedAt: String? = entity.startedAt
        if (_tmpStartedAt == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpStartedAt)
        }
        val _tmpEndedAt: String? = entity.endedAt
        if (_tmpEndedAt == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpEndedAt)
        }
        statement.bindText(16, entity.createdAt)
      }
    }
    this.__insertAdapterOfRiwayatGpsEntity = RiwayatGpsInsertAdapter()
    this.__insertAdapterOfChatPasanganEntity = ChatPasanganInsertAdapter()
    this.__insertAdapterOfLokasiPasanganEntity = LokasiPasanganInsertAdapter()
    this.__insertAdapterOfPertandinganCaturEntity = PertandinganCaturInsertAdapter()
    this.__updateAdapterOfWargaEntity = WargaUpdateAdapter()
    this.__updateAdapterOfKasKeuanganEntity = KasKeuanganUpdateAdapter()
    this.__updateAdapterOfTransaksiIplEntity = TransaksiIplUpdateAdapter()
    this.__updateAdapterOfArisanPesertaEntity = ArisanPesertaUpdateAdapter()
  }

  public override fun observeSettings(): Flow<PengaturanSistemEntity?> {
    val _sql: String = "SELECT * FROM pengaturan_sistem WHERE id = 1 LIMIT 1"
    return createFlow(__db, false, arrayOf("pengaturan_sistem")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: PengaturanSistemEntity?
        if (_stmt.step()) {
          _result = __readPengaturanSistemEntity(_stmt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getSettings(): PengaturanSistemEntity? {
    val _sql: String = "SELECT * FROM pengaturan_sistem WHERE id = 1 LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: PengaturanSistemEntity?
        if (_stmt.step()) {
          _result = __readPengaturanSistemEntity(_stmt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun saveSettings(settings: PengaturanSistemEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPengaturanSistemEntity.insert(_connection, settings)
  }

  public override fun observeAlarmHistory(): Flow<List<AlarmDaruratEntity>> {
    val _sql: String = "SELECT * FROM alarm_darurat ORDER BY waktuPicu DESC"
    return createFlow(__db, false, arrayOf("alarm_darurat")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<AlarmDaruratEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readAlarmDaruratEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeLatestAlarm(): Flow<AlarmDaruratEntity?> {
    val _sql: String = "SELECT * FROM alarm_darurat ORDER BY waktuPicu DESC LIMIT 1"
    return createFlow(__db, false, arrayOf("alarm_darurat")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: AlarmDaruratEntity?
        if (_stmt.step()) {
          _result = __readAlarmDaruratEntity(_stmt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getLatestAlarmOnce(): AlarmDaruratEntity? {
    val _sql: String = "SELECT * FROM alarm_darurat ORDER BY waktuPicu DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: AlarmDaruratEntity?
        if (_stmt.step()) {
          _result = __readAlarmDaruratEntity(_stmt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertAlarm(alarm: AlarmDaruratEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfAlarmDaruratEntity.insertAndReturnId(_connection, alarm)
    _result
  }

  public override suspend fun stopAllAlarms(oleh: String): Unit {
    val _sql: String = "UPDATE alarm_darurat SET statusAktif = 0, dihentikanOleh = ? WHERE statusAktif = 1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, oleh)
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAllWarga(): Flow<List<WargaEntity>> {
    val _sql: String = "SELECT * FROM warga ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("warga")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<WargaEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readWargaEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getWargaById(id: Int): WargaEntity? {
    val _sql: String = "SELECT * FROM warga WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _result: WargaEntity?
        if (_stmt.step()) {
          _result = __readWargaEntity(_stmt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findWargaByNomorRumah(nomorRumah: String): WargaEntity? {
    val _sql: String = "SELECT * FROM warga WHERE nomorRumah = ? COLLATE NOCASE LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, nomorRumah)
        val _result: WargaEntity?
        if (_stmt.step()) {
          _result = __readWargaEntity(_stmt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findAdminByIdentifier(identifier: String): WargaEntity? {
    val _sql: String = "SELECT * FROM warga WHERE role IN ('admin', 'administrator') AND (nomorRumah = ? COLLATE NOCASE OR namaWarga = ? COLLATE NOCASE) LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, identifier)
        _argIndex = 2
        _stmt.bindText(_argIndex, identifier)
        val _result: WargaEntity?
        if (_stmt.step()) {
          _result = __readWargaEntity(_stmt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findWargaByRumahOrPhone(query: String): WargaEntity? {
    val _sql: String = "SELECT * FROM warga WHERE nomorRumah = ? COLLATE NOCASE OR telepon = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        _argIndex = 2
        _stmt.bindText(_argIndex, query)
        val _result: WargaEntity?
        if (_stmt.step()) {
          _result = __readWargaEntity(_stmt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllWarga(): List<WargaEntity> {
    val _sql: String = "SELECT * FROM warga ORDER BY id DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<WargaEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readWargaEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertWarga(warga: WargaEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfWargaEntity.insertAndReturnId(_connection, warga)
    _result
  }

  public override suspend fun updateWarga(warga: WargaEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfWargaEntity.handle(_connection, warga)
  }

  public override suspend fun deleteWarga(id: Int): Unit {
    val _sql: String = "DELETE FROM warga WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAllKas(): Flow<List<KasKeuanganEntity>> {
    val _sql: String = "SELECT * FROM kas_keuangan ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("kas_keuangan")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<KasKeuanganEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readKasKeuanganEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertKas(item: KasKeuanganEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfKasKeuanganEntity.insertAndReturnId(_connection, item)
    _result
  }

  public override suspend fun updateKas(item: KasKeuanganEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfKasKeuanganEntity.handle(_connection, item)
  }

  public override suspend fun deleteKas(id: Int): Unit {
    val _sql: String = "DELETE FROM kas_keuangan WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAllIpl(): Flow<List<TransaksiIplEntity>> {
    val _sql: String = "SELECT * FROM transaksi_ipl ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("transaksi_ipl")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<TransaksiIplEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readTransaksiIplEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeIplByWarga(wargaId: Int): Flow<List<TransaksiIplEntity>> {
    val _sql: String = "SELECT * FROM transaksi_ipl WHERE wargaId = ? ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("transaksi_ipl")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, wargaId.toLong())
        val _result: MutableList<TransaksiIplEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readTransaksiIplEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertIpl(item: TransaksiIplEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfTransaksiIplEntity.insertAndReturnId(_connection, item)
    _result
  }

  public override suspend fun updateIpl(item: TransaksiIplEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfTransaksiIplEntity.handle(_connection, item)
  }

  public override suspend fun deleteIpl(id: Int): Unit {
    val _sql: String = "DELETE FROM transaksi_ipl WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeRiwayatUbahPassword(): Flow<List<RiwayatUbahPasswordEntity>> {
    val _sql: String = "SELECT * FROM riwayat_ubah_password ORDER BY waktuUbah DESC"
    return createFlow(__db, false, arrayOf("riwayat_ubah_password")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<RiwayatUbahPasswordEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readRiwayatUbahPasswordEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertRiwayatUbahPassword(item: RiwayatUbahPasswordEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRiwayatUbahPasswordEntity.insert(_connection, item)
  }

  public override fun observeRiwayatLogin(): Flow<List<RiwayatLoginEntity>> {
    val _sql: String = "SELECT * FROM riwayat_login ORDER BY waktuLogin DESC"
    return createFlow(__db, false, arrayOf("riwayat_login")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<RiwayatLoginEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readRiwayatLoginEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertRiwayatLogin(item: RiwayatLoginEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRiwayatLoginEntity.insert(_connection, item)
  }

  public override fun observeRiwayatAkses(): Flow<List<RiwayatAksesEntity>> {
    val _sql: String = "SELECT * FROM riwayat_akses ORDER BY waktuAkses DESC"
    return createFlow(__db, false, arrayOf("riwayat_akses")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<RiwayatAksesEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readRiwayatAksesEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeRiwayatAksesByWarga(wargaId: Int): Flow<List<RiwayatAksesEntity>> {
    val _sql: String = "SELECT * FROM riwayat_akses WHERE wargaId = ? ORDER BY waktuAkses DESC"
    return createFlow(__db, false, arrayOf("riwayat_akses")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, wargaId.toLong())
        val _result: MutableList<RiwayatAksesEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readRiwayatAksesEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertRiwayatAkses(item: RiwayatAksesEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRiwayatAksesEntity.insert(_connection, item)
  }

  public override fun observeRiwayatGps(): Flow<List<RiwayatGpsEntity>> {
    val _sql: String = "SELECT * FROM riwayat_perjalanan_gps ORDER BY waktuMulai DESC"
    return createFlow(__db, false, arrayOf("riwayat_perjalanan_gps")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<RiwayatGpsEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readRiwayatGpsEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getRiwayatGpsOnce(): List<RiwayatGpsEntity> {
    val _sql: String = "SELECT * FROM riwayat_perjalanan_gps ORDER BY waktuMulai DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<RiwayatGpsEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readRiwayatGpsEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeRiwayatGpsByWarga(wargaId: Int): Flow<List<RiwayatGpsEntity>> {
    val _sql: String = "SELECT * FROM riwayat_perjalanan_gps WHERE wargaId = ? ORDER BY waktuMulai DESC"
    return createFlow(__db, false, arrayOf("riwayat_perjalanan_gps")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, wargaId.toLong())
        val _result: MutableList<RiwayatGpsEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readRiwayatGpsEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertRiwayatGps(item: RiwayatGpsEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfRiwayatGpsEntity.insertAndReturnId(_connection, item)
    _result
  }

  public override suspend fun deleteRiwayatGps(id: Int): Unit {
    val _sql: String = "DELETE FROM riwayat_perjalanan_gps WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeKasPengajian(): Flow<List<KasPengajianEntity>> {
    val _sql: String = "SELECT * FROM kas_pengajian ORDER BY tanggal DESC"
    return createFlow(__db, false, arrayOf("kas_pengajian")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<KasPengajianEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readKasPengajianEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertKasPengajian(item: KasPengajianEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfKasPengajianEntity.insertAndReturnId(_connection, item)
    _result
  }

  public override suspend fun deleteKasPengajian(id: Int): Unit {
    val _sql: String = "DELETE FROM kas_pengajian WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeJadwalPengajian(): Flow<List<JadwalPengajianEntity>> {
    val _sql: String = "SELECT * FROM jadwal_pengajian ORDER BY tanggal DESC"
    return createFlow(__db, false, arrayOf("jadwal_pengajian")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<JadwalPengajianEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readJadwalPengajianEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertJadwalPengajian(item: JadwalPengajianEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfJadwalPengajianEntity.insertAndReturnId(_connection, item)
    _result
  }

  public override suspend fun deleteJadwalPengajian(id: Int): Unit {
    val _sql: String = "DELETE FROM jadwal_pengajian WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observePengurusPengajian(): Flow<List<PengurusPengajianEntity>> {
    val _sql: String = "SELECT * FROM pengurus_pengajian ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("pengurus_pengajian")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<PengurusPengajianEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readPengurusPengajianEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertPengurusPengajian(item: PengurusPengajianEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfPengurusPengajianEntity.insertAndReturnId(_connection, item)
    _result
  }

  public override suspend fun deletePengurusPengajian(id: Int): Unit {
    val _sql: String = "DELETE FROM pengurus_pengajian WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeChatGroups(): Flow<List<ChatGroupEntity>> {
    val _sql: String = "SELECT * FROM chat_groups ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("chat_groups")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ChatGroupEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readChatGroupEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getChatGroupsOnce(): List<ChatGroupEntity> {
    val _sql: String = "SELECT * FROM chat_groups ORDER BY id DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ChatGroupEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readChatGroupEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertChatGroup(group: ChatGroupEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfChatGroupEntity.insertAndReturnId(_connection, group)
    _result
  }

  public override suspend fun deleteChatGroup(id: Int): Unit {
    val _sql: String = "DELETE FROM chat_groups WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeArisanRiwayat(): Flow<List<ArisanRiwayatEntity>> {
    val _sql: String = "SELECT * FROM arisan_riwayat ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("arisan_riwayat")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ArisanRiwayatEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readArisanRiwayatEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getArisanRiwayatOnce(): List<ArisanRiwayatEntity> {
    val _sql: String = "SELECT * FROM arisan_riwayat ORDER BY id DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ArisanRiwayatEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readArisanRiwayatEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertArisanRiwayat(item: ArisanRiwayatEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfArisanRiwayatEntity.insertAndReturnId(_connection, item)
    _result
  }

  public override fun observeArisanPeserta(): Flow<List<ArisanPesertaEntity>> {
    val _sql: String = "SELECT * FROM arisan_peserta ORDER BY id ASC"
    return createFlow(__db, false, arrayOf("arisan_peserta")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ArisanPesertaEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readArisanPesertaEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getArisanPesertaOnce(): List<ArisanPesertaEntity> {
    val _sql: String = "SELECT * FROM arisan_peserta ORDER BY id ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ArisanPesertaEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readArisanPesertaEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertArisanPeserta(item: ArisanPesertaEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfArisanPesertaEntity.insertAndReturnId(_connection, item)
    _result
  }

  public override suspend fun updateArisanPeserta(item: ArisanPesertaEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfArisanPesertaEntity.handle(_connection, item)
  }

  public override suspend fun deleteArisanPeserta(id: Int): Unit {
    val _sql: String = "DELETE FROM arisan_peserta WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearArisanRiwayat(): Unit {
    val _sql: String = "DELETE FROM arisan_riwayat"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun resetArisanCycle(): Unit {
    val _sql: String = "UPDATE arisan_peserta SET sudahBayarBulanIni = 0"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeChatBapak(): Flow<List<ChatBapakEntity>> {
    val _sql: String = "SELECT * FROM chat_bapak ORDER BY createdAt ASC"
    return createFlow(__db, false, arrayOf("chat_bapak")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ChatBapakEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readChatBapakEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getChatBapakOnce(): List<ChatBapakEntity> {
    val _sql: String = "SELECT * FROM chat_bapak ORDER BY createdAt ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ChatBapakEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readChatBapakEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertChatBapak(item: ChatBapakEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfChatBapakEntity.insertAndReturnId(_connection, item)
    _result
  }

  public override suspend fun updateChatBapakPesan(id: Int, pesan: String): Unit {
    val _sql: String = "UPDATE chat_bapak SET pesan = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, pesan)
        _argIndex = 2
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteChatBapak(id: Int): Unit {
    val _sql: String = "DELETE FROM chat_bapak WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateFotoProfilBapak(wargaId: Int, filename: String): Unit {
    val _sql: String = "UPDATE warga SET fotoProfilBapak = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, filename)
        _argIndex = 2
        _stmt.bindLong(_argIndex, wargaId.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun markChatBapakRead(roomKey: String, readerId: Int, waktuBaca: String): Unit {
    val _sql: String = "UPDATE chat_bapak SET statusBaca = 'dibaca', waktuBaca = ? WHERE roomKey = ? AND penerimaWargaId = ? AND waktuBaca = ''"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, waktuBaca)
        _argIndex = 2
        _stmt.bindText(_argIndex, roomKey)
        _argIndex = 3
        _stmt.bindLong(_argIndex, readerId.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun markChatBapakOutsideRead(roomKey: String, readerId: Int, waktuBaca: String): Unit {
    val _sql: String = "UPDATE chat_bapak SET statusBaca = 'dibaca_luar', waktuBaca = ? WHERE roomKey = ? AND penerimaWargaId != ? AND waktuBaca = ''"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, waktuBaca)
        _argIndex = 2
        _stmt.bindText(_argIndex, roomKey)
        _argIndex = 3
        _stmt.bindLong(_argIndex, readerId.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearChatBapak(): Unit {
    val _sql: String = "DELETE FROM chat_bapak"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearChatBapakRoom(roomKey: String): Unit {
    val _sql: String = "DELETE FROM chat_bapak WHERE roomKey = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, roomKey)
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeChatIbuIbu(): Flow<List<ChatIbuIbuEntity>> {
    val _sql: String = "SELECT * FROM chat_ibuibu ORDER BY createdAt ASC"
    return createFlow(__db, false, arrayOf("chat_ibuibu")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ChatIbuIbuEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readChatIbuIbuEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getChatIbuIbuOnce(): List<ChatIbuIbuEntity> {
    val _sql: String = "SELECT * FROM chat_ibuibu ORDER BY createdAt ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ChatIbuIbuEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readChatIbuIbuEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertChatIbuIbu(item: ChatIbuIbuEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfChatIbuIbuEntity.insertAndReturnId(_connection, item)
    _result
  }

  public override suspend fun updateChatIbuIbuPesan(id: Int, pesan: String): Unit {
    val _sql: String = "UPDATE chat_ibuibu SET pesan = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, pesan)
        _argIndex = 2
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteChatIbuIbu(id: Int): Unit {
    val _sql: String = "DELETE FROM chat_ibuibu WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateFotoProfilIbu(wargaId: Int, filename: String): Unit {
    val _sql: String = "UPDATE warga SET fotoProfilIbu = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, filename)
        _argIndex = 2
        _stmt.bindLong(_argIndex, wargaId.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun markChatIbuIbuRead(roomKey: String, readerId: Int, waktuBaca: String): Unit {
    val _sql: String = "UPDATE chat_ibuibu SET statusBaca = 'dibaca', waktuBaca = ? WHERE roomKey = ? AND penerimaWargaId = ? AND waktuBaca = ''"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, waktuBaca)
        _argIndex = 2
        _stmt.bindText(_argIndex, roomKey)
        _argIndex = 3
        _stmt.bindLong(_argIndex, readerId.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun markChatIbuIbuOutsideRead(roomKey: String, readerId: Int, waktuBaca: String): Unit {
    val _sql: String = "UPDATE chat_ibuibu SET statusBaca = 'dibaca_luar', waktuBaca = ? WHERE roomKey = ? AND penerimaWargaId != ? AND waktuBaca = ''"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, waktuBaca)
        _argIndex = 2
        _stmt.bindText(_argIndex, roomKey)
        _argIndex = 3
        _stmt.bindLong(_argIndex, readerId.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearChatIbuIbu(): Unit {
    val _sql: String = "DELETE FROM chat_ibuibu"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearChatIbuIbuRoom(roomKey: String): Unit {
    val _sql: String = "DELETE FROM chat_ibuibu WHERE roomKey = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, roomKey)
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observePengaturanChat(): Flow<PengaturanChatEntity?> {
    val _sql: String = "SELECT * FROM pengaturan_chat WHERE id = 1 LIMIT 1"
    return createFlow(__db, false, arrayOf("pengaturan_chat")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: PengaturanChatEntity?
        if (_stmt.step()) {
          _result = __readPengaturanChatEntity(_stmt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPengaturanChat(): PengaturanChatEntity? {
    val _sql: String = "SELECT * FROM pengaturan_chat WHERE id = 1 LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: PengaturanChatEntity?
        if (_stmt.step()) {
          _result = __readPengaturanChatEntity(_stmt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun savePengaturanChat(settings: PengaturanChatEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPengaturanChatEntity.insert(_connection, settings)
  }

  public override fun observeChatPasangan(): Flow<List<ChatPasanganEntity>> {
    val _sql: String = "SELECT * FROM chat_pasangan ORDER BY createdAt ASC"
    return createFlow(__db, false, arrayOf("chat_pasangan")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ChatPasanganEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readChatPasanganEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getChatPasanganOnce(): List<ChatPasanganEntity> {
    val _sql: String = "SELECT * FROM chat_pasangan ORDER BY createdAt ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ChatPasanganEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readChatPasanganEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertChatPasangan(item: ChatPasanganEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfChatPasanganEntity.insertAndReturnId(_connection, item)
    _result
  }

  public override suspend fun updateChatPasanganPesan(id: Int, pesan: String): Unit {
    val _sql: String = "UPDATE chat_pasangan SET pesan = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, pesan)
        _argIndex = 2
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteChatPasangan(id: Int): Unit {
    val _sql: String = "DELETE FROM chat_pasangan WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun markChatPasanganRead(roomKey: String, readerRole: String, waktuBaca: String): Unit {
    val _sql: String = "UPDATE chat_pasangan SET statusBaca = 'dibaca', waktuBaca = ? WHERE roomKey = ? AND penerimaRole = ? AND waktuBaca = ''"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, waktuBaca)
        _argIndex = 2
        _stmt.bindText(_argIndex, roomKey)
        _argIndex = 3
        _stmt.bindText(_argIndex, readerRole)
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun markChatPasanganOutsideRead(roomKey: String, readerRole: String, waktuBaca: String): Unit {
    val _sql: String = "UPDATE chat_pasangan SET statusBaca = 'dibaca_luar', waktuBaca = ? WHERE roomKey = ? AND penerimaRole != ? AND waktuBaca = ''"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, waktuBaca)
        _argIndex = 2
        _stmt.bindText(_argIndex, roomKey)
        _argIndex = 3
        _stmt.bindText(_argIndex, readerRole)
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearChatPasangan(): Unit {
    val _sql: String = "DELETE FROM chat_pasangan"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearChatPasanganRoom(roomKey: String, nomorRumah: String): Unit {
    val _sql: String = "DELETE FROM chat_pasangan WHERE roomKey = ? AND nomorRumah = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, roomKey)
        _argIndex = 2
        _stmt.bindText(_argIndex, nomorRumah)
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAllLokasiPasangan(): Flow<List<LokasiPasanganEntity>> {
    val _sql: String = "SELECT * FROM lokasi_pasangan"
    return createFlow(__db, false, arrayOf("lokasi_pasangan")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<LokasiPasanganEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readLokasiPasanganEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getLokasiPasanganOnce(): List<LokasiPasanganEntity> {
    val _sql: String = "SELECT * FROM lokasi_pasangan"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<LokasiPasanganEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readLokasiPasanganEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeLokasiPasanganByRumah(nomorRumah: String): Flow<List<LokasiPasanganEntity>> {
    val _sql: String = "SELECT * FROM lokasi_pasangan WHERE nomorRumah = ?"
    return createFlow(__db, false, arrayOf("lokasi_pasangan")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, nomorRumah)
        val _result: MutableList<LokasiPasanganEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readLokasiPasanganEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun upsertLokasiPasangan(item: LokasiPasanganEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLokasiPasanganEntity.insert(_connection, item)
  }

  public override fun observeInfoIklan(): Flow<List<InfoIklanEntity>> {
    val _sql: String = "SELECT * FROM info_iklan_warga ORDER BY tanggal DESC"
    return createFlow(__db, false, arrayOf("info_iklan_warga")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<InfoIklanEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readInfoIklanEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getInfoIklanOnce(): List<InfoIklanEntity> {
    val _sql: String = "SELECT * FROM info_iklan_warga ORDER BY tanggal DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<InfoIklanEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readInfoIklanEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertInfoIklan(item: InfoIklanEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfInfoIklanEntity.insertAndReturnId(_connection, item)
    _result
  }

  public override suspend fun deleteInfoIklan(id: Int): Unit {
    val _sql: String = "DELETE FROM info_iklan_warga WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAllCaturMatches(): Flow<List<PertandinganCaturEntity>> {
    val _sql: String = "SELECT * FROM catur_pertandingan ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("catur_pertandingan")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<PertandinganCaturEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readPertandinganCaturEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getCaturMatchesOnce(): List<PertandinganCaturEntity> {
    val _sql: String = "SELECT * FROM catur_pertandingan ORDER BY id DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<PertandinganCaturEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readPertandinganCaturEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertCaturMatch(item: PertandinganCaturEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfPertandinganCaturEntity.insertAndReturnId(_connection, item)
    _result
  }

  public override suspend fun deleteCaturMatch(id: Int): Unit {
    val _sql: String = "DELETE FROM catur_pertandingan WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observePanggilanSuara(): Flow<List<PanggilanSuaraEntity>> {
    val _sql: String = "SELECT * FROM panggilan_suara ORDER BY createdAt DESC"
    return createFlow(__db, false, arrayOf("panggilan_suara")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<PanggilanSuaraEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readPanggilanSuaraEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPanggilanSuaraOnce(): List<PanggilanSuaraEntity> {
    val _sql: String = "SELECT * FROM panggilan_suara ORDER BY createdAt DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<PanggilanSuaraEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readPanggilanSuaraEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertPanggilanSuara(call: PanggilanSuaraEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfPanggilanSuaraEntity.insertAndReturnId(_connection, call)
    _result
  }

  public override suspend fun insertAllWarga(list: List<WargaEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWargaEntity.insert(_connection, list)
  }

  public override suspend fun clearWarga(): Unit {
    val _sql: String = "DELETE FROM warga"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertAllKas(list: List<KasKeuanganEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfKasKeuanganEntity.insert(_connection, list)
  }

  public override suspend fun clearKas(): Unit {
    val _sql: String = "DELETE FROM kas_keuangan"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertAllIpl(list: List<TransaksiIplEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTransaksiIplEntity.insert(_connection, list)
  }

  public override suspend fun clearIpl(): Unit {
    val _sql: String = "DELETE FROM transaksi_ipl"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertAllRiwayatUbahPassword(list: List<RiwayatUbahPasswordEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRiwayatUbahPasswordEntity.insert(_connection, list)
  }

  public override suspend fun clearRiwayatUbahPassword(): Unit {
    val _sql: String = "DELETE FROM riwayat_ubah_password"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertAllRiwayatLogin(list: List<RiwayatLoginEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRiwayatLoginEntity.insert(_connection, list)
  }

  public override suspend fun clearRiwayatLogin(): Unit {
    val _sql: String = "DELETE FROM riwayat_login"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertAllRiwayatAkses(list: List<RiwayatAksesEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRiwayatAksesEntity.insert(_connection, list)
  }

  public override suspend fun clearRiwayatAkses(): Unit {
    val _sql: String = "DELETE FROM riwayat_akses"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertAllRiwayatGps(list: List<RiwayatGpsEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRiwayatGpsEntity.insert(_connection, list)
  }

  public override suspend fun clearRiwayatGps(): Unit {
    val _sql: String = "DELETE FROM riwayat_perjalanan_gps"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertAllKasPengajian(list: List<KasPengajianEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfKasPengajianEntity.insert(_connection, list)
  }

  public override suspend fun clearKasPengajian(): Unit {
    val _sql: String = "DELETE FROM kas_pengajian"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertAllJadwalPengajian(list: List<JadwalPengajianEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfJadwalPengajianEntity.insert(_connection, list)
  }

  public override suspend fun clearJadwalPengajian(): Unit {
    val _sql: String = "DELETE FROM jadwal_pengajian"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertAllPengurusPengajian(list: List<PengurusPengajianEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPengurusPengajianEntity.insert(_connection, list)
  }

  public override suspend fun clearPengurusPengajian(): Unit {
    val _sql: String = "DELETE FROM pengurus_pengajian"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertAllChatGroups(list: List<ChatGroupEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChatGroupEntity.insert(_connection, list)
  }

  public override suspend fun clearChatGroups(): Unit {
    val _sql: String = "DELETE FROM chat_groups"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertAllArisanRiwayat(list: List<ArisanRiwayatEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfArisanRiwayatEntity.insert(_connection, list)
  }

  public override suspend fun insertAllArisanPeserta(list: List<ArisanPesertaEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfArisanPesertaEntity.insert(_connection, list)
  }

  public override suspend fun clearArisanPeserta(): Unit {
    val _sql: String = "DELETE FROM arisan_peserta"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertAllChatBapak(list: List<ChatBapakEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChatBapakEntity.insert(_connection, list)
  }

  public override suspend fun insertAllChatIbuIbu(list: List<ChatIbuIbuEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChatIbuIbuEntity.insert(_connection, list)
  }

  public override suspend fun insertAllChatPasangan(list: List<ChatPasanganEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChatPasanganEntity.insert(_connection, list)
  }

  public override suspend fun insertAllLokasiPasangan(list: List<LokasiPasanganEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLokasiPasanganEntity.insert(_connection, list)
  }

  public override suspend fun clearLokasiPasangan(): Unit {
    val _sql: String = "DELETE FROM lokasi_pasangan"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertAllInfoIklan(list: List<InfoIklanEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfInfoIklanEntity.insert(_connection, list)
  }

  public override suspend fun clearInfoIklan(): Unit {
    val _sql: String = "DELETE FROM info_iklan_warga"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertAllCaturMatches(list: List<PertandinganCaturEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPertandinganCaturEntity.insert(_connection, list)
  }

  public override suspend fun clearCaturMatches(): Unit {
    val _sql: String = "DELETE FROM catur_pertandingan"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertAllPanggilanSuara(list: List<PanggilanSuaraEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPanggilanSuaraEntity.insert(_connection, list)
  }

  public override suspend fun clearPanggilanSuara(): Unit {
    val _sql: String = "DELETE FROM panggilan_suara"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun replaceAllWarga(list: List<WargaEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceAllWarga(list)
  }

  public override suspend fun replaceAllKas(list: List<KasKeuanganEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceAllKas(list)
  }

  public override suspend fun replaceAllIpl(list: List<TransaksiIplEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceAllIpl(list)
  }

  public override suspend fun replaceAllRiwayatUbahPassword(list: List<RiwayatUbahPasswordEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceAllRiwayatUbahPassword(list)
  }

  public override suspend fun replaceAllRiwayatLogin(list: List<RiwayatLoginEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceAllRiwayatLogin(list)
  }

  public override suspend fun replaceAllRiwayatAkses(list: List<RiwayatAksesEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceAllRiwayatAkses(list)
  }

  public override suspend fun replaceAllRiwayatGps(list: List<RiwayatGpsEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceAllRiwayatGps(list)
  }

  public override suspend fun replaceAllKasPengajian(list: List<KasPengajianEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceAllKasPengajian(list)
  }

  public override suspend fun replaceAllJadwalPengajian(list: List<JadwalPengajianEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceAllJadwalPengajian(list)
  }

  public override suspend fun replaceAllPengurusPengajian(list: List<PengurusPengajianEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceAllPengurusPengajian(list)
  }

  public override suspend fun replaceAllChatGroups(list: List<ChatGroupEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceAllChatGroups(list)
  }

  public override suspend fun replaceAllArisanRiwayat(list: List<ArisanRiwayatEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceAllArisanRiwayat(list)
  }

  public override suspend fun replaceAllArisanPeserta(list: List<ArisanPesertaEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceAllArisanPeserta(list)
  }

  public override suspend fun replaceAllChatBapak(list: List<ChatBapakEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceAllChatBapak(list)
  }

  public override suspend fun replaceAllChatIbuIbu(list: List<ChatIbuIbuEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceAllChatIbuIbu(list)
  }

  public override suspend fun replaceAllChatPasangan(list: List<ChatPasanganEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceAllChatPasangan(list)
  }

  public override suspend fun replaceAllLokasiPasangan(list: List<LokasiPasanganEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceAllLokasiPasangan(list)
  }

  public override suspend fun replaceAllInfoIklan(list: List<InfoIklanEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceAllInfoIklan(list)
  }

  public override suspend fun replaceAllCaturMatches(list: List<PertandinganCaturEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceAllCaturMatches(list)
  }

  public override suspend fun replaceAllPanggilanSuara(list: List<PanggilanSuaraEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceAllPanggilanSuara(list)
  }

  private fun __readWargaEntity(_stmt: SQLiteStatement): WargaEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfNomorRumah: Int = getColumnIndexOrThrow(_stmt, "nomorRumah")
    val _columnIndexOfNamaWarga: Int = getColumnIndexOrThrow(_stmt, "namaWarga")
    val _columnIndexOfNamaIbuIbu: Int = getColumnIndexOrThrow(_stmt, "namaIbuIbu")
    val _columnIndexOfTlpIbuIbu: Int = getColumnIndexOrThrow(_stmt, "tlpIbuIbu")
    val _columnIndexOfEmailPemilik: Int = getColumnIndexOrThrow(_stmt, "emailPemilik")
    val _columnIndexOfTelepon: Int = getColumnIndexOrThrow(_stmt, "telepon")
    val _columnIndexOfStatusHuni: Int = getColumnIndexOrThrow(_stmt, "statusHuni")
    val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
    val _columnIndexOfPasswordReal: Int = getColumnIndexOrThrow(_stmt, "passwordReal")
    val _columnIndexOfPassIbuIbu: Int = getColumnIndexOrThrow(_stmt, "passIbuIbu")
    val _columnIndexOfPassRealIbuIbu: Int = getColumnIndexOrThrow(_stmt, "passRealIbuIbu")
    val _columnIndexOfOtp: Int = getColumnIndexOrThrow(_stmt, "otp")
    val _columnIndexOfOtpExpired: Int = getColumnIndexOrThrow(_stmt, "otpExpired")
    val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
    val _columnIndexOfIkutPengajian: Int = getColumnIndexOrThrow(_stmt, "ikutPengajian")
    val _columnIndexOfJabatanPengajian: Int = getColumnIndexOrThrow(_stmt, "jabatanPengajian")
    val _columnIndexOfIkutArisan: Int = getColumnIndexOrThrow(_stmt, "ikutArisan")
    val _columnIndexOfFotoProfilBapak: Int = getColumnIndexOrThrow(_stmt, "fotoProfilBapak")
    val _columnIndexOfFotoProfilIbu: Int = getColumnIndexOrThrow(_stmt, "fotoProfilIbu")
    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
    return WargaEntity(
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      nomorRumah = _stmt.getText(_columnIndexOfNomorRumah),
      namaWarga = _stmt.getText(_columnIndexOfNamaWarga),
      namaIbuIbu = _stmt.getText(_columnIndexOfNamaIbuIbu),
      tlpIbuIbu = _stmt.getText(_columnIndexOfTlpIbuIbu),
      emailPemilik = _stmt.getText(_columnIndexOfEmailPemilik),
      telepon = _stmt.getText(_columnIndexOfTelepon),
      statusHuni = _stmt.getText(_columnIndexOfStatusHuni),
      password = _stmt.getText(_columnIndexOfPassword),
      passwordReal = _stmt.getText(_columnIndexOfPasswordReal),
      passIbuIbu = _stmt.getText(_columnIndexOfPassIbuIbu),
      passRealIbuIbu = _stmt.getText(_columnIndexOfPassRealIbuIbu),
      otp = if (_stmt.isNull(_columnIndexOfOtp)) null else _stmt.getText(_columnIndexOfOtp),
      otpExpired = if (_stmt.isNull(_columnIndexOfOtpExpired)) null else _stmt.getText(_columnIndexOfOtpExpired),
      role = _stmt.getText(_columnIndexOfRole),
      ikutPengajian = _stmt.getLong(_columnIndexOfIkutPengajian).toInt() != 0,
      jabatanPengajian = _stmt.getText(_columnIndexOfJabatanPengajian),
      ikutArisan = _stmt.getLong(_columnIndexOfIkutArisan).toInt() != 0,
      fotoProfilBapak = _stmt.getText(_columnIndexOfFotoProfilBapak),
      fotoProfilIbu = _stmt.getText(_columnIndexOfFotoProfilIbu),
      createdAt = _stmt.getText(_columnIndexOfCreatedAt),
    )
  }

  private fun __readTransaksiIplEntity(_stmt: SQLiteStatement): TransaksiIplEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfWargaId: Int = getColumnIndexOrThrow(_stmt, "wargaId")
    val _columnIndexOfNomorRumah: Int = getColumnIndexOrThrow(_stmt, "nomorRumah")
    val _columnIndexOfNamaWarga: Int = getColumnIndexOrThrow(_stmt, "namaWarga")
    val _columnIndexOfPeriode: Int = getColumnIndexOrThrow(_stmt, "periode")
    val _columnIndexOfUangKeamanan: Int = getColumnIndexOrThrow(_stmt, "uangKeamanan")
    val _columnIndexOfUangSampah: Int = getColumnIndexOrThrow(_stmt, "uangSampah")
    val _columnIndexOfUangSosial: Int = getColumnIndexOrThrow(_stmt, "uangSosial")
    val _columnIndexOfTanggalBayar: Int = getColumnIndexOrThrow(_stmt, "tanggalBayar")
    val _columnIndexOfMetodePembayaran: Int = getColumnIndexOrThrow(_stmt, "metodePembayaran")
    val _columnIndexOfBuktiTransfer: Int = getColumnIndexOrThrow(_stmt, "buktiTransfer")
    val _columnIndexOfStatusBayar: Int = getColumnIndexOrThrow(_stmt, "statusBayar")
    val _columnIndexOfTotal: Int = getColumnIndexOrThrow(_stmt, "total")
    val _columnIndexOfParaf: Int = getColumnIndexOrThrow(_stmt, "paraf")
    val _columnIndexOfKeterangan: Int = getColumnIndexOrThrow(_stmt, "keterangan")
    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
    return TransaksiIplEntity(
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      wargaId = _stmt.getLong(_columnIndexOfWargaId).toInt(),
      nomorRumah = _stmt.getText(_columnIndexOfNomorRumah),
      namaWarga = _stmt.getText(_columnIndexOfNamaWarga),
      periode = _stmt.getText(_columnIndexOfPeriode),
      uangKeamanan = _stmt.getDouble(_columnIndexOfUangKeamanan),
      uangSampah = _stmt.getDouble(_columnIndexOfUangSampah),
      uangSosial = _stmt.getDouble(_columnIndexOfUangSosial),
      tanggalBayar = _stmt.getText(_columnIndexOfTanggalBayar),
      metodePembayaran = _stmt.getText(_columnIndexOfMetodePembayaran),
      buktiTransfer = if (_stmt.isNull(_columnIndexOfBuktiTransfer)) null else _stmt.getText(_columnIndexOfBuktiTransfer),
      statusBayar = _stmt.getText(_columnIndexOfStatusBayar),
      total = _stmt.getDouble(_columnIndexOfTotal),
      paraf = _stmt.getText(_columnIndexOfParaf),
      keterangan = _stmt.getText(_columnIndexOfKeterangan),
      createdAt = _stmt.getText(_columnIndexOfCreatedAt),
    )
  }

  private fun __readKasKeuanganEntity(_stmt: SQLiteStatement): KasKeuanganEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfTanggal: Int = getColumnIndexOrThrow(_stmt, "tanggal")
    val _columnIndexOfJenis: Int = getColumnIndexOrThrow(_stmt, "jenis")
    val _columnIndexOfKategori: Int = getColumnIndexOrThrow(_stmt, "kategori")
    val _columnIndexOfJumlah: Int = getColumnIndexOrThrow(_stmt, "jumlah")
    val _columnIndexOfKeterangan: Int = getColumnIndexOrThrow(_stmt, "keterangan")
    val _columnIndexOfPetugas: Int = getColumnIndexOrThrow(_stmt, "petugas")
    val _columnIndexOfBukti: Int = getColumnIndexOrThrow(_stmt, "bukti")
    val _columnIndexOfLabelBukti: Int = getColumnIndexOrThrow(_stmt, "labelBukti")
    return KasKeuanganEntity(
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      tanggal = _stmt.getText(_columnIndexOfTanggal),
      jenis = _stmt.getText(_columnIndexOfJenis),
      kategori = _stmt.getText(_columnIndexOfKategori),
      jumlah = _stmt.getDouble(_columnIndexOfJumlah),
      keterangan = _stmt.getText(_columnIndexOfKeterangan),
      petugas = _stmt.getText(_columnIndexOfPetugas),
      bukti = if (_stmt.isNull(_columnIndexOfBukti)) null else _stmt.getText(_columnIndexOfBukti),
      labelBukti = _stmt.getText(_columnIndexOfLabelBukti),
    )
  }

  private fun __readRiwayatLoginEntity(_stmt: SQLiteStatement): RiwayatLoginEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfWargaId: Int = getColumnIndexOrThrow(_stmt, "wargaId")
    val _columnIndexOfNomorRumah: Int = getColumnIndexOrThrow(_stmt, "nomorRumah")
    val _columnIndexOfNamaWarga: Int = getColumnIndexOrThrow(_stmt, "namaWarga")
    val _columnIndexOfLoginMode: Int = getColumnIndexOrThrow(_stmt, "loginMode")
    val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
    val _columnIndexOfDeviceInfo: Int = getColumnIndexOrThrow(_stmt, "deviceInfo")
    val _columnIndexOfWaktuLogin: Int = getColumnIndexOrThrow(_stmt, "waktuLogin")
    return RiwayatLoginEntity(
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      wargaId = _stmt.getLong(_columnIndexOfWargaId).toInt(),
      nomorRumah = _stmt.getText(_columnIndexOfNomorRumah),
      namaWarga = _stmt.getText(_columnIndexOfNamaWarga),
      loginMode = _stmt.getText(_columnIndexOfLoginMode),
      role = _stmt.getText(_columnIndexOfRole),
      deviceInfo = _stmt.getText(_columnIndexOfDeviceInfo),
      waktuLogin = _stmt.getText(_columnIndexOfWaktuLogin),
    )
  }

  private fun __readRiwayatAksesEntity(_stmt: SQLiteStatement): RiwayatAksesEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfWargaId: Int = getColumnIndexOrThrow(_stmt, "wargaId")
    val _columnIndexOfNomorRumah: Int = getColumnIndexOrThrow(_stmt, "nomorRumah")
    val _columnIndexOfNamaWarga: Int = getColumnIndexOrThrow(_stmt, "namaWarga")
    val _columnIndexOfHalaman: Int = getColumnIndexOrThrow(_stmt, "halaman")
    val _columnIndexOfDetail: Int = getColumnIndexOrThrow(_stmt, "detail")
    val _columnIndexOfWaktuAkses: Int = getColumnIndexOrThrow(_stmt, "waktuAkses")
    return RiwayatAksesEntity(
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      wargaId = _stmt.getLong(_columnIndexOfWargaId).toInt(),
      nomorRumah = _stmt.getText(_columnIndexOfNomorRumah),
      namaWarga = _stmt.getText(_columnIndexOfNamaWarga),
      halaman = _stmt.getText(_columnIndexOfHalaman),
      detail = _stmt.getText(_columnIndexOfDetail),
      waktuAkses = _stmt.getText(_columnIndexOfWaktuAkses),
    )
  }

  private fun __readRiwayatUbahPasswordEntity(_stmt: SQLiteStatement): RiwayatUbahPasswordEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfWargaId: Int = getColumnIndexOrThrow(_stmt, "wargaId")
    val _columnIndexOfNomorRumah: Int = getColumnIndexOrThrow(_stmt, "nomorRumah")
    val _columnIndexOfTipeAkun: Int = getColumnIndexOrThrow(_stmt, "tipeAkun")
    val _columnIndexOfMetode: Int = getColumnIndexOrThrow(_stmt, "metode")
    val _columnIndexOfWaktuUbah: Int = getColumnIndexOrThrow(_stmt, "waktuUbah")
    return RiwayatUbahPasswordEntity(
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      wargaId = _stmt.getLong(_columnIndexOfWargaId).toInt(),
      nomorRumah = _stmt.getText(_columnIndexOfNomorRumah),
      tipeAkun = _stmt.getText(_columnIndexOfTipeAkun),
      metode = _stmt.getText(_columnIndexOfMetode),
      waktuUbah = _stmt.getText(_columnIndexOfWaktuUbah),
    )
  }

  private fun __readPengaturanSistemEntity(_stmt: SQLiteStatement): PengaturanSistemEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfNamaBank: Int = getColumnIndexOrThrow(_stmt, "namaBank")
    val _columnIndexOfNomorRekening: Int = getColumnIndexOrThrow(_stmt, "nomorRekening")
    val _columnIndexOfAtasNamaRekening: Int = getColumnIndexOrThrow(_stmt, "atasNamaRekening")
    val _columnIndexOfNamaEwallet: Int = getColumnIndexOrThrow(_stmt, "namaEwallet")
    val _columnIndexOfNomorEwallet: Int = getColumnIndexOrThrow(_stmt, "nomorEwallet")
    val _columnIndexOfAtasNamaEwallet: Int = getColumnIndexOrThrow(_stmt, "atasNamaEwallet")
    val _columnIndexOfNamaBendaharaWa: Int = getColumnIndexOrThrow(_stmt, "namaBendaharaWa")
    val _columnIndexOfNomorWaPengurus: Int = getColumnIndexOrThrow(_stmt, "nomorWaPengurus")
    val _columnIndexOfKopSuratJudul: Int = getColumnIndexOrThrow(_stmt, "kopSuratJudul")
    val _columnIndexOfKopSuratSubjudul: Int = getColumnIndexOrThrow(_stmt, "kopSuratSubjudul")
    val _columnIndexOfKopSuratAlamat: Int = getColumnIndexOrThrow(_stmt, "kopSuratAlamat")
    val _columnIndexOfIuranArisanNominal: Int = getColumnIndexOrThrow(_stmt, "iuranArisanNominal")
    val _columnIndexOfPotonganAdminArisan: Int = getColumnIndexOrThrow(_stmt, "potonganAdminArisan")
    val _columnIndexOfNamaAdminArisan: Int = getColumnIndexOrThrow(_stmt, "namaAdminArisan")
    return PengaturanSistemEntity(
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      namaBank = _stmt.getText(_columnIndexOfNamaBank),
      nomorRekening = _stmt.getText(_columnIndexOfNomorRekening),
      atasNamaRekening = _stmt.getText(_columnIndexOfAtasNamaRekening),
      namaEwallet = _stmt.getText(_columnIndexOfNamaEwallet),
      nomorEwallet = _stmt.getText(_columnIndexOfNomorEwallet),
      atasNamaEwallet = _stmt.getText(_columnIndexOfAtasNamaEwallet),
      namaBendaharaWa = _stmt.getText(_columnIndexOfNamaBendaharaWa),
      nomorWaPengurus = _stmt.getText(_columnIndexOfNomorWaPengurus),
      kopSuratJudul = _stmt.getText(_columnIndexOfKopSuratJudul),
      kopSuratSubjudul = _stmt.getText(_columnIndexOfKopSuratSubjudul),
      kopSuratAlamat = _stmt.getText(_columnIndexOfKopSuratAlamat),
      iuranArisanNominal = _stmt.getDouble(_columnIndexOfIuranArisanNominal),
      potonganAdminArisan = _stmt.getDouble(_columnIndexOfPotonganAdminArisan),
      namaAdminArisan = _stmt.getText(_columnIndexOfNamaAdminArisan),
    )
  }

  private fun __readInfoIklanEntity(_stmt: SQLiteStatement): InfoIklanEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfJudul: Int = getColumnIndexOrThrow(_stmt, "judul")
    val _columnIndexOfIsi: Int = getColumnIndexOrThrow(_stmt, "isi")
    val _columnIndexOfKategori: Int = getColumnIndexOrThrow(_stmt, "kategori")
    val _columnIndexOfPengiklan: Int = getColumnIndexOrThrow(_stmt, "pengiklan")
    val _columnIndexOfKontak: Int = getColumnIndexOrThrow(_stmt, "kontak")
    val _columnIndexOfAktif: Int = getColumnIndexOrThrow(_stmt, "aktif")
    val _columnIndexOfTanggal: Int = getColumnIndexOrThrow(_stmt, "tanggal")
    val _columnIndexOfTanggalMulai: Int = getColumnIndexOrThrow(_stmt, "tanggalMulai")
    val _columnIndexOfTanggalSelesai: Int = getColumnIndexOrThrow(_stmt, "tanggalSelesai")
    val _columnIndexOfNotifSeq: Int = getColumnIndexOrThrow(_stmt, "notifSeq")
    return InfoIklanEntity(
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      judul = _stmt.getText(_columnIndexOfJudul),
      isi = _stmt.getText(_columnIndexOfIsi),
      kategori = _stmt.getText(_columnIndexOfKategori),
      pengiklan = _stmt.getText(_columnIndexOfPengiklan),
      kontak = _stmt.getText(_columnIndexOfKontak),
      aktif = _stmt.getLong(_columnIndexOfAktif).toInt() != 0,
      tanggal = _stmt.getText(_columnIndexOfTanggal),
      tanggalMulai = _stmt.getText(_columnIndexOfTanggalMulai),
      tanggalSelesai = _stmt.getText(_columnIndexOfTanggalSelesai),
      notifSeq = _stmt.getLong(_columnIndexOfNotifSeq),
    )
  }

  private fun __readAlarmDaruratEntity(_stmt: SQLiteStatement): AlarmDaruratEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfPemicuWargaId: Int = getColumnIndexOrThrow(_stmt, "pemicuWargaId")
    val _columnIndexOfPemicuNama: Int = getColumnIndexOrThrow(_stmt, "pemicuNama")
    val _columnIndexOfPemicuRumah: Int = getColumnIndexOrThrow(_stmt, "pemicuRumah")
    val _columnIndexOfJenisBahaya: Int = getColumnIndexOrThrow(_stmt, "jenisBahaya")
    val _columnIndexOfStatusAktif: Int = getColumnIndexOrThrow(_stmt, "statusAktif")
    val _columnIndexOfWaktuPicu: Int = getColumnIndexOrThrow(_stmt, "waktuPicu")
    val _columnIndexOfDihentikanOleh: Int = getColumnIndexOrThrow(_stmt, "dihentikanOleh")
    return AlarmDaruratEntity(
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      pemicuWargaId = _stmt.getLong(_columnIndexOfPemicuWargaId).toInt(),
      pemicuNama = _stmt.getText(_columnIndexOfPemicuNama),
      pemicuRumah = _stmt.getText(_columnIndexOfPemicuRumah),
      jenisBahaya = _stmt.getText(_columnIndexOfJenisBahaya),
      statusAktif = _stmt.getLong(_columnIndexOfStatusAktif).toInt() != 0,
      waktuPicu = _stmt.getText(_columnIndexOfWaktuPicu),
      dihentikanOleh = if (_stmt.isNull(_columnIndexOfDihentikanOleh)) null else _stmt.getText(_columnIndexOfDihentikanOleh),
    )
  }

  private fun __readKasPengajianEntity(_stmt: SQLiteStatement): KasPengajianEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfTanggal: Int = getColumnIndexOrThrow(_stmt, "tanggal")
    val _columnIndexOfJenis: Int = getColumnIndexOrThrow(_stmt, "jenis")
    val _columnIndexOfKategori: Int = getColumnIndexOrThrow(_stmt, "kategori")
    val _columnIndexOfJumlah: Int = getColumnIndexOrThrow(_stmt, "jumlah")
    val _columnIndexOfKeterangan: Int = getColumnIndexOrThrow(_stmt, "keterangan")
    val _columnIndexOfPetugas: Int = getColumnIndexOrThrow(_stmt, "petugas")
    return KasPengajianEntity(
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      tanggal = _stmt.getText(_columnIndexOfTanggal),
      jenis = _stmt.getText(_columnIndexOfJenis),
      kategori = _stmt.getText(_columnIndexOfKategori),
      jumlah = _stmt.getDouble(_columnIndexOfJumlah),
      keterangan = _stmt.getText(_columnIndexOfKeterangan),
      petugas = _stmt.getText(_columnIndexOfPetugas),
    )
  }

  private fun __readPengurusPengajianEntity(_stmt: SQLiteStatement): PengurusPengajianEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfJabatan: Int = getColumnIndexOrThrow(_stmt, "jabatan")
    val _columnIndexOfNama: Int = getColumnIndexOrThrow(_stmt, "nama")
    val _columnIndexOfBlokRumah: Int = getColumnIndexOrThrow(_stmt, "blokRumah")
    val _columnIndexOfNoTelepon: Int = getColumnIndexOrThrow(_stmt, "noTelepon")
    return PengurusPengajianEntity(
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      jabatan = _stmt.getText(_columnIndexOfJabatan),
      nama = _stmt.getText(_columnIndexOfNama),
      blokRumah = _stmt.getText(_columnIndexOfBlokRumah),
      noTelepon = _stmt.getText(_columnIndexOfNoTelepon),
    )
  }

  private fun __readJadwalPengajianEntity(_stmt: SQLiteStatement): JadwalPengajianEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfKelompok: Int = getColumnIndexOrThrow(_stmt, "kelompok")
    val _columnIndexOfHariMalam: Int = getColumnIndexOrThrow(_stmt, "hariMalam")
    val _columnIndexOfTanggal: Int = getColumnIndexOrThrow(_stmt, "tanggal")
    val _columnIndexOfWaktu: Int = getColumnIndexOrThrow(_stmt, "waktu")
    val _columnIndexOfTuanRumah: Int = getColumnIndexOrThrow(_stmt, "tuanRumah")
    val _columnIndexOfBlokRumah: Int = getColumnIndexOrThrow(_stmt, "blokRumah")
    val _columnIndexOfTemaKajian: Int = getColumnIndexOrThrow(_stmt, "temaKajian")
    val _columnIndexOfUstadzPembimbing: Int = getColumnIndexOrThrow(_stmt, "ustadzPembimbing")
    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
    val _columnIndexOfKeterangan: Int = getColumnIndexOrThrow(_stmt, "keterangan")
    return JadwalPengajianEntity(
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      kelompok = _stmt.getText(_columnIndexOfKelompok),
      hariMalam = _stmt.getText(_columnIndexOfHariMalam),
      tanggal = _stmt.getText(_columnIndexOfTanggal),
      waktu = _stmt.getText(_columnIndexOfWaktu),
      tuanRumah = _stmt.getText(_columnIndexOfTuanRumah),
      blokRumah = _stmt.getText(_columnIndexOfBlokRumah),
      temaKajian = _stmt.getText(_columnIndexOfTemaKajian),
      ustadzPembimbing = _stmt.getText(_columnIndexOfUstadzPembimbing),
      status = _stmt.getText(_columnIndexOfStatus),
      keterangan = _stmt.getText(_columnIndexOfKeterangan),
    )
  }

  private fun __readArisanPesertaEntity(_stmt: SQLiteStatement): ArisanPesertaEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfWargaId: Int = getColumnIndexOrThrow(_stmt, "wargaId")
    val _columnIndexOfNomorRumah: Int = getColumnIndexOrThrow(_stmt, "nomorRumah")
    val _columnIndexOfNamaPeserta: Int = getColumnIndexOrThrow(_stmt, "namaPeserta")
    val _columnIndexOfPeriode: Int = getColumnIndexOrThrow(_stmt, "periode")
    val _columnIndexOfNominalIuran: Int = getColumnIndexOrThrow(_stmt, "nominalIuran")
    val _columnIndexOfSudahBayarBulanIni: Int = getColumnIndexOrThrow(_stmt, "sudahBayarBulanIni")
    val _columnIndexOfSudahMenangPeriodeIni: Int = getColumnIndexOrThrow(_stmt, "sudahMenangPeriodeIni")
    val _columnIndexOfTanggalBayar: Int = getColumnIndexOrThrow(_stmt, "tanggalBayar")
    val _columnIndexOfKeterangan: Int = getColumnIndexOrThrow(_stmt, "keterangan")
    return ArisanPesertaEntity(
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      wargaId = _stmt.getLong(_columnIndexOfWargaId).toInt(),
      nomorRumah = _stmt.getText(_columnIndexOfNomorRumah),
      namaPeserta = _stmt.getText(_columnIndexOfNamaPeserta),
      periode = _stmt.getText(_columnIndexOfPeriode),
      nominalIuran = _stmt.getDouble(_columnIndexOfNominalIuran),
      sudahBayarBulanIni = _stmt.getLong(_columnIndexOfSudahBayarBulanIni).toInt() != 0,
      sudahMenangPeriodeIni = _stmt.getLong(_columnIndexOfSudahMenangPeriodeIni).toInt() != 0,
      tanggalBayar = _stmt.getText(_columnIndexOfTanggalBayar),
      keterangan = _stmt.getText(_columnIndexOfKeterangan),
    )
  }

  private fun __readArisanRiwayatEntity(_stmt: SQLiteStatement): ArisanRiwayatEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfPeriode: Int = getColumnIndexOrThrow(_stmt, "periode")
    val _columnIndexOfTanggalKocok: Int = getColumnIndexOrThrow(_stmt, "tanggalKocok")
    val _columnIndexOfNomorRumahPemenang: Int = getColumnIndexOrThrow(_stmt, "nomorRumahPemenang")
    val _columnIndexOfNamaPemenang: Int = getColumnIndexOrThrow(_stmt, "namaPemenang")
    val _columnIndexOfTotalTerkumpul: Int = getColumnIndexOrThrow(_stmt, "totalTerkumpul")
    val _columnIndexOfPotonganAdmin: Int = getColumnIndexOrThrow(_stmt, "potonganAdmin")
    val _columnIndexOfNominalDiterima: Int = getColumnIndexOrThrow(_stmt, "nominalDiterima")
    val _columnIndexOfPetugasKocok: Int = getColumnIndexOrThrow(_stmt, "petugasKocok")
    return ArisanRiwayatEntity(
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      periode = _stmt.getText(_columnIndexOfPeriode),
      tanggalKocok = _stmt.getText(_columnIndexOfTanggalKocok),
      nomorRumahPemenang = _stmt.getText(_columnIndexOfNomorRumahPemenang),
      namaPemenang = _stmt.getText(_columnIndexOfNamaPemenang),
      totalTerkumpul = _stmt.getDouble(_columnIndexOfTotalTerkumpul),
      potonganAdmin = _stmt.getDouble(_columnIndexOfPotonganAdmin),
      nominalDiterima = _stmt.getDouble(_columnIndexOfNominalDiterima),
      petugasKocok = _stmt.getText(_columnIndexOfPetugasKocok),
    )
  }

  private fun __readPengaturanChatEntity(_stmt: SQLiteStatement): PengaturanChatEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfChatAktif: Int = getColumnIndexOrThrow(_stmt, "chatAktif")
    val _columnIndexOfChatBapakAktif: Int = getColumnIndexOrThrow(_stmt, "chatBapakAktif")
    val _columnIndexOfChatIbuIbuAktif: Int = getColumnIndexOrThrow(_stmt, "chatIbuIbuAktif")
    val _columnIndexOfIzinkanGrup: Int = getColumnIndexOrThrow(_stmt, "izinkanGrup")
    val _columnIndexOfIzinkanPribadi: Int = getColumnIndexOrThrow(_stmt, "izinkanPribadi")
    val _columnIndexOfIzinkanKirimGambar: Int = getColumnIndexOrThrow(_stmt, "izinkanKirimGambar")
    val _columnIndexOfMaksKarakterPesan: Int = getColumnIndexOrThrow(_stmt, "maksKarakterPesan")
    val _columnIndexOfMaksUkuranGambarKb: Int = getColumnIndexOrThrow(_stmt, "maksUkuranGambarKb")
    val _columnIndexOfJedaKirimDetik: Int = getColumnIndexOrThrow(_stmt, "jedaKirimDetik")
    val _columnIndexOfBatasRiwayatTampil: Int = getColumnIndexOrThrow(_stmt, "batasRiwayatTampil")
    val _columnIndexOfPesanPengumumanChat: Int = getColumnIndexOrThrow(_stmt, "pesanPengumumanChat")
    val _columnIndexOfTeleponAktif: Int = getColumnIndexOrThrow(_stmt, "teleponAktif")
    val _columnIndexOfTeleponBapakAktif: Int = getColumnIndexOrThrow(_stmt, "teleponBapakAktif")
    val _columnIndexOfTeleponIbuIbuAktif: Int = getColumnIndexOrThrow(_stmt, "teleponIbuIbuAktif")
    val _columnIndexOfMaksDurasiTeleponMenit: Int = getColumnIndexOrThrow(_stmt, "maksDurasiTeleponMenit")
    val _columnIndexOfKualitasAudioTelepon: Int = getColumnIndexOrThrow(_stmt, "kualitasAudioTelepon")
    val _columnIndexOfWajibNomorTerdaftar: Int = getColumnIndexOrThrow(_stmt, "wajibNomorTerdaftar")
    val _columnIndexOfIzinkanBuatGrup: Int = getColumnIndexOrThrow(_stmt, "izinkanBuatGrup")
    val _columnIndexOfMaksAnggotaGrup: Int = getColumnIndexOrThrow(_stmt, "maksAnggotaGrup")
    val _columnIndexOfHanyaAdminUbahGrup: Int = getColumnIndexOrThrow(_stmt, "hanyaAdminUbahGrup")
    val _columnIndexOfUpdatedBy: Int = getColumnIndexOrThrow(_stmt, "updatedBy")
    return PengaturanChatEntity(
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      chatAktif = _stmt.getLong(_columnIndexOfChatAktif).toInt() != 0,
      chatBapakAktif = _stmt.getLong(_columnIndexOfChatBapakAktif).toInt() != 0,
      chatIbuIbuAktif = _stmt.getLong(_columnIndexOfChatIbuIbuAktif).toInt() != 0,
      izinkanGrup = _stmt.getLong(_columnIndexOfIzinkanGrup).toInt() != 0,
      izinkanPribadi = _stmt.getLong(_columnIndexOfIzinkanPribadi).toInt() != 0,
      izinkanKirimGambar = _stmt.getLong(_columnIndexOfIzinkanKirimGambar).toInt() != 0,
      maksKarakterPesan = _stmt.getLong(_columnIndexOfMaksKarakterPesan).toInt(),
      maksUkuranGambarKb = _stmt.getLong(_columnIndexOfMaksUkuranGambarKb).toInt(),
      jedaKirimDetik = _stmt.getLong(_columnIndexOfJedaKirimDetik).toInt(),
      batasRiwayatTampil = _stmt.getLong(_columnIndexOfBatasRiwayatTampil).toInt(),
      pesanPengumumanChat = _stmt.getText(_columnIndexOfPesanPengumumanChat),
      teleponAktif = _stmt.getLong(_columnIndexOfTeleponAktif).toInt() != 0,
      teleponBapakAktif = _stmt.getLong(_columnIndexOfTeleponBapakAktif).toInt() != 0,
      teleponIbuIbuAktif = _stmt.getLong(_columnIndexOfTeleponIbuIbuAktif).toInt() != 0,
      maksDurasiTeleponMenit = _stmt.getLong(_columnIndexOfMaksDurasiTeleponMenit).toInt(),
      kualitasAudioTelepon = _stmt.getText(_columnIndexOfKualitasAudioTelepon),
      wajibNomorTerdaftar = _stmt.getLong(_columnIndexOfWajibNomorTerdaftar).toInt() != 0,
      izinkanBuatGrup = _stmt.getLong(_columnIndexOfIzinkanBuatGrup).toInt() != 0,
      maksAnggotaGrup = _stmt.getLong(_columnIndexOfMaksAnggotaGrup).toInt(),
      hanyaAdminUbahGrup = _stmt.getLong(_columnIndexOfHanyaAdminUbahGrup).toInt() != 0,
      updatedBy = _stmt.getText(_columnIndexOfUpdatedBy),
    )
  }

  private fun __readChatBapakEntity(_stmt: SQLiteStatement): ChatBapakEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfTipeChat: Int = getColumnIndexOrThrow(_stmt, "tipeChat")
    val _columnIndexOfRoomKey: Int = getColumnIndexOrThrow(_stmt, "roomKey")
    val _columnIndexOfPengirimWargaId: Int = getColumnIndexOrThrow(_stmt, "pengirimWargaId")
    val _columnIndexOfPengirimNama: Int = getColumnIndexOrThrow(_stmt, "pengirimNama")
    val _columnIndexOfPengirimTelepon: Int = getColumnIndexOrThrow(_stmt, "pengirimTelepon")
    val _columnIndexOfPengirimRumah: Int = getColumnIndexOrThrow(_stmt, "pengirimRumah")
    val _columnIndexOfPenerimaWargaId: Int = getColumnIndexOrThrow(_stmt, "penerimaWargaId")
    val _columnIndexOfPenerimaNama: Int = getColumnIndexOrThrow(_stmt, "penerimaNama")
    val _columnIndexOfPenerimaTelepon: Int = getColumnIndexOrThrow(_stmt, "penerimaTelepon")
    val _columnIndexOfPenerimaRumah: Int = getColumnIndexOrThrow(_stmt, "penerimaRumah")
    val _columnIndexOfPesan: Int = getColumnIndexOrThrow(_stmt, "pesan")
    val _columnIndexOfGambar: Int = getColumnIndexOrThrow(_stmt, "gambar")
    val _columnIndexOfReplyToId: Int = getColumnIndexOrThrow(_stmt, "replyToId")
    val _columnIndexOfReplyPreview: Int = getColumnIndexOrThrow(_stmt, "replyPreview")
    val _columnIndexOfStatusBaca: Int = getColumnIndexOrThrow(_stmt, "statusBaca")
    val _columnIndexOfDibacaOleh: Int = getColumnIndexOrThrow(_stmt, "dibacaOleh")
    val _columnIndexOfWaktuBaca: Int = getColumnIndexOrThrow(_stmt, "waktuBaca")
    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
    return ChatBapakEntity(
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      tipeChat = _stmt.getText(_columnIndexOfTipeChat),
      roomKey = _stmt.getText(_columnIndexOfRoomKey),
      pengirimWargaId = _stmt.getLong(_columnIndexOfPengirimWargaId).toInt(),
      pengirimNama = _stmt.getText(_columnIndexOfPengirimNama),
      pengirimTelepon = _stmt.getText(_columnIndexOfPengirimTelepon),
      pengirimRumah = _stmt.getText(_columnIndexOfPengirimRumah),
      penerimaWargaId = _stmt.getLong(_columnIndexOfPenerimaWargaId).toInt(),
      penerimaNama = _stmt.getText(_columnIndexOfPenerimaNama),
      penerimaTelepon = _stmt.getText(_columnIndexOfPenerimaTelepon),
      penerimaRumah = _stmt.getText(_columnIndexOfPenerimaRumah),
      pesan = _stmt.getText(_columnIndexOfPesan),
      gambar = if (_stmt.isNull(_columnIndexOfGambar)) null else _stmt.getText(_columnIndexOfGambar),
      replyToId = if (_stmt.isNull(_columnIndexOfReplyToId)) null else _stmt.getLong(_columnIndexOfReplyToId).toInt(),
      replyPreview = _stmt.getText(_columnIndexOfReplyPreview),
      statusBaca = _stmt.getText(_columnIndexOfStatusBaca),
      dibacaOleh = _stmt.getText(_columnIndexOfDibacaOleh),
      waktuBaca = _stmt.getText(_columnIndexOfWaktuBaca),
      createdAt = _stmt.getText(_columnIndexOfCreatedAt),
    )
  }

  private fun __readChatIbuIbuEntity(_stmt: SQLiteStatement): ChatIbuIbuEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfTipeChat: Int = getColumnIndexOrThrow(_stmt, "tipeChat")
    val _columnIndexOfRoomKey: Int = getColumnIndexOrThrow(_stmt, "roomKey")
    val _columnIndexOfPengirimWargaId: Int = getColumnIndexOrThrow(_stmt, "pengirimWargaId")
    val _columnIndexOfPengirimNama: Int = getColumnIndexOrThrow(_stmt, "pengirimNama")
    val _columnIndexOfPengirimTelepon: Int = getColumnIndexOrThrow(_stmt, "pengirimTelepon")
    val _columnIndexOfPengirimRumah: Int = getColumnIndexOrThrow(_stmt, "pengirimRumah")
    val _columnIndexOfPenerimaWargaId: Int = getColumnIndexOrThrow(_stmt, "penerimaWargaId")
    val _columnIndexOfPenerimaNama: Int = getColumnIndexOrThrow(_stmt, "penerimaNama")
    val _columnIndexOfPenerimaTelepon: Int = getColumnIndexOrThrow(_stmt, "penerimaTelepon")
    val _columnIndexOfPenerimaRumah: Int = getColumnIndexOrThrow(_stmt, "penerimaRumah")
    val _columnIndexOfPesan: Int = getColumnIndexOrThrow(_stmt, "pesan")
    val _columnIndexOfGambar: Int = getColumnIndexOrThrow(_stmt, "gambar")
    val _columnIndexOfReplyToId: Int = getColumnIndexOrThrow(_stmt, "replyToId")
    val _columnIndexOfReplyPreview: Int = getColumnIndexOrThrow(_stmt, "replyPreview")
    val _columnIndexOfStatusBaca: Int = getColumnIndexOrThrow(_stmt, "statusBaca")
    val _columnIndexOfDibacaOleh: Int = getColumnIndexOrThrow(_stmt, "dibacaOleh")
    val _columnIndexOfWaktuBaca: Int = getColumnIndexOrThrow(_stmt, "waktuBaca")
    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
    return ChatIbuIbuEntity(
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      tipeChat = _stmt.getText(_columnIndexOfTipeChat),
      roomKey = _stmt.getText(_columnIndexOfRoomKey),
      pengirimWargaId = _stmt.getLong(_columnIndexOfPengirimWargaId).toInt(),
      pengirimNama = _stmt.getText(_columnIndexOfPengirimNama),
      pengirimTelepon = _stmt.getText(_columnIndexOfPengirimTelepon),
      pengirimRumah = _stmt.getText(_columnIndexOfPengirimRumah),
      penerimaWargaId = _stmt.getLong(_columnIndexOfPenerimaWargaId).toInt(),
      penerimaNama = _stmt.getText(_columnIndexOfPenerimaNama),
      penerimaTelepon = _stmt.getText(_columnIndexOfPenerimaTelepon),
      penerimaRumah = _stmt.getText(_columnIndexOfPenerimaRumah),
      pesan = _stmt.getText(_columnIndexOfPesan),
      gambar = if (_stmt.isNull(_columnIndexOfGambar)) null else _stmt.getText(_columnIndexOfGambar),
      replyToId = if (_stmt.isNull(_columnIndexOfReplyToId)) null else _stmt.getLong(_columnIndexOfReplyToId).toInt(),
      replyPreview = _stmt.getText(_columnIndexOfReplyPreview),
      statusBaca = _stmt.getText(_columnIndexOfStatusBaca),
      dibacaOleh = _stmt.getText(_columnIndexOfDibacaOleh),
      waktuBaca = _stmt.getText(_columnIndexOfWaktuBaca),
      createdAt = _stmt.getText(_columnIndexOfCreatedAt),
    )
  }

  private fun __readChatGroupEntity(_stmt: SQLiteStatement): ChatGroupEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfRoomKey: Int = getColumnIndexOrThrow(_stmt, "roomKey")
    val _columnIndexOfGrupMode: Int = getColumnIndexOrThrow(_stmt, "grupMode")
    val _columnIndexOfNamaGrup: Int = getColumnIndexOrThrow(_stmt, "namaGrup")
    val _columnIndexOfDeskripsi: Int = getColumnIndexOrThrow(_stmt, "deskripsi")
    val _columnIndexOfFotoGrup: Int = getColumnIndexOrThrow(_stmt, "fotoGrup")
    val _columnIndexOfAdminWargaIds: Int = getColumnIndexOrThrow(_stmt, "adminWargaIds")
    val _columnIndexOfMemberWargaIds: Int = getColumnIndexOrThrow(_stmt, "memberWargaIds")
    val _columnIndexOfHanyaAdminKirim: Int = getColumnIndexOrThrow(_stmt, "hanyaAdminKirim")
    val _columnIndexOfIzinkanKirimGambar: Int = getColumnIndexOrThrow(_stmt, "izinkanKirimGambar")
    val _columnIndexOfIzinkanAnggotaUndang: Int = getColumnIndexOrThrow(_stmt, "izinkanAnggotaUndang")
    val _columnIndexOfDibuatOleh: Int = getColumnIndexOrThrow(_stmt, "dibuatOleh")
    val _columnIndexOfAktif: Int = getColumnIndexOrThrow(_stmt, "aktif")
    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
    return ChatGroupEntity(
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      roomKey = _stmt.getText(_columnIndexOfRoomKey),
      grupMode = _stmt.getText(_columnIndexOfGrupMode),
      namaGrup = _stmt.getText(_columnIndexOfNamaGrup),
      deskripsi = _stmt.getText(_columnIndexOfDeskripsi),
      fotoGrup = _stmt.getText(_columnIndexOfFotoGrup),
      adminWargaIds = _stmt.getText(_columnIndexOfAdminWargaIds),
      memberWargaIds = _stmt.getText(_columnIndexOfMemberWargaIds),
      hanyaAdminKirim = _stmt.getLong(_columnIndexOfHanyaAdminKirim).toInt() != 0,
      izinkanKirimGambar = _stmt.getLong(_columnIndexOfIzinkanKirimGambar).toInt() != 0,
      izinkanAnggotaUndang = _stmt.getLong(_columnIndexOfIzinkanAnggotaUndang).toInt() != 0,
      dibuatOleh = _stmt.getText(_columnIndexOfDibuatOleh),
      aktif = _stmt.getLong(_columnIndexOfAktif).toInt() != 0,
      createdAt = _stmt.getText(_columnIndexOfCreatedAt),
    )
  }

  private fun __readPanggilanSuaraEntity(_stmt: SQLiteStatement): PanggilanSuaraEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfGrupMode: Int = getColumnIndexOrThrow(_stmt, "grupMode")
    val _columnIndexOfCallerWargaId: Int = getColumnIndexOrThrow(_stmt, "callerWargaId")
    val _columnIndexOfCallerNama: Int = getColumnIndexOrThrow(_stmt, "callerNama")
    val _columnIndexOfCallerTelepon: Int = getColumnIndexOrThrow(_stmt, "callerTelepon")
    val _columnIndexOfCallerRumah: Int = getColumnIndexOrThrow(_stmt, "callerRumah")
    val _columnIndexOfCalleeWargaId: Int = getColumnIndexOrThrow(_stmt, "calleeWargaId")
    val _columnIndexOfCalleeNama: Int = getColumnIndexOrThrow(_stmt, "calleeNama")
    val _columnIndexOfCalleeTelepon: Int = getColumnIndexOrThrow(_stmt, "calleeTelepon")
    val _columnIndexOfCalleeRumah: Int = getColumnIndexOrThrow(_stmt, "calleeRumah")
    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
    val _columnIndexOfDurasiDetik: Int = getColumnIndexOrThrow(_stmt, "durasiDetik")
    val _columnIndexOfKualitasAudio: Int = getColumnIndexOrThrow(_stmt, "kualitasAudio")
    val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "startedAt")
    val _columnIndexOfEndedAt: Int = getColumnIndexOrThrow(_stmt, "endedAt")
    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
    return PanggilanSuaraEntity(
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      grupMode = _stmt.getText(_columnIndexOfGrupMode),
      callerWargaId = _stmt.getLong(_columnIndexOfCallerWargaId).toInt(),
      callerNama = _stmt.getText(_columnIndexOfCallerNama),
      callerTelepon = _stmt.getText(_columnIndexOfCallerTelepon),
      callerRumah = _stmt.getText(_columnIndexOfCallerRumah),
      calleeWargaId = _stmt.getLong(_columnIndexOfCalleeWargaId).toInt(),
      calleeNama = _stmt.getText(_columnIndexOfCalleeNama),
      calleeTelepon = _stmt.getText(_columnIndexOfCalleeTelepon),
      calleeRumah = _stmt.getText(_columnIndexOfCalleeRumah),
      status = _stmt.getText(_columnIndexOfStatus),
      durasiDetik = _stmt.getLong(_columnIndexOfDurasiDetik).toInt(),
      kualitasAudio = _stmt.getText(_columnIndexOfKualitasAudio),
      startedAt = if (_stmt.isNull(_columnIndexOfStartedAt)) null else _stmt.getText(_columnIndexOfStartedAt),
      endedAt = if (_stmt.isNull(_columnIndexOfEndedAt)) null else _stmt.getText(_columnIndexOfEndedAt),
      createdAt = _stmt.getText(_columnIndexOfCreatedAt),
    )
  }

  private fun __readRiwayatGpsEntity(_stmt: SQLiteStatement): RiwayatGpsEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfWargaId: Int = getColumnIndexOrThrow(_stmt, "wargaId")
    val _columnIndexOfNomorRumah: Int = getColumnIndexOrThrow(_stmt, "nomorRumah")
    val _columnIndexOfNamaWarga: Int = getColumnIndexOrThrow(_stmt, "namaWarga")
    val _columnIndexOfModePerjalanan: Int = getColumnIndexOrThrow(_stmt, "modePerjalanan")
    val _columnIndexOfAsalNama: Int = getColumnIndexOrThrow(_stmt, "asalNama")
    val _columnIndexOfAsalLat: Int = getColumnIndexOrThrow(_stmt, "asalLat")
    val _columnIndexOfAsalLng: Int = getColumnIndexOrThrow(_stmt, "asalLng")
    val _columnIndexOfTujuanNama: Int = getColumnIndexOrThrow(_stmt, "tujuanNama")
    val _columnIndexOfTujuanLat: Int = getColumnIndexOrThrow(_stmt, "tujuanLat")
    val _columnIndexOfTujuanLng: Int = getColumnIndexOrThrow(_stmt, "tujuanLng")
    val _columnIndexOfTitikTemuNama: Int = getColumnIndexOrThrow(_stmt, "titikTemuNama")
    val _columnIndexOfJarakKm: Int = getColumnIndexOrThrow(_stmt, "jarakKm")
    val _columnIndexOfEstimasiMenit: Int = getColumnIndexOrThrow(_stmt, "estimasiMenit")
    val _columnIndexOfDurasiAktualMenit: Int = getColumnIndexOrThrow(_stmt, "durasiAktualMenit")
    val _columnIndexOfAkurasiGpsMeter: Int = getColumnIndexOrThrow(_stmt, "akurasiGpsMeter")
    val _columnIndexOfKualitasGps: Int = getColumnIndexOrThrow(_stmt, "kualitasGps")
    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
    val _columnIndexOfCatatan: Int = getColumnIndexOrThrow(_stmt, "catatan")
    val _columnIndexOfWaktuMulai: Int = getColumnIndexOrThrow(_stmt, "waktuMulai")
    val _columnIndexOfWaktuSelesai: Int = getColumnIndexOrThrow(_stmt, "waktuSelesai")
    return RiwayatGpsEntity(
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      wargaId = _stmt.getLong(_columnIndexOfWargaId).toInt(),
      nomorRumah = _stmt.getText(_columnIndexOfNomorRumah),
      namaWarga = _stmt.getText(_columnIndexOfNamaWarga),
      modePerjalanan = _stmt.getText(_columnIndexOfModePerjalanan),
      asalNama = _stmt.getText(_columnIndexOfAsalNama),
      asalLat = _stmt.getDouble(_columnIndexOfAsalLat),
      asalLng = _stmt.getDouble(_columnIndexOfAsalLng),
      tujuanNama = _stmt.getText(_columnIndexOfTujuanNama),
      tujuanLat = _stmt.getDouble(_columnIndexOfTujuanLat),
      tujuanLng = _stmt.getDouble(_columnIndexOfTujuanLng),
      titikTemuNama = _stmt.getText(_columnIndexOfTitikTemuNama),
      jarakKm = _stmt.getDouble(_columnIndexOfJarakKm),
      estimasiMenit = _stmt.getLong(_columnIndexOfEstimasiMenit).toInt(),
      durasiAktualMenit = _stmt.getLong(_columnIndexOfDurasiAktualMenit).toInt(),
      akurasiGpsMeter = _stmt.getDouble(_columnIndexOfAkurasiGpsMeter),
      kualitasGps = _stmt.getText(_columnIndexOfKualitasGps),
      status = _stmt.getText(_columnIndexOfStatus),
      catatan = _stmt.getText(_columnIndexOfCatatan),
      waktuMulai = _stmt.getText(_columnIndexOfWaktuMulai),
      waktuSelesai = _stmt.getText(_columnIndexOfWaktuSelesai),
    )
  }

  private fun __readChatPasanganEntity(_stmt: SQLiteStatement): ChatPasanganEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfRoomKey: Int = getColumnIndexOrThrow(_stmt, "roomKey")
    val _columnIndexOfNomorRumah: Int = getColumnIndexOrThrow(_stmt, "nomorRumah")
    val _columnIndexOfPengirimWargaId: Int = getColumnIndexOrThrow(_stmt, "pengirimWargaId")
    val _columnIndexOfPengirimRole: Int = getColumnIndexOrThrow(_stmt, "pengirimRole")
    val _columnIndexOfPengirimNama: Int = getColumnIndexOrThrow(_stmt, "pengirimNama")
    val _columnIndexOfPengirimTelepon: Int = getColumnIndexOrThrow(_stmt, "pengirimTelepon")
    val _columnIndexOfPenerimaWargaId: Int = getColumnIndexOrThrow(_stmt, "penerimaWargaId")
    val _columnIndexOfPenerimaRole: Int = getColumnIndexOrThrow(_stmt, "penerimaRole")
    val _columnIndexOfPenerimaNama: Int = getColumnIndexOrThrow(_stmt, "penerimaNama")
    val _columnIndexOfPenerimaTelepon: Int = getColumnIndexOrThrow(_stmt, "penerimaTelepon")
    val _columnIndexOfPesan: Int = getColumnIndexOrThrow(_stmt, "pesan")
    val _columnIndexOfGambar: Int = getColumnIndexOrThrow(_stmt, "gambar")
    val _columnIndexOfReplyToId: Int = getColumnIndexOrThrow(_stmt, "replyToId")
    val _columnIndexOfReplyPreview: Int = getColumnIndexOrThrow(_stmt, "replyPreview")
    val _columnIndexOfStatusBaca: Int = getColumnIndexOrThrow(_stmt, "statusBaca")
    val _columnIndexOfDibacaOleh: Int = getColumnIndexOrThrow(_stmt, "dibacaOleh")
    val _columnIndexOfWaktuBaca: Int = getColumnIndexOrThrow(_stmt, "waktuBaca")
    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
    return ChatPasanganEntity(
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      roomKey = _stmt.getText(_columnIndexOfRoomKey),
      nomorRumah = _stmt.getText(_columnIndexOfNomorRumah),
      pengirimWargaId = _stmt.getLong(_columnIndexOfPengirimWargaId).toInt(),
      pengirimRole = _stmt.getText(_columnIndexOfPengirimRole),
      pengirimNama = _stmt.getText(_columnIndexOfPengirimNama),
      pengirimTelepon = _stmt.getText(_columnIndexOfPengirimTelepon),
      penerimaWargaId = _stmt.getLong(_columnIndexOfPenerimaWargaId).toInt(),
      penerimaRole = _stmt.getText(_columnIndexOfPenerimaRole),
      penerimaNama = _stmt.getText(_columnIndexOfPenerimaNama),
      penerimaTelepon = _stmt.getText(_columnIndexOfPenerimaTelepon),
      pesan = _stmt.getText(_columnIndexOfPesan),
      gambar = if (_stmt.isNull(_columnIndexOfGambar)) null else _stmt.getText(_columnIndexOfGambar),
      replyToId = if (_stmt.isNull(_columnIndexOfReplyToId)) null else _stmt.getLong(_columnIndexOfReplyToId).toInt(),
      replyPreview = _stmt.getText(_columnIndexOfReplyPreview),
      statusBaca = _stmt.getText(_columnIndexOfStatusBaca),
      dibacaOleh = _stmt.getText(_columnIndexOfDibacaOleh),
      waktuBaca = _stmt.getText(_columnIndexOfWaktuBaca),
      createdAt = _stmt.getText(_columnIndexOfCreatedAt),
    )
  }

  private fun __readLokasiPasanganEntity(_stmt: SQLiteStatement): LokasiPasanganEntity {
    val _columnIndexOfKeyId: Int = getColumnIndexOrThrow(_stmt, "keyId")
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfWargaId: Int = getColumnIndexOrThrow(_stmt, "wargaId")
    val _columnIndexOfNomorRumah: Int = getColumnIndexOrThrow(_stmt, "nomorRumah")
    val _columnIndexOfRoleAkun: Int = getColumnIndexOrThrow(_stmt, "roleAkun")
    val _columnIndexOfNamaPengguna: Int = getColumnIndexOrThrow(_stmt, "namaPengguna")
    val _columnIndexOfLat: Int = getColumnIndexOrThrow(_stmt, "lat")
    val _columnIndexOfLng: Int = getColumnIndexOrThrow(_stmt, "lng")
    val _columnIndexOfAkurasiMeter: Int = getColumnIndexOrThrow(_stmt, "akurasiMeter")
    val _columnIndexOfKecepatanKmh: Int = getColumnIndexOrThrow(_stmt, "kecepatanKmh")
    val _columnIndexOfAlamatSingkat: Int = getColumnIndexOrThrow(_stmt, "alamatSingkat")
    val _columnIndexOfStatusBerbagi: Int = getColumnIndexOrThrow(_stmt, "statusBerbagi")
    val _columnIndexOfDeviceInfo: Int = getColumnIndexOrThrow(_stmt, "deviceInfo")
    val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
    val _columnIndexOfAgeSeconds: Int = getColumnIndexOrThrow(_stmt, "ageSeconds")
    return LokasiPasanganEntity(
      keyId = _stmt.getText(_columnIndexOfKeyId),
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      wargaId = _stmt.getLong(_columnIndexOfWargaId).toInt(),
      nomorRumah = _stmt.getText(_columnIndexOfNomorRumah),
      roleAkun = _stmt.getText(_columnIndexOfRoleAkun),
      namaPengguna = _stmt.getText(_columnIndexOfNamaPengguna),
      lat = _stmt.getDouble(_columnIndexOfLat),
      lng = _stmt.getDouble(_columnIndexOfLng),
      akurasiMeter = _stmt.getDouble(_columnIndexOfAkurasiMeter),
      kecepatanKmh = _stmt.getDouble(_columnIndexOfKecepatanKmh),
      alamatSingkat = _stmt.getText(_columnIndexOfAlamatSingkat),
      statusBerbagi = _stmt.getLong(_columnIndexOfStatusBerbagi).toInt() != 0,
      deviceInfo = _stmt.getText(_columnIndexOfDeviceInfo),
      updatedAt = _stmt.getText(_columnIndexOfUpdatedAt),
      ageSeconds = _stmt.getLong(_columnIndexOfAgeSeconds),
    )
  }

  private fun __readPertandinganCaturEntity(_stmt: SQLiteStatement): PertandinganCaturEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfModePertandingan: Int = getColumnIndexOrThrow(_stmt, "modePertandingan")
    val _columnIndexOfTipeMain: Int = getColumnIndexOrThrow(_stmt, "tipeMain")
    val _columnIndexOfNamaPiala: Int = getColumnIndexOrThrow(_stmt, "namaPiala")
    val _columnIndexOfPerebutanPiala: Int = getColumnIndexOrThrow(_stmt, "perebutanPiala")
    val _columnIndexOfTargetMenang: Int = getColumnIndexOrThrow(_stmt, "targetMenang")
    val _columnIndexOfWaktuMenit: Int = getColumnIndexOrThrow(_stmt, "waktuMenit")
    val _columnIndexOfPutihWargaId: Int = getColumnIndexOrThrow(_stmt, "putihWargaId")
    val _columnIndexOfPutihRole: Int = getColumnIndexOrThrow(_stmt, "putihRole")
    val _columnIndexOfPutihNama: Int = getColumnIndexOrThrow(_stmt, "putihNama")
    val _columnIndexOfPutihRumah: Int = getColumnIndexOrThrow(_stmt, "putihRumah")
    val _columnIndexOfHitamWargaId: Int = getColumnIndexOrThrow(_stmt, "hitamWargaId")
    val _columnIndexOfHitamRole: Int = getColumnIndexOrThrow(_stmt, "hitamRole")
    val _columnIndexOfHitamNama: Int = getColumnIndexOrThrow(_stmt, "hitamNama")
    val _columnIndexOfHitamRumah: Int = getColumnIndexOrThrow(_stmt, "hitamRumah")
    val _columnIndexOfAiDifficulty: Int = getColumnIndexOrThrow(_stmt, "aiDifficulty")
    val _columnIndexOfFenBoard: Int = getColumnIndexOrThrow(_stmt, "fenBoard")
    val _columnIndexOfTurnSide: Int = getColumnIndexOrThrow(_stmt, "turnSide")
    val _columnIndexOfLastMoveText: Int = getColumnIndexOrThrow(_stmt, "lastMoveText")
    val _columnIndexOfMoveHistoryText: Int = getColumnIndexOrThrow(_stmt, "moveHistoryText")
    val _columnIndexOfSkorPutih: Int = getColumnIndexOrThrow(_stmt, "skorPutih")
    val _columnIndexOfSkorHitam: Int = getColumnIndexOrThrow(_stmt, "skorHitam")
    val _columnIndexOfBabakKe: Int = getColumnIndexOrThrow(_stmt, "babakKe")
    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
    val _columnIndexOfPemenangSide: Int = getColumnIndexOrThrow(_stmt, "pemenangSide")
    val _columnIndexOfPemenangNama: Int = getColumnIndexOrThrow(_stmt, "pemenangNama")
    val _columnIndexOfPemenangRole: Int = getColumnIndexOrThrow(_stmt, "pemenangRole")
    val _columnIndexOfPemenangRumah: Int = getColumnIndexOrThrow(_stmt, "pemenangRumah")
    val _columnIndexOfJuaraPialaNama: Int = getColumnIndexOrThrow(_stmt, "juaraPialaNama")
    val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
    return PertandinganCaturEntity(
      id = _stmt.getLong(_columnIndexOfId).toInt(),
      modePertandingan = _stmt.getText(_columnIndexOfModePertandingan),
      tipeMain = _stmt.getText(_columnIndexOfTipeMain),
      namaPiala = _stmt.getText(_columnIndexOfNamaPiala),
      perebutanPiala = _stmt.getLong(_columnIndexOfPerebutanPiala).toInt() != 0,
      targetMenang = _stmt.getLong(_columnIndexOfTargetMenang).toInt(),
      waktuMenit = _stmt.getLong(_columnIndexOfWaktuMenit).toInt(),
      putihWargaId = _stmt.getLong(_columnIndexOfPutihWargaId).toInt(),
      putihRole = _stmt.getText(_columnIndexOfPutihRole),
      putihNama = _stmt.getText(_columnIndexOfPutihNama),
      putihRumah = _stmt.getText(_columnIndexOfPutihRumah),
      hitamWargaId = _stmt.getLong(_columnIndexOfHitamWargaId).toInt(),
      hitamRole = _stmt.getText(_columnIndexOfHitamRole),
      hitamNama = _stmt.getText(_columnIndexOfHitamNama),
      hitamRumah = _stmt.getText(_columnIndexOfHitamRumah),
      aiDifficulty = _stmt.getText(_columnIndexOfAiDifficulty),
      fenBoard = _stmt.getText(_columnIndexOfFenBoard),
      turnSide = _stmt.getText(_columnIndexOfTurnSide),
      lastMoveText = _stmt.getText(_columnIndexOfLastMoveText),
      moveHistoryText = _stmt.getText(_columnIndexOfMoveHistoryText),
      skorPutih = _stmt.getLong(_columnIndexOfSkorPutih).toInt(),
      skorHitam = _stmt.getLong(_columnIndexOfSkorHitam).toInt(),
      babakKe = _stmt.getLong(_columnIndexOfBabakKe).toInt(),
      status = _stmt.getText(_columnIndexOfStatus),
      pemenangSide = _stmt.getText(_columnIndexOfPemenangSide),
      pemenangNama = _stmt.getText(_columnIndexOfPemenangNama),
      pemenangRole = _stmt.getText(_columnIndexOfPemenangRole),
      pemenangRumah = _stmt.getText(_columnIndexOfPemenangRumah),
      juaraPialaNama = _stmt.getText(_columnIndexOfJuaraPialaNama),
      updatedAt = _stmt.getText(_columnIndexOfUpdatedAt),
    )
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
