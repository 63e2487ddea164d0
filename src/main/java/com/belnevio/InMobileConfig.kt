/*
 * Serializable configuration that needs an account ID and server keys; if any other field is
 * missing from the input, it decodes to null.
 */
package com.belnevio

import kotlinx.serialization.Serializable

@Serializable
public data class InMobileConfig(
    public val accountID: String,
    public val serverKeys: InMobileServerKeys,
    public val appID: String? = null,
    public val advertisingID: String? = null,
    public val registerURL: String? = null,
    public val logURL: String? = null,
    public val sigListUpdateInterval: Int? = null,
) {

    public companion object
}
