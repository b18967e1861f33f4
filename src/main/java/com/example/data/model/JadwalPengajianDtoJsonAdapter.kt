/*
 * Converts JadwalPengajianDto objects to and from JSON objects for Moshi, and maps snake_case JSON
 * names such as hari_malam to the Kotlin properties. Reading walks the object once and routes each
 * recognised name through an int or string delegate adapter. It also records in a bitmask which of
 * the last three constructor parameters were supplied. If all three arrived, the primary
 * constructor is called; otherwise the adapter looks up, caches and invokes Kotlin's synthetic
 * defaults constructor with that mask. Writing emits all eleven fields in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UnusedImport")
public class JadwalPengajianDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JadwalPengajianDto>() {
    /**
     * Names are matched by position: selectName returns the index in this list, and the branches
     * in fromJson rely on that index, so reordering entries would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "kelompok", "hari_malam",
        "tanggal", "waktu", "tuan_rumah", "blok_rumah", "tema_kajian", "ustadz_pembimbing", "status",
        "keterangan")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One string adapter serves all ten string properties, for both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "kelompok")

    /**
     * Holds the defaults constructor after its first reflective lookup. It is volatile so a
     * reference stored by one thread is seen by others; a race between threads only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<JadwalPengajianDto>? = null

    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("JadwalPengajianDto").append(')')
    }

    /**
     * Fields start null so that absence can be told apart from a value. Checks for required fields
     * wait until after endObject, so a missing key is reported through missingProperty, while an
     * explicit null value fails at once through unexpectedNull.
     */
    public override fun fromJson(reader: JsonReader): JadwalPengajianDto {
        var id: Int? = null
        var kelompok: String? = null
        var hariMalam: String? = null
        var tanggal: String? = null
        var waktu: String? = null
        var tuanRumah: String? = null
        var blokRumah: String? = null
        var temaKajian: String? = null
        var ustadzPembimbing: String? = null
        var status: String? = null
        var keterangan: String? = null
        // Every bit starts set. Bits 8, 9 and 10 match the constructor positions of
        // ustadzPembimbing, status and keterangan and are cleared when those names are read, so a
        // bit that is still set marks a parameter left to its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects and arrays included, so
                    // the reader stays aligned on the next name.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected here rather than treated as absent; a
                    // repeated key simply overwrites the earlier value.
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    kelompok = stringAdapter.fromJson(reader)
                    if (kelompok == null) {
                        throw Util.unexpectedNull("kelompok", "kelompok", reader)
                    }
                }
                2 -> {
                    hariMalam = stringAdapter.fromJson(reader)
                    if (hariMalam == null) {
                        throw Util.unexpectedNull("hariMalam", "hari_malam", reader)
                    }
                }
                3 -> {
                    tanggal = stringAdapter.fromJson(reader)
                    if (tanggal == null) {
                        throw Util.unexpectedNull("tanggal", "tanggal", reader)
                    }
                }
                4 -> {
                    waktu = stringAdapter.fromJson(reader)
                    if (waktu == null) {
                        throw Util.unexpectedNull("waktu", "waktu", reader)
                    }
                }
                5 -> {
                    tuanRumah = stringAdapter.fromJson(reader)
                    if (tuanRumah == null) {
                        throw Util.unexpectedNull("tuanRumah", "tuan_rumah", reader)
                    }
                }
                6 -> {
                    blokRumah = stringAdapter.fromJson(reader)
                    if (blokRumah == null) {
                        throw Util.unexpectedNull("blokRumah", "blok_rumah", reader)
                    }
                }
                7 -> {
                    temaKajian = stringAdapter.fromJson(reader)
                    if (temaKajian == null) {
                        throw Util.unexpectedNull("temaKajian", "tema_kajian", reader)
                    }
                }
                8 -> {
                    ustadzPembimbing = stringAdapter.fromJson(reader)
                    if (ustadzPembimbing == null) {
                        throw Util.unexpectedNull("ustadzPembimbing", "ustadz_pembimbing", reader)
                    }
                    // Clearing bit 8 (0x100) records that ustadz_pembimbing was supplied; the next
                    // two branches clear bits 9 (0x200) and 10 (0x400) the same way.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    keterangan = stringAdapter.fromJson(reader)
                    if (keterangan == null) {
                        throw Util.unexpectedNull("keterangan", "keterangan", reader)
                    }
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // Example: with all three optional keys read, -1 loses 0x100, 0x200 and 0x400 and equals
        // 0xfffff8ff. If only status is missing, the mask is 0xfffffaff, bit 9 stays set and the
        // reflective path below runs. Required fields still throw missingProperty on either path.
        if (mask0 == 0xfffff8ff.toInt()) {
            // All parameters with defaults are present, call primary constructor directly.
            return JadwalPengajianDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                kelompok = kelompok ?: throw Util.missingProperty("kelompok", "kelompok", reader),
                hariMalam = hariMalam ?: throw Util.missingProperty("hariMalam", "hari_malam",
                    reader),
                tanggal = tanggal ?: throw Util.missingProperty("tanggal", "tanggal", reader),
                waktu = waktu ?: throw Util.missingProperty("waktu", "waktu", reader),
                tuanRumah = tuanRumah ?: throw Util.missingProperty("tuanRumah", "tuan_rumah",
                    reader),
                blokRumah = blokRumah ?: throw Util.missingProperty("blokRumah", "blok_rumah",
                    reader),
                temaKajian = temaKajian ?: throw Util.missingProperty("temaKajian", "tema_kajian",
                    reader),
                ustadzPembimbing = ustadzPembimbing!!,
                status = status!!,
                keterangan = keterangan!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<JadwalPengajianDto> = this.constructorRef ?:
            JadwalPengajianDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing mask tells the synthetic constructor which parameters to fill with their
        // defaults, so a null passed for an unread optional field is replaced rather than stored;
        // the final null fills the marker parameter.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            kelompok ?: throw Util.missingProperty("kelompok", "kelompok", reader),
            hariMalam ?: throw Util.missingProperty("hariMalam", "hari_malam", reader),
            tanggal ?: throw Util.missingProperty("tanggal", "tanggal", reader),
            waktu ?: throw Util.missingProperty("waktu", "waktu", reader),
            tuanRumah ?: throw Util.missingProperty("tuanRumah", "tuan_rumah", reader),
            blokRumah ?: throw Util.missingProperty("blokRumah", "blok_rumah", reader),
            temaKajian ?: throw Util.missingProperty("temaKajian", "tema_kajian", reader),
            ustadzPembimbing,
            status,
            keterangan,
            mask0,
            null
        )
    }

    /**
     * Writes all eleven keys in a fixed order through the same delegate adapters used for reading,
     * so a round trip keeps the snake_case names. A null DTO is refused before anything is
     * written.
     */
    public override fun toJson(writer: JsonWriter, value_: JadwalPengajianDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("kelompok")
        stringAdapter.toJson(writer, value_.kelompok)
        writer.name("hari_malam")
        stringAdapter.toJson(writer, value_.hariMalam)
        writer.name("tanggal")
        stringAdapter.toJson(writer, value_.tanggal)
        writer.name("waktu")
        stringAdapter.toJson(writer, value_.waktu)
        writer.name("tuan_rumah")
        stringAdapter.toJson(writer, value_.tuanRumah)
        writer.name("blok_rumah")
        stringAdapter.toJson(writer, value_.blokRumah)
        writer.name("tema_kajian")
        stringAdapter.toJson(writer, value_.temaKajian)
        writer.name("ustadz_pembimbing")
        stringAdapter.toJson(writer, value_.ustadzPembimbing)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("keterangan")
        stringAdapter.toJson(writer, value_.keterangan)
        writer.endObject()
    }
}
