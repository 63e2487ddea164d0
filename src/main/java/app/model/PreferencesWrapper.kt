/*
 * Backs SecurePreferences with the plain-value entries of a SecureStorage; a key counts as present
 * only when its stored value is non-null.
 */
package app.model

import app.di2.SecureStorage

abstract class PreferencesWrapper(val store: SecureStorage) : SecurePreferences() {
    override fun setValue(key: String, value: String) {
        store.putPlain(key, value)
    }
    override fun getValue(key: String): String? =
        store.getPlain(key)
    fun containsKey(key: String): Boolean = store.getPlain(key) != null
    fun remove(key: String) = store.removePlain(key)
}
