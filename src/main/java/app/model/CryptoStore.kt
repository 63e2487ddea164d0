/*
 * Declares the cryptographic operations the model layer depends on. These are key pair creation
 * and reset, encryption and decryption by alias, keyed signing with signature and MAC checks,
 * hashing, and packaging raw output as an EncryptedPayload. Only the contract is given here, so
 * each implementer chooses key storage and algorithms.
 */
package app.model

import java.security.PublicKey
import javax.crypto.SecretKey

interface CryptoStore {
    fun reset()
    fun generateKeyPair()
    fun getPublicKey2(): PublicKey
    fun hashSha(data: ByteArray): ByteArray
    fun encryptWithAlias(alias: String, plainData: ByteArray): ByteArray
    fun decryptWithAlias(alias: String, encryptedData: ByteArray): ByteArray

    fun deleteKey(keyAlias: String)

    fun wrapResult(raw: ByteArray): EncryptedPayload

    fun clearAlias(alias: String)

    fun encryptWithKey(sk: SecretKey, iv: ByteArray, payload: ByteArray): ByteArray

    fun verifySignature(enc: ByteArray, sig: ByteArray, keyData: ByteArray): Boolean

    fun verifyMac(enc: ByteArray, sig: ByteArray, keyData: ByteArray): Boolean

    fun sign(payload: ByteArray, keyData: ByteArray): ByteArray

    fun hashData(bytes: ByteArray): ByteArray
}
