/*
 * Carries the MAC address text that MACAddressCollectorEx passes unchanged to MACAddressModel.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.macAddress

data class MACAddressModelEx(val macAddress: String)
