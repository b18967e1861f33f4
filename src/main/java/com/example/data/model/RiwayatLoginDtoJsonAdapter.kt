/*
 * Converts RiwayatLoginDto to and from a JSON object with snake_case keys using Moshi. fromJson
 * walks the object once, matches each key to its index in options, reads values through one shared
 * Int adapter and one shared String adapter, and clears a bit in mask0 for each defaulted field it
 * reads. Once the object is closed, the mask decides between calling the primary constructor and
 * reflectively calling the cached synthetic defaults constructor. toJson writes all eight fields
 * back in the same key order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RiwayatLoginDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RiwayatLoginDto>() {
    /**
     * Key order matters: selectName returns the position in this list, and each when branch below
     * is keyed to that position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "warga_id", "nomor_rumah",
        "nama_warga", "login_mode", "role", "device_info", "waktu_login")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "nomorRumah")

    /**
     * Filled by the first reflective lookup and reused after that; Volatile lets other threads see
     * it, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RiwayatLoginDto>? = null

    override fun fromJson(reader: JsonReader): RiwayatLoginDto? {
        var id: Int? = null
        var wargaId: Int? = 0
        var nomorRumah: String? = null
        var namaWarga: String? = null
        var loginMode: String? = null
        var role: String? = null
        var deviceInfo: String? = null
        var waktuLogin: String? = null
        // A set bit i means parameter i was not read and should take its default; all 32 bits
        // start set, and id (bit 0) never clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An index of -1 means an unknown key; its name and value are skipped, so extra fields
            // do not fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        // An explicit JSON null is rejected with a JsonDataException that names
                        // both the Kotlin and JSON names; every branch below does the same.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    wargaId = intAdapter.fromJson(reader)
                    if (wargaId == null) {
                        throw Util.unexpectedNull("wargaId", "warga_id", reader)
                    }
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    nomorRumah = stringAdapter.fromJson(reader)
                    if (nomorRumah == null) {
                        throw Util.unexpectedNull("nomorRumah", "nomor_rumah", reader)
                    }
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    namaWarga = stringAdapter.fromJson(reader)
                    if (namaWarga == null) {
                        throw Util.unexpectedNull("namaWarga", "nama_warga", reader)
                    }
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    loginMode = stringAdapter.fromJson(reader)
                    if (loginMode == null) {
                        throw Util.unexpectedNull("loginMode", "login_mode", reader)
                    }
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    role = stringAdapter.fromJson(reader)
                    if (role == null) {
                        throw Util.unexpectedNull("role", "role", reader)
                    }
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    deviceInfo = stringAdapter.fromJson(reader)
                    if (deviceInfo == null) {
                        throw Util.unexpectedNull("deviceInfo", "device_info", reader)
                    }
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    waktuLogin = stringAdapter.fromJson(reader)
                    if (waktuLogin == null) {
                        throw Util.unexpectedNull("waktuLogin", "waktu_login", reader)
                    }
                    mask0 = mask0 and (1 shl 7).inv()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // 0xffffff01 has exactly bits 1 through 7 cleared, so it means every defaulted field from
        // warga_id to waktu_login was present; only bit 0 (id) and the unused high bits remain
        // set.
        if (mask0 == 0xffffff01.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RiwayatLoginDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                wargaId = wargaId as Int,
                nomorRumah = nomorRumah as String,
                namaWarga = namaWarga as String,
                loginMode = loginMode as String,
                role = role as String,
                deviceInfo = deviceInfo as String,
                waktuLogin = waktuLogin as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                RiwayatLoginDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // For example, if role is absent, bit 5 stays set and mask0 is 0xffffff21, so role is
            // passed as null and the constructor substitutes its declared default. The trailing
            // null fills the DefaultConstructorMarker slot. A missing id still throws, since id
            // has no default.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                wargaId,
                nomorRumah,
                namaWarga,
                loginMode,
                role,
                deviceInfo,
                waktuLogin,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null, so nullable values need the nullSafe
     * wrapper. Every field is written, including ones equal to their defaults.
     */
    override fun toJson(writer: JsonWriter, value_: RiwayatLoginDto?) {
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
        writer.name("nama_warga")
        stringAdapter.toJson(writer, value_.namaWarga)
        writer.name("login_mode")
        stringAdapter.toJson(writer, value_.loginMode)
        writer.name("role")
        stringAdapter.toJson(writer, value_.role)
        writer.name("device_info")
        stringAdapter.toJson(writer, value_.deviceInfo)
        writer.name("waktu_login")
        stringAdapter.toJson(writer, value_.waktuLogin)
        writer.endObject()
    }

    /**
     * Returns GeneratedJsonAdapter(RiwayatLoginDto); 37 is only the builder's starting capacity.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("RiwayatLoginDto").append(')') }
}
