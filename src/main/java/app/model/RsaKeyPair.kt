/*
 * Pairs an RSA public key with its private key as one immutable value.
 */
package app.model

import java.security.PrivateKey
import java.security.PublicKey

data class RsaKeyPair(
    val publicKey: PublicKey,
    val privateKey: PrivateKey,
)
