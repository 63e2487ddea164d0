// Stand-in for the SDK's external network interfaces model (the SDK is not served by the registry).
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.networkInterfaces

data class NetworkInterfacesModelEx(val networkInterfaces: List<NetworkInterfaceModelEx>)
