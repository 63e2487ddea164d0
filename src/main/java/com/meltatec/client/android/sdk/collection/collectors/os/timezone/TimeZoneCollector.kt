/*
 * An on-demand collector that reports the time-zone offset, in whole minutes, for the moment
 * collection runs. It is gated by the time-zone config key.
 */
package com.meltatec.client.android.sdk.collection.collectors.os.timezone

import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.OnDemandCollector
import com.meltatec.client.android.sdk.common.core.Utils
import com.meltatec.client.android.sdk.wrappers.TimeZone

class TimeZoneCollector(private val timeZone: TimeZone, private val utils: Utils) :
    OnDemandCollector<TimeZoneModel>() {

    override val collectorID: CollectorID
        get() = CollectorID.Timezone

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableTimeZoneFeature

    override val friendlyName: String
        get() = "time_zone"

    /**
     * The offset is taken at utils.currentTimeMillis() and treated as milliseconds. Integer
     * division by 60_000 truncates it to minutes, e.g. 19_800_000 gives 330.
     */
    override fun runCollection() =
        TimeZoneModel(timeZone.getOffset(utils.currentTimeMillis()) / 60_000)
}
