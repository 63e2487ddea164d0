/*
 * Serializable server key set: encryption and signing public keys and a signature, each with its
 * own type string, all required.
 */
package com.belnevio

import kotlinx.serialization.Serializable

@Serializable
public data class InMobileServerKeys(
    public val encryptionPubKey: String,
    public val encryptionPubKeyType: String,
    public val signature: String,
    public val signatureType: String,
    public val signingPubKey: String,
    public val signingPubKeyType: String,
) {

    public companion object
}
