package app.crypto3

import app.concurrency.Version

/**
 * The version that the chat store encrypts message text and metadata with: VERSION_1, the one
 * that MessageTextCodec encrypts.
 */
object EncryptionConfig {
    @JvmField
    val instance: EncryptionConfig = this

    @JvmStatic
    fun getDefaultVersion(): Version = Version.VERSION_1

    fun getVersion(): Version = getDefaultVersion()
}
