/*
 * Moshi adapter that converts RiwayatAksesDto to and from JSON. fromJson matches each key against
 * a fixed option list and rejects explicit nulls. A bitmask records which fields that have
 * defaults were actually present. If all of them were present, the primary constructor is called
 * directly. Otherwise a reflective defaults constructor, cached in constructorRef, fills in the
 * missing values. toJson always writes all seven keys in one fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RiwayatAksesDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RiwayatAksesDto>() {

    @Volatile
    private var constructorRef: Constructor<RiwayatAksesDto>? = null

    /**
     * The index of each name here is the number its when branch in fromJson matches, so the two
     * orders must stay aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "warga_id", "nomor_rumah", "nama_warga", "halaman", "detail",
        "waktu_akses",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "id"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "nomorRumah"
    )

    /**
     * 37 is exactly the length of "GeneratedJsonAdapter(RiwayatAksesDto)", so the builder never
     * grows.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RiwayatAksesDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): RiwayatAksesDto {
        // id starts as null so that a missing key can be detected after the loop; id has no
        // default to fall back on.
        var id: Int? = null
        var wargaId: Int? = 0
        var nomorRumah: String? = null
        var namaWarga: String? = null
        var halaman: String? = null
        var detail: String? = null
        var waktuAkses: String? = null
        // All bits start set; bits 1 to 6 stand for wargaId through waktuAkses, and a cleared bit
        // means that key was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped together with their values, so extra server
                    // fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                    // A JSON null is rejected rather than treated as absent, so it never falls
                    // back to the default.
                    if (id == null) throw Util.unexpectedNull(
                        "id", "id", reader)
                }
                1 -> {
                    wargaId = intAdapter.fromJson(reader)
                    if (wargaId == null) throw Util.unexpectedNull(
                        "wargaId", "warga_id", reader)
                    // 0xfffffffd clears bit 1 (wargaId); each branch below clears the next bit up.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    nomorRumah = stringAdapter.fromJson(reader)
                    if (nomorRumah == null) throw Util.unexpectedNull(
                        "nomorRumah", "nomor_rumah", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    namaWarga = stringAdapter.fromJson(reader)
                    if (namaWarga == null) throw Util.unexpectedNull(
                        "namaWarga", "nama_warga", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    halaman = stringAdapter.fromJson(reader)
                    if (halaman == null) throw Util.unexpectedNull(
                        "halaman", "halaman", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    detail = stringAdapter.fromJson(reader)
                    if (detail == null) throw Util.unexpectedNull(
                        "detail", "detail", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    waktuAkses = stringAdapter.fromJson(reader)
                    if (waktuAkses == null) throw Util.unexpectedNull(
                        "waktuAkses", "waktu_akses", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff81 is -1 with bits 1–6 cleared, meaning every defaulted field was present. If
        // only detail is missing, bit 5 stays set (0xffffffa1) and the reflective path runs
        // instead.
        if (mask0 == 0xffffff81.toInt()) {
            // Reaching here means each variable was set non-null in its branch, which is what the
            // !! and casts depend on.
            return RiwayatAksesDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                wargaId = wargaId!!,
                nomorRumah = nomorRumah as String,
                namaWarga = namaWarga as String,
                halaman = halaman as String,
                detail = detail as String,
                waktuAkses = waktuAkses as String,
            )
        } else {
            // This constructor takes the seven values, then the bitmask, then a marker; each set
            // bit makes it use the default for that position.
            val localConstructor = this.constructorRef ?:
            RiwayatAksesDto::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // id is checked after endObject, so a missing id fails only once the whole object has
            // been read.
            val localId = id ?: throw Util.missingProperty("id", "id", reader)
            // Unread fields are still null here; their set bits in mask0 make the constructor
            // replace them with defaults.
            return localConstructor.newInstance(
                localId,
                wargaId,
                nomorRumah,
                namaWarga,
                halaman,
                detail,
                waktuAkses,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RiwayatAksesDto?) {
        if (value_ == null) {
            // Null values are refused; callers must wrap the adapter with nullSafe() to write JSON
            // null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, including default values, so output always carries all seven
        // keys.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("warga_id")
        intAdapter.toJson(writer, value_.wargaId)
        writer.name("nomor_rumah")
        stringAdapter.toJson(writer, value_.nomorRumah)
        writer.name("nama_warga")
        stringAdapter.toJson(writer, value_.namaWarga)
        writer.name("halaman")
        stringAdapter.toJson(writer, value_.halaman)
        writer.name("detail")
        stringAdapter.toJson(writer, value_.detail)
        writer.name("waktu_akses")
        stringAdapter.toJson(writer, value_.waktuAkses)
        writer.endObject()
    }
}
