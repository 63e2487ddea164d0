/*
 * Reads the manufacturer from BuildInfo when runCollection is called and packs it into a
 * DeviceManufacturerModel. collectorID is the ID the model also uses to find its static field
 * name, and configKey names the feature flag tied to this collector.
 */
package com.meltatec.client.android.sdk.collection.collectors.device.manufacturer

import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.OnDemandCollector
import com.meltatec.client.android.sdk.wrappers.BuildInfo

internal class DeviceManufacturerCollector(private val buildInfo: BuildInfo) :
    OnDemandCollector<DeviceManufacturerModel>() {

    override val collectorID: CollectorID
        get() = CollectorID.DeviceManufacturer

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableDeviceManufacturerFeature

    override val friendlyName = "device_manufacturer"

    /**
     * Nothing is stored between calls; every run reads buildInfo anew.
     */
    override fun runCollection() = DeviceManufacturerModel(
        manufacturer = buildInfo.getManufacturer()
    )
}
