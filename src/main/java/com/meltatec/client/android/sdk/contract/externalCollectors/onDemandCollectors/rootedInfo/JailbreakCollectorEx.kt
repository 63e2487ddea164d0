/*
 * Adapts a root-detection result supplied by a subclass into the SDK's JailbreakModel for an
 * on-demand collector. The subclass implements getCollectedItem, and collectItem maps that result
 * or passes null through. The name, collector ID and config key are fixed and tie this collector
 * to the rooted-info collection switch.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.rootedInfo

import androidx.compose.runtime.internal.StabilityInferred
import com.meltatec.client.android.sdk.collection.collectors.application.JailbreakModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

@StabilityInferred(parameters = 0)

abstract class JailbreakCollectorEx : OnDemandCollectorEx() {

    override val friendlyName: String get() = "rooted_info"

    override val collectorID: CollectorID get() = CollectorID.Jailbreak

    override val configKey: ConfigKeys get() = ConfigKeys.enableJailbreakCollection

    override fun collectItem(): JailbreakModel? {
        return getCollectedItem()?.let {
            // The arguments are positional, so their order must match the parameter order of
            // JailbreakModel's constructor.
            JailbreakModel(
                it.isRooted,
                it.applications,
                it.paths,
                it.permissions,
            )
        }
    }

    abstract fun getCollectedItem(): JailbreakModelEx?
    
}
