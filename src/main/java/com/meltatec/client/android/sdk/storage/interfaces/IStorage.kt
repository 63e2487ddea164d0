/*
 * Adds a typed read addressed by a single key to the base contract.
 */
package com.meltatec.client.android.sdk.storage.interfaces

interface IStorage : IBaseStorage {
    operator fun <T> get(key: String, ofType: Class<T>): T?
}
