// Stand-in for the device-risk SDK (InMobile/MME): the base of its key/value stores (the colour
// boxes over SecureStorage, the plain-preferences wrapper). A subclass stores text by key; the typed
// reads and writes here keep their values as text.
package app.model

abstract class SecurePreferences : KeyValueStore2 {

    fun get(key: String): String? = getValue(key)

    fun put(key: String, value: String) = setValue(key, value)

    fun read(key: String): String? = getValue(key)

    fun write(key: String, value: String) = setValue(key, value)

    fun getString(key: String): String? = getValue(key)

    fun putString(key: String, value: String) = setValue(key, value)

    fun getBoolean(key: String): Boolean? = getValue(key)?.toBooleanStrictOrNull()

    fun putBoolean(key: String, value: Boolean) = setValue(key, value.toString())

    fun getInt(key: String): Int? = getValue(key)?.toIntOrNull()

    fun putInt(key: String, value: Int) = setValue(key, value.toString())

    fun getLong(key: String): Long? = getValue(key)?.toLongOrNull()

    fun putLong(key: String, value: Long) = setValue(key, value.toString())

    fun contains(key: String): Boolean = getValue(key) != null
}
