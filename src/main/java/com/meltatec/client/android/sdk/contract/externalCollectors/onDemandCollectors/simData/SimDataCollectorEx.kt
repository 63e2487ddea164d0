/*
 * Turns a SIM record supplied by a subclass into the SDK's SimDataModel as an on-demand collector.
 * collectItem calls getCollectedItem and returns null when that gives null. Otherwise it passes
 * the carrier name and ISO country code through and parses both code strings to Int.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.simData

import androidx.compose.runtime.internal.StabilityInferred
import com.meltatec.client.android.sdk.collection.collectors.simData.SimDataModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

@StabilityInferred(parameters = 0)

abstract class SimDataCollectorEx : OnDemandCollectorEx() {

    override val friendlyName get() = "sim_data"

    override val collectorID get() = CollectorID.SimData

    override val configKey get() = ConfigKeys.enableSimDataFeature

    override fun collectItem() : SimDataModel? {
        val item = getCollectedItem()
        if (item != null) {
            // String.toInt turns "310" into 310 and "01" into 1, dropping the leading zero. A
            // blank or non-numeric code such as "31a" throws NumberFormatException out of
            // collectItem instead of returning null.
            return SimDataModel(
                carrierName = item.carrierName,
                isoCountryCode = item.isoCountryCode,
                mobileCountryCode = item.mobileCountryCode.toInt(),
                mobileNetworkCode = item.mobileNetworkCode.toInt(),
            )
        } else
            return null
    }

    abstract fun getCollectedItem() : SimDataModelEx?
}
