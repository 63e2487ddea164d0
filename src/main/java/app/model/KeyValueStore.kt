/*
 * Backs SecurePreferences reads, writes, key checks and removals with a SecureStorage, scoping
 * each call to the one namespace given at construction and writing through putEncrypted.
 */
package app.model

import app.di2.SecureStorage

abstract class KeyValueStore(private val store: SecureStorage,
                             private val namespace: StorageKey) : SecurePreferences() {
    override fun setValue(key: String, value: String) {
        store.putEncrypted(namespace, key, value)
    }

    override fun getValue(key: String): String? =
        store.getString(namespace, key)

    open fun hasKey(key: String): Boolean = store.hasKey(namespace, key)

    open fun remove(key: String) {
        store.remove(namespace, key)
    }
}
