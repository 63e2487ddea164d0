/*
 * Declares the contract for a keystore-backed key holder. It covers an alias, an optional public
 * key, secret key and private-key entry, creation and removal of keys, and a key-pair generator.
 * Each member declares the checked keystore and crypto exceptions an implementation may throw, so
 * Java callers must handle them.
 */
package app.crypto3

import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PublicKey
import java.security.UnrecoverableEntryException
import java.util.Calendar
import javax.crypto.SecretKey

interface KeyStoreManager {
    fun getAlias(): String
    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, UnrecoverableEntryException::class)
    fun getPublicKey(): PublicKey?
    fun clear()
    /**
     * Nullable, so callers must handle the case where no secret key can be returned.
     */
    @get:Throws(KeyStoreException::class, NoSuchAlgorithmException::class, UnrecoverableEntryException::class)
    val secretKey: SecretKey?
    fun reset()
    fun deleteKey()
    @Throws(KeyStoreException::class)
    fun containsAlias(alias: String?): Boolean
    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, UnrecoverableEntryException::class)
    fun getPrivateKeyEntry(): KeyStore.PrivateKeyEntry?
    @Throws(KeyStoreException::class, NoSuchAlgorithmException::class, UnrecoverableEntryException::class)
    fun createKey()
    /**
     * The start and end calendars are passed to the generator; an implementation may throw if the
     * algorithm or provider is unavailable.
     */
    @Throws(InvalidAlgorithmParameterException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class)
    fun createKeyPairGenerator(start: Calendar, end: Calendar): KeyPairGenerator
}
