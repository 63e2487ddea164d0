/*
 * Wraps a new passnumber in a one-field JSON object and RSA-encrypts its bytes with the user
 * public key. The ciphertext comes back as Base64, or as null after logging if encryption or
 * encoding fails.
 */
package app.security.hybrid

import app.auth3.CertStore
import logging.Logger
import app.util3.CryptoUtils
import org.json.JSONObject
import javax.inject.Inject

class PassnumberChangeEncryptor  @Inject constructor(){

    fun encryptChangedPassnumber(passnumber: String): String? {

        var data: JSONObject = JSONObject()
        data.put("passnumber", passnumber)
        val plainText: String = data.toString()
        val plainTextBytes: ByteArray = plainText.toByteArray() // This does not set the character set; defaults to UTF8
        return try {
            val encrypted: ByteArray = CryptoUtils.encryptRsa(plainTextBytes, CertStore.userPublicKey, true)
            CryptoUtils.encodeBase64(encrypted)
        } catch (e: Exception) {
            // The catch returns null rather than an error state, so callers must treat null as
            // failure.
            Logger.e(e, "Failed to encrypt changed passnumber ${e.stackTrace}")
            null
        }

    }
}
