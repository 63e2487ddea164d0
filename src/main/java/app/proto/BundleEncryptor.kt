package app.proto

import com.google.protobuf.kotlin.toByteString
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object BundleEncryptor {

    /**
     * Text displayed in [Logcat]
     */
    internal val TAG = BundleEncryptor::class.simpleName

    /**
     * Encrypts the data into a serialized [TransferMessage].
     * @param  data intended for input into the [javax.crypto.Cipher].
     * @return the serialized [TransferMessage], tagged with [EncryptionOptions.keyId] when set, or
     * a zero length ByteArray when [data] is a zero length ByteArray.
     */
    fun encrypt(
        data: ByteArray,
        internalEncryptionOptions: EncryptionOptions
    ): ByteArray {
        // Empty input returns an empty array before any key or cipher work.
        if (data.isEmpty()) return byteArrayOf()

        val rsaConfig = RsaKeyConfig(internalEncryptionOptions.derPublicKey)

        // Create a cipher for encrypting keys with the selected public key
        val keyCipher = Cipher
            .getInstance(rsaConfig.secondaryAlgorithm)
        val cipher = Cipher.getInstance(rsaConfig.keyAlgorithm)

        // Initialize the cipher for encrypting mode
        keyCipher.init(
            Cipher.ENCRYPT_MODE,
            rsaConfig.publicKey,
            rsaConfig.oaepSpec
        )

        // Generate a random session key
        val keyBytes = ByteArray(rsaConfig.keySize shr 3)
        // The session key length is keySize bits divided by 8, e.g. 256 bits gives 32 bytes.
        rsaConfig.random.nextBytes(keyBytes)
        val keySpec: SecretKeySpec = SecretKeySpec(keyBytes, "AES")

        // Random IV whose first four bytes carry the current time in seconds
        val iv = ByteArray(rsaConfig.ivSize shr 3)
        rsaConfig.random.nextBytes(iv)
        val iterationCount = System.currentTimeMillis() / 1000
        // Only the lowest 32 bits of the seconds are stored, most significant byte first, e.g.
        // 0x12345678 gives bytes 12 34 56 78. The rest of the IV stays random.
        iv[0] = (iterationCount shr 24 and 0xFFL).toByte()
        iv[1] = (iterationCount shr 16 and 0xFFL).toByte()
        iv[2] = (iterationCount shr 8 and 0xFFL).toByte()
        iv[3] = (iterationCount and 0xFFL).toByte()
        // tagSize is given in bits, as GCMParameterSpec expects.
        val ivSpec = GCMParameterSpec(rsaConfig.tagSize, iv)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)

        // Encrypt the session key with the public key
        val encryptedKey = keyCipher.doFinal(keyBytes)

        // Encrypt packet with the cipher key and IV
        val message = cipher.doFinal(data)

        // Put it all together
        val transferMessage = TransferMessage.newBuilder().apply {
            version = 1
            this.encryptedKey = encryptedKey.toByteString()
            internalEncryptionOptions.keyId?.let { keyId = it }
            // The IV is prepended to the ciphertext, so a reader splits off ivSize / 8 bytes
            // first. The JCE GCM cipher appends the tag to the ciphertext.
            payload = (iv + message).toByteString()
        }
        val secretBundle = transferMessage.build().toByteArray()
        return secretBundle
    }
}
