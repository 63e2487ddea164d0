/*
 * Holds one interface's name and address, each written out as a JSON field.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.networkInterfaces

data class NetworkInterfaceModelEx(val name: String, val address: String)
