/*
 * StrongBox variant of the secure store, differing from KeyStoreStorage only in requesting that
 * the generated AES key live in StrongBox hardware. All storage logic comes from
 * SecureStorageBase, which calls createKey on the first set for a new alias.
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

@RequiresApi(Build.VERSION_CODES.P)
internal class StrongBoxStorage(
    keyStoreProvider: KeyStoreProvider,
    cipherProvider: Cipher,
) : SecureStorageBase(keyStoreProvider, cipherProvider) {
    override fun createKey(alias: String): SecretKey {
        // This provider name equals ANDROID_KEY_STORE.
        val keyGenerator = KeyGenerator.getInstance(ALGORITHM, "AndroidKeyStore")
        // Same spec as KeyStoreStorage plus setIsStrongBoxBacked(true). Where StrongBox is
        // unavailable, generateKey throws inside SecureStorageBase.set, which then returns null.
        val parameterSpec =
            KeyGenParameterSpec
                .Builder(
                    alias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
                ).setBlockModes(BLOCK_MODE)
                .setEncryptionPaddings(PADDING)
                .setKeySize(KEY_SIZE)
                .setIsStrongBoxBacked(true)
                .build()
        keyGenerator.init(parameterSpec)
        return keyGenerator.generateKey()
    }
}
