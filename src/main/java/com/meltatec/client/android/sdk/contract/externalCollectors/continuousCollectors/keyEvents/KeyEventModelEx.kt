/*
 * Value holder pairing a character with an element ID and an integer hash.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.keyEvents

data class KeyEventModelEx(
    val character: String,
    val elementID: String,
    val hash: Int
)
