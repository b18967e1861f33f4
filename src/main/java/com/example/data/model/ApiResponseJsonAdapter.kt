/*
 * Converts ApiResponse objects to and from JSON objects with Moshi, handing each field to its own
 * adapter. The data field's adapter comes from the single type argument passed in. While reading,
 * fromJson records in a bit mask which keys appeared. If all three appeared, it calls the plain
 * constructor. Otherwise it looks up, through reflection, a constructor that takes the mask, so
 * missing fields get their declared defaults. That lookup is cached in a volatile field shared by
 * all calls.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class ApiResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<ApiResponse<T>>() {
  init {
    // Exactly one type is required because T is the only type parameter and types[0] is read
    // below.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  /**
   * The option indexes 0, 1 and 2 match the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "message", "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "message")

  private val nullableTNullableAnyAdapter: JsonAdapter<T> = moshi.adapter<T>(types[0],
      emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<ApiResponse<T>>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApiResponse)"

  public override fun fromJson(reader: JsonReader): ApiResponse<T> {
    var status: Boolean? = false
    var message: String? = null
    var data: T? = null
    // All bits start set, and reading a key clears its bit: bit 0 for status, bit 1 for message,
    // bit 2 for data. For example, with only status present the mask ends as -1 and not 1, which
    // is 0xFFFFFFFE.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          status = booleanAdapter.fromJson(reader)
          // An explicit JSON null for status or message throws instead of falling back to the
          // default.
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
          mask0 = mask0 and (1).inv()
        }
        1 -> {
          message = stringAdapter.fromJson(reader)
          if (message == null) {
            throw Util.unexpectedNull("message", "message", reader)
          }
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          // A null data value is accepted and still clears its bit.
          data = nullableTNullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
      }
    }
    reader.endObject()
    val `return`: ApiResponse<T>
    // 0xfffffff8 means the low three bits are all cleared, so every key was read.
    if (mask0 == (0xfffffff8).toInt()) {
      `return` = ApiResponse(
          status = status!!,
          message = message as String,
          data = data
      )
    } else {
      // Some fields were absent: use the synthetic constructor that fills in the defaults
      var localConstructor = constructorRef
      // Concurrent first calls may each look up the constructor, and the last write wins.
      if (localConstructor == null) {
        @Suppress("UNCHECKED_CAST")
        localConstructor = ApiResponse::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            String::class.java,
            Any::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<ApiResponse<T>>
        this.constructorRef = localConstructor
      }
      // Set bits in the mask tell this constructor to use defaults; for example, a missing message
      // becomes an empty string. The null fills the marker slot.
      `return` = localConstructor.newInstance(
          status,
          message,
          data,
          mask0,
          null
      )
    }
    return `return`
  }

  public override fun toJson(writer: JsonWriter, value_: ApiResponse<T>?) {
    // All three keys are written in a fixed order.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    booleanAdapter.toJson(writer, value_.status)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("data")
    nullableTNullableAnyAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
