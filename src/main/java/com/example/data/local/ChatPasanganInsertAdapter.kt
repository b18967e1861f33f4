package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import javax.annotation.processing.Generated

import com.example.data.model.ChatPasanganEntity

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
public class ChatPasanganInsertAdapter : EntityInsertAdapter<ChatPasanganEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `chat_pasangan` (`id`,`roomKey`,`nomorRumah`,`pengirimWargaId`,`pengirimRole`,`pengirimNama`,`pengirimTelepon`,`penerimaWargaId`,`penerimaRole`,`penerimaNama`,`penerimaTelepon`,`pesan`,`gambar`,`replyToId`,`replyPreview`,`statusBaca`,`dibacaOleh`,`waktuBaca`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: ChatPasanganEntity) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.roomKey)
    statement.bindText(3, entity.nomorRumah)
    statement.bindLong(4, entity.pengirimWargaId.toLong())
    statement.bindText(5, entity.pengirimRole)
    statement.bindText(6, entity.pengirimNama)
    statement.bindText(7, entity.pengirimTelepon)
    statement.bindLong(8, entity.penerimaWargaId.toLong())
    statement.bindText(9, entity.penerimaRole)
    statement.bindText(10, entity.penerimaNama)
    statement.bindText(11, entity.penerimaTelepon)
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
