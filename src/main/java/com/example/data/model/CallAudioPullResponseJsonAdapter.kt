package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CallAudioPullResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CallAudioPullResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "call_status", "chunks")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "status")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "callStatus")
    private val listOfCallAudioChunkDtoAdapter = moshi.adapter<List<CallAudioChunkDto>>(
        Types.newParameterizedType(List::class.java, CallAudioChunkDto::class.java),
        emptySet(),
        "chunks",
    )

    // Cached synthetic defaults constructor, used when some fields are missing from the JSON
    @Volatile
    private var constructorRef: Constructor<CallAudioPullResponse>? = null

    override fun fromJson(reader: JsonReader): CallAudioPullResponse {
        // Starts as false because the defaults constructor takes a primitive boolean, and a null
        // cannot be passed there. The mask decides whether this value or the default is used.
        var status: Boolean? = false
        var callStatus: String? = null
        var chunks: List<CallAudioChunkDto>? = null
        // Each set bit marks a field not yet read: bit 0 status, bit 1 callStatus, bit 2 chunks.
        // Starting at -1 sets every bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names outside options are skipped along with their values, so extra keys
                    // never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws here instead of falling back to the property
                    // default.
                    status = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    callStatus = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("callStatus", "call_status", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    chunks = listOfCallAudioChunkDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("chunks", "chunks", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared, so all three fields were present and the primary
        // constructor can be called.
        return if (mask0 == -8) {
            CallAudioPullResponse(
                status = status!!,
                callStatus = callStatus!!,
                chunks = chunks!!,
            )
        } else {
            // For each parameter whose bit is still set, the synthetic constructor uses the Kotlin
            // default. For example, if only status was read, mask0 is -2. The constructor is
            // looked up once, then reused.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: CallAudioPullResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                status,
                callStatus,
                chunks,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CallAudioPullResponse?) {
        if (value_ == null) {
            // Only non-null values are written. Nullable values need nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        booleanAdapter.toJson(writer, value_.status)
        writer.name("call_status")
        stringAdapter.toJson(writer, value_.callStatus)
        writer.name("chunks")
        listOfCallAudioChunkDtoAdapter.toJson(writer, value_.chunks)
        writer.endObject()
    }

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("CallAudioPullResponse").append(')')
    }
}
