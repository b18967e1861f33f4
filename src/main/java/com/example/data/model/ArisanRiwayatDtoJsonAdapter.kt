/*
 * Converts ArisanRiwayatDto to and from a JSON object using three delegate adapters built once
 * from the Moshi instance. fromJson matches each key by its index in options and stores it in a
 * nullable local. It skips unknown keys and builds the DTO only after the closing brace, once all
 * nine values are present. toJson writes every property under its JSON key.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated adapter for the [ArisanRiwayatDto] model.
 */
class ArisanRiwayatDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArisanRiwayatDto>() {
    /**
     * Position fixes the index that selectName returns: 0 for "id" through 8 for "petugas_kocok".
     * The when branches in fromJson rely on this order, so inserting a name shifts every later
     * index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "periode",
            "tanggal_kocok", "nomor_rumah_pemenang", "nama_pemenang", "total_terkumpul",
            "potongan_admin", "nominal_diterima", "petugas_kocok")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One instance serves all five String properties, not only periode.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "periode")

    /**
     * Shared by the three amount properties; a JSON integer such as 150000 is read back as
     * 150000.0.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "totalTerkumpul")

    /**
     * Capacity 38 is the exact length of "GeneratedJsonAdapter(ArisanRiwayatDto)": 21 + 16 + 1
     * characters.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("ArisanRiwayatDto").append(')') }

    override fun fromJson(reader: JsonReader): ArisanRiwayatDto {
        // Each local stays null until its key is read, which marks the key as absent; if a key
        // appears twice, the later value overwrites the earlier one.
        var id: Int? = null
        var periode: String? = null
        var tanggalKocok: String? = null
        var nomorRumahPemenang: String? = null
        var namaPemenang: String? = null
        var totalTerkumpul: Double? = null
        var potonganAdmin: Double? = null
        var nominalDiterima: Double? = null
        var petugasKocok: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
          // Yields the matching index from options, or -1 for any other name.
          when (reader.selectName(options)) {
            0 -> {
              // An explicit JSON null fails here at once, naming both the Kotlin property and the
              // JSON key; an absent key is reported only after the loop.
              id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            }
            1 -> {
              periode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("periode",
                  "periode", reader)
            }
            2 -> {
              tanggalKocok = stringAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("tanggalKocok", "tanggal_kocok", reader)
            }
            3 -> {
              nomorRumahPemenang = stringAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("nomorRumahPemenang", "nomor_rumah_pemenang", reader)
            }
            4 -> {
              namaPemenang = stringAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("namaPemenang", "nama_pemenang", reader)
            }
            5 -> {
              totalTerkumpul = doubleAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("totalTerkumpul", "total_terkumpul", reader)
            }
            6 -> {
              potonganAdmin = doubleAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("potonganAdmin", "potongan_admin", reader)
            }
            7 -> {
              nominalDiterima = doubleAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("nominalDiterima", "nominal_diterima", reader)
            }
            8 -> {
              petugasKocok = stringAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("petugasKocok", "petugas_kocok", reader)
            }
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        // Consumes the closing brace before the completeness checks, so every key in the object
        // has been read first.
        reader.endObject()
        // Any of the nine keys never seen throws missingProperty; for example, an object lacking
        // "petugas_kocok" fails here even though the other eight parsed.
        return ArisanRiwayatDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            periode = periode ?: throw Util.missingProperty("periode", "periode", reader),
            tanggalKocok = tanggalKocok ?: throw Util.missingProperty("tanggalKocok",
                "tanggal_kocok", reader),
            nomorRumahPemenang = nomorRumahPemenang ?: throw
                Util.missingProperty("nomorRumahPemenang", "nomor_rumah_pemenang", reader),
            namaPemenang = namaPemenang ?: throw Util.missingProperty("namaPemenang",
                "nama_pemenang", reader),
            totalTerkumpul = totalTerkumpul ?: throw Util.missingProperty("totalTerkumpul",
                "total_terkumpul", reader),
            potonganAdmin = potonganAdmin ?: throw Util.missingProperty("potonganAdmin",
                "potongan_admin", reader),
            nominalDiterima = nominalDiterima ?: throw Util.missingProperty("nominalDiterima",
                "nominal_diterima", reader),
            petugasKocok = petugasKocok ?: throw Util.missingProperty("petugasKocok",
                "petugas_kocok", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArisanRiwayatDto?) {
        // A null DTO is rejected rather than written as JSON null; callers that need null must
        // wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine keys are always written, in the same order as options.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("periode")
        stringAdapter.toJson(writer, value_.periode)
        writer.name("tanggal_kocok")
        stringAdapter.toJson(writer, value_.tanggalKocok)
        writer.name("nomor_rumah_pemenang")
        stringAdapter.toJson(writer, value_.nomorRumahPemenang)
        writer.name("nama_pemenang")
        stringAdapter.toJson(writer, value_.namaPemenang)
        writer.name("total_terkumpul")
        doubleAdapter.toJson(writer, value_.totalTerkumpul)
        writer.name("potongan_admin")
        doubleAdapter.toJson(writer, value_.potonganAdmin)
        writer.name("nominal_diterima")
        doubleAdapter.toJson(writer, value_.nominalDiterima)
        writer.name("petugas_kocok")
        stringAdapter.toJson(writer, value_.petugasKocok)
        writer.endObject()
    }
}
