/*
 * Adds a typed read addressed by both an alias and a key.
 */
package com.meltatec.client.android.sdk.storage.interfaces

interface ISecureStorage : IBaseStorage {
    operator fun <T> get(alias: String, key: String, ofType: Class<T>): T?
}
