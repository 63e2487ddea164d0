/*
 * Stores a CID that can be set once and read at any time; get returns null until then. An empty
 * value throws, and so does any second set, even with the same value: set("a") followed by
 * set("a") fails.
 */
package com.meltatec.client.android.sdk.core

import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import java.security.InvalidParameterException

internal class CidCache {
    private var cid: String? = null

    fun get(): String? {
        return this.cid
    }

    fun set(cid: String) {
        if (cid.isEmpty())
            throw InvalidParameterException("cid parameter can not be empty")

        if (this.cid != null)
            throw InvalidOperationException("CID is already set to ${this.cid} and can not be changed")

        this.cid = cid
    }
}
