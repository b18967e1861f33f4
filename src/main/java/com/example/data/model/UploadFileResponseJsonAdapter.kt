/*
 * Converts UploadFileResponse to and from JSON objects with the keys status, message, filename and
 * url. Reading walks the object key by key and records in a bit mask which keys appeared. It then
 * calls the primary constructor, or, when any key was absent, a defaults constructor that is found
 * by reflection and cached. Writing emits all four keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class UploadFileResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UploadFileResponse>() {
  /**
   * Key positions here are the indices that selectName returns, and the when branches below depend
   * on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "message", "filename",
      "url")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "filename")

  /**
   * The reflective lookup is cached after first use; volatile makes the cached value visible to
   * other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<UploadFileResponse>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("UploadFileResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): UploadFileResponse {
    // Starts with all bits set; bits 0 to 3 are cleared as status, message, filename and url are
    // read, so a bit still set means that parameter takes its default.
    var _mask0 = -1
    reader.beginObject()
    var status: Boolean? = false
    var message: String? = null
    var filename: String? = null
    var url: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // status
          status = booleanAdapter.fromJson(reader)
          // An explicit JSON null is rejected for status and message, while a missing key is
          // allowed and falls back to the default.
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // message
          message = stringAdapter.fromJson(reader)
          if (message == null) {
            throw Util.unexpectedNull("message", "message", reader)
          }
          _mask0 = _mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // filename
          filename = nullableStringAdapter.fromJson(reader)
          // A null filename or url is accepted and still counts as present.
          _mask0 = _mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // url
          url = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value is the all-set mask with only the low four bits cleared, so it matches only when
    // all four keys appeared; a body with just status and message leaves 0xfffffffc and takes the
    // reflective path.
    return if (_mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      UploadFileResponse(
          status = status!!,
          message = message!!,
          filename = filename,
          url = url
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The extra int carries the mask, and the marker parameter tells this constructor apart
        // from the primary one.
        localConstructor =
            UploadFileResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Arguments whose bit is still set are replaced by the class defaults: false, an empty
      // message, and a null filename and url.
      localConstructor!!.newInstance(
          status,
          message,
          filename,
          url,
          _mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UploadFileResponse?) {
    // Null input is not written as JSON null; callers need nullSafe() for that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    booleanAdapter.toJson(writer, value_.status)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("filename")
    nullableStringAdapter.toJson(writer, value_.filename)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
