package app.crypto3

import android.content.SharedPreferences
import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts the chat store's text with AES-GCM under one key, made on first use and kept in the
 * given preferences. An encoded value is the Base64 of the 12-byte IV followed by the ciphertext.
 */
class MessageTextCodec(
    private val preferences: SharedPreferences,
    private val ciphers: CipherFactory = CipherFactory()
) {
    private val key: SecretKey by lazy {
        preferences.getString(KEY_NAME, null)?.let { SecretKeySpec(Base64.decode(it, Base64.NO_WRAP), "AES") }
            ?: KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().also {
                preferences.edit().putString(KEY_NAME, Base64.encodeToString(it.encoded, Base64.NO_WRAP)).apply()
            }
    }

    fun encode(text: String?): String? {
        if (text == null) return null
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = ciphers.createCipherWithParams(TRANSFORMATION, Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        return Base64.encodeToString(iv + cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    fun decode(text: String?): String? {
        if (text == null) return null
        val bytes = Base64.decode(text, Base64.NO_WRAP)
        val params = GCMParameterSpec(128, bytes, 0, IV_SIZE)
        val cipher = ciphers.createCipherWithParams(TRANSFORMATION, Cipher.DECRYPT_MODE, key, params)
        return String(cipher.doFinal(bytes.copyOfRange(IV_SIZE, bytes.size)), Charsets.UTF_8)
    }

    private companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val KEY_NAME = "message_key"
        const val IV_SIZE = 12
    }
}
