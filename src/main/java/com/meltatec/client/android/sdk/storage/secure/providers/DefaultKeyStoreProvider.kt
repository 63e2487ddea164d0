/*
 * Opens the platform Android KeyStore; each read of keyStore builds and loads a new instance,
 * using load(null) because it needs no stream or password.
 */
package com.meltatec.client.android.sdk.storage.secure.providers

import com.meltatec.client.android.sdk.storage.secure.interfaces.KeyStoreProvider
import com.meltatec.client.android.sdk.storage.secure.storage.SecureStorageBase
import java.security.KeyStore

internal class DefaultKeyStoreProvider : KeyStoreProvider {
    override val keyStore: KeyStore
        get() = KeyStore.getInstance(SecureStorageBase.ANDROID_KEY_STORE).apply { load(null) }
}
