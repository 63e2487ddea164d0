/*
 * An on-demand collector that reports the main language as a string taken from the injected Locale
 * wrapper. It is gated by the main-language config key and reported under the MainLanguage
 * collector ID.
 */
package com.meltatec.client.android.sdk.collection.collectors.os.mainLanguage

import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.OnDemandCollector
import com.meltatec.client.android.sdk.wrappers.Locale

class MainLanguageCollector(private val locale: Locale) :
    OnDemandCollector<MainLanguageModel>() {

    override val collectorID: CollectorID
        get() = CollectorID.MainLanguage

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableMainLanguageFeature

    override val friendlyName: String
        get() = "main_lang"

    /**
     * Reads locale.dafault on every run and keeps only its toString() form in a new model.
     */
    override fun runCollection() =
        MainLanguageModel(locale.dafault.toString())
}
