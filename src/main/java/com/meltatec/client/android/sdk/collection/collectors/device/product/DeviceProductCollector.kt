package com.meltatec.client.android.sdk.collection.collectors.device.product

import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.OnDemandCollector
import com.meltatec.client.android.sdk.wrappers.BuildInfo

internal class DeviceProductCollector(
    private val buildInfo: BuildInfo
) : OnDemandCollector<DeviceProductModel>() {

    override fun getFriendlyName() = "device_product"

    override fun getCollectorID() = CollectorID.DeviceProduct

    /**
     * Whether this collector runs is governed by this configuration key.
     */
    override fun getConfigKey() = ConfigKeys.enableDeviceProductFeature

    /**
     * Builds a new model from buildInfo.product on every call, and nothing is cached here.
     */
    override fun runCollection(): DeviceProductModel {
        return DeviceProductModel(buildInfo.product)
    }
}
