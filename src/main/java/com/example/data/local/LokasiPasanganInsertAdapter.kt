package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import javax.annotation.processing.Generated

import com.example.data.model.LokasiPasanganEntity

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
public class LokasiPasanganInsertAdapter : EntityInsertAdapter<LokasiPasanganEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `lokasi_pasangan` (`keyId`,`id`,`wargaId`,`nomorRumah`,`roleAkun`,`namaPengguna`,`lat`,`lng`,`akurasiMeter`,`kecepatanKmh`,`alamatSingkat`,`statusBerbagi`,`deviceInfo`,`updatedAt`,`ageSeconds`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: LokasiPasanganEntity) {
    statement.bindText(1, entity.keyId)
    statement.bindLong(2, entity.id.toLong())
    statement.bindLong(3, entity.wargaId.toLong())
    statement.bindText(4, entity.nomorRumah)
    statement.bindText(5, entity.roleAkun)
    statement.bindText(6, entity.namaPengguna)
    statement.bindDouble(7, entity.lat)
    statement.bindDouble(8, entity.lng)
    statement.bindDouble(9, entity.akurasiMeter)
    statement.bindDouble(10, entity.kecepatanKmh)
    statement.bindText(11, entity.alamatSingkat)
    val _tmp: Int = if (entity.statusBerbagi) 1 else 0
    statement.bindLong(12, _tmp.toLong())
    statement.bindText(13, entity.deviceInfo)
    statement.bindText(14, entity.updatedAt)
    statement.bindLong(15, entity.ageSeconds)
  }
}
