/*
 * Builds the secure store for this device, using StrongBox-backed keys when the platform reports
 * StrongBox and ordinary keystore keys otherwise. createSecureStorage tries createInstance first.
 * If that throws, it retries with a plain KeyStoreStorage through fallbackInstance, and a second
 * failure yields null, so callers must handle a missing store. Both attempts share the same key
 * store provider and cipher.
 */
package com.meltatec.client.android.sdk.storage.secure

import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.meltatec.client.android.sdk.di.sdkInjector
import com.meltatec.client.android.sdk.storage.interfaces.ISecureStorage
import com.meltatec.client.android.sdk.storage.secure.interfaces.KeyStoreProvider
import com.meltatec.client.android.sdk.storage.secure.providers.DefaultKeyStoreProvider
import com.meltatec.client.android.sdk.storage.secure.storage.KeyStoreStorage
import com.meltatec.client.android.sdk.storage.secure.storage.SecureStorageBase
import com.meltatec.client.android.sdk.storage.secure.storage.StrongBoxStorage
import javax.crypto.Cipher

internal object SecureStorageFactory {

    @RequiresApi(Build.VERSION_CODES.P)
    private fun isStrongBoxAvailable(): Boolean {
        return try {
            // Any failure reaching the application context or package manager counts as no
            // StrongBox.
            val context = sdkInjector.provideApplicationCache().get().applicationContext
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE)
        } catch (e: Exception) {
            false
        }
    }

    private fun createInstance(
        keyStoreProvider: KeyStoreProvider, cipherProvider: Cipher
    ): ISecureStorage {
        return when {
            // The SDK check runs first, so isStrongBoxAvailable, which needs API 28, is only
            // reached on P and later.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && isStrongBoxAvailable() -> {
                StrongBoxStorage(keyStoreProvider, cipherProvider)
            }
            else -> {
                KeyStoreStorage(keyStoreProvider, cipherProvider)
            }
        }
    }

    private fun fallbackInstance(
        keyStoreProvider: KeyStoreProvider, cipherProvider: Cipher
    ): ISecureStorage? {
        return try {
            KeyStoreStorage(keyStoreProvider, cipherProvider)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Default arguments are evaluated before the try block, so an exception from
     * Cipher.getInstance reaches the caller instead of producing null.
     */
    fun createSecureStorage(
        keyStoreProvider: KeyStoreProvider = DefaultKeyStoreProvider(),
        cipherProvider: Cipher = Cipher.getInstance(SecureStorageBase.TRANSFORMATION)
    ): ISecureStorage? {
        return try {
            createInstance(keyStoreProvider, cipherProvider)
        } catch (e: Exception) {
            fallbackInstance(keyStoreProvider, cipherProvider)
        }
    }
}
