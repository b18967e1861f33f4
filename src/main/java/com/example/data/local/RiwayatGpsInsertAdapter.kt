package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import javax.annotation.processing.Generated

import com.example.data.model.RiwayatGpsEntity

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
public class RiwayatGpsInsertAdapter : EntityInsertAdapter<RiwayatGpsEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `riwayat_perjalanan_gps` (`id`,`wargaId`,`nomorRumah`,`namaWarga`,`modePerjalanan`,`asalNama`,`asalLat`,`asalLng`,`tujuanNama`,`tujuanLat`,`tujuanLng`,`titikTemuNama`,`jarakKm`,`estimasiMenit`,`durasiAktualMenit`,`akurasiGpsMeter`,`kualitasGps`,`status`,`catatan`,`waktuMulai`,`waktuSelesai`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: RiwayatGpsEntity) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindLong(2, entity.wargaId.toLong())
    statement.bindText(3, entity.nomorRumah)
    statement.bindText(4, entity.namaWarga)
    statement.bindText(5, entity.modePerjalanan)
    statement.bindText(6, entity.asalNama)
    statement.bindDouble(7, entity.asalLat)
    statement.bindDouble(8, entity.asalLng)
    statement.bindText(9, entity.tujuanNama)
    statement.bindDouble(10, entity.tujuanLat)
    statement.bindDouble(11, entity.tujuanLng)
    statement.bindText(12, entity.titikTemuNama)
    statement.bindDouble(13, entity.jarakKm)
    statement.bindLong(14, entity.estimasiMenit.toLong())
    statement.bindLong(15, entity.durasiAktualMenit.toLong())
    statement.bindDouble(16, entity.akurasiGpsMeter)
    statement.bindText(17, entity.kualitasGps)
    statement.bindText(18, entity.status)
    statement.bindText(19, entity.catatan)
    statement.bindText(20, entity.waktuMulai)
    statement.bindText(21, entity.waktuSelesai)
  }
}
