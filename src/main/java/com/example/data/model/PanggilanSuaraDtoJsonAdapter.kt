/*
 * Converts PanggilanSuaraDto to and from JSON objects through Moshi, mapping snake_case keys onto
 * its sixteen properties. Reading matches each key against a prebuilt options table, reads the
 * value with one of three delegate adapters, and clears a bit in a mask for each property after id
 * that it sees. When all fifteen arrived, the primary constructor is called directly; otherwise a
 * mask-taking constructor is looked up once, cached, and used so the omitted properties get their
 * Kotlin defaults. Writing emits the sixteen keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PanggilanSuaraDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PanggilanSuaraDto>() {
  /**
   * selectName returns a key's position in this list, and the when branches in fromJson are keyed
   * by that position, so inserting or reordering a name shifts every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "grup_mode", "caller_warga_id",
      "caller_nama", "caller_telepon", "caller_rumah", "callee_warga_id", "callee_nama", "callee_telepon",
      "callee_rumah", "status", "durasi_detik", "kualitas_audio", "started_at", "ended_at",
      "created_at")

  /**
   * This one instance reads and writes every Int property: id, both warga ids and durasiDetik.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  /**
   * Non-null strings only, so a JSON null for any of these keys raises unexpectedNull instead of
   * being stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "grupMode")

  /**
   * Used only for started_at and ended_at, the two properties that may hold null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "startedAt")

  /**
   * Volatile so a constructor found on one thread is seen by others; two threads may both look it
   * up on first use and store the same result.
   */
  @Volatile
  private var constructorRef: Constructor<PanggilanSuaraDto>? = null

  /**
   * The capacity 39 is the exact result length: 21 characters for the prefix, 17 for the class
   * name, and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PanggilanSuaraDto").append(')') }

  public override fun fromJson(reader: JsonReader): PanggilanSuaraDto {
    var id: Int? = null
    var grupMode: String? = null
    // Starts at 0 rather than null; on the default-constructor path its mask bit stays set when
    // the key is absent, so this placeholder is ignored.
    var callerWargaId: Int? = 0
    var callerNama: String? = null
    var callerTelepon: String? = null
    var callerRumah: String? = null
    var calleeWargaId: Int? = 0
    var calleeNama: String? = null
    var calleeTelepon: String? = null
    var calleeRumah: String? = null
    var status: String? = null
    var durasiDetik: Int? = 0
    var kualitasAudio: String? = null
    var startedAt: String? = null
    var endedAt: String? = null
    var createdAt: String? = null
    // Bit n stands for parameter n (id is bit 0, createdAt bit 15), and a cleared bit means the
    // value came from JSON. Example: if only durasi_detik is missing, bit 11 stays set and mask0
    // ends as 0xffff0801.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // id has no mask bit because it has no default; if the key never appears, missingProperty
        // is thrown after the loop.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          grupMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grupMode",
              "grup_mode", reader)
          mask0 = mask0 and 0x0002.inv()
        }
        2 -> {
          callerWargaId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callerWargaId",
              "caller_warga_id", reader)
          mask0 = mask0 and 0x0004.inv()
        }
        3 -> {
          callerNama = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callerNama",
              "caller_nama", reader)
          mask0 = mask0 and 0x0008.inv()
        }
        4 -> {
          callerTelepon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callerTelepon",
              "caller_telepon", reader)
          mask0 = mask0 and 0x0010.inv()
        }
        5 -> {
          callerRumah = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callerRumah",
              "caller_rumah", reader)
          mask0 = mask0 and 0x0020.inv()
        }
        6 -> {
          calleeWargaId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calleeWargaId",
              "callee_warga_id", reader)
          mask0 = mask0 and 0x0040.inv()
        }
        7 -> {
          calleeNama = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calleeNama",
              "callee_nama", reader)
          mask0 = mask0 and 0x0080.inv()
        }
        8 -> {
          calleeTelepon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calleeTelepon",
              "callee_telepon", reader)
          mask0 = mask0 and 0x0100.inv()
        }
        9 -> {
          calleeRumah = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calleeRumah",
              "callee_rumah", reader)
          mask0 = mask0 and 0x0200.inv()
        }
        10 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and 0x0400.inv()
        }
        11 -> {
          durasiDetik = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durasiDetik",
              "durasi_detik", reader)
          mask0 = mask0 and 0x0800.inv()
        }
        12 -> {
          kualitasAudio = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kualitasAudio",
              "kualitas_audio", reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          // An explicit JSON null is accepted and still clears bit 13, so the property becomes
          // null instead of taking its default.
          startedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          endedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
              "created_at", reader)
          mask0 = mask0 and 0x8000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the whole value, including any nested array or object, so unknown keys never
          // disturb the reader's position.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All defaulted properties (bits 1..15) were present in the JSON.
    if (mask0 == 0xffff0001.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return PanggilanSuaraDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        grupMode = grupMode!!,
        callerWargaId = callerWargaId!!,
        callerNama = callerNama!!,
        callerTelepon = callerTelepon!!,
        callerRumah = callerRumah!!,
        calleeWargaId = calleeWargaId!!,
        calleeNama = calleeNama!!,
        calleeTelepon = calleeTelepon!!,
        calleeRumah = calleeRumah!!,
        status = status!!,
        durasiDetik = durasiDetik!!,
        kualitasAudio = kualitasAudio!!,
        startedAt = startedAt,
        endedAt = endedAt,
        createdAt = createdAt!!
      )
    } else {
      // The parameter list is the sixteen property types followed by an Int mask and the
      // default-constructor marker; it must match the class's property order exactly or the lookup
      // fails.
      val localConstructor: Constructor<PanggilanSuaraDto> = this.constructorRef ?:
          PanggilanSuaraDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which parameters to replace with defaults, so the nulls and
      // zero placeholders passed for absent keys are discarded; the trailing null fills the marker
      // slot.
      return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        grupMode,
        callerWargaId,
        callerNama,
        callerTelepon,
        callerRumah,
        calleeWargaId,
        calleeNama,
        calleeTelepon,
        calleeRumah,
        status,
        durasiDetik,
        kualitasAudio,
        startedAt,
        endedAt,
        createdAt,
        mask0,
        null
      )
    }
  }

  /**
   * Only non-null values are accepted; a null value throws before anything is written, leaving the
   * writer untouched.
   */
  public override fun toJson(writer: JsonWriter, value_: PanggilanSuaraDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the same order as the options table, so output from this method reads back
    // through the direct-constructor path whenever every key is kept.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("grup_mode")
    stringAdapter.toJson(writer, value_.grupMode)
    writer.name("caller_warga_id")
    intAdapter.toJson(writer, value_.callerWargaId)
    writer.name("caller_nama")
    stringAdapter.toJson(writer, value_.callerNama)
    writer.name("caller_telepon")
    stringAdapter.toJson(writer, value_.callerTelepon)
    writer.name("caller_rumah")
    stringAdapter.toJson(writer, value_.callerRumah)
    writer.name("callee_warga_id")
    intAdapter.toJson(writer, value_.calleeWargaId)
    writer.name("callee_nama")
    stringAdapter.toJson(writer, value_.calleeNama)
    writer.name("callee_telepon")
    stringAdapter.toJson(writer, value_.calleeTelepon)
    writer.name("callee_rumah")
    stringAdapter.toJson(writer, value_.calleeRumah)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("durasi_detik")
    intAdapter.toJson(writer, value_.durasiDetik)
    writer.name("kualitas_audio")
    stringAdapter.toJson(writer, value_.kualitasAudio)
    writer.name("started_at")
    // A null here goes through the nullable adapter; whether the key and null survive in the
    // output depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.startedAt)
    writer.name("ended_at")
    nullableStringAdapter.toJson(writer, value_.endedAt)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}
