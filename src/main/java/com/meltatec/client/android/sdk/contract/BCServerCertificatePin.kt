/*
 * Holds a SHA-256 pin string with its expiry date; only code inside the module can construct a pin
 * or check its expiry.
 */
package com.meltatec.client.android.sdk.contract

import java.util.Date

data class BCServerCertificatePin internal constructor(
    val sha256: String,
    val expiry: Date
) {
    internal fun isExpired(): Boolean =
        this.expiry.before(Date())
}
