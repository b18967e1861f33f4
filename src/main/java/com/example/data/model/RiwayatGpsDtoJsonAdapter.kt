/*
 * Converts RiwayatGpsDto to and from a JSON object with twenty-one snake_case keys using Moshi.
 * fromJson reads the keys in any order into local variables and records in a bit mask which ones
 * arrived. If every key from warga_id to waktu_selesai was read, it calls the ordinary
 * constructor. Otherwise it calls Kotlin's defaults constructor, which it finds by reflection and
 * caches in constructorRef. toJson writes every property back under the same keys. One shared
 * adapter per value type serves every field of that type in both directions.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi is used only while this adapter is being built, to fetch the Int, String and Double
 * adapters. No property keeps a reference to it afterwards.
 */
class RiwayatGpsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RiwayatGpsDto>() {

    /**
     * A key's position in this list is the index that selectName returns. The when branches 0 to
     * 20 and the mask bits depend on this exact order, so adding or reordering a key without
     * renumbering both would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "warga_id",
        "nomor_rumah",
        "nama_warga",
        "mode_perjalanan",
        "asal_nama",
        "asal_lat",
        "asal_lng",
        "tujuan_nama",
        "tujuan_lat",
        "tujuan_lng",
        "titik_temu_nama",
        "jarak_km",
        "estimasi_menit",
        "durasi_aktual_menit",
        "akurasi_gps_meter",
        "kualitas_gps",
        "status",
        "catatan",
        "waktu_mulai",
        "waktu_selesai"
    )

    /**
     * The name passed here does not tie the adapter to one field. intAdapter also reads and writes
     * warga_id, estimasi_menit and durasi_aktual_menit.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id"
    )

    /**
     * This single adapter handles all eleven String fields, from nomor_rumah through
     * waktu_selesai.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "nomorRumah"
    )

    /**
     * This single adapter handles all six Double fields: the four coordinates, jarak_km and
     * akurasi_gps_meter.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java,
        emptySet(),
        "asalLat"
    )

    @Volatile
    private var constructorRef: Constructor<RiwayatGpsDto>? = null

    /**
     * Unknown keys are skipped, and a repeated key overwrites the earlier value. An explicit JSON
     * null for any known key throws Util.unexpectedNull at once instead of falling back to a
     * default.
     */
    override fun fromJson(reader: JsonReader): RiwayatGpsDto {
        // id has no mask bit. It stays null until read, and if it is absent, Util.missingProperty
        // reports it after the object closes, on both construction paths.
        var id: Int? = null
        // These zero and null starting values are placeholders. When a key is absent its mask bit
        // stays set, and the defaults constructor ignores the argument in that position and uses
        // the parameter's default.
        var wargaId = 0
        var nomorRumah: String? = null
        var namaWarga: String? = null
        var modePerjalanan: String? = null
        var asalNama: String? = null
        var asalLat = 0.0
        var asalLng = 0.0
        var tujuanNama: String? = null
        var tujuanLat = 0.0
        var tujuanLng = 0.0
        var titikTemuNama: String? = null
        var jarakKm = 0.0
        var estimasiMenit = 0
        var durasiAktualMenit = 0
        var akurasiGpsMeter = 0.0
        var kualitasGps: String? = null
        var status: String? = null
        var catatan: String? = null
        var waktuMulai: String? = null
        var waktuSelesai: String? = null
        
        // A set bit marks a parameter that was absent and keeps its default value
        var maskValue = -1

        // maskValue starts with all 32 bits set, and reading the key at index i clears bit i for
        // indexes 1 to 20. For example, a body with only id and status clears just 0x20000, which
        // leaves -131073. The reflection path then runs with defaults for the other nineteen
        // fields.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options, which sends it to the skip branch.
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    wargaId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wargaId", "warga_id", reader)
                    // The bit doubles with each index, from 0x2 at index 1 to 0x100000 at index
                    // 20. Bit i therefore always matches options entry i and constructor parameter
                    // i.
                    maskValue = maskValue and 0x2.inv()
                }
                2 -> {
                    nomorRumah = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nomorRumah", "nomor_rumah", reader)
                    maskValue = maskValue and 0x4.inv()
                }
                3 -> {
                    namaWarga = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("namaWarga", "nama_warga", reader)
                    maskValue = maskValue and 0x8.inv()
                }
                4 -> {
                    modePerjalanan = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modePerjalanan", "mode_perjalanan", reader)
                    maskValue = maskValue and 0x10.inv()
                }
                5 -> {
                    asalNama = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asalNama", "asal_nama", reader)
                    maskValue = maskValue and 0x20.inv()
                }
                6 -> {
                    asalLat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asalLat", "asal_lat", reader)
                    maskValue = maskValue and 0x40.inv()
                }
                7 -> {
                    asalLng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asalLng", "asal_lng", reader)
                    maskValue = maskValue and 0x80.inv()
                }
                8 -> {
                    tujuanNama = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tujuanNama", "tujuan_nama", reader)
                    maskValue = maskValue and 0x100.inv()
                }
                9 -> {
                    tujuanLat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tujuanLat", "tujuan_lat", reader)
                    maskValue = maskValue and 0x200.inv()
                }
                10 -> {
                    tujuanLng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tujuanLng", "tujuan_lng", reader)
                    maskValue = maskValue and 0x400.inv()
                }
                11 -> {
                    titikTemuNama = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titikTemuNama", "titik_temu_nama", reader)
                    maskValue = maskValue and 0x800.inv()
                }
                12 -> {
                    jarakKm = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jarakKm", "jarak_km", reader)
                    maskValue = maskValue and 0x1000.inv()
                }
                13 -> {
                    estimasiMenit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("estimasiMenit", "estimasi_menit", reader)
                    maskValue = maskValue and 0x2000.inv()
                }
                14 -> {
                    durasiAktualMenit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durasiAktualMenit", "durasi_aktual_menit", reader)
                    maskValue = maskValue and 0x4000.inv()
                }
                15 -> {
                    akurasiGpsMeter = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("akurasiGpsMeter", "akurasi_gps_meter", reader)
                    maskValue = maskValue and 0x8000.inv()
                }
                16 -> {
                    kualitasGps = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kualitasGps", "kualitas_gps", reader)
                    maskValue = maskValue and 0x10000.inv()
                }
                17 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    maskValue = maskValue and 0x20000.inv()
                }
                18 -> {
                    catatan = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("catatan", "catatan", reader)
                    maskValue = maskValue and 0x40000.inv()
                }
                19 -> {
                    waktuMulai = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waktuMulai", "waktu_mulai", reader)
                    maskValue = maskValue and 0x80000.inv()
                }
                20 -> {
                    waktuSelesai = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waktuSelesai", "waktu_selesai", reader)
                    maskValue = maskValue and 0x100000.inv()
                }
                -1 -> {
                    // Both the name and the value of an unknown entry must be consumed, so the
                    // loop resumes at the next key instead of misreading the leftover value as a
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs before construction, so a malformed or unclosed object fails here before
        // any instance is built.
        reader.endObject()

        // -2097151 is -1 with bits 1 to 20 cleared, that is -1 minus 0x1FFFFE. It matches only
        // when every key from warga_id to waktu_selesai was read at least once. Bit 0 is never
        // cleared, so id does not affect this test.
        if (maskValue == -2097151) {
            // On this path each String local has a non-null value, because its bit is cleared only
            // after a successful non-null read. None of the !! operators can throw here.
            return RiwayatGpsDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                wargaId = wargaId,
                nomorRumah = nomorRumah!!,
                namaWarga = namaWarga!!,
                modePerjalanan = modePerjalanan!!,
                asalNama = asalNama!!,
                asalLat = asalLat,
                asalLng = asalLng,
                tujuanNama = tujuanNama!!,
                tujuanLat = tujuanLat,
                tujuanLng = tujuanLng,
                titikTemuNama = titikTemuNama!!,
                jarakKm = jarakKm,
                estimasiMenit = estimasiMenit,
                durasiAktualMenit = durasiAktualMenit,
                akurasiGpsMeter = akurasiGpsMeter,
                kualitasGps = kualitasGps!!,
                status = status!!,
                catatan = catatan!!,
                waktuMulai = waktuMulai!!,
                waktuSelesai = waktuSelesai!!
            )
        }

        // Some values are missing: use the synthetic defaults constructor with the mask
        val localConstructor = constructorRef ?: RiwayatGpsDto::class.java.getDeclaredConstructor(
            Int::class.java,
            Int::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Double::class.java,
            Double::class.java,
            String::class.java,
            Double::class.java,
            Double::class.java,
            String::class.java,
            Double::class.java,
            Int::class.java,
            Int::class.java,
            Double::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // The lookup above matches Kotlin's synthetic defaults constructor: the twenty-one
        // parameter types, then one Int mask, then the DefaultConstructorMarker. The arguments
        // follow that same layout, ending with maskValue and null for the marker slot. Reflection
        // wraps any exception thrown inside the constructor in an InvocationTargetException.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            wargaId,
            nomorRumah,
            namaWarga,
            modePerjalanan,
            asalNama,
            asalLat,
            asalLng,
            tujuanNama,
            tujuanLat,
            tujuanLng,
            titikTemuNama,
            jarakKm,
            estimasiMenit,
            durasiAktualMenit,
            akurasiGpsMeter,
            kualitasGps,
            status,
            catatan,
            waktuMulai,
            waktuSelesai,
            maskValue,
            null
        )
    }

    /**
     * Every one of the twenty-one keys is always written, including properties whose values came
     * from defaults. Reading this output back therefore takes the fast constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: RiwayatGpsDto?) {
        // A null value is rejected instead of being written as JSON null. Callers that need null
        // handling wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as the options table. A renamed key must change both
        // here and in options, or reading and writing will disagree.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        
        writer.name("warga_id")
        intAdapter.toJson(writer, value_.wargaId)
        
        writer.name("nomor_rumah")
        stringAdapter.toJson(writer, value_.nomorRumah)
        
        writer.name("nama_warga")
        stringAdapter.toJson(writer, value_.namaWarga)
        
        writer.name("mode_perjalanan")
        stringAdapter.toJson(writer, value_.modePerjalanan)
        
        writer.name("asal_nama")
        stringAdapter.toJson(writer, value_.asalNama)
        
        writer.name("asal_lat")
        doubleAdapter.toJson(writer, value_.asalLat)
        
        writer.name("asal_lng")
        doubleAdapter.toJson(writer, value_.asalLng)
        
        writer.name("tujuan_nama")
        stringAdapter.toJson(writer, value_.tujuanNama)
        
        writer.name("tujuan_lat")
        doubleAdapter.toJson(writer, value_.tujuanLat)
        
        writer.name("tujuan_lng")
        doubleAdapter.toJson(writer, value_.tujuanLng)
        
        writer.name("titik_temu_nama")
        stringAdapter.toJson(writer, value_.titikTemuNama)
        
        writer.name("jarak_km")
        doubleAdapter.toJson(writer, value_.jarakKm)
        
        writer.name("estimasi_menit")
        intAdapter.toJson(writer, value_.estimasiMenit)
        
        writer.name("durasi_aktual_menit")
        intAdapter.toJson(writer, value_.durasiAktualMenit)
        
        writer.name("akurasi_gps_meter")
        doubleAdapter.toJson(writer, value_.akurasiGpsMeter)
        
        writer.name("kualitas_gps")
        stringAdapter.toJson(writer, value_.kualitasGps)
        
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        
        writer.name("catatan")
        stringAdapter.toJson(writer, value_.catatan)
        
        writer.name("waktu_mulai")
        stringAdapter.toJson(writer, value_.waktuMulai)
        
        writer.name("waktu_selesai")
        stringAdapter.toJson(writer, value_.waktuSelesai)
        
        writer.endObject()
    }

    /**
     * This fixed label names the target type. It has no effect on reading or writing.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(RiwayatGpsDto)"
    }
}
