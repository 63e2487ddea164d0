/*
 * Connects an outside source of screen metrics to the internal display collector: a subclass fills
 * collectedItem, and collectItem maps the width, the height and the two dpi values onto a
 * DisplayModel.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.display

import com.meltatec.client.android.sdk.collection.collectors.hardware.DisplayModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

abstract class DisplayCollectorEx : OnDemandCollectorEx() {
    override val collectorID: CollectorID get() = CollectorID.Display
    override val configKey: ConfigKeys get() = ConfigKeys.enableDisplayFeature
    override val friendlyName: String get() = "display"
    abstract val collectedItem: DisplayModelEx?
    override fun collectItem(): DisplayModel? {
        // The arguments are positional, so their order must match DisplayModel's constructor; the
        // first is always -1 and is not taken from the input.
        return collectedItem?.let { exItem ->
            DisplayModel(
                -1,
                exItem.width,
                exItem.height,
                exItem.xdpi,
                exItem.ydpi,
            )
        }
    }
}
