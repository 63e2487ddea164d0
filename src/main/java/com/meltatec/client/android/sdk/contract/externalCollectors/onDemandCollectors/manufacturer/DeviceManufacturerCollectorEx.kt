/*
 * Wraps a manufacturer string supplied by a subclass into DeviceManufacturerModel, and fixes this
 * on-demand collector's identifier, config key and friendly name. The base class receives these
 * through overridden getters.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.manufacturer

import com.meltatec.client.android.sdk.collection.collectors.device.manufacturer.DeviceManufacturerModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

abstract class DeviceManufacturerCollectorEx : OnDemandCollectorEx() {
    override val collectorID: CollectorID
        get() = CollectorID.DeviceManufacturer

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableDeviceManufacturerFeature

    override val friendlyName: String
        get() = "device_manufacturer"

    /**
     * Subclasses supply the value here. A null result makes collectItem return null rather than a
     * model holding an empty manufacturer.
     */
    abstract fun getCollectedItem(): DeviceManufacturerModelEx?

    override fun collectItem(): DeviceManufacturerModel? = getCollectedItem()?.let { DeviceManufacturerModel(it.manufacturer) }
}
