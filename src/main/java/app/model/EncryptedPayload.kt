/*
 * Bundles an IV, an AES SecretKey and encrypted bytes in read-only properties.
 */
package app.model

import javax.crypto.SecretKey

class EncryptedPayload(
    val iv: ByteArray,
    val aesKey: SecretKey,
    val encryptedData: ByteArray
)
