// Stand-in for the SDK's external device model model (the SDK is not served by the registry).
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.model

data class DeviceModelModelEx(val model: String)
