/*
 * Bundles encryption settings around a DER public key: algorithm names read through getString,
 * fixed sizes, a strong SecureRandom and OAEP parameters.
 */
package app.proto

import app.proto.ConfigStrings.getString
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

/**
 * The declared NoSuchAlgorithmException can come from SecureRandom.getInstanceStrong during
 * construction. The OAEP spec uses one digest name for both OAEP and MGF1, with the default empty
 * label.
 */
class RsaKeyConfig @Throws(NoSuchAlgorithmException::class) constructor(derPublicKey: ByteArray) {

    /**
     * The block is lazy, so keyType, which is declared below, is set before the block reads it.
     * Bad key bytes or an unknown key type therefore throw on the first publicKey access, not in
     * the constructor.
     */
    private val publicKeyLazy = lazy {
        val pubKeySpec = X509EncodedKeySpec(derPublicKey)
        KeyFactory.getInstance(keyType).generatePublic(pubKeySpec)
    }

    /**
     * Contains a key type used with [KeyFactory]
     */
    val keyType = getString(0)

    val keyAlgorithm = getString(1)

    val secondaryAlgorithm = getString(2)

    val keySize: Int = 256

    val ivSize: Int = 96

    val tagSize: Int = 128

    /**
     * Contains the public key decoded from the DER-encoded bytes
     */
    val publicKey: PublicKey
        get() = publicKeyLazy.value

    /**
     * Contains a strong instance of secure random
     */
    val random: SecureRandom = SecureRandom.getInstanceStrong()

    /**
     * OAEP parameters
     */
    val oaepSpec = OAEPParameterSpec(
        getString(4),
        getString(5),
        MGF1ParameterSpec(getString(4)),
        PSource.PSpecified.DEFAULT
    )

    companion object
}
