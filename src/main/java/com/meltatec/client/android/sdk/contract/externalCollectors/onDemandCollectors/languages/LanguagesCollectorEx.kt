/*
 * Maps the languages value a subclass provides onto a LanguageModel. The collector ID, the config
 * key that enables it and the name "languages" are fixed here, so subclasses implement only
 * collectedItem.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.languages

import com.meltatec.client.android.sdk.collection.collectors.os.language.LanguageModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

abstract class LanguagesCollectorEx : OnDemandCollectorEx() {
    /**
     * The getter is read once per collectItem call, and null stands for no result.
     */
    abstract val collectedItem: LanguagesModelEx?
    override val collectorID: CollectorID
        get() = CollectorID.Language
    override val configKey: ConfigKeys
        get() = ConfigKeys.enableLanguagesFeature
    override val friendlyName: String
        get() = "languages"

    override fun collectItem(): LanguageModel? {
        // A null collectedItem propagates as null; otherwise its languages field is passed through
        // unchanged.
        return collectedItem?.let {
            LanguageModel(it.languages)
        }
    }
}
