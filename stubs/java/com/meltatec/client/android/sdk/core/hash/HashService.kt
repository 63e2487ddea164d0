// Stand-in for the SDK's hash service (the SDK is not served by the registry): names of nearby
// networks, devices and displays are sent only as the first characters of their SHA-256 hex hash.
package com.meltatec.client.android.sdk.core.hash

import java.security.MessageDigest

internal class HashService {
    fun getTruncatedHash(value: String, length: Int): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
        val hex = digest.joinToString("") { "%02x".format(it) }
        return if (length in 1 until hex.length) hex.substring(0, length) else hex
    }
}
