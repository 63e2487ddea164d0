/*
 * One access point's level, ssid and bssid; each becomes a JSON key of the same name.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.latestAccessPoints

data class AccessPointModelEx(val level: Int,
                              val ssid: String,
                              val bssid: String
)
