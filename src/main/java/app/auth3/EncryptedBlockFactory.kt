/*
 * Turns raw bytes into WrappedKeys; implementations may return null.
 */
package app.auth3

interface EncryptedBlockFactory {
    fun createEncryptedBlock(data: ByteArray): WrappedKeys?
}
