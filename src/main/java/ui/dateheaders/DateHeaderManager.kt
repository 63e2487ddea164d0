/*
 * Keeps day-separator rows in a chat list in step with the messages. It remembers, for each
 * start-of-day timestamp, the position where that day's header was placed, and tells a listener to
 * insert a new header or move an existing one. updateDateHeaders handles the top row first;
 * insertDateHeaders then walks backwards, so an insertion only shifts rows already visited. The
 * context is held weakly, and headers that would need creating are skipped once it is gone.
 */
package ui.dateheaders

import android.content.Context
import app.ams.ChatItem
import app.ams.ChatMessage
import app.concurrency.DateUtils2
import java.lang.ref.WeakReference
import kotlin.math.absoluteValue

class DateHeaderManager(
    context: Context
) {
    interface DateHeaderListener {
        fun onDateHeaderInserted(position: Int, messageRow: ChatItem)
        fun onDateHeaderMoved(oldPosition: Int, newPosition: Int)
    }


    /**
     * Maps a start-of-day timestamp to the row position last reported for that day's header.
     */
    private val dateHeaderPositions = HashMap<Long, Int>()
    /**
     * List size plus the headers inserted by the previous update; feeds the offset computed at the
     * next call.
     */
    private var headerCount = 0
    private val contextReference = WeakReference<Context>(context)

    /**
     * Normalizes a timestamp to DateUtils2.startOfDay, so all rows of one day share a single map
     * key.
     */
    fun toDayTimestamp(timestamp: Long): Long = timestamp
        .let {
            DateUtils2.startOfDay(it)
        }

    fun getRowTimestamp(messageRow: ChatItem): Long =
        messageRow.message.timestamp


    fun createDateHeader(context: Context, timestamp: Long): ChatItem =
        ChatItem.createDateHeader(
            timestamp,
            context.formatDateHeader(timestamp)
        )


    fun isDateHeader(row: ChatItem): Boolean =
        row.message.consumerType == ChatMessage.ConsumerType.DATE_HEADER

    fun isSameDay(first: ChatItem, second: ChatItem): Boolean {
        val date1 = first.run(::getRowTimestamp)
            .let(::toDayTimestamp)
        val date2 = second.run(::getRowTimestamp)
            .let(::toDayTimestamp)
        return date1 == date2
    }

    fun updateDateHeaders(rows: List<ChatItem>, onDateHeaderChangedListener: DateHeaderListener) {
        // Shift between the previous and the current row count, used to map stored header positions
        var offset = (rows.size - headerCount).absoluteValue
        // Only an ordinary message at the top gets a header at position 0; a header, loading row
        // or unread indicator there is left alone, and an empty list skips this step.
        rows
            .firstOrNull()
            ?.takeIf {
                !isDateHeader(it)
            }?.takeUnless {
                it.message.consumerType == ChatMessage.ConsumerType.LOADING
            }?.takeUnless {
                it.message.consumerType == ChatMessage.ConsumerType.UNREAD_INDICATOR
            }?.let { row ->
                val timestamp = toDayTimestamp(getRowTimestamp(row))
                val position = dateHeaderPositions[timestamp]
                if (position == null) {
                    // This return leaves the whole method, so insertDateHeaders is skipped and
                    // headerCount stays unchanged.
                    val context: Context = contextReference.get() ?: return
                    onDateHeaderChangedListener.onDateHeaderInserted(0, createDateHeader(context, timestamp))
                    dateHeaderPositions[timestamp] = 0
                    // The insertion at 0 pushes every stored position down by one, so the offset
                    // grows with it.
                    offset++
                } else if (position != 0) {
                    onDateHeaderChangedListener.onDateHeaderMoved(position + offset, 0)
                    dateHeaderPositions[timestamp] = 0
                }
            }
        // headerCount becomes rows.size plus the headers inserted here; for example, 10 rows with
        // 2 insertions gives 12, and a next call with 13 rows gets an offset of 1.
        val inserted = insertDateHeaders(offset, rows, onDateHeaderChangedListener)
        headerCount = rows.size + inserted
    }

    // Walks the rows from the end and inserts or moves a date header wherever the day changes
    private fun insertDateHeaders(
        diff: Int,
        rows: List<ChatItem>,
        onDateHeaderChangedListener: DateHeaderListener
    ): Int {
        var insertedCount = 0
        // Stops at index 1 so every row has a previous row; index 0 is handled by
        // updateDateHeaders.
        for (index in rows.lastIndex downTo 1) {
            val row = rows[index]
            val previous = rows[index - 1]
            if (!isDateHeader(row) && !isSameDay(row, previous)) {
                val timestamp = toDayTimestamp(getRowTimestamp(row))
                val position = dateHeaderPositions[timestamp]
                if (position == null) {
                    // continue skips only this day when the context is gone.
                    val context: Context = contextReference.get() ?: continue
                    val dateHeader = createDateHeader(context, timestamp)
                    if (dateHeader != null) {
                        onDateHeaderChangedListener.onDateHeaderInserted(index, dateHeader)
                        dateHeaderPositions[timestamp] = index
                        insertedCount++
                    }
                } else if (position + diff - insertedCount != index) {
                    onDateHeaderChangedListener.onDateHeaderMoved(position + diff, index - insertedCount)
                    dateHeaderPositions[timestamp] = index
                }
            }
        }
        return insertedCount
    }

    /**
     * Empties only the position map, not headerCount, so the next update treats every day as new.
     */
    fun clear() {
        dateHeaderPositions.clear()
    }
}
