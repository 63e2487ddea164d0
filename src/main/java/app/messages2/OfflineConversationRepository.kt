/*
 * Keeps the single offline conversation row in the "conversations" table, under the fixed id
 * "OFFLINE_CONVERSATION", in step with the ConversationStore cache. fetchDialog tries the cache
 * first, then the table, then creates and inserts a new row. It saves the result to the cache in
 * all three cases. getPendingCount counts the rows that are neither placeholder, and removeTarget
 * deletes a target's offline row before calling the cache's linkConversation. Read failures are
 * logged and become null or -1 instead of being thrown.
 */
package app.messages2

import android.content.ContentValues
import androidx.annotation.WorkerThread
import app.ams.Conversation
import app.database.BaseDataStore
import app.logging2.EvdeDexLog as AppLogger
import app.messaging4.DialogFetchApi
import conversation.ConversationStore
import survey.ConversationState
import survey.RequestPriority

/**
 * Specific repository for offline conversations
 *
 */
internal class OfflineConversationRepository(private val conversationsCacheProvider: ConversationStore) :
    BaseDataStore("conversations"), DialogFetchApi {

    /**
     * On a cache miss this method queries the table and may insert into it, so it is meant to run
     * off the main thread.
     */
    @WorkerThread
    override fun fetchDialog(targetId: String, brandId: String, requestId: Long): Conversation {
        // The cache is keyed by the fixed offline id alone, so a cached hit is used only when its
        // targetId and brandId match the requested ones.
        var conversation = conversationsCacheProvider.getConversation("OFFLINE_CONVERSATION")
            ?.takeIf { it.getTargetId() == targetId && it.getBrandId() == brandId }
        // A stored offline row for the same target and brand is preferred. A new row is created
        // only when the query yields null, which also happens when the query fails.
        if (conversation == null)
            conversation = queryOfflineConversation(targetId, brandId) ?: createOfflineConversation(
                targetId, brandId, requestId
            )

        // This save also runs on a cache hit, so the cache always holds the object that is
        // returned.
        conversationsCacheProvider.saveConversation(conversation)
        return conversation
    }

    fun createOfflineConversation(
        targetId: String, brandId: String, requestId: Long
    ): Conversation {
        // Builds the conversation in memory first, then writes the same fields as a row, so the
        // returned object and the stored row agree, including the unread count of -1.
        val conversation = Conversation(targetId, brandId).apply {
            setConversationId("OFFLINE_CONVERSATION")
            setState(ConversationState.OFFLINE)
            setTtrType(RequestPriority.NORMAL)
            setRequestId(requestId)
            setUnreadMessagesCount(-1)
            setStartTimestamp(System.currentTimeMillis())
        }

        val values = ContentValues().apply {
            put("brand_id", conversation.getBrandId())
            put("target_id", conversation.getTargetId())
            put("conversation_id", conversation.getConversationId())
            // State is stored as its ordinal because queryOfflineConversation matches on
            // ConversationState.OFFLINE.ordinal as a string; the two must use the same encoding.
            put("state", conversation.getState().ordinal)
            put("ttr_type", conversation.getTtrType().ordinal)
            put("unread_msg_count", -1)
            put("start_timestamp", conversation.getStartTimestamp())
            put("request_id", conversation.getRequestId())
        }
        table.insert(values)
        return conversation
    }

    fun queryOfflineConversation(targetId: String, brandId: String): Conversation? {
        // Any exception from the query or from reading the cursor is logged and turned into null,
        // which fetchDialog treats as "no stored row".
        return runCatching {
            val selection =
                "conversation_id = ? AND target_id = ? AND brand_id = ? AND state = ?"
            val selectionArgs = arrayOf(
                "OFFLINE_CONVERSATION", targetId, brandId, ConversationState.OFFLINE.ordinal.toString()
            )
            // The limit of "1" reads at most one row even if several match. A null cursor also
            // yields null.
            table.queryWithLimit(
                null,
                selection,
                selectionArgs,
                null,
                null,
                null,
                "1"
            )?.use { cursor ->
                if (cursor.moveToFirst())
                    Conversation(cursor)
                else
                    null
            }
        }.onFailure {
            AppLogger.instance.error(TAG, "Failed to query offline conversation", it)
        }.getOrNull()
    }

    override fun getPendingCount(): Int {
        return try {
            // For example, rows with ids TEMP_CONVERSATION, OFFLINE_CONVERSATION, c1 and c2 give
            // 2. Under SQL rules, rows whose conversation_id is NULL fail both comparisons and are
            // not counted.
            val selection = "conversation_id != ? AND conversation_id != ?"
            val selectionArgs = arrayOf("TEMP_CONVERSATION", "OFFLINE_CONVERSATION")
            table.query(
                null, selection, selectionArgs, null, null, null
            ).use { cursor ->
                cursor.count
            }
        } catch (ex: Exception) {
            // Returning -1 lets callers tell a failed read apart from an empty count of 0.
            AppLogger.instance.error(
                TAG, "Error occurred while getting real conversation count", ex
            )
            -1
        }
    }

    override fun removeTarget(targetId: String) {
        val whereClause = "conversation_id = ? AND target_id = ?"
        val whereArgs = arrayOf("OFFLINE_CONVERSATION", targetId)
        // Only the offline row for this target is removed; the target's other conversations stay
        // in the table.
        table.delete(
            whereClause, whereArgs
        )
        // Runs after the table delete, passing the target and the offline id to the cache.
        conversationsCacheProvider.linkConversation(targetId, "OFFLINE_CONVERSATION")
        AppLogger.instance.debug(TAG, "Finished removing offline conversation")
    }

    companion object {
        private const val TAG = "OfflineConversationRepositoryImpl"
    }
}
