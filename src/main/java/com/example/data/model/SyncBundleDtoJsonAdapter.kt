/*
 * Converts between a JSON object with twenty-three snake_case keys and a SyncBundleDto, using one
 * Moshi adapter per field type and no reflection over the class's properties. During reading,
 * selectName matches each key against the options table by index. A bitmask tracks which keys
 * actually appeared. When every key is present, the primary constructor is called directly.
 * Otherwise the mask is handed to a cached constructor, which applies the class's default values
 * for the missing parameters. Writing walks the same fields in the same order and emits every key.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Every adapter field is resolved from the given Moshi once, at construction. Each fromJson and
 * toJson call only reuses them, so the Moshi instance must already know any custom adapters the
 * nested DTOs need.
 */
class SyncBundleDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SyncBundleDto>() {
    /**
     * The position of each name here is the index that selectName returns, and fromJson maps that
     * index to both a when branch and a mask bit. Inserting or reordering a name therefore shifts
     * every branch and bit after it, and the all-present constant in fromJson must change to
     * match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("warga", "transaksi_ipl", "kas_keuangan",
            "pengaturan_sistem", "info_iklan", "alarm_darurat", "kas_pengajian", "pengurus_pengajian",
            "jadwal_pengajian", "arisan_peserta", "arisan_riwayat", "pengaturan_chat", "chat_bapak",
            "chat_ibuibu", "chat_groups", "panggilan_suara", "riwayat_login", "riwayat_akses",
            "riwayat_ubah_password", "riwayat_gps", "chat_pasangan", "lokasi_pasangan", "catur_pertandingan")

    /**
     * The third argument is the Kotlin property name, which Moshi puts in its error message if no
     * adapter can be found for the type. It does not affect the JSON key, which comes from the
     * options table.
     */
    private val nullableListOfWargaDtoAdapter: JsonAdapter<List<WargaDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, WargaDto::class.java), emptySet(), "warga")

    private val nullableListOfTransaksiIplDtoAdapter: JsonAdapter<List<TransaksiIplDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TransaksiIplDto::class.java), emptySet(), "transaksiIpl")

    private val nullableListOfKasKeuanganDtoAdapter: JsonAdapter<List<KasKeuanganDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, KasKeuanganDto::class.java), emptySet(), "kasKeuangan")

    /**
     * Single objects rather than lists use the plain class as the adapter type. The declared type
     * is nullable, so a JSON null for this key is passed through as null.
     */
    private val nullablePengaturanSistemDtoAdapter: JsonAdapter<PengaturanSistemDto?> = moshi.adapter(PengaturanSistemDto::class.java, emptySet(), "pengaturanSistem")

    private val nullableListOfInfoIklanDtoAdapter: JsonAdapter<List<InfoIklanDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, InfoIklanDto::class.java), emptySet(), "infoIklan")

    private val nullableAlarmDaruratDtoAdapter: JsonAdapter<AlarmDaruratDto?> = moshi.adapter(AlarmDaruratDto::class.java, emptySet(), "alarmDarurat")

    private val nullableListOfKasPengajianDtoAdapter: JsonAdapter<List<KasPengajianDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, KasPengajianDto::class.java), emptySet(), "kasPengajian")

    private val nullableListOfPengurusPengajianDtoAdapter: JsonAdapter<List<PengurusPengajianDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, PengurusPengajianDto::class.java), emptySet(), "pengurusPengajian")

    private val nullableListOfJadwalPengajianDtoAdapter: JsonAdapter<List<JadwalPengajianDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, JadwalPengajianDto::class.java), emptySet(), "jadwalPengajian")

    private val nullableListOfArisanPesertaDtoAdapter: JsonAdapter<List<ArisanPesertaDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ArisanPesertaDto::class.java), emptySet(), "arisanPeserta")

    private val nullableListOfArisanRiwayatDtoAdapter: JsonAdapter<List<ArisanRiwayatDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ArisanRiwayatDto::class.java), emptySet(), "arisanRiwayat")

    private val nullablePengaturanChatDtoAdapter: JsonAdapter<PengaturanChatDto?> = moshi.adapter(PengaturanChatDto::class.java, emptySet(), "pengaturanChat")

    /**
     * This one adapter serves both chatBapak and chatIbuIbu because both hold
     * List<ChatMessageDto>. Only the first property name appears in lookup errors.
     */
    private val nullableListOfChatMessageDtoAdapter: JsonAdapter<List<ChatMessageDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ChatMessageDto::class.java), emptySet(), "chatBapak")

    private val nullableListOfChatGroupDtoAdapter: JsonAdapter<List<ChatGroupDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ChatGroupDto::class.java), emptySet(), "chatGroups")

    private val nullableListOfPanggilanSuaraDtoAdapter: JsonAdapter<List<PanggilanSuaraDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, PanggilanSuaraDto::class.java), emptySet(), "panggilanSuara")

    private val nullableListOfRiwayatLoginDtoAdapter: JsonAdapter<List<RiwayatLoginDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RiwayatLoginDto::class.java), emptySet(), "riwayatLogin")

    private val nullableListOfRiwayatAksesDtoAdapter: JsonAdapter<List<RiwayatAksesDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RiwayatAksesDto::class.java), emptySet(), "riwayatAkses")

    private val nullableListOfRiwayatUbahPasswordDtoAdapter: JsonAdapter<List<RiwayatUbahPasswordDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RiwayatUbahPasswordDto::class.java), emptySet(), "riwayatUbahPassword")

    private val nullableListOfRiwayatGpsDtoAdapter: JsonAdapter<List<RiwayatGpsDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RiwayatGpsDto::class.java), emptySet(), "riwayatGps")

    private val nullableListOfChatPasanganDtoAdapter: JsonAdapter<List<ChatPasanganDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ChatPasanganDto::class.java), emptySet(), "chatPasangan")

    private val nullableListOfLokasiPasanganDtoAdapter: JsonAdapter<List<LokasiPasanganDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, LokasiPasanganDto::class.java), emptySet(), "lokasiPasangan")

    private val nullableListOfPertandinganCaturDtoAdapter: JsonAdapter<List<PertandinganCaturDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, PertandinganCaturDto::class.java), emptySet(), "caturPertandingan")

    @Volatile
    private var constructorRef: Constructor<SyncBundleDto>? = null

    /**
     * The builder capacity of 35 matches the output length exactly: 21 characters for the prefix,
     * 13 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SyncBundleDto").append(')')
    }

    /**
     * Returns a new SyncBundleDto built from one JSON object. A field that was absent gets the
     * constructor default, while an explicit JSON null is passed as null. Malformed JSON or a
     * failure in a nested adapter propagates as an exception from the reader or that adapter.
     */
    override fun fromJson(reader: JsonReader): SyncBundleDto {
        // Starts with all 32 bits set. Each recognised key clears the bit at its options index, so
        // after the loop a set bit in positions 0 to 22 marks a field that never appeared. Bits 23
        // to 31 are never touched.
        var mask0 = -1
        var warga: List<WargaDto>? = null
        var transaksiIpl: List<TransaksiIplDto>? = null
        var kasKeuangan: List<KasKeuanganDto>? = null
        var pengaturanSistem: PengaturanSistemDto? = null
        var infoIklan: List<InfoIklanDto>? = null
        var alarmDarurat: AlarmDaruratDto? = null
        var kasPengajian: List<KasPengajianDto>? = null
        var pengurusPengajian: List<PengurusPengajianDto>? = null
        var jadwalPengajian: List<JadwalPengajianDto>? = null
        var arisanPeserta: List<ArisanPesertaDto>? = null
        var arisanRiwayat: List<ArisanRiwayatDto>? = null
        var pengaturanChat: PengaturanChatDto? = null
        var chatBapak: List<ChatMessageDto>? = null
        var chatIbuIbu: List<ChatMessageDto>? = null
        var chatGroups: List<ChatGroupDto>? = null
        var panggilanSuara: List<PanggilanSuaraDto>? = null
        var riwayatLogin: List<RiwayatLoginDto>? = null
        var riwayatAkses: List<RiwayatAksesDto>? = null
        var riwayatUbahPassword: List<RiwayatUbahPasswordDto>? = null
        var riwayatGps: List<RiwayatGpsDto>? = null
        var chatPasangan: List<ChatPasanganDto>? = null
        var lokasiPasangan: List<LokasiPasanganDto>? = null
        var caturPertandingan: List<PertandinganCaturDto>? = null
        // The reader must be positioned at an object. The loop below consumes keys in whatever
        // order they arrive.
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, and its bit is
            // simply cleared again.
            when (reader.selectName(options)) {
                0 -> {
                    warga = nullableListOfWargaDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    transaksiIpl = nullableListOfTransaksiIplDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    kasKeuangan = nullableListOfKasKeuanganDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    pengaturanSistem = nullablePengaturanSistemDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    infoIklan = nullableListOfInfoIklanDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    alarmDarurat = nullableAlarmDaruratDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    kasPengajian = nullableListOfKasPengajianDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    pengurusPengajian = nullableListOfPengurusPengajianDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    jadwalPengajian = nullableListOfJadwalPengajianDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    arisanPeserta = nullableListOfArisanPesertaDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    arisanRiwayat = nullableListOfArisanRiwayatDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    pengaturanChat = nullablePengaturanChatDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    chatBapak = nullableListOfChatMessageDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    // chatIbuIbu reuses the same adapter as chatBapak but clears its own bit,
                    // 0x2000, which is bit 13.
                    chatIbuIbu = nullableListOfChatMessageDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    chatGroups = nullableListOfChatGroupDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    panggilanSuara = nullableListOfPanggilanSuaraDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    riwayatLogin = nullableListOfRiwayatLoginDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    riwayatAkses = nullableListOfRiwayatAksesDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    riwayatUbahPassword = nullableListOfRiwayatUbahPasswordDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    riwayatGps = nullableListOfRiwayatGpsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    chatPasangan = nullableListOfChatPasanganDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    lokasiPasangan = nullableListOfLokasiPasanganDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    caturPertandingan = nullableListOfPertandinganCaturDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400000.inv()
                }
                -1 -> {
                    // selectName returns -1 without consuming an unrecognised name, so both the
                    // name and its whole value, including any nested object or array, are skipped
                    // here to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace. The loop exits only when hasNext reports no more members.
        reader.endObject()
        // 0xff800000 is -1 with bits 0 to 22 cleared, meaning all 23 keys were seen. For example,
        // if only "warga" is missing, mask0 is 0xff800001. That fails this test and goes to the
        // constructor path with bit 0 set.
        if (mask0 == 0xff800000.toInt()) {
            // When every key was present, the primary constructor receives each value as read,
            // including any explicit nulls.
            return SyncBundleDto(
                warga = warga,
                transaksiIpl = transaksiIpl,
                kasKeuangan = kasKeuangan,
                pengaturanSistem = pengaturanSistem,
                infoIklan = infoIklan,
                alarmDarurat = alarmDarurat,
                kasPengajian = kasPengajian,
                pengurusPengajian = pengurusPengajian,
                jadwalPengajian = jadwalPengajian,
                arisanPeserta = arisanPeserta,
                arisanRiwayat = arisanRiwayat,
                pengaturanChat = pengaturanChat,
                chatBapak = chatBapak,
                chatIbuIbu = chatIbuIbu,
                chatGroups = chatGroups,
                panggilanSuara = panggilanSuara,
                riwayatLogin = riwayatLogin,
                riwayatAkses = riwayatAkses,
                riwayatUbahPassword = riwayatUbahPassword,
                riwayatGps = riwayatGps,
                chatPasangan = chatPasangan,
                lokasiPasangan = lokasiPasangan,
                caturPertandingan = caturPertandingan
            )
        } else {
            // Some fields were absent: use the synthetic default-arguments constructor with the mask
            val localConstructor: Constructor<SyncBundleDto> = this.constructorRef ?:
                    SyncBundleDto::class.java.getDeclaredConstructor(List::class.java,
                    List::class.java, List::class.java, PengaturanSistemDto::class.java, List::class.java,
                    AlarmDaruratDto::class.java, List::class.java, List::class.java, List::class.java,
                    List::class.java, List::class.java, PengaturanChatDto::class.java, List::class.java,
                    List::class.java, List::class.java, List::class.java, List::class.java, List::class.java,
                    List::class.java, List::class.java, List::class.java, List::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // The lookup above matches the constructor by its exact parameter list: the 23
                    // field types in declaration order, an Int mask and the marker class. Any
                    // change to SyncBundleDto's constructor parameters must be mirrored there, or
                    // getDeclaredConstructor throws NoSuchMethodException.
                    this.constructorRef = it
                }
            // Arguments follow constructor order, with mask0 after the fields and null for the
            // marker. For each set bit, the constructor ignores the passed value (null here) and
            // uses that parameter's default. For each clear bit, it keeps the value that was read.
            return localConstructor.newInstance(warga, transaksiIpl, kasKeuangan, pengaturanSistem,
                    infoIklan, alarmDarurat, kasPengajian, pengurusPengajian, jadwalPengajian,
                    arisanPeserta, arisanRiwayat, pengaturanChat, chatBapak, chatIbuIbu, chatGroups,
                    panggilanSuara, riwayatLogin, riwayatAkses, riwayatUbahPassword, riwayatGps,
                    chatPasangan, lokasiPasangan, caturPertandingan, mask0, null)
        }
    }

    /**
     * Writes a JSON object whose keys exactly match the options table, in the same order. A value
     * written here can be read back by fromJson with every bit cleared, so it takes the direct
     * constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: SyncBundleDto?) {
        // The value itself must be non-null. A nullable SyncBundleDto can only be written through
        // a nullSafe wrapper, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is emitted even when its field is null. Whether a null actually appears as
        // JSON null or is dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("warga")
        nullableListOfWargaDtoAdapter.toJson(writer, value_.warga)
        writer.name("transaksi_ipl")
        nullableListOfTransaksiIplDtoAdapter.toJson(writer, value_.transaksiIpl)
        writer.name("kas_keuangan")
        nullableListOfKasKeuanganDtoAdapter.toJson(writer, value_.kasKeuangan)
        writer.name("pengaturan_sistem")
        nullablePengaturanSistemDtoAdapter.toJson(writer, value_.pengaturanSistem)
        writer.name("info_iklan")
        nullableListOfInfoIklanDtoAdapter.toJson(writer, value_.infoIklan)
        writer.name("alarm_darurat")
        nullableAlarmDaruratDtoAdapter.toJson(writer, value_.alarmDarurat)
        writer.name("kas_pengajian")
        nullableListOfKasPengajianDtoAdapter.toJson(writer, value_.kasPengajian)
        writer.name("pengurus_pengajian")
        nullableListOfPengurusPengajianDtoAdapter.toJson(writer, value_.pengurusPengajian)
        writer.name("jadwal_pengajian")
        nullableListOfJadwalPengajianDtoAdapter.toJson(writer, value_.jadwalPengajian)
        writer.name("arisan_peserta")
        nullableListOfArisanPesertaDtoAdapter.toJson(writer, value_.arisanPeserta)
        writer.name("arisan_riwayat")
        nullableListOfArisanRiwayatDtoAdapter.toJson(writer, value_.arisanRiwayat)
        writer.name("pengaturan_chat")
        nullablePengaturanChatDtoAdapter.toJson(writer, value_.pengaturanChat)
        writer.name("chat_bapak")
        // chat_bapak and chat_ibuibu are written with the same adapter, each from its own
        // property.
        nullableListOfChatMessageDtoAdapter.toJson(writer, value_.chatBapak)
        writer.name("chat_ibuibu")
        nullableListOfChatMessageDtoAdapter.toJson(writer, value_.chatIbuIbu)
        writer.name("chat_groups")
        nullableListOfChatGroupDtoAdapter.toJson(writer, value_.chatGroups)
        writer.name("panggilan_suara")
        nullableListOfPanggilanSuaraDtoAdapter.toJson(writer, value_.panggilanSuara)
        writer.name("riwayat_login")
        nullableListOfRiwayatLoginDtoAdapter.toJson(writer, value_.riwayatLogin)
        writer.name("riwayat_akses")
        nullableListOfRiwayatAksesDtoAdapter.toJson(writer, value_.riwayatAkses)
        writer.name("riwayat_ubah_password")
        nullableListOfRiwayatUbahPasswordDtoAdapter.toJson(writer, value_.riwayatUbahPassword)
        writer.name("riwayat_gps")
        nullableListOfRiwayatGpsDtoAdapter.toJson(writer, value_.riwayatGps)
        writer.name("chat_pasangan")
        nullableListOfChatPasanganDtoAdapter.toJson(writer, value_.chatPasangan)
        writer.name("lokasi_pasangan")
        nullableListOfLokasiPasanganDtoAdapter.toJson(writer, value_.lokasiPasangan)
        writer.name("catur_pertandingan")
        nullableListOfPertandinganCaturDtoAdapter.toJson(writer, value_.caturPertandingan)
        // Closes the object opened by beginObject. Every name call above is paired with exactly
        // one value write, as JsonWriter requires before endObject.
        writer.endObject()
    }
}
