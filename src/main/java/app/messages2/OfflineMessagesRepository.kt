/*
 * Reads and changes offline chat rows in the "messages" table, joining them to "dialogs" by dialog
 * id, and keeps a per-brand set of event ids in the preference store under
 * "OFFLINE_MESSAGES_EVENTS". Rows are held under the "OFFLINE_DIALOG" id until removeDialog moves
 * them to a real dialog id. After such a move, markDialogRead reports the dialog's first and last
 * timestamps to the listener. getEventsByIds builds its where clause and its arguments with two
 * helpers, which must get the same in-progress upload string so the placeholders and arguments
 * line up. Deleting a row by event id reports back through onEventRemoved.
 */
package app.messages2

import android.content.ContentValues
import android.database.Cursor
import android.text.TextUtils
import app.ams.ChatItem
import app.ams.ChatMessage
import app.ams.FileItem
import app.ams.MessageStore
import app.consumer.PreferenceStore
import app.database.BaseDataStore
import messaging3.InProgressUploadIdsSource
import messaging3.MessageLookup
import app.logging2.EvdeDexLog as AppLogger
import app.messaging4.EventStore
import survey.ConversationStatus

/**
 * Handles interaction with offline messages.
 * Offline messages are stored on a placeholder dialog until they are moved to the actual dialog.
 * The offline welcome message is stored under its own dialog id and event id.
 */
