/*
 * An on-demand collector that reads display metrics from the cached activity's resources. It
 * builds a DisplayModel from the pixel width, pixel height and x/y dpi.
 */
package com.meltatec.client.android.sdk.collection.collectors.hardware

import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.OnDemandCollector
import com.meltatec.client.android.sdk.core.ActivityCache

class DisplayCollector(private val activityCache: ActivityCache) : OnDemandCollector<DisplayModel>() {

    /**
     * If the cache returns null, or resources or displayMetrics is null, the shared placeholder is
     * returned instead. Colour depth is not read here, so it is always passed as -1.
     */
    override fun runCollection(): DisplayModel =
        activityCache.get()?.resources?.displayMetrics?.let { metrics ->
            DisplayModel(
                -1,
                metrics.widthPixels,
                metrics.heightPixels,
                metrics.xdpi,
                metrics.ydpi
            )
        } ?: noDisplayPlaceholderModel

    override val configKey: ConfigKeys get() {
        return ConfigKeys.enableDisplayFeature
    }

    override val friendlyName: String get() {
        return "display"
    }

    override val collectorID: CollectorID get() {
        return CollectorID.Display
    }
}
