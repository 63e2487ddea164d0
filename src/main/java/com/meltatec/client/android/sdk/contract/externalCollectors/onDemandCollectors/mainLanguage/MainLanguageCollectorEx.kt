/*
 * Turns the main language a subclass supplies into a MainLanguageModel. The collector ID, the
 * config key that enables it and the name "main_lang" are fixed here, so subclasses implement only
 * collectedItem.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.mainLanguage

import com.meltatec.client.android.sdk.collection.collectors.os.mainLanguage.MainLanguageModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

abstract class MainLanguageCollectorEx : OnDemandCollectorEx() {
    /**
     * The getter is read once per collectItem call; null here makes collectItem return null.
     */
    abstract val collectedItem: MainLanguageModelEx?
    override val collectorID: CollectorID
        get() = CollectorID.MainLanguage
    override val configKey: ConfigKeys
        get() = ConfigKeys.enableMainLanguageFeature
    override val friendlyName: String
        get() = "main_lang"

    override fun collectItem(): MainLanguageModel? {
        return collectedItem?.let {
            // Otherwise mainLanguage is handed over unchanged as the single constructor argument.
            MainLanguageModel(it.mainLanguage)
        }
    }
}
