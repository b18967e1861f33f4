/*
 * Converts ChatMessageDto to and from a JSON object whose keys are snake_case names such as
 * tipe_chat and pengirim_nama. fromJson matches each key to its index in options, reads the value
 * with one of four delegate adapters, and clears a bit in mask0 for each property that has a
 * default. The final mask decides between calling the constructor directly and calling Kotlin's
 * default-argument constructor through reflection. toJson writes all nineteen keys in the order of
 * options. The only mutable state is the cached constructor, which is shared across calls.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChatMessageDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChatMessageDto>() {
  /**
   * The index order here must match the when branches in fromJson and the bit positions in mask0,
   * because the key at index n clears bit n. Reordering or inserting a name shifts every later
   * branch and bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "tipe_chat", "room_key",
      "pengirim_warga_id", "pengirim_nama", "pengirim_telepon", "pengirim_rumah",
      "penerima_warga_id", "penerima_nama", "penerima_telepon", "penerima_rumah", "pesan",
      "gambar", "reply_to_id", "reply_preview", "status_baca", "dibaca_oleh", "waktu_baca",
      "created_at")

  /**
   * There is one delegate for each Kotlin type and nullability pair. intAdapter is shared by id
   * and both warga id fields, and stringAdapter by every non-null String property.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tipeChat")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "gambar")

  /**
   * The boxed Integer type lets a JSON null be read into replyToId instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "replyToId")

  @Volatile
  private var constructorRef: Constructor<ChatMessageDto>? = null

  /**
   * The label "GeneratedJsonAdapter(ChatMessageDto)" is 21 + 14 + 1 = 36 characters, so the
   * builder is sized exactly for it.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ChatMessageDto").append(')')
  }

  /**
   * Reads one JSON object with keys in any order. A repeated key keeps its last value, and unknown
   * keys are skipped.
   */
  override fun fromJson(reader: JsonReader): ChatMessageDto {
    var id: Int? = null
    var tipeChat: String? = null
    var roomKey: String? = null
    // Both warga id locals start at 0 instead of null because the reflective path passes absent
    // values as arguments, and null cannot fill a primitive int parameter. The mask bit then makes
    // the constructor use the real default instead.
    var pengirimWargaId: Int? = 0
    var pengirimNama: String? = null
    var pengirimTelepon: String? = null
    var pengirimRumah: String? = null
    var penerimaWargaId: Int? = 0
    var penerimaNama: String? = null
    var penerimaTelepon: String? = null
    var penerimaRumah: String? = null
    var pesan: String? = null
    var gambar: String? = null
    var replyToId: Int? = null
    var replyPreview: String? = null
    var statusBaca: String? = null
    var dibacaOleh: String? = null
    var waktuBaca: String? = null
    var createdAt: String? = null
    // All 32 bits start set, and bit n stands for the property at options index n. A set bit tells
    // the default-argument constructor to use that property's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id has no default, so bit 0 is never cleared. Its presence is checked after the loop
          // instead.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          tipeChat =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tipeChat", "tipe_chat",
              reader)
          // 0xfffffffd is every bit except bit 1, so this clears the bit for tipe_chat at index 1.
          // Each later branch clears bit n for index n in the same way.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          roomKey =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roomKey", "room_key",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          pengirimWargaId =
              intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pengirimWargaId",
              "pengirim_warga_id", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          pengirimNama =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pengirimNama",
              "pengirim_nama", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          pengirimTelepon =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pengirimTelepon",
              "pengirim_telepon", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          pengirimRumah =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pengirimRumah",
              "pengirim_rumah", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          penerimaWargaId =
              intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("penerimaWargaId",
              "penerima_warga_id", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          penerimaNama =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("penerimaNama",
              "penerima_nama", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          penerimaTelepon =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("penerimaTelepon",
              "penerima_telepon", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          penerimaRumah =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("penerimaRumah",
              "penerima_rumah", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          pesan = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pesan", "pesan",
              reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          // A JSON null is accepted here and still clears the bit, so an explicit null replaces
          // gambar's default instead of falling back to it. The same holds for reply_to_id below.
          gambar = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          replyToId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          replyPreview =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replyPreview",
              "reply_preview", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          statusBaca =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusBaca",
              "status_baca", reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          dibacaOleh =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dibacaOleh",
              "dibaca_oleh", reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          waktuBaca =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waktuBaca",
              "waktu_baca", reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          createdAt =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "created_at",
              reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every parameter with a default value was present in the JSON.
    if (mask0 == 0xfff80001.toInt()) {
      // On this path every non-id local was assigned by its branch, and those branches throw
      // instead of storing null, so each !! holds. gambar and replyToId pass through as read.
      return ChatMessageDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        tipeChat = tipeChat!!,
        roomKey = roomKey!!,
        pengirimWargaId = pengirimWargaId!!,
        pengirimNama = pengirimNama!!,
        pengirimTelepon = pengirimTelepon!!,
        pengirimRumah = pengirimRumah!!,
        penerimaWargaId = penerimaWargaId!!,
        penerimaNama = penerimaNama!!,
        penerimaTelepon = penerimaTelepon!!,
        penerimaRumah = penerimaRumah!!,
        pesan = pesan!!,
        gambar = gambar,
        replyToId = replyToId,
        replyPreview = replyPreview!!,
        statusBaca = statusBaca!!,
        dibacaOleh = dibacaOleh!!,
        waktuBaca = waktuBaca!!,
        createdAt = createdAt!!
      )
    } else {
      // The lookup lists the 19 property types in declaration order, then an int for the mask and
      // the marker type. These match the extra parameters Kotlin adds to a constructor with
      // default arguments.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ChatMessageDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The id check runs only after the constructor has been found and cached, so a body without
      // id still fills constructorRef before throwing. The trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          tipeChat,
          roomKey,
          pengirimWargaId,
          pengirimNama,
          pengirimTelepon,
          pengirimRumah,
          penerimaWargaId,
          penerimaNama,
          penerimaTelepon,
          penerimaRumah,
          pesan,
          gambar,
          replyToId,
          replyPreview,
          statusBaca,
          dibacaOleh,
          waktuBaca,
          createdAt,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChatMessageDto?) {
    // This adapter always writes an object, so null is rejected. Wrapping it with nullSafe writes
    // JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, defaulted ones included, so this output read back through fromJson
    // clears all eighteen bits and takes the direct-constructor path.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("tipe_chat")
    stringAdapter.toJson(writer, value_.tipeChat)
    writer.name("room_key")
    stringAdapter.toJson(writer, value_.roomKey)
    writer.name("pengirim_warga_id")
    intAdapter.toJson(writer, value_.pengirimWargaId)
    writer.name("pengirim_nama")
    stringAdapter.toJson(writer, value_.pengirimNama)
    writer.name("pengirim_telepon")
    stringAdapter.toJson(writer, value_.pengirimTelepon)
    writer.name("pengirim_rumah")
    stringAdapter.toJson(writer, value_.pengirimRumah)
    writer.name("penerima_warga_id")
    intAdapter.toJson(writer, value_.penerimaWargaId)
    writer.name("penerima_nama")
    stringAdapter.toJson(writer, value_.penerimaNama)
    writer.name("penerima_telepon")
    stringAdapter.toJson(writer, value_.penerimaTelepon)
    writer.name("penerima_rumah")
    stringAdapter.toJson(writer, value_.penerimaRumah)
    writer.name("pesan")
    stringAdapter.toJson(writer, value_.pesan)
    writer.name("gambar")
    // gambar and reply_to_id go through nullable adapters, so a null property reaches the writer
    // as a null value instead of throwing.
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
    stringAdapter.toJson(writer, value_.waktuBaca)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}
