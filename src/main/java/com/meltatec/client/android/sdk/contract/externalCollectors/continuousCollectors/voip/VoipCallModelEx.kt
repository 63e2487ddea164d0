/*
 * Input item an application passes to VoipCollectorEx.onCollectedData, carrying the raw call mode.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.voip

class VoipCallModelEx (
        val timestamp: Long,
        val mode : Int
)
