// Stand-in for the SDK's external keyboards model (the SDK is not served by the registry).
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.keyboards

data class KeyboardsModelEx(val keyboards: List<String>)
