/*
 * Converts between JSON objects and PengaturanChatDto with Moshi, mapping 22 snake_case JSON names
 * onto the DTO's constructor parameters. fromJson matches each name against a prebuilt option
 * table, decodes the value with one of two shared adapters (Int or String), and rejects explicit
 * nulls. It records the properties that arrived in a bit mask. If all of them arrived it calls the
 * primary constructor; otherwise it finds and caches the Kotlin synthetic defaults constructor by
 * reflection and passes the mask so the missing parameters take their declared defaults. toJson
 * writes all 22 properties back in the same order as the option table.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds no per-call state apart from the lazily cached constructor, so one instance can be reused
 * for every PengaturanChatDto read or write.
 */
class PengaturanChatDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PengaturanChatDto>() {
  /**
   * selectName returns the position of a name in this list, or -1 if the name is not in it, so
   * each position must match a branch in fromJson and a bit in the mask (for example "updated_by"
   * is 21).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "chat_aktif",
      "chat_bapak_aktif", "chat_ibuibu_aktif", "izinkan_grup", "izinkan_pribadi",
      "izinkan_kirim_gambar", "maks_karakter_pesan", "maks_ukuran_gambar_kb",
      "jeda_kirim_detik", "batas_riwayat_tampil", "pesan_pengumuman_chat", "telepon_aktif",
      "telepon_bapak_aktif", "telepon_ibuibu_aktif", "maks_durasi_telepon_menit",
      "kualitas_audio_telepon", "wajib_nomor_terdaftar", "izinkan_buat_grup",
      "maks_anggota_grup", "hanya_admin_ubah_grup", "updated_by")

  /**
   * Shared by all 19 Int properties; the "id" argument is only the property name Moshi uses in its
   * error messages.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * Shared by the three String properties pesanPengumumanChat, kualitasAudioTelepon and updatedBy.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pesanPengumumanChat")

  @Volatile
  private var constructorRef: Constructor<PengaturanChatDto>? = null

  /**
   * The capacity of 39 equals the final length: 21 for "GeneratedJsonAdapter(", 17 for the class
   * name and 1 for ")".
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PengaturanChatDto").append(')') }

  /**
   * Returns a new PengaturanChatDto or throws; any exception from the reader or the constructor
   * reaches the caller unchanged.
   */
  override fun fromJson(reader: JsonReader): PengaturanChatDto {
    // These starting values are placeholders and are never passed on as real data, because the
    // synthetic constructor replaces every parameter whose mask bit is still set with its default.
    var id: Int? = 0
    var chatAktif: Int? = 0
    var chatBapakAktif: Int? = 0
    var chatIbuIbuAktif: Int? = 0
    var izinkanGrup: Int? = 0
    var izinkanPribadi: Int? = 0
    var izinkanKirimGambar: Int? = 0
    var maksKarakterPesan: Int? = 0
    var maksUkuranGambarKb: Int? = 0
    var jedaKirimDetik: Int? = 0
    var batasRiwayatTampil: Int? = 0
    var pesanPengumumanChat: String? = null
    var teleponAktif: Int? = 0
    var teleponBapakAktif: Int? = 0
    var teleponIbuIbuAktif: Int? = 0
    var maksDurasiTeleponMenit: Int? = 0
    var kualitasAudioTelepon: String? = null
    var wajibNomorTerdaftar: Int? = 0
    var izinkanBuatGrup: Int? = 0
    var maksAnggotaGrup: Int? = 0
    var hanyaAdminUbahGrup: Int? = 0
    var updatedBy: String? = null
    // Each bit stays set while the matching property has not been read.
    var mask0 = -1
    // The input must be a JSON object; beginObject throws if the next token is anything else.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is an error rather than a missing value; unexpectedNull reports
          // both the Kotlin name and the JSON name.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // Clears bit 0. If a name appears twice, the later value overwrites the earlier one and
          // the bit stays cleared.
          mask0 = mask0 and (1 shl 0).inv()
        }

        1 -> {
          chatAktif = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatAktif",
              "chat_aktif", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }

        2 -> {
          chatBapakAktif = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatBapakAktif",
              "chat_bapak_aktif", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }

        3 -> {
          chatIbuIbuAktif = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatIbuIbuAktif",
              "chat_ibuibu_aktif", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }

