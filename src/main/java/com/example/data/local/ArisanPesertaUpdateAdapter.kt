package com.example.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import javax.annotation.processing.Generated

import com.example.data.model.ArisanPesertaEntity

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
public class ArisanPesertaUpdateAdapter : EntityDeleteOrUpdateAdapter<ArisanPesertaEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `arisan_peserta` SET `id` = ?,`wargaId` = ?,`nomorRumah` = ?,`namaPeserta` = ?,`periode` = ?,`nominalIuran` = ?,`sudahBayarBulanIni` = ?,`sudahMenangPeriodeIni` = ?,`tanggalBayar` = ?,`keterangan` = ? WHERE `id` = ?"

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
    statement.bindLong(11, entity.id.toLong())
  }
}
