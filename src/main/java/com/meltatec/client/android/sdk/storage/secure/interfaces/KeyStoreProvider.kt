/*
 * Supplies the KeyStore that secure storage reads and writes keys in.
 */
package com.meltatec.client.android.sdk.storage.secure.interfaces

import java.security.KeyStore

internal interface KeyStoreProvider {
    val keyStore: KeyStore
}
