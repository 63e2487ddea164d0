package d2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Apollo's Adapter under its short names: b reads a value from JSON, a writes one. Apollo calls
 * fromJson and toJson, which hand on to them.
 */
interface b_2<T> : Adapter<T> {
    fun b(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): T

    fun a(writer: h2.g, customScalarAdapters: CustomScalarAdapters, value: T)

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): T =
        b(reader, customScalarAdapters)

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: T) =
        a(h2.g(writer), customScalarAdapters, value)
}