internal class OfflineMessagesRepository(
    private val preferenceManager: PreferenceStore,
    private val fileMessageProvider: MessageLookup,
    private val fileUploadProgressProvider: InProgressUploadIdsSource,
    private val offlineMessagesListener: OfflineMessagesListener
) : BaseDataStore("messages"), EventStore {

    /**
     * Returns true if at least one row exists in the placeholder dialog with OFFLINE status and a
     * serverSequence other than -4 or -5, and its dialog belongs to the brand. The query stops
     * after one row, and any exception is logged and yields false.
     */
    override fun hasPendingEvents(brandId: String): Boolean {
        val joinTables = "JOIN dialogs ON dialogs.dialog_id = messages.dialogId"

        val whereClause =
            "messages.dialogId = ? " +
            "AND messages.serverSequence != ? " +
            "AND messages.serverSequence != ? " +
            "AND messages.status = ? " +
            "AND dialogs.brand_id = ?"

        // The order must match the five placeholders above. The status is passed as the ordinal of
        // OFFLINE, written as a string.
        val whereClauseArgs = arrayOf(
            "OFFLINE_DIALOG",
            "-4",
            "-5",
            ChatMessage.Origin.OFFLINE.ordinal.toString(),
            brandId
        )

        var hasOfflineMessages = false
        try {
            val cursor = table.queryWithJoin(
                joinTables, null, whereClause,
                whereClauseArgs, null, null, null, "1"
            )
            cursor.use {
                if (it.moveToFirst()) {
                    hasOfflineMessages = true
                }
            }
        } catch (e: Exception) {
            AppLogger.instance.error(DBG, "areOfflineMessagesExists", e)
        }

        return hasOfflineMessages
    }

    /**
     * Replaces the brand's whole stored set rather than adding to it. markEventRead and
     * deleteBrand rely on this to write back a smaller or empty set.
     */
    override fun markEventsRead(brandId: String, eventIds: Set<String>) {
        preferenceManager.putStringSet("OFFLINE_MESSAGES_EVENTS", brandId, eventIds)
    }

    override fun getEventIds(brandId: String): Set<String> {
        val fetched = HashSet<String>()
        // The empty set is what comes back when nothing is stored for the brand.
        return preferenceManager.getStringSet("OFFLINE_MESSAGES_EVENTS", brandId, fetched)
    }

    /**
     * Deletes only a row that matches all three values: the welcome timestamp, serverSequence -4
     * and the welcome event id. The listener is told only when at least one row was removed.
     */
    override fun clearAll() {

        val whereClause = StringBuilder()
            .append("timeStamp = ? AND ")
            .append("serverSequence = ? AND ")
            .append("eventId").append(" = ?")
            .toString()

        val args = arrayOf(
            "9223372036854775805",
            "-4",
            "KEY_WELCOME_DIALOG_ID-wm"
        )

        val count = table.delete(whereClause, args)
        if (count > 0) {
            offlineMessagesListener.onEventRemoved("KEY_WELCOME_DIALOG_ID-wm")
        }
    }

    /**
     * eventIds works as an exclusion list here. The result holds OFFLINE consumer messages of open
     * dialogs for the brand whose event id is not in the set, and rows whose ids are still
     * uploading are skipped. A query failure is logged, and the rows collected so far are
     * returned.
     */
    override fun getEventsByIds(brandId: String, eventIds: Set<String>): MutableList<ChatItem> {
        val inProgressFileUploads = fileUploadProgressProvider.getInProgressUploadIds()

        // The same upload string goes to both builders, so the number of "?" placeholders equals
        // the number of arguments.
        val queryArgs = buildPendingMessagesArgs(brandId, inProgressFileUploads, ConversationStatus.OPEN.ordinal.toString())

        val queryWhere = buildPendingMessagesQuery(inProgressFileUploads)

        val chatList = ArrayList<ChatItem>()

        try {
            val cursor = table.query(null, queryWhere, queryArgs, null, null, null)

            cursor.use {
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val message = MessageStore.readMessage(cursor)

                        // keep consumer messages whose events are not in eventIds
                        if (ChatMessage.ConsumerType.isConsumer(message.messageType) &&
                            !eventIds.contains(message.eventId)
                        ) {
                            // Only file messages get a file item, looked up by row id; other
                            // consumer messages carry null.
                            val file: FileItem? = if (ChatMessage.ConsumerType.isFile(message.messageType))
                                fileMessageProvider.findMessage(message.rowId)
                            else
                                null

                            chatList.add(ChatItem(message, null, file))
                        }
                    } while (cursor.moveToNext())
                }
            }
        } catch (e: Exception) {
            AppLogger.instance.error(DBG, "Failed to query offline messages", e)
        }

        return chatList
    }

    /**
     * Example: brand "b", state "s" and uploads "12, 15" give ["b", "s", "12", "15"], with each id
     * trimmed. A null or empty upload string gives only the two leading arguments.
     */
    fun buildPendingMessagesArgs(
        brandId: String?,
        inProgressUploads: String?,
        conversationState: String?
    ): Array<String?> {
        return if (TextUtils.isEmpty(inProgressUploads)) {
            arrayOf(brandId, conversationState)
        } else {
            arrayOf<String?>(brandId, conversationState, *inProgressUploads.orEmpty().split(",").map { it.trim() }.toTypedArray())
        }
    }

    /**
     * With uploads "12,15", " and m._id not in (?,?)" is added inside the subquery, one
     * placeholder per comma-split id. The OFFLINE ordinal is written straight into the SQL, not
     * bound, so only brand and state come before the upload ids.
     */
    fun buildPendingMessagesQuery(inProgressUploadIds: String?): String {
        val whereClause = StringBuilder()
            .append("_id").append(" in (select m.").append("_id")
            .append(" from ").append("messages").append(" m , ")
            .append("dialogs").append(" c ")
            .append("where (")
            .append("m.").append("status")
            .append("=").append(ChatMessage.Origin.OFFLINE.ordinal)
            .append(") and c.").append("brand_id").append("=?")
            .append(" and c.").append("state").append("=?")
            .append(" and m.").append("dialogId")
            .append("= c.").append("dialog_id")
            .apply {

                if (!TextUtils.isEmpty(inProgressUploadIds)) {

                    AppLogger.instance
                        .debug(
                            DBG, "resendAllPendingMessages: There is upload images in progress, ignore these messages rowId: $inProgressUploadIds"
                        )
                    append(" and m.").append("_id").append(" not in (")
                        .append(inProgressUploadIds.orEmpty().split(",").joinToString(",") { "?" }).append(")")
                }
            }
            .append(")")
            .toString()
        AppLogger.instance.debug(DBG, "getPendingMessagesQuery: where clause: $whereClause")
        return whereClause
    }

    /**
     * True if any row sits under the welcome dialog id or the given dialogId with serverSequence
     * -4 or -5. The cursor closes when the method returns inside use. A failure is logged and
     * gives false.
     */
    override fun isDialogStored(dialogId: String): Boolean {

        val whereClause =
            "(dialogId = ? OR dialogId = ? )" +
            " AND " +
            "(serverSequence = ? OR serverSequence = ? )"

        val args = arrayOf("KEY_WELCOME_DIALOG_ID", dialogId, "-4", "-5")

        try {
            val cursor = table.queryWithLimit(null, whereClause, args, null, null, null, "1")
            cursor.use { return it.moveToFirst() }
        } catch (e: Exception) {
            AppLogger.instance.error(DBG, "isOfflineWelcomeMessageExists", e)
        }
        return false
    }

    /**
     * Uses one placeholder per stored event id and deletes those rows, skipping the delete when
     * the set is empty. The brand's stored set is then always cleared.
     */
    override fun deleteBrand(brandId: String) {
        val offlineMessagesEvents = getEventIds(brandId)
        if (offlineMessagesEvents.isNotEmpty()) {
            val values = offlineMessagesEvents.toTypedArray()
            val whereClause = "eventId in (" + values.joinToString(",") { "?" } + ")"
            val whereArgs = values
            table.delete(whereClause, whereArgs)
        }
        markEventsRead(brandId, HashSet<String>())
    }

    /**
     * Moves every placeholder row to the real dialog id. Only when at least one row moved are the
     * dialog's timestamps reported.
     */
    override fun removeDialog(actualDialogId: String) {
        val contentValues = ContentValues()
        contentValues.put("dialogId", actualDialogId)

        val whereClause = "dialogId =? "

        val `val` =
            arrayOf("OFFLINE_DIALOG")
        val affected = table.update(contentValues, whereClause, `val`)
        if (affected > 0) {
            markDialogRead(actualDialogId)
        }
    }

    override fun hasEvent(brandId: String, eventId: String): Boolean {
        return getEventIds(brandId).contains(eventId)
    }

    /**
     * Read, modify, write: removing an id that is not stored writes back the same set.
     */
    override fun markEventRead(brandId: String, eventId: String) {
        val eventIds = getEventIds(brandId).toMutableSet()
        eventIds.remove(eventId)
        markEventsRead(brandId, eventIds)
    }

    /**
     * MIN and MAX are aggregates, so when the query succeeds it yields at most one row. Its two
     * columns go to the listener as the first and last timestamps.
     */
    override fun markDialogRead(dialogId: String) {
        val cursor: Cursor? = table.query(
            arrayOf("MIN(timeStamp)", "MAX(timeStamp)"),
            "dialogId = ?",
            arrayOf(dialogId),
            null,
            null,
            null
        )
        cursor?.use {
            if (it.moveToFirst()) {
                offlineMessagesListener.onTimeRangeLoaded(it.getLong(0), it.getLong(1))
            }
        }
    }

    /**
     * The listener is told whether or not any row matched.
     */
    override fun deleteEvent(eventId: String) {
        val whereClause = "eventId = ?"
        val args = arrayOf(eventId)
        table.delete(whereClause, args)
        offlineMessagesListener.onEventRemoved(eventId)
    }

    interface OfflineMessagesListener {
        fun onTimeRangeLoaded(firstTimestamp: Long, lastTimestamp: Long)
        fun onEventRemoved(eventId: String)
    }

    companion object {
        private const val DBG = "OfflineMessagesRepositoryImpl"
    }
}
