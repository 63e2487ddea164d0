// Stand-in for the SDK's external device fingerprint model (the SDK is not served by the registry).
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.fingerprint

data class DeviceFingerprintModelEx(val fingerprint: String)
