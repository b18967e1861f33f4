/*
 * Converts InfoIklanDto to and from JSON objects with Moshi, sharing one int, one string and one
 * long adapter across all eleven properties. fromJson accepts keys in any order, matches them
 * against options and records in a bit mask which defaulted properties appeared. It then calls the
 * plain constructor, or a cached reflective constructor that lets Kotlin fill in defaults for
 * absent keys. toJson writes every property back under its JSON key.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class InfoIklanDtoJsonAdapter(moshi: Moshi) : JsonAdapter<InfoIklanDto>() {
    /**
     * The position of each name is the index selectName returns, so this order must match the
     * branch numbers in fromJson and the constructor parameter order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "judul", "isi", "kategori",
            "pengiklan", "kontak", "aktif", "tanggal", "tanggal_mulai", "tanggal_selesai", "notif_seq")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "judul")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "notifSeq")

    @Volatile
    private var constructorRef: Constructor<InfoIklanDto>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("InfoIklanDto").append(')') }

    override fun fromJson(reader: JsonReader): InfoIklanDto {
        var localConstructor: Constructor<InfoIklanDto>?
        var id: Int? = null
        var judul: String? = null
        var isi: String? = null
        var kategori: String? = null
        var pengiklan: String? = null
        var kontak: String? = null
        // aktif and notifSeq start at zero rather than null because they reach the reflective
        // constructor as primitives; if their key is absent, the set mask bit makes the
        // constructor use 1 and 0 instead.
        var aktif: Int? = 0
        var tanggal: String? = null
        var tanggalMulai: String? = null
        var tanggalSelesai: String? = null
        var notifSeq: Long? = 0L
        // Starts with every bit set. Bit 0 belongs to id, which has no default and is never
        // cleared; bits 1 to 10 follow the defaulted properties in declared order, and each is
        // cleared when its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1, and its name and value are skipped. A repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here instead of falling back to a default; only an absent
                    // key gets the default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    judul = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("judul", "judul", reader)
                    mask0 = mask0 and (0x2.inv())
                }
                2 -> {
                    isi = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isi", "isi", reader)
                    mask0 = mask0 and (0x4.inv())
                }
                3 -> {
                    kategori = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("kategori", "kategori", reader)
                    mask0 = mask0 and (0x8.inv())
                }
                4 -> {
                    pengiklan = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("pengiklan", "pengiklan", reader)
                    mask0 = mask0 and (0x10.inv())
                }
                5 -> {
                    kontak = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("kontak", "kontak", reader)
                    mask0 = mask0 and (0x20.inv())
                }
                6 -> {
                    aktif = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("aktif", "aktif", reader)
                    mask0 = mask0 and (0x40.inv())
                }
                7 -> {
                    tanggal = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("tanggal", "tanggal", reader)
                    mask0 = mask0 and (0x80.inv())
                }
                8 -> {
                    tanggalMulai = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("tanggalMulai", "tanggal_mulai", reader)
                    mask0 = mask0 and (0x100.inv())
                }
                9 -> {
                    tanggalSelesai = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("tanggalSelesai", "tanggal_selesai", reader)
                    mask0 = mask0 and (0x200.inv())
                }
                10 -> {
                    notifSeq = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("notifSeq", "notif_seq", reader)
                    mask0 = mask0 and (0x400.inv())
                }
            }
        }
        reader.endObject()
        // Equal only when all ten defaulted keys were read, which leaves bit 0 and the upper bits
        // set. With only id and judul present the mask is 0xFFFFFFFD, so the else branch runs and
        // bits 2 to 10 pick defaults for isi through notifSeq.
        if (mask0 == 0xFFFFF801.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return InfoIklanDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                judul = judul!!,
                isi = isi!!,
                kategori = kategori!!,
                pengiklan = pengiklan!!,
                kontak = kontak!!,
                aktif = aktif!!,
                tanggal = tanggal!!,
                tanggalMulai = tanggalMulai!!,
                tanggalSelesai = tanggalSelesai!!,
                notifSeq = notifSeq!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            localConstructor = this.constructorRef
            if (localConstructor == null) {
                // Kotlin's default-argument constructor takes the eleven properties, then the int
                // mask, then a marker.
                localConstructor = InfoIklanDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Unread strings are passed as null, and the constructor replaces each argument whose
            // mask bit is set. A missing id throws missingProperty on both paths.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                judul,
                isi,
                kategori,
                pengiklan,
                kontak,
                aktif,
                tanggal,
                tanggalMulai,
                tanggalSelesai,
                notifSeq,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Null input throws instead of writing JSON null; callers that need null must wrap the adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: InfoIklanDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including ones still at their default, in options order.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("judul")
        stringAdapter.toJson(writer, value_.judul)
        writer.name("isi")
        stringAdapter.toJson(writer, value_.isi)
        writer.name("kategori")
        stringAdapter.toJson(writer, value_.kategori)
        writer.name("pengiklan")
        stringAdapter.toJson(writer, value_.pengiklan)
        writer.name("kontak")
        stringAdapter.toJson(writer, value_.kontak)
        writer.name("aktif")
        intAdapter.toJson(writer, value_.aktif)
        writer.name("tanggal")
        stringAdapter.toJson(writer, value_.tanggal)
        writer.name("tanggal_mulai")
        stringAdapter.toJson(writer, value_.tanggalMulai)
        writer.name("tanggal_selesai")
        stringAdapter.toJson(writer, value_.tanggalSelesai)
        writer.name("notif_seq")
        longAdapter.toJson(writer, value_.notifSeq)
        writer.endObject()
    }
}
