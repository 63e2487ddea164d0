/*
 * Declares conversation fetching, active-session lookup, brand config and target cancellation; the
 * three @WorkerThread methods must run off the main thread.
 */
package app.messaging4

import androidx.annotation.WorkerThread
import app.ams.Dialog2

interface ConversationApi {
    @WorkerThread
    fun fetchConversation(
        targetId: String,
        brandId: String,
        conversationId: String,
        requestId: Long
    ): Dialog2

    fun getActiveSession(): Dialog2?
    @WorkerThread
    fun fetchBrandConfig(brandId:String): Dialog2?

    @WorkerThread
    fun cancelTarget(targetId: String)

}
