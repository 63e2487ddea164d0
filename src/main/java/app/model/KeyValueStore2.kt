/*
 * A minimal contract for writing and reading string values by key. Reading may return null.
 */
package app.model

interface KeyValueStore2 {
    fun setValue(key: String, value: String)
    fun getValue(key: String): String?
}
