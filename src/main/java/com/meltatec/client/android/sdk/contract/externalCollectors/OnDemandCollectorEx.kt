package com.meltatec.client.android.sdk.contract.externalCollectors

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.collectors.OnDemandCollector
import org.json.JSONException

/**
 * Base class for extended collectors that run on demand.
 */
abstract class OnDemandCollectorEx : OnDemandCollector<StaticCollectionItem>()
{
    /**
     * Indicates that the collector is defined as an external collector
     */
    override val iExternalCollector = true

    /**
     * Collects the item, the library will use the returned [StaticCollectionItem] internally.
     */
    @Throws(JSONException::class)
    internal abstract fun collectItem(): StaticCollectionItem?

    /**
     * Do not override this method
     */
    @Throws(JSONException::class)
    override fun runCollection(): StaticCollectionItem? = collectItem()
}
