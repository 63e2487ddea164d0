/*
 * Keystore-backed secure store whose only job is generating the per-alias AES key. Encryption,
 * decryption and lookup all come from SecureStorageBase, which calls createKey the first time an
 * alias has no secret key.
 */
package com.meltatec.client.android.sdk.storage.secure.storage

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import com.meltatec.client.android.sdk.storage.secure.interfaces.KeyStoreProvider
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

@RequiresApi(Build.VERSION_CODES.M)
internal class KeyStoreStorage(
    keyStoreProvider: KeyStoreProvider,
    cipherProvider: Cipher,
) : SecureStorageBase(keyStoreProvider, cipherProvider) {
    override fun createKey(alias: String): SecretKey {
        val keyGenerator = KeyGenerator.getInstance(ALGORITHM, ANDROID_KEY_STORE)
        // The key is limited to the block mode and padding named in TRANSFORMATION, so the
        // keystore rejects a cipher initialised with any other combination.
        val parameterSpec =
            KeyGenParameterSpec
                .Builder(
                    alias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
                ).setBlockModes(BLOCK_MODE)
                .setEncryptionPaddings(PADDING)
                .setKeySize(KEY_SIZE)
                .build()
        keyGenerator.init(parameterSpec)
        return keyGenerator.generateKey()
    }
}
