/*
 * Converts an emulator flag that a subclass supplies into the SDK's EmulatorModel, under a fixed
 * collector ID, config key and the friendly name "is_emulator". collectItem copies only isEmulator
 * across. It returns null whenever the subclass has nothing collected.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.emulator

import com.meltatec.client.android.sdk.collection.collectors.emulator.EmulatorModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

public abstract class EmulatorCollectorEx : OnDemandCollectorEx() {

    abstract val collectedItem: EmulatorModelEx?
    public override val collectorID: CollectorID get() {
        return CollectorID.Emulator
    }

    public override val configKey: ConfigKeys get() {
        return ConfigKeys.enableEmulatorDetectorFeature
    }

    public override val friendlyName: String
        get() = "is_emulator"

    internal override fun collectItem(): EmulatorModel? {
        // The subclass getter is read exactly once here. A null result skips building the model
        // entirely.
        return collectedItem?.let {
            EmulatorModel(
                isEmulator = it.isEmulator
            )
        }
    }
}
