/*
 * Converts LokasiPasanganDto to and from a JSON object with fourteen snake_case keys, handing each
 * value to a Moshi adapter for Int, String, Double or Long that is fetched once when the adapter
 * is built. fromJson accepts keys in any order and finds each one's index in the options table. It
 * marks each field it sees by clearing one bit in a mask. It then builds the DTO directly when
 * every key was present, and otherwise through a cached reflective constructor that fills in
 * defaults. toJson writes all fields back in the table's order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LokasiPasanganDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LokasiPasanganDto>() {
  /**
   * selectName returns the index of the matched key in this list. Index n is tied to the when
   * branch n in fromJson and to mask bit 1 shl n, so reordering or inserting a name shifts both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "warga_id", "nomor_rumah",
      "role_akun", "nama_pengguna", "lat", "lng", "akurasi_meter", "kecepatan_kmh",
      "alamat_singkat", "status_berbagi", "device_info", "updated_at", "age_seconds")

  /**
   * One adapter serves all three Int fields (id, warga_id, status_berbagi), so "id" names only the
   * first of them.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "nomorRumah")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "lat")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "ageSeconds")

  /**
   * Caches the constructor lookup from fromJson for later calls. It is volatile so other threads
   * see the stored value. If two threads race, both look up the same constructor and store it,
   * which is harmless.
   */
  @Volatile
  private var constructorRef: Constructor<LokasiPasanganDto>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LokasiPasanganDto").append(')')
  }

  override fun fromJson(reader: JsonReader): LokasiPasanganDto {
    // These starting values are placeholders. For a key that never arrives, the value is passed
    // through unused, because its mask bit stays set and the DTO's default replaces it.
    var id: Int? = 0
    var wargaId: Int? = 0
    var nomorRumah: String? = null
    var roleAkun: String? = null
    var namaPengguna: String? = null
    var lat: Double? = 0.0
    var lng: Double? = 0.0
    var akurasiMeter: Double? = 0.0
    var kecepatanKmh: Double? = 0.0
    var alamatSingkat: String? = null
    var statusBerbagi: Int? = 0
    var deviceInfo: String? = null
    var updatedAt: String? = null
    var ageSeconds: Long? = 0L
    // Starts with every bit set, and each field read clears its own bit. For example, reading only
    // id and lat clears bits 0 and 5, giving -1 and 0x21.inv().
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null on a present key throws instead of falling back to a default. A repeated
          // key overwrites the earlier value and clears the same bit again.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x0001.inv()
        }
        1 -> {
          wargaId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wargaId",
              "warga_id", reader)
          mask0 = mask0 and 0x0002.inv()
        }
        2 -> {
          nomorRumah = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nomorRumah",
              "nomor_rumah", reader)
          mask0 = mask0 and 0x0004.inv()
        }
        3 -> {
          roleAkun = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roleAkun",
              "role_akun", reader)
          mask0 = mask0 and 0x0008.inv()
        }
        4 -> {
          namaPengguna = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("namaPengguna",
              "nama_pengguna", reader)
          mask0 = mask0 and 0x0010.inv()
        }
        5 -> {
          lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
          mask0 = mask0 and 0x0020.inv()
        }
        6 -> {
          lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
          mask0 = mask0 and 0x0040.inv()
        }
        7 -> {
          akurasiMeter = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("akurasiMeter",
              "akurasi_meter", reader)
          mask0 = mask0 and 0x0080.inv()
        }
        8 -> {
          kecepatanKmh = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kecepatanKmh",
              "kecepatan_kmh", reader)
          mask0 = mask0 and 0x0100.inv()
        }
        9 -> {
          alamatSingkat = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alamatSingkat",
              "alamat_singkat", reader)
          mask0 = mask0 and 0x0200.inv()
        }
        10 -> {
          statusBerbagi = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusBerbagi",
              "status_berbagi", reader)
          mask0 = mask0 and 0x0400.inv()
        }
        11 -> {
          deviceInfo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceInfo",
              "device_info", reader)
          mask0 = mask0 and 0x0800.inv()
        }
        12 -> {
          updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
              "updated_at", reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          ageSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ageSeconds",
              "age_seconds", reader)
          mask0 = mask0 and 0x2000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well as the name, or the next selectName would land on
          // the unknown key's value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0x3fff covers the fourteen low bits, so this equality holds only when every key was read. In
    // that case every local is non-null and none of the !! below can fail.
    if (mask0 == 0x3fff.inv()) {
      return LokasiPasanganDto(
        id = id!!,
        wargaId = wargaId!!,
        nomorRumah = nomorRumah!!,
        roleAkun = roleAkun!!,
        namaPengguna = namaPengguna!!,
        lat = lat!!,
        lng = lng!!,
        akurasiMeter = akurasiMeter!!,
        kecepatanKmh = kecepatanKmh!!,
        alamatSingkat = alamatSingkat!!,
        statusBerbagi = statusBerbagi!!,
        deviceInfo = deviceInfo!!,
        updatedAt = updatedAt!!,
        ageSeconds = ageSeconds!!,
      )
    } else {
      // The signature is Kotlin's synthetic defaults constructor: the fourteen values, then an Int
      // mask in which a set bit means "use the default", then a marker. If only age_seconds is
      // missing, bit 13 stays set and ageSeconds takes the DTO's default.
      val localConstructor = this.constructorRef ?:
          LokasiPasanganDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, String::class.java, String::class.java,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The mask is passed as-is. Its set bits above bit 13 fall outside the fourteen parameters.
      return localConstructor.newInstance(
          id,
          wargaId,
          nomorRumah,
          roleAkun,
          namaPengguna,
          lat,
          lng,
          akurasiMeter,
          kecepatanKmh,
          alamatSingkat,
          statusBerbagi,
          deviceInfo,
          updatedAt,
          ageSeconds,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Writes every property and never omits one, so its output read back by fromJson always takes
   * the direct constructor path. The key strings here must match the options table for that round
   * trip to work.
   */
  override fun toJson(writer: JsonWriter, value: LokasiPasanganDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("warga_id")
    intAdapter.toJson(writer, value.wargaId)
    writer.name("nomor_rumah")
    stringAdapter.toJson(writer, value.nomorRumah)
    writer.name("role_akun")
    stringAdapter.toJson(writer, value.roleAkun)
    writer.name("nama_pengguna")
    stringAdapter.toJson(writer, value.namaPengguna)
    writer.name("lat")
    doubleAdapter.toJson(writer, value.lat)
    writer.name("lng")
    doubleAdapter.toJson(writer, value.lng)
    writer.name("akurasi_meter")
    doubleAdapter.toJson(writer, value.akurasiMeter)
    writer.name("kecepatan_kmh")
    doubleAdapter.toJson(writer, value.kecepatanKmh)
    writer.name("alamat_singkat")
    stringAdapter.toJson(writer, value.alamatSingkat)
    writer.name("status_berbagi")
    intAdapter.toJson(writer, value.statusBerbagi)
    writer.name("device_info")
    stringAdapter.toJson(writer, value.deviceInfo)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value.updatedAt)
    writer.name("age_seconds")
    longAdapter.toJson(writer, value.ageSeconds)
    writer.endObject()
  }
}
