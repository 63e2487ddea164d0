package app.model

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.jsonObject

/**
 * Serialises [values] to a JSON string via the provided [serializer].
 */
internal fun <T> Json.encodeList(
    serializer: SerializationStrategy<T>,
    values: Iterable<T>
): String {
    val array = buildJsonArray {
        // Each value is encoded on its own and gathered into one array, so an empty iterable gives
        // "[]".
        values.forEach { add(encodeToJsonElement(serializer, it)) }
    }
    return encodeToString(JsonArray.serializer(), array)
}

/**
 * Writes a [JsonArray] of string primitives under [key].
 */
internal fun JsonObjectBuilder.putStringArray(key: String, values: Iterable<String>): JsonElement? =
    put(key, buildJsonArray {
        // put replaces any existing entry under key and returns the previous element, or null if
        // there was none.
        values.forEach { add(JsonPrimitive(it)) }
    })

/**
 * Inverse of [encodeList]. Decodes [jsonString] into a [JsonArray] and decodes
 * each of its elements as a JSON object via [deserializer].
 */
internal fun <T> Json.decodeList(
    deserializer: DeserializationStrategy<T>,
    jsonString: String
): List<T> {
    // Throws if the string is not a JSON array at its top level.
    val array = decodeFromString(JsonArray.serializer(), jsonString)
    // Every element must be a JSON object; a primitive or nested array element makes jsonObject
    // throw, even if the deserializer could handle it.
    return array.map { decodeFromJsonElement(deserializer, it.jsonObject) }
}
