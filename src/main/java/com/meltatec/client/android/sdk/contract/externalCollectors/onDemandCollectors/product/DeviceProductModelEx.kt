/*
 * Carries the product string that a DeviceProductCollectorEx subclass returns.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.product

data class DeviceProductModelEx(val product: String)
