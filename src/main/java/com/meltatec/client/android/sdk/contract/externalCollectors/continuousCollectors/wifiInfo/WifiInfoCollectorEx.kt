/*
 * Turns Wi-Fi details reported by the host application into queued SDK items, using the same start
 * and stop guard as VoipCollectorEx. The application subclass supplies onStart and onStop and
 * calls onCollectedData for each reading. Each item is stamped with the cached context ID, the
 * current event ID and the arrival time. Its SSID is replaced by a truncated hash before queueing.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.wifiInfo

import com.meltatec.client.android.sdk.collection.collectors.wifi.WifiInfoModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.contract.externalCollectors.ContinuousCollectorEx
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.di.sdkInjector

abstract class WifiInfoCollectorEx : ContinuousCollectorEx<WifiInfoModelEx>() {

    override val collectorID: CollectorID = CollectorID.WifiInfo
    override val configKey: ConfigKeys = ConfigKeys.isWifiInfoEvents
    override val friendlyName: String = "wifiInfo"

    /**
     *  Used by applications to notify the SDK about Wifi info.
     */
    override fun onCollectedData(collectionItem: WifiInfoModelEx) {
        // The configuration repository and hash service are fetched from the injector on every
        // call rather than held in fields.
        val configuration = sdkInjector.provideConfigurationRepository()
        val hashService = sdkInjector.provideHashService()

        // Only the SSID is transformed: it is hashed and cut to the configured
        // ssidTruncationLength, with a null SSID hashed as an empty string. The bssid and ip
        // values pass through as given and may be null.
        val data = WifiInfoModel(
                contextIDCache.get(),
                currentEventId,
                System.currentTimeMillis(),
                hashService.getTruncatedHash(
                        collectionItem.ssid ?: "",
                        configuration.getInt("ssidTruncationLength")),
                collectionItem.bssid, collectionItem.ip)

        addToQueue(data)
    }

    override fun start() {
        // Calling start twice without a stop is logged and rejected with
        // InvalidOperationException. In that case onStart is not invoked a second time.
        if (isStarted) {
            val message = "Wifi Info collector is already started. Aborting the start operation."
            Log.logger.error(message)
            throw InvalidOperationException(message)
        }
        onStart()
        // The flag is set only after onStart succeeds, so a throwing onStart leaves the collector
        // startable.
        isStarted = true
    }

    /**
     * Clears the flag, which allows start to be called again, then lets the application stop its
     * collector.
     */
    override fun stop() {
        isStarted = false
        onStop()
    }
}
