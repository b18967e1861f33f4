package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import javax.annotation.processing.Generated

import com.example.data.model.KasKeuanganEntity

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
public class KasKeuanganInsertAdapter : EntityInsertAdapter<KasKeuanganEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `kas_keuangan` (`id`,`tanggal`,`jenis`,`kategori`,`jumlah`,`keterangan`,`petugas`,`bukti`,`labelBukti`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: KasKeuanganEntity) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.tanggal)
    statement.bindText(3, entity.jenis)
    statement.bindText(4, entity.kategori)
    statement.bindDouble(5, entity.jumlah)
    statement.bindText(6, entity.keterangan)
    statement.bindText(7, entity.petugas)
    val _tmpBukti: String? = entity.bukti
    if (_tmpBukti == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpBukti)
    }
    statement.bindText(9, entity.labelBukti)
  }
}
