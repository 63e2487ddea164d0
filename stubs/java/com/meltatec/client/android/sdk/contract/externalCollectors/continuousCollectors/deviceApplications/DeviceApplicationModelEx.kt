// Stand-in for the SDK's external device application model (the SDK is not served by the
// registry): one installed application as the host app reports it.
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.deviceApplications

data class DeviceApplicationModelEx(
    val applicationName: String,
    val packageName: String,
    val applicationInstallationState: Int,
    val permissions: List<String>,
    val firstInstallTime: Long,
    val versionName: String,
    val versionCode: Long
)
