/*
 * Converts KasKeuanganDto to and from JSON one key at a time. fromJson reads each known key into a
 * nullable local and throws on a null where a non-null value is required. It records in a bit mask
 * which of the four defaulted keys appeared. When all four appeared it calls the normal
 * constructor; otherwise it calls the Kotlin defaults constructor through reflection, so absent
 * keys get their declared defaults. toJson writes all nine keys in a fixed order, and the adapters
 * and cached constructor are built once per instance and reused by every call.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KasKeuanganDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<KasKeuanganDto>() {
    /**
     * The position of each name is the number selectName returns, so the when branches below
     * depend on this order; label_bukti is the JSON spelling of labelBukti.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "tanggal", "jenis", "kategori", "jumlah", "keterangan", "petugas", "bukti", "label_bukti"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tanggal")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "jumlah")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "bukti")
    /**
     * Looked up on the first call that needs defaults and reused afterwards; two threads may both
     * look it up, and either stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<KasKeuanganDto>? = null

    override fun fromJson(reader: JsonReader): KasKeuanganDto {
        // Bits cleared here mark optional properties that were present in the JSON
        val mask0 = intArrayOf(-1)
        // Each local stays null until its key is read; a repeated key overwrites the earlier
        // value.
        var id: Int? = null
        var tanggal: String? = null
        var jenis: String? = null
        var kategori: String? = null
        var jumlah: Double? = null
        var keterangan: String? = null
        var petugas: String? = null
        var bukti: String? = null
        var labelBukti: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unrecognised name unconsumed, so both the name and its
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    tanggal = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tanggal", "tanggal", reader)
                }
                2 -> {
                    jenis = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jenis", "jenis", reader)
                }
                3 -> {
                    kategori = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kategori", "kategori", reader)
                }
                4 -> {
                    jumlah = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumlah", "jumlah", reader)
                }
                5 -> {
                    keterangan = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keterangan", "keterangan", reader)
                    mask0[0] = mask0[0] and 0x20.inv()
                }
                6 -> {
                    petugas = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("petugas", "petugas", reader)
                    mask0[0] = mask0[0] and 0x40.inv()
                }
                7 -> {
                    // Unlike the other cases, an explicit JSON null is accepted here and still
                    // clears the bit, so bukti stays null rather than taking its default.
                    bukti = nullableStringAdapter.fromJson(reader)
                    mask0[0] = mask0[0] and 0x80.inv()
                }
                8 -> {
                    labelBukti = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelBukti", "label_bukti", reader)
                    mask0[0] = mask0[0] and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // The else branch's non-null assertions rely on a mask of -481, which is reached only
        // after all four optional cases have run, and each of those cases either stores a value or
        // throws.
        return when {
            // Some optional properties were missing: use the synthetic defaults constructor
            mask0[0] != -481 -> {
                val ctor = constructorRef ?: KasKeuanganDto::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                    Double::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
                // Required keys are checked only after the whole object is read, in parameter
                // order; the trailing mask tells the constructor which arguments to replace, so
                // the nulls passed for absent optional keys are not used.
                ctor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    tanggal ?: throw Util.missingProperty("tanggal", "tanggal", reader),
                    jenis ?: throw Util.missingProperty("jenis", "jenis", reader),
                    kategori ?: throw Util.missingProperty("kategori", "kategori", reader),
                    jumlah ?: throw Util.missingProperty("jumlah", "jumlah", reader),
                    keterangan,
                    petugas,
                    bukti,
                    labelBukti,
                    mask0[0],
                    null
                )
            }
            else -> KasKeuanganDto(
                id ?: throw Util.missingProperty("id", "id", reader),
                tanggal ?: throw Util.missingProperty("tanggal", "tanggal", reader),
                jenis ?: throw Util.missingProperty("jenis", "jenis", reader),
                kategori ?: throw Util.missingProperty("kategori", "kategori", reader),
                jumlah ?: throw Util.missingProperty("jumlah", "jumlah", reader),
                keterangan!!, petugas!!, bukti, labelBukti!!
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: KasKeuanganDto?) {
        // A null DTO is refused; to write null, wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The nine keys are written in the same order as the options list, and bukti is passed to
        // the writer even when it is null.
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
        writer.name("bukti")
        nullableStringAdapter.toJson(writer, value_.bukti)
        writer.name("label_bukti")
        stringAdapter.toJson(writer, value_.labelBukti)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(KasKeuanganDto)"
}
