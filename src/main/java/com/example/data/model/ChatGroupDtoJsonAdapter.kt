/*
 * Converts ChatGroupDto to and from a JSON object with snake_case keys through Moshi. Reading
 * walks the object once. It stores each recognised key in a local and clears a mask bit for every
 * property that has a constructor default. Afterwards it either calls the constructor directly or,
 * when some of those keys were absent, calls the synthetic defaults constructor reflectively so
 * the declared defaults fill the gaps. Writing always emits all fourteen keys in a fixed order,
 * and the two child adapters serve every Int and every String property respectively.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class ChatGroupDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChatGroupDto>() {
  /**
   * Each key's position here is the index selectName returns, so it must stay in step with the
   * when branches below and with the mask bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "room_key", "grup_mode",
      "nama_grup", "deskripsi", "foto_grup", "admin_warga_ids", "member_warga_ids",
      "hanya_admin_kirim", "izinkan_kirim_gambar", "izinkan_anggota_undang", "dibuat_oleh", "aktif",
      "created_at")

  /**
   * One adapter decodes every Int property; the trailing name only labels this lookup.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "roomKey")

  public override fun toString(): String = "GeneratedJsonAdapter(" + "ChatGroupDto" + ")"

  /**
   * Filled lazily on the first read that needs defaults; concurrent first reads may each look it
   * up, and each stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ChatGroupDto>? = null

  public override fun fromJson(reader: JsonReader): ChatGroupDto {
    var id: Int? = null
    var roomKey: String? = null
    var grupMode: String? = null
    var namaGrup: String? = null
    var deskripsi: String? = null
    var fotoGrup: String? = null
    var adminWargaIds: String? = null
    var memberWargaIds: String? = null
    // Int properties start at 0 rather than null because the synthetic constructor takes primitive
    // ints; when a key is missing its mask bit stays set and this placeholder gives way to the
    // declared default.
    var hanyaAdminKirim: Int? = 0
    var izinkanKirimGambar: Int? = 0
    var izinkanAnggotaUndang: Int? = 0
    var dibuatOleh: String? = null
    var aktif: Int? = 0
    var createdAt: String? = null
    // Starts with every bit set; the branch for index i clears bit i for keys 1 to 13, while id
    // (bit 0) has no default and clears nothing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any known key fails at once instead of falling back to a default.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          roomKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roomKey",
              "room_key", reader)
          // Clears bit 1, so an object holding only id and room_key leaves the mask at 0xfffffffd.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          grupMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grupMode",
              "grup_mode", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          namaGrup = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("namaGrup",
              "nama_grup", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          deskripsi = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deskripsi",
              "deskripsi", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          fotoGrup = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fotoGrup",
              "foto_grup", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          adminWargaIds = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adminWargaIds",
              "admin_warga_ids", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          memberWargaIds = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberWargaIds",
              "member_warga_ids", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          hanyaAdminKirim = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hanyaAdminKirim",
              "hanya_admin_kirim", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          izinkanKirimGambar = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("izinkanKirimGambar",
              "izinkan_kirim_gambar", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          izinkanAnggotaUndang = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("izinkanAnggotaUndang",
              "izinkan_anggota_undang", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          dibuatOleh = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dibuatOleh",
              "dibuat_oleh", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          aktif = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aktif", "aktif", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
              "created_at", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace; unknown keys were already skipped, so they never reach the
    // result.
    reader.endObject()
    // 0xffffc001 leaves only bit 0 and bits 14 and up set, which holds exactly when all thirteen
    // defaulted keys appeared. Every non-null assertion below then follows from its branch having
    // run, and only id can still be missing.
    if (mask0 == 0xffffc001.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ChatGroupDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        roomKey = roomKey!!,
        grupMode = grupMode!!,
        namaGrup = namaGrup!!,
        deskripsi = deskripsi!!,
        fotoGrup = fotoGrup!!,
        adminWargaIds = adminWargaIds!!,
        memberWargaIds = memberWargaIds!!,
        hanyaAdminKirim = hanyaAdminKirim!!,
        izinkanKirimGambar = izinkanKirimGambar!!,
        izinkanAnggotaUndang = izinkanAnggotaUndang!!,
        dibuatOleh = dibuatOleh!!,
        aktif = aktif!!,
        createdAt = createdAt!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ChatGroupDto> = this.constructorRef ?:
          ChatGroupDto::class.java.getDeclaredConstructor(Integer.TYPE, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE,
          String::class.java, Integer.TYPE, String::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask goes in as the trailing int so the constructor substitutes a default for each set
      // bit; with mask 0xfffffffd it keeps the JSON room_key but defaults grup_mode through
      // created_at. id is checked first, so a missing id throws before reflection runs.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          roomKey,
          grupMode,
          namaGrup,
          deskripsi,
          fotoGrup,
          adminWargaIds,
          memberWargaIds,
          hanyaAdminKirim,
          izinkanKirimGambar,
          izinkanAnggotaUndang,
          dibuatOleh,
          aktif,
          createdAt,
          mask0,
          null // DefaultConstructorMarker
      )
    }
  }

  /**
   * Null input is rejected rather than written as JSON null; callers that need null output must
   * wrap this adapter with nullSafe.
   */
  public override fun toJson(writer: JsonWriter, value_: ChatGroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, including those with defaults, so output read back through fromJson
    // takes the direct constructor path.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("room_key")
    stringAdapter.toJson(writer, value_.roomKey)
    writer.name("grup_mode")
    stringAdapter.toJson(writer, value_.grupMode)
    writer.name("nama_grup")
    stringAdapter.toJson(writer, value_.namaGrup)
    writer.name("deskripsi")
    stringAdapter.toJson(writer, value_.deskripsi)
    writer.name("foto_grup")
    stringAdapter.toJson(writer, value_.fotoGrup)
    writer.name("admin_warga_ids")
    stringAdapter.toJson(writer, value_.adminWargaIds)
    writer.name("member_warga_ids")
    stringAdapter.toJson(writer, value_.memberWargaIds)
    writer.name("hanya_admin_kirim")
    intAdapter.toJson(writer, value_.hanyaAdminKirim)
    writer.name("izinkan_kirim_gambar")
    intAdapter.toJson(writer, value_.izinkanKirimGambar)
    writer.name("izinkan_anggota_undang")
    intAdapter.toJson(writer, value_.izinkanAnggotaUndang)
    writer.name("dibuat_oleh")
    stringAdapter.toJson(writer, value_.dibuatOleh)
    writer.name("aktif")
    intAdapter.toJson(writer, value_.aktif)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}
