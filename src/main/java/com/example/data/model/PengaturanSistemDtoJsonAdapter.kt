/*
 * Converts PengaturanSistemDto to and from a JSON object whose snake_case keys map to its fifteen
 * properties, using Moshi. Reading walks the object once: it matches each key against a fixed
 * option list, decodes the value with a shared Int, String or Double adapter, and clears one bit
 * in a presence mask. If every key was seen, the Kotlin constructor is called directly. Otherwise
 * a defaults constructor, found by reflection and then cached on the adapter, is called with the
 * mask. Writing emits all fifteen keys in the same order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PengaturanSistemDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PengaturanSistemDto>() {
  /**
   * selectName returns the position of a matched key in this list, so this order must agree with
   * the when branches in fromJson and with the bit each branch clears (index n clears bit 1 shl
   * n).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "nama_bank", "nomor_rekening",
      "atas_nama_rekening", "nama_ewallet", "nomor_ewallet", "atas_nama_ewallet", "nama_bendahara_wa",
      "nomor_wa_pengurus", "kop_surat_judul", "kop_surat_subjudul", "kop_surat_alamat",
      "iuran_arisan_nominal", "potongan_admin_arisan", "nama_admin_arisan")

  /**
   * Each of the three adapters is shared by every property of its type and is resolved from the
   * Moshi instance once, when this adapter is built.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "namaBank")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "iuranArisanNominal")

  @Volatile
  private var constructorRef: Constructor<PengaturanSistemDto>? = null

  /**
   * Returns a fixed label naming the handled type; 41 is only the builder's initial capacity.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PengaturanSistemDto").append(')') }

  override fun fromJson(reader: JsonReader): PengaturanSistemDto {
    // The Int and Double locals start at 0 rather than null because newInstance passes them to
    // primitive parameters, and null cannot be unboxed there.
    var id: Int? = 0
    var namaBank: String? = null
    var nomorRekening: String? = null
    var atasNamaRekening: String? = null
    var namaEwallet: String? = null
    var nomorEwallet: String? = null
    var atasNamaEwallet: String? = null
    var namaBendaharaWa: String? = null
    var nomorWaPengurus: String? = null
    var kopSuratJudul: String? = null
    var kopSuratSubjudul: String? = null
    var kopSuratAlamat: String? = null
    var iuranArisanNominal: Double? = 0.0
    var potonganAdminArisan: Double? = 0.0
    var namaAdminArisan: String? = null
    // Starts at -1 with every bit set, and each decoded key clears its own bit, so after the loop
    // a set bit among the low fifteen marks an absent key.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is decoded twice; the later value wins and its bit is simply
      // cleared again.
      when (reader.selectName(options)) {
        0 -> {
            id = intAdapter.fromJson(reader)
            // An explicit JSON null is rejected here, as for every key below, with an exception
            // naming both the property and the JSON key; only a missing key is left for a default.
            if (id == null) {
                throw Util.unexpectedNull("id", "id", reader)
            }
            mask0 = mask0 and (0x1).inv()
        }
        1 -> {
            namaBank = stringAdapter.fromJson(reader)
            if (namaBank == null) {
                throw Util.unexpectedNull("namaBank", "nama_bank", reader)
            }
            mask0 = mask0 and (0x2).inv()
        }
        2 -> {
            nomorRekening = stringAdapter.fromJson(reader)
            if (nomorRekening == null) {
                throw Util.unexpectedNull("nomorRekening", "nomor_rekening", reader)
            }
            mask0 = mask0 and (0x4).inv()
        }
        3 -> {
            atasNamaRekening = stringAdapter.fromJson(reader)
            if (atasNamaRekening == null) {
                throw Util.unexpectedNull("atasNamaRekening", "atas_nama_rekening", reader)
            }
            mask0 = mask0 and (0x8).inv()
        }
        4 -> {
            namaEwallet = stringAdapter.fromJson(reader)
            if (namaEwallet == null) {
                throw Util.unexpectedNull("namaEwallet", "nama_ewallet", reader)
            }
            mask0 = mask0 and (0x10).inv()
        }
        5 -> {
            nomorEwallet = stringAdapter.fromJson(reader)
            if (nomorEwallet == null) {
                throw Util.unexpectedNull("nomorEwallet", "nomor_ewallet", reader)
            }
            mask0 = mask0 and (0x20).inv()
        }
        6 -> {
            atasNamaEwallet = stringAdapter.fromJson(reader)
            if (atasNamaEwallet == null) {
                throw Util.unexpectedNull("atasNamaEwallet", "atas_nama_ewallet", reader)
            }
            mask0 = mask0 and (0x40).inv()
        }
        7 -> {
            namaBendaharaWa = stringAdapter.fromJson(reader)
            if (namaBendaharaWa == null) {
                throw Util.unexpectedNull("namaBendaharaWa", "nama_bendahara_wa", reader)
            }
            mask0 = mask0 and (0x80).inv()
        }
        8 -> {
            nomorWaPengurus = stringAdapter.fromJson(reader)
            if (nomorWaPengurus == null) {
                throw Util.unexpectedNull("nomorWaPengurus", "nomor_wa_pengurus", reader)
            }
            mask0 = mask0 and (0x100).inv()
        }
        9 -> {
            kopSuratJudul = stringAdapter.fromJson(reader)
            if (kopSuratJudul == null) {
                throw Util.unexpectedNull("kopSuratJudul", "kop_surat_judul", reader)
            }
            mask0 = mask0 and (0x200).inv()
        }
        10 -> {
            kopSuratSubjudul = stringAdapter.fromJson(reader)
            if (kopSuratSubjudul == null) {
                throw Util.unexpectedNull("kopSuratSubjudul", "kop_surat_subjudul", reader)
            }
            mask0 = mask0 and (0x400).inv()
        }
        11 -> {
            kopSuratAlamat = stringAdapter.fromJson(reader)
            if (kopSuratAlamat == null) {
                throw Util.unexpectedNull("kopSuratAlamat", "kop_surat_alamat", reader)
            }
            mask0 = mask0 and (0x800).inv()
        }
        12 -> {
            iuranArisanNominal = doubleAdapter.fromJson(reader)
            if (iuranArisanNominal == null) {
                throw Util.unexpectedNull("iuranArisanNominal", "iuran_arisan_nominal", reader)
            }
            mask0 = mask0 and (0x1000).inv()
        }
        13 -> {
            potonganAdminArisan = doubleAdapter.fromJson(reader)
            if (potonganAdminArisan == null) {
                throw Util.unexpectedNull("potonganAdminArisan", "potongan_admin_arisan", reader)
            }
            mask0 = mask0 and (0x2000).inv()
        }
        14 -> {
            namaAdminArisan = stringAdapter.fromJson(reader)
            if (namaAdminArisan == null) {
                throw Util.unexpectedNull("namaAdminArisan", "nama_admin_arisan", reader)
            }
            mask0 = mask0 and (0x4000).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their whole value, however nested, so extra
          // fields do not fail parsing.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader is left after this object for any caller reading
    // further.
    reader.endObject()
    // Clearing the low fifteen bits of -1 gives 0xffff8000, so this holds only when all fifteen
    // keys were read, and then none of the !! below can throw. For example, a payload missing only
    // "nama_admin_arisan" leaves bit 0x4000 set, giving 0xffffc000, and takes the reflective
    // branch.
    if (mask0 == 0xffff8000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return PengaturanSistemDto(
          id = id!!,
          namaBank = namaBank!!,
          nomorRekening = nomorRekening!!,
          atasNamaRekening = atasNamaRekening!!,
          namaEwallet = namaEwallet!!,
          nomorEwallet = nomorEwallet!!,
          atasNamaEwallet = atasNamaEwallet!!,
          namaBendaharaWa = namaBendaharaWa!!,
          nomorWaPengurus = nomorWaPengurus!!,
          kopSuratJudul = kopSuratJudul!!,
          kopSuratSubjudul = kopSuratSubjudul!!,
          kopSuratAlamat = kopSuratAlamat!!,
          iuranArisanNominal = iuranArisanNominal!!,
          potonganAdminArisan = potonganAdminArisan!!,
          namaAdminArisan = namaAdminArisan!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PengaturanSistemDto> = this.constructorRef ?:
          PengaturanSistemDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the property order, then the mask, whose set bits tell the Kotlin
      // defaults constructor which arguments to replace, then null for the marker parameter. The
      // null strings and zero numbers held for absent keys are replaced there.
      return localConstructor.newInstance(
          id,
          namaBank,
          nomorRekening,
          atasNamaRekening,
          namaEwallet,
          nomorEwallet,
          atasNamaEwallet,
          namaBendaharaWa,
          nomorWaPengurus,
          kopSuratJudul,
          kopSuratSubjudul,
          kopSuratAlamat,
          iuranArisanNominal,
          potonganAdminArisan,
          namaAdminArisan,
          mask0,
          null
      )
    }
  }

  /**
   * A null value cannot be written here; the message points to nullSafe(), which wraps this
   * adapter so that it writes JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: PengaturanSistemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written each time under the same keys fromJson reads, so this output
    // always parses back through the direct-constructor path.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("nama_bank")
    stringAdapter.toJson(writer, value_.namaBank)
    writer.name("nomor_rekening")
    stringAdapter.toJson(writer, value_.nomorRekening)
    writer.name("atas_nama_rekening")
    stringAdapter.toJson(writer, value_.atasNamaRekening)
    writer.name("nama_ewallet")
    stringAdapter.toJson(writer, value_.namaEwallet)
    writer.name("nomor_ewallet")
    stringAdapter.toJson(writer, value_.nomorEwallet)
    writer.name("atas_nama_ewallet")
    stringAdapter.toJson(writer, value_.atasNamaEwallet)
    writer.name("nama_bendahara_wa")
    stringAdapter.toJson(writer, value_.namaBendaharaWa)
    writer.name("nomor_wa_pengurus")
    stringAdapter.toJson(writer, value_.nomorWaPengurus)
    writer.name("kop_surat_judul")
    stringAdapter.toJson(writer, value_.kopSuratJudul)
    writer.name("kop_surat_subjudul")
    stringAdapter.toJson(writer, value_.kopSuratSubjudul)
    writer.name("kop_surat_alamat")
    stringAdapter.toJson(writer, value_.kopSuratAlamat)
    writer.name("iuran_arisan_nominal")
    doubleAdapter.toJson(writer, value_.iuranArisanNominal)
    writer.name("potongan_admin_arisan")
    doubleAdapter.toJson(writer, value_.potonganAdminArisan)
    writer.name("nama_admin_arisan")
    stringAdapter.toJson(writer, value_.namaAdminArisan)
    writer.endObject()
  }
}
