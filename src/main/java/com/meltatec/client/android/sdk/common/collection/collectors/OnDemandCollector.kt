package com.meltatec.client.android.sdk.common.collection.collectors

import android.content.pm.PackageManager
import com.meltatec.client.android.sdk.common.backend.CollectionItem
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.core.exceptions.OperationFailedException
import org.json.JSONException
import java.net.SocketException

/**
 * Base class for all on-demand collectors - which their collection flow is triggered by the SDK itself.
 * Inheriting this class will implement the following interface:
 * ```kotlin
 * class ExampleCollector : OnDemandCollector<ExampleCollectionItem>() {
 *      override val friendlyName: String
 *          get() = "example"
 *
 *      override fun runCollection(): ExampleCollectionItem? {
 *          // flow
 *          return ExampleCollectionItem(....)
 *      }
 * }
 * ```
 *
 * the brownie points for running under the "on-demand" shade:
 * 1. the child only needs to implement "runCollection" and "friendlyName"
 * 2. exceptions of all kinds are  caught here, so there's less to worry about on front-end actions
 */
abstract class OnDemandCollector<TModel : CollectionItem> : Collector() {
    /**
     * which is what child collectors should implement.
     * in case they run into an error, they should throw it and the logic in the top class will catch it
     * and handle it.
     */
    @Throws(
        PackageManager.NameNotFoundException::class,
        OperationFailedException::class,
        SocketException::class,
        JSONException::class
    )
    abstract fun runCollection(): TModel?

    override fun collect(): Collection<CollectionItem>? {
        Log.logger.debug("collecting $friendlyName")
        try {
            // A null result stays null rather than becoming an empty list; a non-null item is
            // wrapped in a one-element list.
            return runCollection()?.let { listOf(it) }
        } catch (e: Throwable) {
            // Catching Throwable also catches Errors, so no failure escapes collect; callers only
            // see null.
            Log.logger.error("An error has occurred while collecting the $friendlyName collector", e)
            return null
        }
    }
}
