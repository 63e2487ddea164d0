/*
 * Lets an outside implementation supply the client platform value: a subclass provides
 * collectedItem, and collectItem copies its platform string into the internal ClientPlatformModel,
 * or returns null when nothing was supplied.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.clientPlatform

import com.meltatec.client.android.sdk.collection.collectors.os.ClientPlatformModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

abstract class ClientPlatformCollectorEx : OnDemandCollectorEx() {
    override val collectorID: CollectorID get() = CollectorID.ClientPlatform
    override val configKey: ConfigKeys get() = ConfigKeys.enablePlatformFeature
    override val friendlyName: String get() = "client_platform"
    abstract val collectedItem: ClientPlatformModelEx?
    override fun collectItem(): ClientPlatformModel? {
        // collectedItem is read once here, and a null value skips the let block, so no model is
        // built.
        return collectedItem?.let { exItem ->
            ClientPlatformModel(
                platform = exItem.platform
            )
        }
    }
}
