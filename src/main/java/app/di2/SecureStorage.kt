/*
 * Keeps values in SharedPreferences: there is one secure store for each StorageKey, picked by its
 * ordinal, and a plain store beside them. Secure values are encrypted with the StorageKey's crypto
 * alias and saved as Base64 text under the key with control characters stripped. putSecure and
 * getSecure use both stores together: the plain store holds the Base64 value and the black store
 * holds its encrypted hash, and a read succeeds only when the two match.
 */
package app.di2

import android.content.SharedPreferences
import app.model.CryptoStore
import app.model.StorageKey
import app.model.decodeBase64
import app.model.encodeBase64
import app.model.sha256Hex
import app.model.stripControlChars
import app.model.toBase64

/**
 * Secure storage built on SharedPreferences, with values encrypted through [crypto]
 *
 * @property crypto cryptographic store that encrypts and decrypts by key alias
 * @property sharedPrefs plain shared preferences key/value store
 * @property secureStores secure shared preferences, one per [StorageKey] in ordinal order
 */
class SecureStorage(
    val crypto: CryptoStore,
    val sharedPrefs: SharedPreferences,
    val secureStores: List<SharedPreferences>
) {
    fun deleteAllKeys() {
        secureStores.forEach { it.edit().clear().apply() }
        // Each alias is cleared on its own, so one failure is logged and the loop still moves on
        // to the next key.
        StorageKey.values().forEach { colorBox -> runCatching { crypto.clearAlias(colorBox.alias) }.exceptionOrNull()?.let { Logger.d("Failed to clean up key for $it") } }
        sharedPrefs.edit().clear().apply()
    }

    fun clear(colorBox: StorageKey) {
        getPrefs(colorBox).edit().clear().apply()
    }

    /** Empties the secure store of every [StorageKey]; the keys and the plain prefs stay. */
    fun clearAll() {
        StorageKey.values().forEach(::clear)
    }

    fun initializeKeys() {
        for (colorBox in StorageKey.values()) {
            // Clears every key alias but leaves the stored ciphertext entries in place.
            crypto.clearAlias(colorBox.alias)
        }
    }

    /**
     * Assumes secureStores has an entry at every StorageKey ordinal; a shorter list throws
     * IndexOutOfBoundsException.
     */
    private fun getPrefs(colorBox: StorageKey) = secureStores[colorBox.ordinal]

    /**
     * Salted SHA-256 hex of the key, which putSecure and getSecure use as the entry name in the
     * black store.
     */
    private fun obfuscateKey(key: String): String = ("KEY_HASH_SALT_PLACEHOLDER" + key).sha256Hex()

    /**
     * Only adds a prefix and strips control characters; nothing is encrypted or hashed here.
     */
    private fun encryptKey(baseKey: String): String = ("KEY_NAME_SALT_PLACEHOLDER" + baseKey).stripControlChars()

    /**
     * The key is stripped the same way as on write, so a lookup matches the stored entry name.
     */
    fun hasKey(colorBox: StorageKey, key: String) = getPrefs(colorBox).contains(key.stripControlChars())

    fun putEncrypted(colorBox: StorageKey, key: String, value: String) {
        // The value is encoded as UTF-8 before encryption, and getString decodes it the same way.
        val ciphertext = crypto.encryptWithAlias(colorBox.alias, value.encodeToByteArray())

        getPrefs(colorBox).edit()
            .putString(key.stripControlChars(), ciphertext.toBase64())
            .apply()
    }

    fun getString(colorBox: StorageKey, key: String, default: String? = null): String? {
        // A missing entry returns default; a present entry is always decrypted, and default is
        // ignored.
        val base64Ciphertext = getPrefs(colorBox).getString(key.stripControlChars(), null) ?: return default
        val ciphertext = base64Ciphertext.decodeBase64()

        return crypto.decryptWithAlias(colorBox.alias, ciphertext).decodeToString()
    }

    fun putBytes(colorBox: StorageKey, key: String, value: ByteArray) {
        val ciphertext = crypto.encryptWithAlias(colorBox.alias, value)
        getPrefs(colorBox).edit()
            .putString(key.stripControlChars(), ciphertext.toBase64())
            .apply()
    }

    fun readBytes(colorBox: StorageKey, key: String, default: ByteArray? = null): ByteArray? {
        // default is returned only when no entry exists under the stripped key.
        return getPrefs(colorBox).getString(key.stripControlChars(), null)?.let {
            val ciphertext = it.decodeBase64()
            crypto.decryptWithAlias(colorBox.alias, ciphertext)
        } ?: default
    }

    fun remove(colorBox: StorageKey, key: String) {
        getPrefs(colorBox).edit()
            .remove(key.stripControlChars())
            .apply()
    }

    // Plain prefs convenience
    fun getPlain(key: String, default: String? = null): String? = sharedPrefs.getString(key, default)

    fun putPlain(key: String, value: String) = sharedPrefs.edit().putString(key, value).apply()

    fun removePlain(key: String) = sharedPrefs.edit().remove(key).apply()

    // The plain store keeps the encoded value, the secure store keeps its hash for verification
    fun putSecure(key: String, value: String) {
        val encryptedKey = obfuscateKey(key)
        // The black store receives the encrypted SHA-256 hex of the Base64 value, under the hashed
        // key name.
        putEncrypted(StorageKey.COLORBOX_BLACK, encryptedKey, value.encodeBase64().sha256Hex())
        // The plain store keeps the Base64 value itself, readable without decryption.
        putPlain(encryptKey(key), value.encodeBase64())
    }

    fun getSecure(key: String): String? {
        val encryptedKey = obfuscateKey(key)
        // If either store lacks its half, the result is null.
        val secureHash = getString(StorageKey.COLORBOX_BLACK, encryptedKey) ?: return null
        val storedHashedValue = getPlain(encryptKey(key)) ?: return null

        // The plain value's hash must equal the decrypted stored hash, or null is returned; for
        // value "a", plain holds "YQ==" and black holds sha256Hex("YQ=="), which matches, so
        // "YQ==" decodes back to "a".
        return takeIf { secureHash == storedHashedValue.sha256Hex() }
            ?.let { String(storedHashedValue.decodeBase64(), Charsets.UTF_8) }
    }
}
