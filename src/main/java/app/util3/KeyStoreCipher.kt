/*
 * Encrypts and decrypts strings with an AES key kept in the Android Keystore under one fixed
 * alias. encrypt draws a fresh 16-byte IV and encrypts the UTF-8 text with CBC and PKCS7 padding.
 * It returns Base64 of the IV followed by the ciphertext, and decrypt splits that layout apart
 * again. Both get the key from getOrCreateSecretKey, which creates it on first use, and both log
 * any failure and return null rather than throwing.
 */
package app.util3

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.nio.ByteBuffer
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import kotlin.text.Charsets
import logging.Logger
import javax.inject.Inject

class KeyStoreCipher @Inject constructor() {

    private val provider = "AndroidKeyStore"
    private val keyAlias = "ADHOC_AES"
    private val transformation = "AES/CBC/PKCS7Padding"

    fun encrypt(dataToEncrypt: String): String? {
        return try {
            val random = SecureRandom()
            // 16 bytes is the AES block size, which CBC needs as its IV length.
            val bytes = ByteArray(16)
            random.nextBytes(bytes)

            val cipher = Cipher.getInstance(transformation)
            val ivParams = IvParameterSpec(bytes)
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey(), ivParams)
            val encrypted = cipher.doFinal(dataToEncrypt.toByteArray(Charsets.UTF_8))
            // The IV is prepended to the encrypted bytes
            val combined = ByteBuffer.allocate(bytes.size + encrypted.size)
            combined.put(bytes)
            combined.put(encrypted)
            CryptoUtils.encodeBase64(combined.array())
        } catch (e: Exception) {
            Logger.error("Failed to encrypt enrichment data: ${e.message}")
            null
        }
    }

    fun decrypt(cipherText: String): String? {
        return try {
            val decoded = CryptoUtils.decodeBase64(cipherText)
            val cipher = Cipher.getInstance(transformation)
            // The first 16 bytes are the IV written by encrypt. Input shorter than that makes the
            // spec throw, and the catch turns it into null.
            val ivParams = IvParameterSpec(decoded, 0, 16)
            cipher.init(Cipher.DECRYPT_MODE, getOrCreateSecretKey(), ivParams)
            // A wrong key or altered bytes can fail here with a padding error, which is also
            // returned as null.
            val decrypted = cipher.doFinal(decoded, 16, decoded.size - 16)
            String(decrypted, Charsets.UTF_8)
        } catch (e: Exception) {
            Logger.error("Failed to decrypt enrichment data: ${e.message}")
            null
        }
    }

    private fun getOrCreateSecretKey(): SecretKey? {
        return try {
            val keyStore = KeyStore.getInstance(provider)
            // The keystore must be loaded before it can be queried, and load(null) is the form
            // used with AndroidKeyStore.
            keyStore.load(null)
            if (keyStore.containsAlias(keyAlias)) {
                keyStore.getKey(keyAlias, null) as SecretKey
            } else {
                val keyGenerator =
                        KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                                provider)
                val keyGenParameterSpec = KeyGenParameterSpec.Builder(keyAlias,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .apply {
                            setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            // Turned off so the Keystore accepts the IV that encrypt passes in;
                            // with it on, a caller-supplied IV is refused.
                            setRandomizedEncryptionRequired(false)
                        }
                        .build()
                keyGenerator.init(keyGenParameterSpec)
                keyGenerator.generateKey()
            }
        } catch (e: Exception) {
            // A null key makes cipher.init fail in the caller, so key errors also end as a null
            // result there.
            Logger.error("Failed to generateAESKey: ${e.message}")
            null
        }
    }
}
