/*
 * Keeps the single offline dialog row in the "dialogs" table, under the fixed id "OFFLINE_DIALOG",
 * in step with the DialogStore cache. fetchConversation returns a cached dialog that matches the
 * target and brand. Otherwise it looks the dialog up by conversation id, target, brand and offline
 * state, and creates and inserts one if none is found. The result is saved to the cache each time.
 * fetchBrandConfig reads an open dialog for a brand that is neither placeholder, and cancelTarget
 * deletes a target's offline row before calling linkDialog on the cache.
 */
package app.messages2

import android.content.ContentValues
import androidx.annotation.WorkerThread
import app.ams.Dialog2
import app.database.BaseDataStore
import app.logging2.EvdeDexLog as AppLogger
import app.messaging4.ConversationApi
import conversation.DialogStore
import model.DialogChannel
import survey.ConversationStatus
import survey.DialogType
import survey.RequestPriority

/**
 * Specific repository for offline dialogs
 *
 */
internal class OfflineDialogRepository(private val dialogsCacheProvider: DialogStore) :
    BaseDataStore("dialogs"), ConversationApi {

    override fun getActiveSession(): Dialog2? {
        // Read from the cache alone; the table is not touched.
        return dialogsCacheProvider.currentDialog
    }

    override fun fetchConversation(
        targetId: String, brandId: String, conversationId: String, requestId: Long
    ): Dialog2 {
        val dialog = dialogsCacheProvider.getDialog("OFFLINE_DIALOG")
        // Only target and brand are compared, so a cached offline dialog is returned even when its
        // conversation id differs from conversationId.
        if (dialog != null && dialog.getTargetId() == targetId && dialog.getBrandId() == brandId) {
            dialogsCacheProvider.saveDialog(dialog)
            return dialog
        }

        // The stored row must match conversationId and the OFFLINE state ordinal. For example, a
        // call with ("t1", "b1", "c1", 42) on an empty cache and table creates OFFLINE_DIALOG
        // under conversation c1 with request id 42.
        val item = queryOfflineDialog(targetId, brandId, conversationId)
            ?: createOfflineDialog(targetId, brandId, conversationId, requestId)
        dialogsCacheProvider.saveDialog(item)
        return item
    }

    @WorkerThread
    fun createOfflineDialog(
        targetId: String, brandId: String, conversationId: String, requestId: Long
    ): Dialog2 {
        val item = Dialog2(targetId, brandId).apply {
            setConversationId(conversationId)
            setDialogId("OFFLINE_DIALOG")
            setChannelType(DialogChannel.Type.MESSAGING)
            setDialogType(DialogType.MAIN)
            setState(ConversationStatus.OFFLINE)
            setTtrType(RequestPriority.NORMAL)
            setUnreadMessagesCount(-1)
            setRequestId(requestId)
            setStartTimestamp(System.currentTimeMillis())
        }

        // Row writing lives in insertDialog, so every insert uses the same column layout.
        insertDialog(item)

        AppLogger.instance.debug(TAG, "Created offline dialog with id: ${item.getDialogId()}")
        return item
    }

    @WorkerThread
    fun insertDialog(dialog: Dialog2) {
        val values = ContentValues().apply {
            put("dialog_id", dialog.getDialogId())
            put("brand_id", dialog.getBrandId())
            put("target_id", dialog.getTargetId())
            put("conversation_id", dialog.getConversationId())
            // State and ttr type are stored by ordinal, while dialog and channel type are stored
            // by name. The state queries compare ordinal strings, so reordering ConversationStatus
            // changes what the stored rows mean.
            put("state", dialog.getState().ordinal)
            put("ttr_type", dialog.getTtrType().ordinal)
            put("dialog_type", dialog.getDialogType().name)
            put("channel_type", dialog.getChannelType().name)
            // The stored unread count is the constant -1, not the dialog's own value;
            // createOfflineDialog sets both to -1, so they agree there.
            put("unread_msg_count", -1)
            put("start_timestamp", dialog.getStartTimestamp())
            put("request_id", dialog.getRequestId())
        }

        table.insert(values)
    }

    @WorkerThread
    fun queryOfflineDialog(targetId: String, brandId: String, conversationId: String): Dialog2? {
        // Query or cursor failures are logged and give null, which leads fetchConversation to
        // create a new dialog.
        return runCatching {
            val selection = "conversation_id = ? " +
                    "AND target_id = ? " +
                    "AND brand_id = ? " +
                    "AND state = ?"
            val selectionArgs = arrayOf(
                conversationId, targetId, brandId, ConversationStatus.OFFLINE.ordinal.toString()
            )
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
                    Dialog2(cursor)
                else
                    null
            }
        }.onFailure {
            AppLogger.instance.error(TAG, "Failed to query for offline dialog", it)
        }.getOrNull()
    }

    override fun fetchBrandConfig(brandId: String): Dialog2? {
        // Failures here give null through getOrNull without being logged. With no ordering and a
        // limit of one, the code does not fix which row is returned when several open dialogs
        // match.
        return runCatching {
            val selection = "brand_id = ? AND " +
                    "state = ? AND " +
                    "dialog_id != ? AND " +
                    "dialog_id != ?"
            val selectionArgs = arrayOf(
                brandId,
                ConversationStatus.OPEN.ordinal.toString(), "TEMP_DIALOG", "OFFLINE_DIALOG"
            )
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
                    Dialog2(cursor)
                else
                    null
            }
        }.getOrNull()
    }

    override fun cancelTarget(targetId: String) {
        val whereClause = "target_id = ? AND dialog_id = ?"
        val whereArgs = arrayOf(targetId, "OFFLINE_DIALOG")
        // Deletes only the offline dialog of this target, then passes the target and offline id to
        // the cache's linkDialog.
        table.delete(
            whereClause, whereArgs
        )
        dialogsCacheProvider.linkDialog(targetId, "OFFLINE_DIALOG")
        AppLogger.instance.debug(TAG, "Finished removing offline dialog")
    }

    companion object {
        private const val TAG = "OfflineDialogRepositoryImpl"
    }
}
