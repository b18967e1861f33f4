/*
 * Converts RiwayatUbahPasswordDto to and from a JSON object with Moshi, mapping six snake_case
 * keys onto its properties. fromJson reads the keys in any order through the options table and
 * hands each value to the shared Int or String adapter. For each of the five properties after id,
 * it clears one bit of mask0 when that key is seen. If all five arrive, the constructor is called
 * directly; otherwise the mask goes to a defaults constructor that is found by reflection and
 * cached. toJson writes the same six keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RiwayatUbahPasswordDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RiwayatUbahPasswordDto>() {
  /**
   * Positions here are the indexes that selectName returns, so the when branches 0 to 5 depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "warga_id", "nomor_rumah",
      "tipe_akun", "metode", "waktu_ubah")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "nomorRumah")

  @Volatile
  private var constructorRef: Constructor<RiwayatUbahPasswordDto>? = null

  override fun fromJson(reader: JsonReader): RiwayatUbahPasswordDto {
    var id: Int? = null
    var wargaId: Int? = 0
    var nomorRumah: String? = null
    var tipeAkun: String? = null
    var metode: String? = null
    var waktuUbah: String? = null
    // All bits start set; bits 1 to 5 are cleared as their keys are read, and bit 0 (for id) is
    // never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null throws instead of being stored; a repeated key simply overwrites the
          // earlier value.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          wargaId = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("wargaId", "warga_id", reader)

          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          nomorRumah = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("nomorRumah", "nomor_rumah", reader)

          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          tipeAkun = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("tipeAkun", "tipe_akun", reader)

          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          metode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metode", "metode",
              reader)

          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          waktuUbah = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("waktuUbah", "waktu_ubah", reader)

          mask0 = mask0 and 0xffffffdf.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // This is -1 with bits 1 to 5 cleared, meaning every key but id was seen; a missing metode
    // leaves 0xffffffd1, which takes the reflective path.
    if (mask0 == 0xffffffc1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RiwayatUbahPasswordDto(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          wargaId = wargaId!!,
          nomorRumah = nomorRumah!!,
          tipeAkun = tipeAkun!!,
          metode = metode!!,
          waktuUbah = waktuUbah!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor that applies default arguments
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RiwayatUbahPasswordDto> =
          this.constructorRef ?:
          RiwayatUbahPasswordDto::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // A set mask bit makes the constructor use that parameter's default, ignoring the value
      // passed for it; the trailing null fills the marker slot.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          wargaId,
          nomorRumah,
          tipeAkun,
          metode,
          waktuUbah,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RiwayatUbahPasswordDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("warga_id")
    intAdapter.toJson(writer, value_.wargaId)
    writer.name("nomor_rumah")
    stringAdapter.toJson(writer, value_.nomorRumah)
    writer.name("tipe_akun")
    stringAdapter.toJson(writer, value_.tipeAkun)
    writer.name("metode")
    stringAdapter.toJson(writer, value_.metode)
    writer.name("waktu_ubah")
    stringAdapter.toJson(writer, value_.waktuUbah)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RiwayatUbahPasswordDto").append(')')
  }
}
