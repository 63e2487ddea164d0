/*
 * Reads the build fingerprint from BuildInfo when runCollection is called and wraps it in a
 * DeviceFingerprintModel. collectorID is the same ID the model uses for its static field name, and
 * configKey names the feature flag tied to this collector.
 */
package com.meltatec.client.android.sdk.collection.collectors.device.fingerprint

import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.OnDemandCollector
import com.meltatec.client.android.sdk.wrappers.BuildInfo

internal class DeviceFingerprintCollector(private val buildInfo: BuildInfo) :
    OnDemandCollector<DeviceFingerprintModel>() {

    override val collectorID: CollectorID
        get() = CollectorID.DeviceFingerprint

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableDeviceFingerprintFeature

    override val friendlyName = "device_fingerprint"

    /**
     * Nothing is cached here, so each call reads buildInfo again.
     */
    override fun runCollection() = DeviceFingerprintModel(
        fingerprint = buildInfo.getFingerprint()
    )
}
