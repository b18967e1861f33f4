/*
 * Converts a CallAudioChunkDto to and from {"seq": n, "b64": "..."}. fromJson accepts the two keys
 * in any order and skips unknown keys. toJson always writes both keys.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes CallAudioChunkDto as {seq, b64}; a missing key keeps its default.
 */
public class CallAudioChunkDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CallAudioChunkDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("seq", "b64")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "seq")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "b64")

  override fun toString(): String = "GeneratedJsonAdapter(CallAudioChunkDto)"

  override fun fromJson(reader: JsonReader): CallAudioChunkDto {
    // These starting values repeat the DTO's own defaults, so a missing key falls back to them,
    // e.g. {"b64":"AAAA"} reads as seq 0. A key present with an explicit null throws instead of
    // falling back.
    var seq = 0
    var b64 = ""
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> seq = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seq", "seq", reader)
        1 -> b64 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("b64", "b64", reader)
        -1 -> {
          // An unknown name needs both its name and its value skipped, or the next selectName
          // would read a value as a name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The DTO is built only after endObject, so a truncated object fails before any chunk is
    // returned.
    return CallAudioChunkDto(seq = seq, b64 = b64)
  }

  override fun toJson(writer: JsonWriter, value_: CallAudioChunkDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("seq")
    intAdapter.toJson(writer, value_.seq)
    writer.name("b64")
    stringAdapter.toJson(writer, value_.b64)
    writer.endObject()
  }
}
