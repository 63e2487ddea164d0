/*
 * Wraps a device model string supplied by a subclass into DeviceModelModel, and pins this
 * on-demand collector's identifier, config key and friendly name.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.model

import com.meltatec.client.android.sdk.collection.collectors.device.model.DeviceModelModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

abstract class DeviceModelCollectorEx : OnDemandCollectorEx() {

    override val collectorID: CollectorID
        get() = CollectorID.DeviceModel

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableDeviceModelFeature

    override val friendlyName: String
        get() = "device_model"

    /**
     * Subclasses supply the model value here. Returning null skips the wrapping, so collectItem
     * also yields null.
     */
    abstract fun getCollectedItem(): DeviceModelModelEx?

    override fun collectItem(): DeviceModelModel? = getCollectedItem()?.let { DeviceModelModel(it.model) }

}
