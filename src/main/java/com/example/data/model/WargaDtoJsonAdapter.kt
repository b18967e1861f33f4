/*
 * Converts between JSON objects and WargaDto with Moshi, mapping snake_case keys onto the class's
 * constructor properties. Reading walks the object once and matches each key by its position in a
 * fixed option list. Each value is decoded with one of three shared delegate adapters, and a
 * bitmask records which defaulted properties were present. If every defaulted property appeared,
 * the plain constructor is called; otherwise Kotlin's default-argument constructor is looked up by
 * reflection, cached, and given the mask so absent properties take their declared defaults. The
 * option list, the when branches, the mask bits, the reflective parameter types and toJson all
 * follow WargaDto's parameter order, so a change to that class needs matching edits in each place.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "DEPRECATION")
class WargaDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WargaDto>() {
    /**
     * The position of each name is the index selectName returns, so case 0 is "id" and case 20 is
     * "created_at". Inserting or reordering a name here shifts the meaning of every later branch
     * and mask bit.
     */
    private val options = JsonReader.Options.of(
        "id",
        "nomor_rumah",
        "nama_warga",
        "nama_ibuibu",
        "tlp_ibuibu",
        "email_pemilik",
        "telepon",
        "status_huni",
        "password",
        "password_real",
        "passibuibu",
        "passrealibuibu",
        "otp",
        "otp_expired",
        "role",
        "ikut_pengajian",
        "jabatan_pengajian",
        "ikut_arisan",
        "foto_profil_bapak",
        "foto_profil_ibu",
        "created_at"
    )

    /**
     * Delegates are shared by type: intAdapter serves id, ikut_pengajian and ikut_arisan, and
     * stringAdapter serves every text property that must not be null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "nomorRumah")
    /**
     * Only otp and otp_expired go through this adapter, so they are the only properties that
     * accept a JSON null without throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "otp")

    @Volatile
    private var constructorRef: Constructor<WargaDto>? = null

    /**
     * A non-null property holding JSON null fails at once through Util.unexpectedNull. A missing
     * id, nomor_rumah or nama_warga fails only after the whole object is read, through
     * Util.missingProperty. Those three have no mask bit, so they are the required keys.
     */
    override fun fromJson(reader: JsonReader): WargaDto {
        var id: Int? = null
        var nomorRumah: String? = null
        var namaWarga: String? = null
        var namaIbuIbu: String? = null
        var tlpIbuIbu: String? = null
        var emailPemilik: String? = null
        var telepon: String? = null
        var statusHuni: String? = null
        var password: String? = null
        var passwordReal: String? = null
        var passibuibu: String? = null
        var passrealibuibu: String? = null
        var otp: String? = null
        var otpExpired: String? = null
        var role: String? = null
        // The 0 exists only because an Int needs a starting value. When the key is absent, the
        // mask bit stays set and the default-argument constructor replaces this 0 with the class's
        // own default.
        var ikutPengajian = 0
        var jabatanPengajian: String? = null
        var ikutArisan = 0
        var fotoProfilBapak: String? = null
        var fotoProfilIbu: String? = null
        var createdAt: String? = null

        // Bit yang dihapus menandai properti ber-default yang terbaca dari JSON
        var mask0 = -1

        // mask0 starts as -1 with all 32 bits set, and bit n stands for the constructor parameter
        // at position n. Only bits 3 to 20 are ever cleared, one per defaulted property, when its
        // key is read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // A duplicate key is decoded again and overwrites the earlier value. For
                    // defaulted properties the bit is already cleared, so only the last value
                    // counts.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    continue
                }
                1 -> {
                    nomorRumah = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nomorRumah", "nomor_rumah", reader)
                    continue
                }
                2 -> {
                    namaWarga = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("namaWarga", "nama_warga", reader)
                    continue
                }
                3 -> {
                    namaIbuIbu = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("namaIbuIbu", "nama_ibuibu", reader)
                    // Position 3 maps to 0x8, which is 1 shl 3. Each later case uses the next
                    // power of two, ending at 0x100000 for created_at at position 20.
                    mask0 = mask0 and 0x00000008.inv()
                    continue
                }
                4 -> {
                    tlpIbuIbu = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tlpIbuIbu", "tlp_ibuibu", reader)
                    mask0 = mask0 and 0x00000010.inv()
                    continue
                }
                5 -> {
                    emailPemilik = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emailPemilik", "email_pemilik", reader)
                    mask0 = mask0 and 0x00000020.inv()
                    continue
                }
                6 -> {
                    telepon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("telepon", "telepon", reader)
                    mask0 = mask0 and 0x00000040.inv()
                    continue
                }
                7 -> {
                    statusHuni = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusHuni", "status_huni", reader)
                    mask0 = mask0 and 0x00000080.inv()
                    continue
                }
                8 -> {
                    password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
                    mask0 = mask0 and 0x00000100.inv()
                    continue
                }
                9 -> {
                    passwordReal = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passwordReal", "password_real", reader)
                    mask0 = mask0 and 0x00000200.inv()
                    continue
                }
                10 -> {
                    passibuibu = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passibuibu", "passibuibu", reader)
                    mask0 = mask0 and 0x00000400.inv()
                    continue
                }
                11 -> {
                    passrealibuibu = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passrealibuibu", "passrealibuibu", reader)
                    mask0 = mask0 and 0x00000800.inv()
                    continue
                }
                12 -> {
                    // An explicit JSON null still clears bit 12, so the object receives null
                    // rather than the declared default. Only a missing key keeps the default for
                    // otp, and the same holds for otp_expired below.
                    otp = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                    continue
                }
                13 -> {
                    otpExpired = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                    continue
                }
                14 -> {
                    role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader)
                    mask0 = mask0 and 0x00004000.inv()
                    continue
                }
                15 -> {
                    // A JSON null for ikut_pengajian throws instead of falling back to 0 or to the
                    // default; the same rule applies to ikut_arisan.
                    ikutPengajian = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ikutPengajian", "ikut_pengajian", reader)
                    mask0 = mask0 and 0x00008000.inv()
                    continue
                }
                16 -> {
                    jabatanPengajian = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jabatanPengajian", "jabatan_pengajian", reader)
                    mask0 = mask0 and 0x00010000.inv()
                    continue
                }
                17 -> {
                    ikutArisan = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ikutArisan", "ikut_arisan", reader)
                    mask0 = mask0 and 0x00020000.inv()
                    continue
                }
                18 -> {
                    fotoProfilBapak = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fotoProfilBapak", "foto_profil_bapak", reader)
                    mask0 = mask0 and 0x00040000.inv()
                    continue
                }
                19 -> {
                    fotoProfilIbu = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fotoProfilIbu", "foto_profil_ibu", reader)
                    mask0 = mask0 and 0x00080000.inv()
                    continue
                }
                20 -> {
                    createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
                    mask0 = mask0 and 0x00100000.inv()
                    continue
                }
            }
        }
        reader.endObject()

        // 0x001FFFF8 covers exactly bits 3 to 20, so the comparison holds only when all 18
        // defaulted keys were read. For example, a payload lacking only otp_expired leaves bit 13
        // (0x2000) set, the comparison fails, and the reflective path runs. On this path, each
        // cleared bit means its variable received a non-null value, so the as String casts cannot
        // fail.
        if (mask0 == 0x001FFFF8.inv()) {
            // Semua properti ber-default terbaca, konstruktor biasa cukup
            return WargaDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                nomorRumah = nomorRumah ?: throw Util.missingProperty("nomorRumah", "nomor_rumah", reader),
                namaWarga = namaWarga ?: throw Util.missingProperty("namaWarga", "nama_warga", reader),
                namaIbuIbu = namaIbuIbu as String,
                tlpIbuIbu = tlpIbuIbu as String,
                emailPemilik = emailPemilik as String,
                telepon = telepon as String,
                statusHuni = statusHuni as String,
                password = password as String,
                passwordReal = passwordReal as String,
                passibuibu = passibuibu as String,
                passrealibuibu = passrealibuibu as String,
                otp = otp,
                otpExpired = otpExpired,
                role = role as String,
                ikutPengajian = ikutPengajian,
                jabatanPengajian = jabatanPengajian as String,
                ikutArisan = ikutArisan,
                fotoProfilBapak = fotoProfilBapak as String,
                fotoProfilIbu = fotoProfilIbu as String,
                createdAt = createdAt as String
            )
        }

        // Ada properti yang hilang: pakai konstruktor default Kotlin lewat refleksi dengan mask0
        @Suppress("DEPRECATION")
        val localConstructor = constructorRef ?: WargaDto::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Arguments line up with the parameter types above: the 21 properties, then mask0 telling
        // the constructor which positions to replace with defaults, then null for the marker
        // parameter. Strings still null and Ints still 0 are placeholders at set bits and are
        // ignored by that constructor. The three required values are checked here as on the direct
        // path.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            nomorRumah ?: throw Util.missingProperty("nomorRumah", "nomor_rumah", reader),
            namaWarga ?: throw Util.missingProperty("namaWarga", "nama_warga", reader),
            namaIbuIbu,
            tlpIbuIbu,
            emailPemilik,
            telepon,
            statusHuni,
            password,
            passwordReal,
            passibuibu,
            passrealibuibu,
            otp,
            otpExpired,
            role,
            ikutPengajian,
            jabatanPengajian,
            ikutArisan,
            fotoProfilBapak,
            fotoProfilIbu,
            createdAt,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: WargaDto?) {
        // A null value is rejected because this adapter writes only whole objects; wrapping it
        // with nullSafe() lets the wrapper handle null instead.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every property is written in the same order as the option list, whatever its value, so
        // the output always carries all 21 keys when the values are non-null.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("nomor_rumah")
        stringAdapter.toJson(writer, value.nomorRumah)
        writer.name("nama_warga")
        stringAdapter.toJson(writer, value.namaWarga)
        writer.name("nama_ibuibu")
        stringAdapter.toJson(writer, value.namaIbuIbu)
        writer.name("tlp_ibuibu")
        stringAdapter.toJson(writer, value.tlpIbuIbu)
        writer.name("email_pemilik")
        stringAdapter.toJson(writer, value.emailPemilik)
        writer.name("telepon")
        stringAdapter.toJson(writer, value.telepon)
        writer.name("status_huni")
        stringAdapter.toJson(writer, value.statusHuni)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("password_real")
        stringAdapter.toJson(writer, value.passwordReal)
        writer.name("passibuibu")
        stringAdapter.toJson(writer, value.passibuibu)
        writer.name("passrealibuibu")
        stringAdapter.toJson(writer, value.passrealibuibu)
        writer.name("otp")
        // A null otp is passed to nullableStringAdapter as a JSON null. Whether the name and null
        // value appear in the output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.otp)
        writer.name("otp_expired")
        nullableStringAdapter.toJson(writer, value.otpExpired)
        writer.name("role")
        stringAdapter.toJson(writer, value.role)
        writer.name("ikut_pengajian")
        intAdapter.toJson(writer, value.ikutPengajian)
        writer.name("jabatan_pengajian")
        stringAdapter.toJson(writer, value.jabatanPengajian)
        writer.name("ikut_arisan")
        intAdapter.toJson(writer, value.ikutArisan)
        writer.name("foto_profil_bapak")
        stringAdapter.toJson(writer, value.fotoProfilBapak)
        writer.name("foto_profil_ibu")
        stringAdapter.toJson(writer, value.fotoProfilIbu)
        writer.name("created_at")
        stringAdapter.toJson(writer, value.createdAt)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, shown when the adapter itself is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(${"WargaDto"})"
}