        4 -> {
          izinkanGrup = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("izinkanGrup",
              "izinkan_grup", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }

        5 -> {
          izinkanPribadi = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("izinkanPribadi",
              "izinkan_pribadi", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }

        6 -> {
          izinkanKirimGambar = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("izinkanKirimGambar", "izinkan_kirim_gambar", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }

        7 -> {
          maksKarakterPesan = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("maksKarakterPesan", "maks_karakter_pesan", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }

        8 -> {
          maksUkuranGambarKb = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("maksUkuranGambarKb", "maks_ukuran_gambar_kb", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }

        9 -> {
          jedaKirimDetik = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jedaKirimDetik",
              "jeda_kirim_detik", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }

        10 -> {
          batasRiwayatTampil = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("batasRiwayatTampil", "batas_riwayat_tampil", reader)
          mask0 = mask0 and (1 shl 10).inv()
        }

        11 -> {
          // Strings get the same null rule as ints, so "pesan_pengumuman_chat": null throws even
          // though the property may have a default when absent.
          pesanPengumumanChat = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("pesanPengumumanChat", "pesan_pengumuman_chat", reader)
          mask0 = mask0 and (1 shl 11).inv()
        }

        12 -> {
          teleponAktif = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teleponAktif",
              "telepon_aktif", reader)
          mask0 = mask0 and (1 shl 12).inv()
        }

        13 -> {
          teleponBapakAktif = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("teleponBapakAktif", "telepon_bapak_aktif", reader)
          mask0 = mask0 and (1 shl 13).inv()
        }

        14 -> {
          teleponIbuIbuAktif = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("teleponIbuIbuAktif", "telepon_ibuibu_aktif", reader)
          mask0 = mask0 and (1 shl 14).inv()
        }

        15 -> {
          maksDurasiTeleponMenit = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("maksDurasiTeleponMenit", "maks_durasi_telepon_menit",
                  reader)
          mask0 = mask0 and (1 shl 15).inv()
        }

        16 -> {
          kualitasAudioTelepon = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("kualitasAudioTelepon", "kualitas_audio_telepon", reader)
          mask0 = mask0 and (1 shl 16).inv()
        }

        17 -> {
          wajibNomorTerdaftar = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("wajibNomorTerdaftar", "wajib_nomor_terdaftar", reader)
          mask0 = mask0 and (1 shl 17).inv()
        }

        18 -> {
          izinkanBuatGrup = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("izinkanBuatGrup", "izinkan_buat_grup", reader)
          mask0 = mask0 and (1 shl 18).inv()
        }

        19 -> {
          maksAnggotaGrup = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("maksAnggotaGrup", "maks_anggota_grup", reader)
          mask0 = mask0 and (1 shl 19).inv()
        }

        20 -> {
          hanyaAdminUbahGrup = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hanyaAdminUbahGrup", "hanya_admin_ubah_grup", reader)
          mask0 = mask0 and (1 shl 20).inv()
        }

        21 -> {
          updatedBy = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("updatedBy", "updated_by", reader)
          mask0 = mask0 and (1 shl 21).inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // A failed selectName leaves the name unread, so skipName must come first; skipValue
          // then discards the whole value, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace; trailing names after the last handled one have already been
    // handled or skipped by the loop.
    reader.endObject()
    // -4194304 is -1 with its low 22 bits cleared, so it means every property from 0 to 21 was
    // read. If only "id" is missing, bit 0 is still set and the mask is -4194303, which sends
    // decoding to the reflective branch.
    if (mask0 == -4194304) {
      // All properties were read, call the constructor directly.
      return PengaturanChatDto(
        id = id as Int,
        chatAktif = chatAktif as Int,
        chatBapakAktif = chatBapakAktif as Int,
        chatIbuIbuAktif = chatIbuIbuAktif as Int,
        izinkanGrup = izinkanGrup as Int,
        izinkanPribadi = izinkanPribadi as Int,
        izinkanKirimGambar = izinkanKirimGambar as Int,
        maksKarakterPesan = maksKarakterPesan as Int,
        maksUkuranGambarKb = maksUkuranGambarKb as Int,
        jedaKirimDetik = jedaKirimDetik as Int,
        batasRiwayatTampil = batasRiwayatTampil as Int,
        pesanPengumumanChat = pesanPengumumanChat as String,
        teleponAktif = teleponAktif as Int,
        teleponBapakAktif = teleponBapakAktif as Int,
        teleponIbuIbuAktif = teleponIbuIbuAktif as Int,
        maksDurasiTeleponMenit = maksDurasiTeleponMenit as Int,
        kualitasAudioTelepon = kualitasAudioTelepon as String,
        wajibNomorTerdaftar = wajibNomorTerdaftar as Int,
        izinkanBuatGrup = izinkanBuatGrup as Int,
        maksAnggotaGrup = maksAnggotaGrup as Int,
        hanyaAdminUbahGrup = hanyaAdminUbahGrup as Int,
        updatedBy = updatedBy as String,
      )
    } else {
      // Some properties are missing, use the synthetic constructor that fills in defaults.
      val localConstructor: Constructor<PengaturanChatDto> = this.constructorRef
          ?: PengaturanChatDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Parameter order must match the getDeclaredConstructor signature: the 22 values, then mask0
      // (set bits mean "use the default"), then null for the DefaultConstructorMarker slot. With
      // the example mask -4194303, id would get its declared default and the placeholder 0 would
      // be ignored.
      return localConstructor.newInstance(
        id,
        chatAktif,
        chatBapakAktif,
        chatIbuIbuAktif,
        izinkanGrup,
        izinkanPribadi,
        izinkanKirimGambar,
        maksKarakterPesan,
        maksUkuranGambarKb,
        jedaKirimDetik,
        batasRiwayatTampil,
        pesanPengumumanChat,
        teleponAktif,
        teleponBapakAktif,
        teleponIbuIbuAktif,
        maksDurasiTeleponMenit,
        kualitasAudioTelepon,
        wajibNomorTerdaftar,
        izinkanBuatGrup,
        maksAnggotaGrup,
        hanyaAdminUbahGrup,
        updatedBy,
        mask0,
        null,
      )
    }
  }

  /**
   * The parameter type is nullable to satisfy JsonAdapter, but null is rejected at runtime;
   * wrapping the adapter with nullSafe() makes it write a JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: PengaturanChatDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes every property, default or not, in option-table order, so output from this method can
    // be read back by fromJson without taking the reflective branch.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("chat_aktif")
    intAdapter.toJson(writer, value_.chatAktif)
    writer.name("chat_bapak_aktif")
    intAdapter.toJson(writer, value_.chatBapakAktif)
    writer.name("chat_ibuibu_aktif")
    intAdapter.toJson(writer, value_.chatIbuIbuAktif)
    writer.name("izinkan_grup")
    intAdapter.toJson(writer, value_.izinkanGrup)
    writer.name("izinkan_pribadi")
    intAdapter.toJson(writer, value_.izinkanPribadi)
    writer.name("izinkan_kirim_gambar")
    intAdapter.toJson(writer, value_.izinkanKirimGambar)
    writer.name("maks_karakter_pesan")
    intAdapter.toJson(writer, value_.maksKarakterPesan)
    writer.name("maks_ukuran_gambar_kb")
    intAdapter.toJson(writer, value_.maksUkuranGambarKb)
    writer.name("jeda_kirim_detik")
    intAdapter.toJson(writer, value_.jedaKirimDetik)
    writer.name("batas_riwayat_tampil")
    intAdapter.toJson(writer, value_.batasRiwayatTampil)
    writer.name("pesan_pengumuman_chat")
    // All three String properties are written with stringAdapter, whose output fromJson reads back
    // in branches 11, 16 and 21.
    stringAdapter.toJson(writer, value_.pesanPengumumanChat)
    writer.name("telepon_aktif")
    intAdapter.toJson(writer, value_.teleponAktif)
    writer.name("telepon_bapak_aktif")
    intAdapter.toJson(writer, value_.teleponBapakAktif)
    writer.name("telepon_ibuibu_aktif")
    intAdapter.toJson(writer, value_.teleponIbuIbuAktif)
    writer.name("maks_durasi_telepon_menit")
    intAdapter.toJson(writer, value_.maksDurasiTeleponMenit)
    writer.name("kualitas_audio_telepon")
    stringAdapter.toJson(writer, value_.kualitasAudioTelepon)
    writer.name("wajib_nomor_terdaftar")
    intAdapter.toJson(writer, value_.wajibNomorTerdaftar)
    writer.name("izinkan_buat_grup")
    intAdapter.toJson(writer, value_.izinkanBuatGrup)
    writer.name("maks_anggota_grup")
    intAdapter.toJson(writer, value_.maksAnggotaGrup)
    writer.name("hanya_admin_ubah_grup")
    intAdapter.toJson(writer, value_.hanyaAdminUbahGrup)
    writer.name("updated_by")
    // The last name written, updated_by, is position 21 in the option table and bit 21 in
    // fromJson's mask.
    stringAdapter.toJson(writer, value_.updatedBy)
    writer.endObject()
  }
}
