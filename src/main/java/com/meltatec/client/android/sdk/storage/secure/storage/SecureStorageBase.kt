/*
 * Encrypts values into Base64 strings and decrypts them back, using AES keys held in the Android
 * KeyStore, one per alias. set turns the input into UTF-8 text and encrypts it under the alias
 * key, creating that key through the subclass's createKey if it is absent; it returns the IV plus
 * the ciphertext as Base64. get reverses this and parses the text into the requested type. One
 * Cipher instance is shared by every call and reinitialised for each operation. The public methods
 * catch any Exception and return null or false.
 */
package com.meltatec.client.android.sdk.storage.secure.storage

import android.annotation.SuppressLint
import android.security.keystore.KeyProperties
import android.util.Base64
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.contract.LogLevel
import com.meltatec.client.android.sdk.storage.interfaces.ISecureStorage
import com.meltatec.client.android.sdk.storage.secure.interfaces.KeyStoreProvider
import java.io.ByteArrayOutputStream
import java.io.Serializable
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

@SuppressLint("InlinedApi")
internal abstract class SecureStorageBase(
    keyStoreProvider: KeyStoreProvider,
    private val cipher: Cipher,
) : ISecureStorage {
    /**
     * Read once here; with DefaultKeyStoreProvider every further read would load a new KeyStore.
     */
    private val keyStore: KeyStore = keyStoreProvider.keyStore

    private fun getDecryptCipher(
        alias: String,
        iv: ByteArray,
    ): Cipher =
        cipher.apply {
            // Decryption must use the IV stored in front of the ciphertext. Reinitialising resets
            // the shared cipher, which is the same object getEncryptCipher returns.
            init(Cipher.DECRYPT_MODE, getKey(alias), IvParameterSpec(iv))
        }

    private fun getEncryptCipher(alias: String): Cipher =
        cipher.apply {
            // No IV is passed, so the provider picks a fresh random IV for each encryption, and
            // set reads it back from cipher.iv.
            init(Cipher.ENCRYPT_MODE, getKey(alias))
        }

    private fun getKey(alias: String): SecretKey =
        keyStore.getEntry(alias, null).let { entry ->
            val secreKeyEntry = entry as? KeyStore.SecretKeyEntry
            // A missing entry, or one that is not a secret key, triggers createKey, so the first
            // set for a new alias generates its key.
            secreKeyEntry?.secretKey ?: createKey(alias)
        }

    private fun log(
        level: LogLevel,
        message: String,
        exception: Throwable? = null,
    ) {
        // Levels other than DEBUG, INFO and ERROR are dropped.
        when (level) {
            LogLevel.DEBUG -> Log.logger.debug(message, exception)
            LogLevel.INFO -> Log.logger.info(message, exception)
            LogLevel.ERROR -> Log.logger.error(message, exception)
            else -> Unit
        }
    }

    // Aliases are logged only as their hash code.
    private fun obfuscateAlias(alias: String): String = alias.hashCode().toString()

    /**
     * Values are stored as their toString text, so 42 becomes the two bytes "42" and get must
     * parse it back.
     */
    private fun <T> serialize(data: T): ByteArray = data.toString().toByteArray(charset = Charsets.UTF_8)

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(
        alias: String,
        key: String,
        ofType: Class<T>,
    ): T? {
        try {
            // Checking first keeps getKey from generating a new key, which could not decrypt
            // anything stored earlier.
            if (!keyStore.containsAlias(alias)) {
                log(LogLevel.ERROR, "Alias ${obfuscateAlias(alias)} not found in KeyStore")
                return null
            }

            // The stored value is Base64 of the IV followed by the ciphertext.
            val decoded = Base64.decode(key, Base64.DEFAULT)
            // IV_SIZE equals the AES block length used as the CBC IV. If the decoded input is
            // shorter than 16 bytes, copyOfRange throws, and the generic catch turns that into
            // null.
            val iv = decoded.copyOfRange(0, IV_SIZE)
            val encryptedId = decoded.copyOfRange(IV_SIZE, decoded.size)
            val cipher = getDecryptCipher(alias, iv)
            val originalBytes = cipher.doFinal(encryptedId)

            val originalString = String(originalBytes, Charsets.UTF_8)

            // String is tested first, so a request for Any or CharSequence also receives the
            // decrypted String.
            when {
                ofType.isAssignableFrom(String::class.java) -> {
                    return originalString as T
                }
                // Only primitive class objects, as Int::class.java gives, match these branches; a
                // boxed class such as java.lang.Integer reaches the unsupported branch. Text that
                // fails to parse yields null without a log.
                ofType.isAssignableFrom(Int::class.javaPrimitiveType!!) -> {
                    return originalString.toIntOrNull() as T?
                }
                ofType.isAssignableFrom(Long::class.javaPrimitiveType!!) -> {
                    return originalString.toLongOrNull() as T?
                }
                ofType.isAssignableFrom(Double::class.javaPrimitiveType!!) -> {
                    return originalString.toDoubleOrNull() as T?
                }
                ofType.isAssignableFrom(Float::class.javaPrimitiveType!!) -> {
                    return originalString.toFloatOrNull() as T?
                }
                ofType.isAssignableFrom(Short::class.javaPrimitiveType!!) -> {
                    return originalString.toShortOrNull() as T?
                }
                ofType.isAssignableFrom(Byte::class.javaPrimitiveType!!) -> {
                    return originalString.toByteOrNull() as T?
                }
                ofType.isAssignableFrom(Boolean::class.javaPrimitiveType!!) -> {
                    // Strict parsing accepts only exactly "true" or "false"; "TRUE" gives null.
                    return originalString.toBooleanStrictOrNull() as T?
                }
                else -> {
                    log(LogLevel.ERROR, "Unsupported type: ${ofType.simpleName}")
                    return null
                }
            }
        } catch (e: IllegalArgumentException) {
            log(LogLevel.ERROR, "Invalid input format", e)
            return null
        } catch (e: Exception) {
            log(LogLevel.ERROR, "Unexpected error during decryption: ${e.message}")
            return null
        }
    }

    /**
     * Deleting the entry removes the alias key, so every value encrypted under it can no longer be
     * decrypted. Returns false for an unknown alias or on failure.
     */
    override fun remove(alias: String): Boolean {
        try {
            if (!keyStore.containsAlias(alias)) {
                log(LogLevel.DEBUG, "Alias ${obfuscateAlias(alias)} does not exist.")
                return false
            }
            keyStore.deleteEntry(alias)
            return true
        } catch (e: Exception) {
            log(LogLevel.ERROR, "Error removing key for alias ${obfuscateAlias(alias)}", e)
            return false
        }
    }

    override fun <T> set(
        alias: String,
        input: T,
    ): String? {
        try {
            // String and the boxed primitives are Serializable, so every type get can parse passes
            // here; other Serializable objects are also accepted and stored as their toString
            // text.
            if (input !is Serializable) {
                log(LogLevel.DEBUG, "Unsupported input type")
                return null
            }

            val cipher = getEncryptCipher(alias)
            val outputStream = ByteArrayOutputStream()

            // The IV goes first because get reads the first IV_SIZE bytes as the IV. For example,
            // a 5-byte value pads to 16 ciphertext bytes, giving 32 bytes before Base64.
            outputStream.write(cipher.iv)

            val encryptedData = cipher.doFinal(serialize(input))
            outputStream.write(encryptedData)

            return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
        } catch (e: Exception) {
            log(LogLevel.ERROR, "Error encrypting data for alias ${obfuscateAlias(alias)}", e)
            return null
        }
    }

    companion object {
        internal const val ALGORITHM = KeyProperties.KEY_ALGORITHM_AES
        /**
         * Must stay consistent with BLOCK_MODE and PADDING, since keys are generated for exactly
         * those and the shared cipher is built from this string.
         */
        internal const val TRANSFORMATION =
            "$ALGORITHM/${KeyProperties.BLOCK_MODE_CBC}/${KeyProperties.ENCRYPTION_PADDING_PKCS7}"
        internal const val BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC
        internal const val PADDING = KeyProperties.ENCRYPTION_PADDING_PKCS7
        /**
         * In bits, so each key is 32 bytes.
         */
        internal const val KEY_SIZE = 256
        internal const val IV_SIZE = 16
        internal const val ANDROID_KEY_STORE = "AndroidKeyStore"
    }

    /**
     * Called from getKey when an alias has no secret key; the key must be created inside the
     * keystore under that alias so later lookups find it.
     */
    abstract fun createKey(alias: String): SecretKey
}
