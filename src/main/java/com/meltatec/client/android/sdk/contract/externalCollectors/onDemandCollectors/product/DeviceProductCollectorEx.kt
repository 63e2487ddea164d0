/*
 * Wraps a product string supplied by a subclass into DeviceProductModel, and fixes this on-demand
 * collector's identifier, config key and friendly name.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.product

import com.meltatec.client.android.sdk.collection.collectors.device.product.DeviceProductModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

abstract class DeviceProductCollectorEx : OnDemandCollectorEx() {
    override val collectorID: CollectorID
        get() = CollectorID.DeviceProduct

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableDeviceProductFeature

    override val friendlyName: String
        get() = "device_product"

    /**
     * Subclasses supply the product value here. A null result makes collectItem return null rather
     * than a model with an empty product.
     */
    abstract fun getCollectedItem(): DeviceProductModelEx?

    override fun collectItem(): DeviceProductModel? = getCollectedItem()?.let { DeviceProductModel(it.product) }
}
