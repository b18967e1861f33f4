package com.example.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import javax.annotation.processing.Generated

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
public class WargaUpdateAdapter : EntityDeleteOrUpdateAdapter<WargaEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `warga` SET `id` = ?,`nomorRumah` = ?,`namaWarga` = ?,`namaIbuIbu` = ?,`tlpIbuIbu` = ?,`emailPemilik` = ?,`telepon` = ?,`statusHuni` = ?,`password` = ?,`passwordReal` = ?,`passIbuIbu` = ?,`passRealIbuIbu` = ?,`otp` = ?,`otpExpired` = ?,`role` = ?,`ikutPengajian` = ?,`jabatanPengajian` = ?,`ikutArisan` = ?,`fotoProfilBapak` = ?,`fotoProfilIbu` = ?,`createdAt` = ? WHERE `id` = ?"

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
    statement.bindLong(22, entity.id.toLong())
  }
}
