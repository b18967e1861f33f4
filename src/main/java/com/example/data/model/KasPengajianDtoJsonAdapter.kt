/*
 * Reads and writes KasPengajianDto as a JSON object through Moshi, handing each field to one
 * shared int, string or double adapter. fromJson matches names against a fixed options table and
 * collects values into nullable locals. It also tracks in a bitmask which defaulted fields
 * appeared. It then builds the object either directly or through the Kotlin defaults constructor,
 * which is looked up reflectively once and cached. toJson writes all seven fields in a fixed
 * order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class KasPengajianDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<KasPengajianDto>() {
  /**
   * The position of each name here is the index that selectName returns, so this order must stay
   * in step with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "tanggal", "jenis",
      "kategori", "jumlah", "keterangan", "petugas")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * One string adapter serves all five String fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tanggal")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "jumlah")

  /**
   * Caches the defaults constructor after its first reflective lookup; concurrent first calls may
   * each look it up, and either result is stored.
   */
  @Volatile
  private var constructorRef: Constructor<KasPengajianDto>? = null

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("KasPengajianDto").append(')') }

  public override fun fromJson(reader: JsonReader): KasPengajianDto {
    var id: Int? = null
    var tanggal: String? = null
    var jenis: String? = null
    var kategori: String? = null
    var jumlah: Double? = null
    var keterangan: String? = null
    var petugas: String? = null
    // Every bit starts set, and reading keterangan clears bit 5 while reading petugas clears bit
    // 6. Each bit still set tells the defaults constructor to use that parameter's default.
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
          // A JSON null throws here even for fields that have defaults, and a repeated name simply
          // overwrites the earlier value.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          tanggal = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tanggal",
              "tanggal", reader)
        }
        2 -> {
          jenis = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jenis", "jenis",
              reader)
        }
        3 -> {
          kategori = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kategori",
              "kategori", reader)
        }
        4 -> {
          jumlah = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumlah", "jumlah",
              reader)
        }
        5 -> {
          keterangan = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keterangan",
              "keterangan", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          petugas = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("petugas",
              "petugas", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Both defaulted fields were read: -1 and 0xffffffdf and 0xffffffbf gives 0xffffff9f, so the
    // plain constructor suffices and the !! below cannot fail. If only keterangan appeared, the
    // mask is 0xffffffdf, which takes the reflective path so that petugas gets its default.
    if (mask0 == 0xffffff9f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return KasPengajianDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        tanggal = tanggal ?: throw Util.missingProperty("tanggal", "tanggal", reader),
        jenis = jenis ?: throw Util.missingProperty("jenis", "jenis", reader),
        kategori = kategori ?: throw Util.missingProperty("kategori", "kategori", reader),
        jumlah = jumlah ?: throw Util.missingProperty("jumlah", "jumlah", reader),
        keterangan = keterangan!!,
        petugas = petugas!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<KasPengajianDto> = this.constructorRef ?:
          KasPengajianDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, Double::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // An absent keterangan or petugas arrives here as null, and its set mask bit makes the
      // constructor ignore that argument. The trailing null fills the marker parameter. Required
      // fields still throw missingProperty when absent.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          tanggal ?: throw Util.missingProperty("tanggal", "tanggal", reader),
          jenis ?: throw Util.missingProperty("jenis", "jenis", reader),
          kategori ?: throw Util.missingProperty("kategori", "kategori", reader),
          jumlah ?: throw Util.missingProperty("jumlah", "jumlah", reader),
          keterangan,
          petugas,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: KasPengajianDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All seven fields are written every time, defaults included, in the same order as the options
    // table.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("tanggal")
    stringAdapter.toJson(writer, value_.tanggal)
    writer.name("jenis")
    stringAdapter.toJson(writer, value_.jenis)
    writer.name("kategori")
    stringAdapter.toJson(writer, value_.kategori)
    writer.name("jumlah")
    doubleAdapter.toJson(writer, value_.jumlah)
    writer.name("keterangan")
    stringAdapter.toJson(writer, value_.keterangan)
    writer.name("petugas")
    stringAdapter.toJson(writer, value_.petugas)
    writer.endObject()
  }
}
