/*
 * Passes a time zone offset from a subclass into the SDK's TimeZoneModel for on-demand collection,
 * under the time_zone name and the time zone feature key. The subclass exposes collectedItem, and
 * collectItem copies its offset.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.timeZone

import com.meltatec.client.android.sdk.collection.collectors.os.timezone.TimeZoneModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

abstract class TimeZoneCollectorEx : OnDemandCollectorEx() {
    override val friendlyName = "time_zone"

    override val configKey = ConfigKeys.enableTimeZoneFeature

    override val collectorID = CollectorID.Timezone

    /**
     * Returns null when the subclass has nothing. Otherwise the offset is copied unchanged, with
     * no unit conversion here.
     */
    override fun collectItem(): TimeZoneModel? {
        val timezoneCollector = collectedItem ?: return null
        return TimeZoneModel(timezoneCollector.timezoneOffset)
    }

    abstract val collectedItem: TimeZoneModelEx?
}
