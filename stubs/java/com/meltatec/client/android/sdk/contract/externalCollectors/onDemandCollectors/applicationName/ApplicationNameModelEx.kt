// Stand-in for the SDK's external application name model (the SDK is not served by the registry).
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.applicationName

data class ApplicationNameModelEx(val applicationName: String, val packageName: String)
