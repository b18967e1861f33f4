/*
 * Converts FonnteResponse to and from JSON with Moshi. Reading matches each key by its index in
 * options, decodes it with booleanAdapter or nullableStringAdapter, and clears one bit of mask0
 * for each key seen. After the object ends, the mask picks between the plain constructor and a
 * defaults constructor found by reflection and cached in constructorRef. Writing emits all three
 * keys, nulls included.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FonnteResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FonnteResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "detail", "reason")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "detail")

  @Volatile
  private var constructorRef: Constructor<FonnteResponse>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("FonnteResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): FonnteResponse {
    var status: Boolean? = false
    var detail: String? = null
    var reason: String? = null
    // All bits start set; bits 0, 1 and 2 mean status, detail and reason are still missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for status is rejected because the field is non-null.
          status = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("status", "status", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          detail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          reason = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Matches only when bits 0 to 2 are all cleared; for {"status":true}, mask0 is 0xfffffffe, so
    // the reflective path runs.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FonnteResponse(
          status = status!!,
          detail = detail,
          reason = reason
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          FonnteResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
          status,
          detail,
          reason,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws rather than writing a JSON null.
   */
  override fun toJson(writer: JsonWriter, `value`: FonnteResponse?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    booleanAdapter.toJson(writer, `value`.status)
    writer.name("detail")
    nullableStringAdapter.toJson(writer, `value`.detail)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, `value`.reason)
    writer.endObject()
  }
}
