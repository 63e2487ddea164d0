// Stand-in for the SDK's external local IP model (the SDK is not served by the registry).
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.ip

data class LocalIPModelEx(val ipList: List<String>)
