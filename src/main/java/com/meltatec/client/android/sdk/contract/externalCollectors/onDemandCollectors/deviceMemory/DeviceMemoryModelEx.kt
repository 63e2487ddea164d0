/*
 * Carries the memory figure, as a Double, that a subclass reports.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.deviceMemory

data class DeviceMemoryModelEx(
    val deviceMemory: Double
)
