package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import javax.annotation.processing.Generated

import com.example.data.model.PertandinganCaturEntity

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
public class PertandinganCaturInsertAdapter : EntityInsertAdapter<PertandinganCaturEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `catur_pertandingan` (`id`,`modePertandingan`,`tipeMain`,`namaPiala`,`perebutanPiala`,`targetMenang`,`waktuMenit`,`putihWargaId`,`putihRole`,`putihNama`,`putihRumah`,`hitamWargaId`,`hitamRole`,`hitamNama`,`hitamRumah`,`aiDifficulty`,`fenBoard`,`turnSide`,`lastMoveText`,`moveHistoryText`,`skorPutih`,`skorHitam`,`babakKe`,`status`,`pemenangSide`,`pemenangNama`,`pemenangRole`,`pemenangRumah`,`juaraPialaNama`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: PertandinganCaturEntity) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.modePertandingan)
    statement.bindText(3, entity.tipeMain)
    statement.bindText(4, entity.namaPiala)
    val _tmp: Int = if (entity.perebutanPiala) 1 else 0
    statement.bindLong(5, _tmp.toLong())
    statement.bindLong(6, entity.targetMenang.toLong())
    statement.bindLong(7, entity.waktuMenit.toLong())
    statement.bindLong(8, entity.putihWargaId.toLong())
    statement.bindText(9, entity.putihRole)
    statement.bindText(10, entity.putihNama)
    statement.bindText(11, entity.putihRumah)
    statement.bindLong(12, entity.hitamWargaId.toLong())
    statement.bindText(13, entity.hitamRole)
    statement.bindText(14, entity.hitamNama)
    statement.bindText(15, entity.hitamRumah)
    statement.bindText(16, entity.aiDifficulty)
    statement.bindText(17, entity.fenBoard)
    statement.bindText(18, entity.turnSide)
    statement.bindText(19, entity.lastMoveText)
    statement.bindText(20, entity.moveHistoryText)
    statement.bindLong(21, entity.skorPutih.toLong())
    statement.bindLong(22, entity.skorHitam.toLong())
    statement.bindLong(23, entity.babakKe.toLong())
    statement.bindText(24, entity.status)
    statement.bindText(25, entity.pemenangSide)
    statement.bindText(26, entity.pemenangNama)
    statement.bindText(27, entity.pemenangRole)
    statement.bindText(28, entity.pemenangRumah)
    statement.bindText(29, entity.juaraPialaNama)
    statement.bindText(30, entity.updatedAt)
  }
}
