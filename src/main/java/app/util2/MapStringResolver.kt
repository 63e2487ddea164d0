/*
 * Resolves keys from a fixed map and returns the key itself when it is absent.
 */
package app.util2

class MapStringResolver(val values: Map<String, String> = mapOf()) : KeyValueStore {
    override fun get(key: String) = values.getOrDefault(key, key)
}
