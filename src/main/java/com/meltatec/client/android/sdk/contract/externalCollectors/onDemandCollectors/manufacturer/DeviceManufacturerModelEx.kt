/*
 * Carries the manufacturer string that a DeviceManufacturerCollectorEx subclass returns.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.manufacturer

data class DeviceManufacturerModelEx(val manufacturer: String)
