/*
 * Converts between JSON objects and ArisanPesertaDto through Moshi, mapping snake_case keys such
 * as warga_id to constructor parameters. Reading walks the object once, keeping each recognised
 * value in a local variable and clearing a mask bit for each parameter treated as defaulted. After
 * the object closes, the mask picks either the plain constructor or a reflective one that fills
 * absent values with defaults. That reflective constructor is looked up on first need and cached
 * in a field shared by later calls. Writing emits all ten keys in a fixed order through the same
 * three shared adapters.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArisanPesertaDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArisanPesertaDto>() {
    /**
     * selectName returns a key's position in this list, so this order fixes the branch numbers in
     * fromJson; for example nominal_iuran is index 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "warga_id", "nomor_rumah",
        "nama_peserta", "periode", "nominal_iuran", "sudah_bayar_bulan_ini", "sudah_menang_periode_ini",
        "tanggal_bayar", "keterangan")

    /**
     * One adapter per value type serves every field of that type; the trailing name is only the
     * first field that uses it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "nomorRumah")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "nominalIuran")

    @Volatile
    private var constructorRef: Constructor<ArisanPesertaDto>? = null

    /**
     * Capacity 38 is exactly the length of GeneratedJsonAdapter(ArisanPesertaDto).
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ArisanPesertaDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ArisanPesertaDto {
        var id: Int? = null
        // The 0, 0.0 and null starting values only fill slots for the reflective constructor,
        // which replaces any parameter whose mask bit is still set with its own default.
        var wargaId: Int? = 0
        var nomorRumah: String? = null
        var namaPeserta: String? = null
        var periode: String? = null
        var nominalIuran: Double? = 0.0
        var sudahBayarBulanIni: Int? = 0
        var sudahMenangPeriodeIni: Int? = 0
        var tanggalBayar: String? = null
        var keterangan: String? = null
        // Each cleared bit marks a defaulted parameter that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value, nested objects included, so extra keys do
                    // not stop parsing.
                    reader.skipValue()
                }
                // A key given as JSON null fails here instead of counting as absent; a repeated
                // key simply overwrites the earlier value.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> {
                    wargaId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wargaId",
                            "warga_id", reader)
                    // Bit 1 matches wargaId's parameter position; id at position 0 has no bit, so
                    // it must come from the JSON or parsing fails below.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> nomorRumah = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nomorRumah",
                        "nomor_rumah", reader)
                3 -> namaPeserta = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("namaPeserta",
                        "nama_peserta", reader)
                4 -> {
                    periode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("periode",
                            "periode", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    nominalIuran = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nominalIuran",
                            "nominal_iuran", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    sudahBayarBulanIni = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sudahBayarBulanIni",
                            "sudah_bayar_bulan_ini", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    sudahMenangPeriodeIni = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sudahMenangPeriodeIni",
                            "sudah_menang_periode_ini", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    tanggalBayar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tanggalBayar",
                            "tanggal_bayar", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    keterangan = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keterangan",
                            "keterangan", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
            }
        }
        // Consumes the closing brace so an enclosing parse continues after this object.
        reader.endObject()
        // All defaulted parameters were present, so the primary constructor can be used.
        if (mask0 == -1011) {
            // The casts cannot fail, because the mask check proves every defaulted field was read
            // and each read throws on null; only id, nomorRumah and namaPeserta still need a
            // presence check.
            return ArisanPesertaDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                wargaId = wargaId as Int,
                nomorRumah = nomorRumah ?: throw Util.missingProperty("nomorRumah", "nomor_rumah",
                        reader),
                namaPeserta = namaPeserta ?: throw Util.missingProperty("namaPeserta",
                    "nama_peserta", reader),
                periode = periode as String,
                nominalIuran = nominalIuran as Double,
                sudahBayarBulanIni = sudahBayarBulanIni as Int,
                sudahMenangPeriodeIni = sudahMenangPeriodeIni as Int,
                tanggalBayar = tanggalBayar as String,
                keterangan = keterangan as String
            )
        } else {
            // Some defaults are needed, so use the synthetic constructor with the mask.
            val localConstructor: Constructor<ArisanPesertaDto> = this.constructorRef
                ?: ArisanPesertaDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Arguments follow parameter order, then the mask, whose set bits tell the constructor
            // which placeholders to replace, then a null marker that only distinguishes this
            // constructor's signature from the primary one.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                wargaId,
                nomorRumah ?: throw Util.missingProperty("nomorRumah", "nomor_rumah", reader),
                namaPeserta ?: throw Util.missingProperty("namaPeserta", "nama_peserta", reader),
                periode,
                nominalIuran,
                sudahBayarBulanIni,
                sudahMenangPeriodeIni,
                tanggalBayar,
                keterangan,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * A null value is rejected because nullable writing is left to a nullSafe() wrapper; every
     * property is written, so output always holds all ten keys, including values that came from
     * defaults.
     */
    override fun toJson(writer: JsonWriter, value_: ArisanPesertaDto?) {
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
        writer.name("nama_peserta")
        stringAdapter.toJson(writer, value_.namaPeserta)
        writer.name("periode")
        stringAdapter.toJson(writer, value_.periode)
        writer.name("nominal_iuran")
        doubleAdapter.toJson(writer, value_.nominalIuran)
        writer.name("sudah_bayar_bulan_ini")
        intAdapter.toJson(writer, value_.sudahBayarBulanIni)
        writer.name("sudah_menang_periode_ini")
        intAdapter.toJson(writer, value_.sudahMenangPeriodeIni)
        writer.name("tanggal_bayar")
        stringAdapter.toJson(writer, value_.tanggalBayar)
        writer.name("keterangan")
        stringAdapter.toJson(writer, value_.keterangan)
        writer.endObject()
    }
}
