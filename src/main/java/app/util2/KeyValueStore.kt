/*
 * String lookup by key that returns a nullable value, so callers must handle a missing entry.
 */
package app.util2

interface KeyValueStore {
    operator fun get(key: String): String?
}
