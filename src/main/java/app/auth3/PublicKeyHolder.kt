/*
 * Decodes the Base64 string to bytes and passes them to parseCertificate to get a PublicKey,
 * lazily on first access.
 */
package app.auth3

import app.util3.CryptoUtils
import java.io.ByteArrayInputStream
import java.security.PublicKey

class PublicKeyHolder(private val b64Key: String) {
    val publicKey by lazy { decodePublicKey(this) }

    companion object {
        fun decodePublicKey(holder: PublicKeyHolder): PublicKey {
            return parseCertificate(ByteArrayInputStream(CryptoUtils.decodeBase64Bytes(holder.b64Key)))
        }
    }
}
