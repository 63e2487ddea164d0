/*
 * Wraps one source string in a value object with data class equality.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.deviceSource

data class SourceModelEx(
    val source: String
)
