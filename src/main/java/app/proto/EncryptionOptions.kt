package app.proto

class EncryptionOptions {

    /**
     * Public key used to encrypt the bundle.
     */
    val derPublicKey: ByteArray
    /**
     * Id of the public key used in encrypting the data stream
     */
    val keyId: String?

    /**
     * Constructs the required options for encrypting the message.
     * @param derPublicKey public key as a DER encoded byte array.
     * @param keyId id of the key used in the bundle. Set this to `null` to omit this value from
     *  the bundle.
     */
    constructor(derPublicKey: ByteArray, keyId: String?) {
        // The array is stored as given, so later changes by the caller show up here.
        this.derPublicKey = derPublicKey
        // A null keyId leaves the key id unset in the TransferMessage.
        this.keyId = keyId
    }
}
