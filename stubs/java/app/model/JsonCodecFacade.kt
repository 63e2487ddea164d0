// Stand-in for the device-risk SDK's JSON list helpers under the facade name its code calls them by
// (JsonCodec.encodeList(json, serializer, list) ...): each hands on to app/model/JsonHelpers.kt.
package app.model

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

object JsonCodec {
    fun <T> encodeList(json: Json, serializer: SerializationStrategy<T>, values: Iterable<T>): String =
        json.encodeList(serializer, values)

    fun <T> decodeList(json: Json, deserializer: DeserializationStrategy<T>, jsonString: String): List<T> =
        json.decodeList(deserializer, jsonString)
}
