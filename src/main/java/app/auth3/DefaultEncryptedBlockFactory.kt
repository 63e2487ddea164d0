/*
 * Wraps data as WrappedKeys under CertStore's auth key, so CertStore must be initialised first.
 */
package app.auth3

class DefaultEncryptedBlockFactory() : EncryptedBlockFactory {
    override fun createEncryptedBlock(data: ByteArray): WrappedKeys {
        return WrappedKeys.create(data, CertStore.authPublicKey)
    }
}
