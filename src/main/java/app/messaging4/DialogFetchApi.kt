/*
 * Declares dialog fetching, pending-count lookup and target removal, each annotated @WorkerThread
 * for off-main-thread callers.
 */
package app.messaging4

import androidx.annotation.WorkerThread
import app.ams.Conversation

interface DialogFetchApi {

    @WorkerThread
    fun fetchDialog(
        targetId: String,
        brandId: String,
        requestId: Long
    ) : Conversation

    @WorkerThread
    fun getPendingCount(): Int

    @WorkerThread
    fun removeTarget(targetId: String)



}
