/*
 * Converts PertandinganCaturDto to and from a JSON object with snake_case keys, using Moshi's Int
 * and String adapters for its thirty properties. fromJson matches each key against a fixed name
 * table, decodes the value, and clears that key's bit in a 32-bit mask so that, once parsing ends,
 * the adapter knows which properties were absent. When every key was present the plain constructor
 * is called; otherwise the mask goes to the Kotlin default-arguments constructor, which is found
 * by reflection once and then cached in a volatile field. toJson writes all thirty keys in the
 * table's order, so its output reads back through the direct constructor path.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only here, during construction, to obtain the two delegate adapters;
 * it is not stored.
 */
public class PertandinganCaturDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PertandinganCaturDto>() {
    /**
     * selectName returns a key's position in this list, and that position is both the when-branch
     * and the mask bit: index i clears bit 1 shl i, so "status" at index 23 clears 0x800000.
     * Reordering, inserting or removing a name requires the same change to the branches, the mask
     * literals and toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "mode_pertandingan",
        "tipe_main", "nama_piala", "perebutan_piala", "target_menang", "waktu_menit",
        "putih_warga_id", "putih_role", "putih_nama", "putih_rumah", "hitam_warga_id",
        "hitam_role", "hitam_nama", "hitam_rumah", "ai_difficulty", "fen_board", "turn_side",
        "last_move_text", "move_history_text", "skor_putih", "skor_hitam", "babak_ke", "status",
        "pemenang_side", "pemenang_nama", "pemenang_role", "pemenang_rumah", "juara_piala_nama",
        "updated_at")

    /**
     * One adapter, requested with no qualifier annotations, decodes and encodes every Int
     * property, not only id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Likewise shared by every String property, although it is requested under modePertandingan's
     * name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "modePertandingan")

    @Volatile
    private var constructorRef: Constructor<PertandinganCaturDto>? = null

    /**
     * Capacity 42 is exact: 21 characters for "GeneratedJsonAdapter(", 20 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("PertandinganCaturDto").append(')')
        }

    /**
     * Keys may arrive in any order. An absent key leaves its local at the initial value and its
     * mask bit set. A JSON null for any known key throws. A repeated key overwrites the earlier
     * value.
     */
    override fun fromJson(reader: JsonReader): PertandinganCaturDto {
        // Int locals start at 0 rather than null because, on the reflective path, they are unboxed
        // into primitive int parameters, where null would make newInstance fail; the 0 is never
        // used as a value, since the still-set mask bit tells the constructor to apply the default
        // instead.
        var id: Int? = 0
        // String locals can stay null when absent, because they map to reference parameters of the
        // defaults constructor.
        var modePertandingan: String? = null
        var tipeMain: String? = null
        var namaPiala: String? = null
        var perebutanPiala: Int? = 0
        var targetMenang: Int? = 0
        var waktuMenit: Int? = 0
        var putihWargaId: Int? = 0
        var putihRole: String? = null
        var putihNama: String? = null
        var putihRumah: String? = null
        var hitamWargaId: Int? = 0
        var hitamRole: String? = null
        var hitamNama: String? = null
        var hitamRumah: String? = null
        var aiDifficulty: String? = null
        var fenBoard: String? = null
        var turnSide: String? = null
        var lastMoveText: String? = null
        var moveHistoryText: String? = null
        var skorPutih: Int? = 0
        var skorHitam: Int? = 0
        var babakKe: Int? = 0
        var status: String? = null
        var pemenangSide: String? = null
        var pemenangNama: String? = null
        var pemenangRole: String? = null
        var pemenangRumah: String? = null
        var juaraPialaNama: String? = null
        var updatedAt: String? = null
        // -1 has all 32 bits set; bits 0 to 29 track the thirty properties, and bits 30 and 31 are
        // never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Compares the next key against the prepared options table and yields its index, or -1
            // when no entry matches.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // On -1 the key is still unconsumed, so skipName must come first; skipValue
                    // then drops the whole value, including any nested object or array.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null makes the adapter return null, and the elvis operator turns that
                    // into an exception naming both the Kotlin property and the JSON key, so a
                    // null never reaches a non-null parameter.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    // Clears bit 0 to record that id was present; every branch below clears its
                    // own bit in the same way.
                    mask0 = mask0 and 0x000001.inv()
                }
                1 -> {
                    modePertandingan = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("modePertandingan", "mode_pertandingan", reader)
                    mask0 = mask0 and 0x000002.inv()
                }
                2 -> {
                    tipeMain = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("tipeMain", "tipe_main", reader)
                    mask0 = mask0 and 0x000004.inv()
                }
                3 -> {
                    namaPiala = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("namaPiala", "nama_piala", reader)
                    mask0 = mask0 and 0x000008.inv()
                }
                4 -> {
                    perebutanPiala = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("perebutanPiala", "perebutan_piala", reader)
                    mask0 = mask0 and 0x000010.inv()
                }
                5 -> {
                    targetMenang = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("targetMenang", "target_menang", reader)
                    mask0 = mask0 and 0x000020.inv()
                }
                6 -> {
                    waktuMenit = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("waktuMenit", "waktu_menit", reader)
                    mask0 = mask0 and 0x000040.inv()
                }
                7 -> {
                    putihWargaId = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("putihWargaId", "putih_warga_id", reader)
                    mask0 = mask0 and 0x000080.inv()
                }
                8 -> {
                    putihRole = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("putihRole", "putih_role", reader)
                    mask0 = mask0 and 0x000100.inv()
                }
                9 -> {
                    putihNama = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("putihNama", "putih_nama", reader)
                    mask0 = mask0 and 0x000200.inv()
                }
                10 -> {
                    putihRumah = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("putihRumah", "putih_rumah", reader)
                    mask0 = mask0 and 0x000400.inv()
                }
                11 -> {
                    hitamWargaId = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("hitamWargaId", "hitam_warga_id", reader)
                    mask0 = mask0 and 0x000800.inv()
                }
                12 -> {
                    hitamRole = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("hitamRole", "hitam_role", reader)
                    mask0 = mask0 and 0x001000.inv()
                }
                13 -> {
                    hitamNama = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("hitamNama", "hitam_nama", reader)
                    mask0 = mask0 and 0x002000.inv()
                }
                14 -> {
                    hitamRumah = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("hitamRumah", "hitam_rumah", reader)
                    mask0 = mask0 and 0x004000.inv()
                }
                15 -> {
                    aiDifficulty = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("aiDifficulty", "ai_difficulty", reader)
                    mask0 = mask0 and 0x008000.inv()
                }
                16 -> {
                    fenBoard = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("fenBoard", "fen_board", reader)
                    mask0 = mask0 and 0x010000.inv()
                }
                17 -> {
                    turnSide = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("turnSide", "turn_side", reader)
                    mask0 = mask0 and 0x020000.inv()
                }
                18 -> {
                    lastMoveText = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("lastMoveText", "last_move_text", reader)
                    mask0 = mask0 and 0x040000.inv()
                }
                19 -> {
                    moveHistoryText = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("moveHistoryText", "move_history_text", reader)
                    mask0 = mask0 and 0x080000.inv()
                }
                20 -> {
                    skorPutih = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("skorPutih", "skor_putih", reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    skorHitam = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("skorHitam", "skor_hitam", reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    babakKe = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("babakKe", "babak_ke", reader)
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    status = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    pemenangSide = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("pemenangSide", "pemenang_side", reader)
                    // From bit 24 upward, the cleared-bit masks are written as hex literals such
                    // as 0xfeffffff, which exceed Int's range and so are Long; toInt keeps the low
                    // 32 bits, giving the same value as 0x1000000.inv().
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    pemenangNama = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("pemenangNama", "pemenang_nama", reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    pemenangRole = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("pemenangRole", "pemenang_role", reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    pemenangRumah = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("pemenangRumah", "pemenang_rumah", reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    juaraPialaNama = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("juaraPialaNama", "juara_piala_nama", reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    updatedAt = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("updatedAt", "updated_at", reader)
                    // Bit 29 is the last property bit, because updated_at is the thirtieth name in
                    // the table.
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
            }
        }
        // Consumes the closing brace, so the reader is left positioned after this object for
        // whatever reads next.
        reader.endObject()
        // With all thirty keys seen, bits 0 to 29 are clear and only bits 30 and 31 remain, which
        // is 0xc0000000. The !! casts below cannot fail, because each bit is cleared only right
        // after a non-null value is stored. If only status were missing, bit 23 would stay set,
        // the mask would be 0xc0800000, and the else branch would run.
        if (mask0 == 0xc0000000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PertandinganCaturDto(
                id = id!!,
                modePertandingan = modePertandingan!!,
                tipeMain = tipeMain!!,
                namaPiala = namaPiala!!,
                perebutanPiala = perebutanPiala!!,
                targetMenang = targetMenang!!,
                waktuMenit = waktuMenit!!,
                putihWargaId = putihWargaId!!,
                putihRole = putihRole!!,
                putihNama = putihNama!!,
                putihRumah = putihRumah!!,
                hitamWargaId = hitamWargaId!!,
                hitamRole = hitamRole!!,
                hitamNama = hitamNama!!,
                hitamRumah = hitamRumah!!,
                aiDifficulty = aiDifficulty!!,
                fenBoard = fenBoard!!,
                turnSide = turnSide!!,
                lastMoveText = lastMoveText!!,
                moveHistoryText = moveHistoryText!!,
                skorPutih = skorPutih!!,
                skorHitam = skorHitam!!,
                babakKe = babakKe!!,
                status = status!!,
                pemenangSide = pemenangSide!!,
                pemenangNama = pemenangNama!!,
                pemenangRole = pemenangRole!!,
                pemenangRumah = pemenangRumah!!,
                juaraPialaNama = juaraPialaNama!!,
                updatedAt = updatedAt!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PertandinganCaturDto> =
                this.constructorRef ?: PertandinganCaturDto::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The constructor is looked up once with thirty-one typed parameters plus the marker
            // type, then kept in constructorRef for later calls. Arguments follow its declared
            // order: the thirty values, then mask0, whose set bits mark which parameters take
            // their declared defaults, then null for the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                id,
                modePertandingan,
                tipeMain,
                namaPiala,
                perebutanPiala,
                targetMenang,
                waktuMenit,
                putihWargaId,
                putihRole,
                putihNama,
                putihRumah,
                hitamWargaId,
                hitamRole,
                hitamNama,
                hitamRumah,
                aiDifficulty,
                fenBoard,
                turnSide,
                lastMoveText,
                moveHistoryText,
                skorPutih,
                skorHitam,
                babakKe,
                status,
                pemenangSide,
                pemenangNama,
                pemenangRole,
                pemenangRumah,
                juaraPialaNama,
                updatedAt,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property unconditionally. A null value_ throws rather than producing JSON null,
     * so callers that need null output must wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: PertandinganCaturDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key names and order mirror the options table, so output read back by fromJson clears
        // every property bit and takes the direct constructor path.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("mode_pertandingan")
        stringAdapter.toJson(writer, value_.modePertandingan)
        writer.name("tipe_main")
        stringAdapter.toJson(writer, value_.tipeMain)
        writer.name("nama_piala")
        stringAdapter.toJson(writer, value_.namaPiala)
        writer.name("perebutan_piala")
        intAdapter.toJson(writer, value_.perebutanPiala)
        writer.name("target_menang")
        intAdapter.toJson(writer, value_.targetMenang)
        writer.name("waktu_menit")
        intAdapter.toJson(writer, value_.waktuMenit)
        writer.name("putih_warga_id")
        intAdapter.toJson(writer, value_.putihWargaId)
        writer.name("putih_role")
        stringAdapter.toJson(writer, value_.putihRole)
        writer.name("putih_nama")
        stringAdapter.toJson(writer, value_.putihNama)
        writer.name("putih_rumah")
        stringAdapter.toJson(writer, value_.putihRumah)
        writer.name("hitam_warga_id")
        intAdapter.toJson(writer, value_.hitamWargaId)
        writer.name("hitam_role")
        stringAdapter.toJson(writer, value_.hitamRole)
        writer.name("hitam_nama")
        stringAdapter.toJson(writer, value_.hitamNama)
        writer.name("hitam_rumah")
        stringAdapter.toJson(writer, value_.hitamRumah)
        writer.name("ai_difficulty")
        stringAdapter.toJson(writer, value_.aiDifficulty)
        writer.name("fen_board")
        stringAdapter.toJson(writer, value_.fenBoard)
        writer.name("turn_side")
        stringAdapter.toJson(writer, value_.turnSide)
        writer.name("last_move_text")
        stringAdapter.toJson(writer, value_.lastMoveText)
        writer.name("move_history_text")
        stringAdapter.toJson(writer, value_.moveHistoryText)
        writer.name("skor_putih")
        intAdapter.toJson(writer, value_.skorPutih)
        writer.name("skor_hitam")
        intAdapter.toJson(writer, value_.skorHitam)
        writer.name("babak_ke")
        intAdapter.toJson(writer, value_.babakKe)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("pemenang_side")
        stringAdapter.toJson(writer, value_.pemenangSide)
        writer.name("pemenang_nama")
        stringAdapter.toJson(writer, value_.pemenangNama)
        writer.name("pemenang_role")
        stringAdapter.toJson(writer, value_.pemenangRole)
        writer.name("pemenang_rumah")
        stringAdapter.toJson(writer, value_.pemenangRumah)
        writer.name("juara_piala_nama")
        stringAdapter.toJson(writer, value_.juaraPialaNama)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)
        // Closes the object; no trailing fields or metadata are written beyond the thirty
        // properties above.
        writer.endObject()
    }
}
