/*
 * Supplies the device product string from build information when asked, under the DeviceProduct
 * collector ID, the device_product name and the enableDeviceProductFeature configuration key.
 */
package com.meltatec.client.android.sdk.collection.collectors.device.product

import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.OnDemandCollector
import com.meltatec.client.android.sdk.wrappers.BuildInfo

internal class DeviceProductCollector(
    private val buildInfo: BuildInfo
) : OnDemandCollector<DeviceProductModel>() {

    override val friendlyName get() = "device_product"

    override val collectorID get() = CollectorID.DeviceProduct

    override val configKey get() = ConfigKeys.enableDeviceProductFeature

    /**
     * Reads buildInfo.product on each call and wraps it unchanged in a new model.
     */
    override fun runCollection(): DeviceProductModel {
        return DeviceProductModel(buildInfo.product)
    }
}
