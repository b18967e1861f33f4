package com.example.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import javax.annotation.processing.Generated

import com.example.data.model.TransaksiIplEntity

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
public class TransaksiIplUpdateAdapter : EntityDeleteOrUpdateAdapter<TransaksiIplEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `transaksi_ipl` SET `id` = ?,`wargaId` = ?,`nomorRumah` = ?,`namaWarga` = ?,`periode` = ?,`uangKeamanan` = ?,`uangSampah` = ?,`uangSosial` = ?,`tanggalBayar` = ?,`metodePembayaran` = ?,`buktiTransfer` = ?,`statusBayar` = ?,`total` = ?,`paraf` = ?,`keterangan` = ?,`createdAt` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: TransaksiIplEntity) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindLong(2, entity.wargaId.toLong())
    statement.bindText(3, entity.nomorRumah)
    statement.bindText(4, entity.namaWarga)
    statement.bindText(5, entity.periode)
    statement.bindDouble(6, entity.uangKeamanan)
    statement.bindDouble(7, entity.uangSampah)
    statement.bindDouble(8, entity.uangSosial)
    statement.bindText(9, entity.tanggalBayar)
    statement.bindText(10, entity.metodePembayaran)
    val _tmpBuktiTransfer: String? = entity.buktiTransfer
    if (_tmpBuktiTransfer == null) {
      statement.bindNull(11)
    } else {
      statement.bindText(11, _tmpBuktiTransfer)
    }
    statement.bindText(12, entity.statusBayar)
    statement.bindDouble(13, entity.total)
    statement.bindText(14, entity.paraf)
    statement.bindText(15, entity.keterangan)
    statement.bindText(16, entity.createdAt)
    statement.bindLong(17, entity.id.toLong())
  }
}
