// Stand-in for the device-risk SDK (InMobile/MME): reads and writes a value as JSON text under a
// key of one of its stores. A missing key reads as null.
package app.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

object JsonReader2 {
    private val json = Json { ignoreUnknownKeys = true }

    fun <T> read(store: SecurePreferences, key: String, serializer: KSerializer<T>): T? =
        store.getValue(key)?.let { json.decodeFromString(serializer, it) }

    fun <T> readJson(store: SecurePreferences, key: String, serializer: KSerializer<T>): T? = read(store, key, serializer)

    fun <T> writeJson(store: SecurePreferences, key: String, value: T, serializer: KSerializer<T>) {
        store.setValue(key, json.encodeToString(serializer, value))
    }
}
