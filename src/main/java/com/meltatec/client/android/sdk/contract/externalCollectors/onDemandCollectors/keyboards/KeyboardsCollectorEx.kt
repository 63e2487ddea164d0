/*
 * Turns the keyboards value a subclass provides into a KeyboardModel. The collector ID, the
 * enabling config key and the name "keyboards" are fixed here, so subclasses implement only
 * collectedItem.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.keyboards

import com.meltatec.client.android.sdk.collection.collectors.os.keyboard.KeyboardModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

abstract class KeyboardsCollectorEx : OnDemandCollectorEx() {
    /**
     * The getter is read once per collectItem call; returning null makes collectItem return null
     * as well.
     */
    abstract val collectedItem: KeyboardsModelEx?
    override val collectorID: CollectorID
        get() = CollectorID.Keyboards
    override val configKey: ConfigKeys
        get() = ConfigKeys.enableKeyboardsFeature
    override val friendlyName: String
        get() = "keyboards"

    override fun collectItem(): KeyboardModel? {
        // If collectedItem is not null, its keyboards field is wrapped as given, with no filtering
        // or copying here.
        return collectedItem?.let {
            KeyboardModel(it.keyboards)
        }
    }
}
