/*
 * Turns a JSON object into a ChatPasanganDto and back, using the snake_case keys in options.
 * fromJson reads keys in any order into local variables and clears one bit of mask0 for each key
 * it sees. It then calls the primary constructor when every key but "id" was present, or the
 * synthetic defaults constructor otherwise. toJson writes all 19 keys in a fixed order, and both
 * directions share the same per-type delegate adapters.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The moshi instance is only used to look up the four delegate adapters once, when the object is
 * built.
 */
class ChatPasanganDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChatPasanganDto>() {
  /**
   * selectName returns a key's position in this list, so the list order must match the when
   * branches in fromJson and the bit given to each field (position n uses bit 1 shl n).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "room_key", "nomor_rumah",
      "pengirim_warga_id", "pengirim_role", "pengirim_nama", "pengirim_telepon", "penerima_warga_id",
      "penerima_role", "penerima_nama", "penerima_telepon", "pesan", "gambar", "reply_to_id",
      "reply_preview", "status_baca", "dibaca_oleh", "waktu_baca", "created_at")

  /**
   * Each delegate serves every field of its type; the name passed is only the first field that
   * needs it.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "roomKey")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "gambar")

  /**
   * javaObjectType gives the boxed Integer adapter, which can read and write JSON null, unlike
   * intAdapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "replyToId")

  /**
   * Resolved lazily on the first object that lacks a defaulted key, then reused. Two threads that
   * race here each store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ChatPasanganDto>? = null

  /**
   * The capacity 37 is the exact length: 21 for "GeneratedJsonAdapter(", 15 for the type name and
   * 1 for ")".
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ChatPasanganDto").append(')')
  }

  /**
   * An explicit JSON null for any field other than gambar, replyToId and waktuBaca throws through
   * unexpectedNull, naming both the Kotlin property and the JSON key.
   */
  override fun fromJson(reader: JsonReader): ChatPasanganDto {
    var id: Int? = null
    var roomKey: String? = null
    var nomorRumah: String? = null
    // The 0 is never used as data. It only keeps the argument non-null, because the defaults
    // constructor takes a primitive int here and reflection cannot unbox null; when the key is
    // absent the set bit makes the declared default win.
    var pengirimWargaId: Int? = 0
    var pengirimRole: String? = null
    var pengirimNama: String? = null
    var pengirimTelepon: String? = null
    var penerimaWargaId: Int? = 0
    var penerimaRole: String? = null
    var penerimaNama: String? = null
    var penerimaTelepon: String? = null
    var pesan: String? = null
    var gambar: String? = null
    var replyToId: Int? = null
    var replyPreview: String? = null
    var statusBaca: String? = null
    var dibacaOleh: String? = null
    var waktuBaca: String? = null
    var createdAt: String? = null
    // Starts with all bits set. Bit 0 (id) is never cleared, because id has no default and is
    // checked separately.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and the later value overwrites the earlier one; clearing its
      // bit twice changes nothing.
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          roomKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roomKey",
              "room_key", reader)
          // 2.inv() clears bit 1, which marks room_key as supplied so the constructor keeps this
          // value instead of the default.
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          nomorRumah = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nomorRumah",
              "nomor_rumah", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          pengirimWargaId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pengirimWargaId",
              "pengirim_warga_id", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          pengirimRole = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pengirimRole",
              "pengirim_role", reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          pengirimNama = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pengirimNama",
              "pengirim_nama", reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          pengirimTelepon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pengirimTelepon",
              "pengirim_telepon", reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          penerimaWargaId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("penerimaWargaId",
              "penerima_warga_id", reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          penerimaRole = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("penerimaRole",
              "penerima_role", reader)
          mask0 = mask0 and 256.inv()
        }
        9 -> {
          penerimaNama = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("penerimaNama",
              "penerima_nama", reader)
          mask0 = mask0 and 512.inv()
        }
        10 -> {
          penerimaTelepon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("penerimaTelepon",
              "penerima_telepon", reader)
          mask0 = mask0 and 1024.inv()
        }
        11 -> {
          pesan = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pesan", "pesan",
              reader)
          mask0 = mask0 and 2048.inv()
        }
        12 -> {
          // A null here is stored as is; it still counts as supplied and clears the bit, so an
          // explicit null overrides any default.
          gambar = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4096.inv()
        }
        13 -> {
          replyToId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 8192.inv()
        }
        14 -> {
          replyPreview = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replyPreview",
              "reply_preview", reader)
          mask0 = mask0 and 16384.inv()
        }
        15 -> {
          statusBaca = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusBaca",
              "status_baca", reader)
          mask0 = mask0 and 32768.inv()
        }
        16 -> {
          dibacaOleh = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dibacaOleh",
              "dibaca_oleh", reader)
          mask0 = mask0 and 65536.inv()
        }
        17 -> {
          waktuBaca = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 131072.inv()
        }
        18 -> {
          createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
              "created_at", reader)
          mask0 = mask0 and 262144.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value keeps the reader positioned on the next key, so unknown
          // keys never fail the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -524287 is ~524286, meaning bits 1 to 18 are all cleared, so every key except possibly id
    // was seen. For example, a missing "gambar" leaves bit 12 set, giving -520191, and the code
    // takes the else branch.
    if (mask0 == -524287) {
      return ChatPasanganDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        roomKey = roomKey!!,
        nomorRumah = nomorRumah!!,
        pengirimWargaId = pengirimWargaId!!,
        pengirimRole = pengirimRole!!,
        pengirimNama = pengirimNama!!,
        pengirimTelepon = pengirimTelepon!!,
        penerimaWargaId = penerimaWargaId!!,
        penerimaRole = penerimaRole!!,
        penerimaNama = penerimaNama!!,
        penerimaTelepon = penerimaTelepon!!,
        pesan = pesan!!,
        gambar = gambar,
        replyToId = replyToId,
        replyPreview = replyPreview!!,
        statusBaca = statusBaca!!,
        dibacaOleh = dibacaOleh!!,
        waktuBaca = waktuBaca,
        createdAt = createdAt!!
      )
    } else {
      // The parameter list mirrors the synthetic constructor: the 19 properties, then an int
      // bitmask and the DefaultConstructorMarker. Its types must stay in step with the property
      // types, or the lookup fails.
      val localConstructor: Constructor<ChatPasanganDto> = this.constructorRef ?:
          ChatPasanganDto::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
          String::class.java, Int::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Missing keys are passed as null or the 0 placeholder, and mask0 tells the constructor
      // which ones to replace with their declared defaults. id is still required on this path.
      return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        roomKey,
        nomorRumah,
        pengirimWargaId,
        pengirimRole,
        pengirimNama,
        pengirimTelepon,
        penerimaWargaId,
        penerimaRole,
        penerimaNama,
        penerimaTelepon,
        pesan,
        gambar,
        replyToId,
        replyPreview,
        statusBaca,
        dibacaOleh,
        waktuBaca,
        createdAt,
        mask0,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Nothing here reads mask-style information, so every property is written even if it equals its
   * default.
   */
  override fun toJson(writer: JsonWriter, value_: ChatPasanganDto?) {
    if (value_ == null) {
      // Callers that need to write a null object must use nullSafe(), which handles null before
      // reaching this method.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, though fromJson does not depend on that
    // order.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("room_key")
    stringAdapter.toJson(writer, value_.roomKey)
    writer.name("nomor_rumah")
    stringAdapter.toJson(writer, value_.nomorRumah)
    writer.name("pengirim_warga_id")
    intAdapter.toJson(writer, value_.pengirimWargaId)
    writer.name("pengirim_role")
    stringAdapter.toJson(writer, value_.pengirimRole)
    writer.name("pengirim_nama")
    stringAdapter.toJson(writer, value_.pengirimNama)
    writer.name("pengirim_telepon")
    stringAdapter.toJson(writer, value_.pengirimTelepon)
    writer.name("penerima_warga_id")
    intAdapter.toJson(writer, value_.penerimaWargaId)
    writer.name("penerima_role")
    stringAdapter.toJson(writer, value_.penerimaRole)
    writer.name("penerima_nama")
    stringAdapter.toJson(writer, value_.penerimaNama)
    writer.name("penerima_telepon")
    stringAdapter.toJson(writer, value_.penerimaTelepon)
    writer.name("pesan")
    stringAdapter.toJson(writer, value_.pesan)
    writer.name("gambar")
    // A null gambar goes through the nullable adapter, so whether the key appears with a null
    // value depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.gambar)
    writer.name("reply_to_id")
    nullableIntAdapter.toJson(writer, value_.replyToId)
    writer.name("reply_preview")
    stringAdapter.toJson(writer, value_.replyPreview)
    writer.name("status_baca")
    stringAdapter.toJson(writer, value_.statusBaca)
    writer.name("dibaca_oleh")
    stringAdapter.toJson(writer, value_.dibacaOleh)
    writer.name("waktu_baca")
    nullableStringAdapter.toJson(writer, value_.waktuBaca)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}
