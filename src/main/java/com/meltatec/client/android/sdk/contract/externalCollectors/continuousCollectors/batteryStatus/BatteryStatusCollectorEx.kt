/*
 * Supplies battery status on request rather than continuously. The SDK calls collectItem, which
 * reads the subclass's collectedItem once. A non-null snapshot is turned into a BatteryStatusModel
 * stamped with the cached context ID, current event ID and current time.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.batteryStatus

import com.meltatec.client.android.sdk.collection.collectors.hardware.BatteryStatusModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

abstract class BatteryStatusCollectorEx : OnDemandCollectorEx() {
    /**
     * The subclass returns null when it has no reading, and no event is produced.
     */
    abstract val collectedItem: BatteryStatusModelEx?

    override val collectorID get() = CollectorID.BatteryStatus

    override val configKey get() = ConfigKeys.isBatteryStatusEvents

    override val friendlyName get() = "battery_status"


    override fun collectItem(): BatteryStatusModel? {
        // The getter is read once, so the null check and the copied fields use the same snapshot.
        val tmp = collectedItem
        tmp?.let {
            val eventId = currentEventId
            return BatteryStatusModel(
                contextIDCache.get(), eventId, System.currentTimeMillis(),
                it.chargeLevel, it.isCharging, it.powerSource
            )
        }
        return null
    }
}
