/*
 * Wraps a fingerprint that a subclass supplies through collectedItem into the SDK's
 * DeviceFingerprintModel, with the collector ID, config key and friendly name fixed. collectItem
 * passes the fingerprint through unchanged, with no hashing or truncation. It yields null whenever
 * collectedItem is null.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.fingerprint

import com.meltatec.client.android.sdk.collection.collectors.device.fingerprint.DeviceFingerprintModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

public abstract class DeviceFingerprintCollectorEx : OnDemandCollectorEx() {

    /**
     * Null tells collectItem that nothing was collected, so no fingerprint model is produced.
     */
    abstract val collectedItem: DeviceFingerprintModelEx?
    public override val collectorID: CollectorID get() {
        return CollectorID.DeviceFingerprint
    }

    public override val configKey: ConfigKeys get() {
        return ConfigKeys.enableDeviceFingerprintFeature
    }

    public override val friendlyName: String
        get() = "device_fingerprint"

    internal override fun collectItem(): DeviceFingerprintModel? {
        return collectedItem?.let {
            DeviceFingerprintModel(it.fingerprint)
        }
    }
}
