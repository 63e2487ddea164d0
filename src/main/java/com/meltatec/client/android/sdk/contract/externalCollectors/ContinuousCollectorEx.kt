package com.meltatec.client.android.sdk.contract.externalCollectors

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.ContinuousCollector

/**
 * Base class for extended collectors that should run continuously while the library is running.
 * @param [TModel] The model type the collector should collect
 */
abstract class ContinuousCollectorEx<TModel> : ContinuousCollector<CollectionItem>()
{
    /**
     * Indicates that the configuration key is none by default
     */
    override val configKey = ConfigKeys.none

    /**
     * Indicates that the collector is defined as an external collector
     */
    override val iExternalCollector = true

    /**
     * Called when the collector starts
     */
    abstract fun onStart()

    /**
     * Receives the [collectionItem] collected by the developer and turns it into a [CollectionItem].
     */
    abstract fun onCollectedData(collectionItem : TModel)

    /**
     * Called when the collector stops. The default implementation does nothing.
     */
    open fun onStop() {}
}
