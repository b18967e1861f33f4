/*
 * Converts between JSON objects with snake_case keys and TransaksiIplDto instances using Moshi.
 * fromJson reads the keys in any order into local nullable variables and records in a bitmask
 * which defaulted parameters appeared. It then builds the object through the primary constructor,
 * or through a defaults constructor that is looked up by reflection and cached. toJson writes all
 * sixteen properties back under the same keys in a fixed order. Both directions share the per-type
 * adapters fetched from the Moshi instance when the adapter is built.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only during construction, to fetch the four value adapters. Every
 * property of the same type shares one of those adapters.
 */
class TransaksiIplDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransaksiIplDto>() {
    /**
     * selectName returns the position of the matched key in this list, and the when branches in
     * fromJson are keyed on those positions. Reordering or inserting names therefore routes values
     * into the wrong variables unless the branch numbers change with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "warga_id", "nomor_rumah",
            "nama_warga", "periode", "uang_keamanan", "uang_sampah", "uang_sosial", "tanggal_bayar",
            "metode_pembayaran", "bukti_transfer", "status_bayar", "total", "paraf", "keterangan",
            "created_at")

    /**
     * The last argument only labels this lookup. The resulting adapter reads and writes both id
     * and warga_id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "id")

    /**
     * This adapter is shared by every non-null String property, not just nomorRumah.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "nomorRumah")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "uangKeamanan")

    /**
     * bukti_transfer is the one property read and written through a nullable adapter, so an
     * explicit JSON null is accepted for it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "buktiTransfer")

    /**
     * This caches the reflective constructor lookup so that it is paid once. Two threads racing on
     * the first call may each look it up and store it, and each one uses the constructor it found.
     */
    @Volatile
    private var constructorRef: Constructor<TransaksiIplDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TransaksiIplDto)"

    override fun fromJson(reader: JsonReader): TransaksiIplDto {
        // Each property is held as a nullable local so that absence can be told apart from a
        // value. A repeated key simply overwrites the earlier value.
        var id: Int? = null
        var wargaId: Int? = null
        var nomorRumah: String? = null
        var namaWarga: String? = null
        var periode: String? = null
        var uangKeamanan: Double? = null
        var uangSampah: Double? = null
        var uangSosial: Double? = null
        var tanggalBayar: String? = null
        var metodePembayaran: String? = null
        var buktiTransfer: String? = null
        var statusBayar: String? = null
        var total: Double? = null
        var paraf: String? = null
        var keterangan: String? = null
        var createdAt: String? = null
        // A cleared bit marks a parameter with a default value that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A value that is present but null, in a non-null property, throws unexpectedNull
            // naming both the Kotlin property and the JSON key.
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    wargaId = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("wargaId", "warga_id", reader)
                }
                2 -> {
                    nomorRumah = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("nomorRumah", "nomor_rumah", reader)
                    // Only the parameters with defaults clear a bit: positions 2, 3, 10, 13, 14
                    // and 15. Properties without defaults are checked later with missingProperty
                    // instead.
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    namaWarga = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("namaWarga", "nama_warga", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    periode = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("periode", "periode", reader)
                }
                5 -> {
                    uangKeamanan = doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("uangKeamanan", "uang_keamanan", reader)
                }
                6 -> {
                    uangSampah = doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("uangSampah", "uang_sampah", reader)
                }
                7 -> {
                    uangSosial = doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("uangSosial", "uang_sosial", reader)
                }
                8 -> {
                    tanggalBayar = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("tanggalBayar", "tanggal_bayar", reader)
                }
                9 -> {
                    metodePembayaran = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("metodePembayaran", "metode_pembayaran", reader)
                }
                10 -> {
                    // The bit is cleared even when the value read is null. An explicit null
                    // therefore replaces the default, while an absent key keeps the default.
                    buktiTransfer = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    statusBayar = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("statusBayar", "status_bayar", reader)
                }
                12 -> {
                    total = doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("total", "total", reader)
                }
                13 -> {
                    paraf = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("paraf", "paraf", reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    keterangan = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("keterangan", "keterangan", reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    createdAt = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("createdAt", "created_at", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs before any constructor call, so a malformed or unterminated object fails
        // here first.
        reader.endObject()
        // All parameters with defaults were present, so the primary constructor can be used.
        if (mask0 == -58381) {
            // The required properties that are absent throw missingProperty here. The casts on the
            // defaulted strings hold because reaching this branch means their bits were cleared,
            // so each was read as non-null. Worked example: -1 with bits 2, 3, 10, 13, 14 and 15
            // cleared is -1 - (4+8+1024+8192+16384+32768) = -58381.
            return TransaksiIplDto(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    wargaId = wargaId ?: throw Util.missingProperty("wargaId", "warga_id", reader),
                    nomorRumah = nomorRumah as String,
                    namaWarga = namaWarga as String,
                    periode = periode ?: throw Util.missingProperty("periode", "periode", reader),
                    uangKeamanan = uangKeamanan ?: throw Util.missingProperty("uangKeamanan",
                            "uang_keamanan", reader),
                    uangSampah = uangSampah ?: throw Util.missingProperty("uangSampah",
                            "uang_sampah", reader),
                    uangSosial = uangSosial ?: throw Util.missingProperty("uangSosial", "uang_sosial",
                            reader),
                    tanggalBayar = tanggalBayar ?: throw Util.missingProperty("tanggalBayar",
                            "tanggal_bayar", reader),
                    metodePembayaran = metodePembayaran ?: throw
                            Util.missingProperty("metodePembayaran", "metode_pembayaran", reader),
                    buktiTransfer = buktiTransfer,
                    statusBayar = statusBayar ?: throw Util.missingProperty("statusBayar",
                            "status_bayar", reader),
                    total = total ?: throw Util.missingProperty("total", "total", reader),
                    paraf = paraf as String,
                    keterangan = keterangan as String,
                    createdAt = createdAt as String
            )
        }
        // Otherwise go through the synthetic defaults constructor with the mask.
        val localConstructor: Constructor<TransaksiIplDto> = this.constructorRef
                ?: TransaksiIplDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, String::class.java, String::class.java,
                        String::class.java, Double::class.javaPrimitiveType,
                        Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, Double::class.javaPrimitiveType, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Absent defaulted properties are passed as null, and mask0 keeps their bits set so the
        // constructor substitutes their defaults. Example: if only paraf is missing, bit 13 stays
        // set and mask0 is -58381 + 8192 = -50189. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                wargaId ?: throw Util.missingProperty("wargaId", "warga_id", reader),
                nomorRumah,
                namaWarga,
                periode ?: throw Util.missingProperty("periode", "periode", reader),
                uangKeamanan ?: throw Util.missingProperty("uangKeamanan", "uang_keamanan", reader),
                uangSampah ?: throw Util.missingProperty("uangSampah", "uang_sampah", reader),
                uangSosial ?: throw Util.missingProperty("uangSosial", "uang_sosial", reader),
                tanggalBayar ?: throw Util.missingProperty("tanggalBayar", "tanggal_bayar", reader),
                metodePembayaran ?: throw Util.missingProperty("metodePembayaran",
                        "metode_pembayaran", reader),
                buktiTransfer,
                statusBayar ?: throw Util.missingProperty("statusBayar", "status_bayar", reader),
                total ?: throw Util.missingProperty("total", "total", reader),
                paraf,
                keterangan,
                createdAt,
                mask0,
                /* DefaultConstructorMarker */ null
        )
    }

    /**
     * A null value throws rather than writing JSON null. Callers that need nulls must wrap this
     * adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: TransaksiIplDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys written here must match the options list so that a written object reads back
        // into an equal set of values.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("warga_id")
        intAdapter.toJson(writer, value_.wargaId)
        writer.name("nomor_rumah")
        stringAdapter.toJson(writer, value_.nomorRumah)
        writer.name("nama_warga")
        stringAdapter.toJson(writer, value_.namaWarga)
        writer.name("periode")
        stringAdapter.toJson(writer, value_.periode)
        writer.name("uang_keamanan")
        doubleAdapter.toJson(writer, value_.uangKeamanan)
        writer.name("uang_sampah")
        doubleAdapter.toJson(writer, value_.uangSampah)
        writer.name("uang_sosial")
        doubleAdapter.toJson(writer, value_.uangSosial)
        writer.name("tanggal_bayar")
        stringAdapter.toJson(writer, value_.tanggalBayar)
        writer.name("metode_pembayaran")
        stringAdapter.toJson(writer, value_.metodePembayaran)
        writer.name("bukti_transfer")
        nullableStringAdapter.toJson(writer, value_.buktiTransfer)
        writer.name("status_bayar")
        stringAdapter.toJson(writer, value_.statusBayar)
        writer.name("total")
        doubleAdapter.toJson(writer, value_.total)
        writer.name("paraf")
        stringAdapter.toJson(writer, value_.paraf)
        writer.name("keterangan")
        stringAdapter.toJson(writer, value_.keterangan)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }
}
