// Stand-in for the SDK's external displays model (the SDK is not served by the registry).
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.displays

data class DisplaysModelEx(val displays: List<DisplayDataModelEx>)
