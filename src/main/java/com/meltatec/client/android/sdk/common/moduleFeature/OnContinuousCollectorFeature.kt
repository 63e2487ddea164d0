/*
 * Turns a continuous collector into a module feature: when its module is created, it registers
 * itself through addCollectors on the collector service that sdkInjector provides.
 */
package com.meltatec.client.android.sdk.common.moduleFeature

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import com.meltatec.client.android.sdk.common.collection.collectors.ContinuousCollector
import com.meltatec.client.android.sdk.di.sdkInjector

abstract class OnContinuousCollectorFeature<TModel : CollectionItem> : ContinuousCollector<TModel>(), IBCFeature {
    override fun onCreateModule() {
        sdkInjector.provideCollectorService().addCollectors(this)
    }
}
