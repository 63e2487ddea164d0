/*
 * Carries the core count that a subclass returns from collectedItem.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.cores

data class DeviceCoresModelEx(
    val deviceCores: Int
)
