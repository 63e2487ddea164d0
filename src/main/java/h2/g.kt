package h2

import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Apollo's JsonWriter under its short names: f0 writes a string value.
 */
class g(val writer: JsonWriter) {
    fun f0(value: String): g {
        writer.value(value)
        return this
    }
}
