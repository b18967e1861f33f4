/*
 * Converts AlarmDaruratDto to and from a JSON object with snake_case keys. fromJson first fills
 * every optional field from a DTO built with its defaults. It then overwrites fields as their keys
 * arrive, in any order, and builds the DTO only after the object closes. toJson always writes all
 * eight keys in one fixed order. Int and String values are read and written by delegate adapters
 * taken from the Moshi instance passed to the constructor.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes AlarmDaruratDto under the eight names in options. Unknown names are skipped; a
 * missing key keeps the DTO's default, and only id is required.
 */
public class AlarmDaruratDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AlarmDaruratDto>() {
  /**
   * The position of each name here is the branch number that selectName returns to fromJson's
   * when. Reordering these names without reordering the branches would put values into the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "pemicu_warga_id",
      "pemicu_nama", "pemicu_rumah", "jenis_bahaya", "status_aktif", "waktu_picu", "dihentikan_oleh")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pemicuNama")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "dihentikanOleh")

  override fun toString(): String = "GeneratedJsonAdapter(AlarmDaruratDto)"

  override fun fromJson(reader: JsonReader): AlarmDaruratDto {
    // This DTO exists only to supply the constructor defaults, so the adapter follows
    // AlarmDaruratDto whenever those defaults change. id starts as null instead, so a missing "id"
    // key can be told apart from an id of 0.
    val defaults = AlarmDaruratDto(id = 0)
    var id: Int? = null
    var pemicuWargaId = defaults.pemicuWargaId
    var pemicuNama = defaults.pemicuNama
    var pemicuRumah = defaults.pemicuRumah
    var jenisBahaya = defaults.jenisBahaya
    var statusAktif = defaults.statusAktif
    var waktuPicu = defaults.waktuPicu
    var dihentikanOleh = defaults.dihentikanOleh
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with an explicit JSON null throws here rather than falling back to
        // the default. Of the eight fields, only dihentikan_oleh (branch 7) accepts null.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> pemicuWargaId = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("pemicuWargaId", "pemicu_warga_id", reader)
        2 -> pemicuNama = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("pemicuNama", "pemicu_nama", reader)
        3 -> pemicuRumah = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("pemicuRumah", "pemicu_rumah", reader)
        4 -> jenisBahaya = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("jenisBahaya", "jenis_bahaya", reader)
        5 -> statusAktif = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("statusAktif", "status_aktif", reader)
        6 -> waktuPicu = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("waktuPicu", "waktu_picu", reader)
        7 -> dihentikanOleh = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":5,"status_aktif":0,"x":1} gives id 5 and statusAktif 0, ignores "x", and
    // leaves every other field at its default. {} throws missingProperty for id.
    return AlarmDaruratDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        pemicuWargaId = pemicuWargaId,
        pemicuNama = pemicuNama,
        pemicuRumah = pemicuRumah,
        jenisBahaya = jenisBahaya,
        statusAktif = statusAktif,
        waktuPicu = waktuPicu,
        dihentikanOleh = dihentikanOleh
    )
  }

  override fun toJson(writer: JsonWriter, value_: AlarmDaruratDto?) {
    if (value_ == null) {
      // This adapter cannot write a null DTO; a caller with a nullable value needs the nullSafe
      // wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("pemicu_warga_id")
    intAdapter.toJson(writer, value_.pemicuWargaId)
    writer.name("pemicu_nama")
    stringAdapter.toJson(writer, value_.pemicuNama)
    writer.name("pemicu_rumah")
    stringAdapter.toJson(writer, value_.pemicuRumah)
    writer.name("jenis_bahaya")
    stringAdapter.toJson(writer, value_.jenisBahaya)
    writer.name("status_aktif")
    intAdapter.toJson(writer, value_.statusAktif)
    writer.name("waktu_picu")
    stringAdapter.toJson(writer, value_.waktuPicu)
    writer.name("dihentikan_oleh")
    // dihentikanOleh may be null here, and whether the name and a null appear in the output
    // depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.dihentikanOleh)
    writer.endObject()
  }
}
