/*
 * Holds a mutable buffer size setting for wifi history collection.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.wifiHistory

data class WifiHistoryConfigurationEx(var collectorDataBufferSize: Int)
