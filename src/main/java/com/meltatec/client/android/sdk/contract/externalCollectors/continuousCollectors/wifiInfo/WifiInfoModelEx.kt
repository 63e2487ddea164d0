/*
 * Wi-Fi details an application passes to WifiInfoCollectorEx; any of the three fields may be null.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.wifiInfo

class WifiInfoModelEx (
        val ssid: String?,
        val bssid: String?,
        val ip: String?)
