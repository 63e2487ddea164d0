/*
 * Common write and delete contract shared by the plain and secure stores.
 */
package com.meltatec.client.android.sdk.storage.interfaces

interface IBaseStorage {
    fun <T> set(key: String, input: T): Any?
    fun remove(key: String): Boolean
}
