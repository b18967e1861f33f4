/*
 * Converts PengurusPengajianDto to and from JSON using Moshi's streaming reader and writer.
 * fromJson reads an object key by key, matching each name against a fixed option list, and keeps
 * each field in a nullable local until the object ends; only then does it build the DTO. toJson
 * writes the five fields in a fixed order. Both directions use the same two delegate adapters, one
 * for Int and one for String, which are taken from the Moshi instance when the adapter is
 * constructed.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PengurusPengajianDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PengurusPengajianDto>() {
    /**
     * The index order here must match the when branches in fromJson: index 0 is id, and so on
     * through index 4 for no_telepon.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "jabatan", "nama",
        "blok_rumah", "no_telepon")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "jabatan")

    @Suppress("DEPRECATION")
    public override fun fromJson(reader: JsonReader): PengurusPengajianDto {
        var id: Int? = null
        var jabatan: String? = null
        var nama: String? = null
        var blokRumah: String? = null
        var noTelepon: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key that is not in options, such as an extra field, and
            // that key is skipped. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here. This is a different error from the
                    // missing-key error raised after endObject.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                }
                1 -> {
                    jabatan = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jabatan",
                    "jabatan", reader)
                }
                2 -> {
                    nama = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nama",
                    "nama", reader)
                }
                3 -> {
                    blokRumah = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blokRumah",
                    "blok_rumah", reader)
                }
                4 -> {
                    noTelepon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noTelepon",
                    "no_telepon", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If any of the five keys is absent from the object, this throws a missing-property error
        // that names both the Kotlin name and the JSON name.
        return PengurusPengajianDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            jabatan = jabatan ?: throw Util.missingProperty("jabatan", "jabatan", reader),
            nama = nama ?: throw Util.missingProperty("nama", "nama", reader),
            blokRumah = blokRumah ?: throw Util.missingProperty("blokRumah", "blok_rumah",
                reader),
            noTelepon = noTelepon ?: throw Util.missingProperty("noTelepon", "no_telepon",
                reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PengurusPengajianDto?) {
        // A null value is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("jabatan")
        stringAdapter.toJson(writer, value_.jabatan)
        writer.name("nama")
        stringAdapter.toJson(writer, value_.nama)
        writer.name("blok_rumah")
        stringAdapter.toJson(writer, value_.blokRumah)
        writer.name("no_telepon")
        stringAdapter.toJson(writer, value_.noTelepon)
        writer.endObject()
    }

    public override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("PengurusPengajianDto").append(')')
        }
}
