// Stand-in for the SDK's external access points model (the SDK is not served by the registry).
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.latestAccessPoints

data class LatestAccessPointsModelEx(val accessPointsList: List<AccessPointModelEx>)
