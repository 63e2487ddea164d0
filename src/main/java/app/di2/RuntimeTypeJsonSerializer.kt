/*
 * Serializes each value with Gson by its runtime class instead of its declared type, so the fields
 * of subclasses are written too.
 */
package app.di2

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class RuntimeTypeJsonSerializer<T> : JsonSerializer<T> {
    override fun serialize(src: T?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return if (src != null && context != null && typeOfSrc != null) {
            // We use the runtime type to perform serialization
            context.serialize(src, src::class.java)
        } else {
            // A null value, type or context gives a JSON null.
            JsonNull.INSTANCE
        }
    }
}
