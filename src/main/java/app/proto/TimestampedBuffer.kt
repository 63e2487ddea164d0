/*
 * Keeps timestamped items in sorted order and trims the oldest after every add, according to
 * keepStrategy. Lookups return the item just before the first one inside a time window. Every
 * public method except trim is synchronized on the buffer.
 */
package app.proto

import android.util.Range
import java.util.TreeSet

/**
 * Thread safe buffer of timestamped items, trimmed by period according to the keep strategy.
 */
internal class TimestampedBuffer<T : TimedItem>(val period: Long,
                                                val keepStrategy: KeepStrategy
) where T : Comparable<TimedItem> {
    /**
     * first() is treated as the oldest item, so T's ordering must follow timestamps; items that
     * compare as equal are stored only once.
     */
    private val elements = TreeSet<T>()

    @Synchronized
    fun findInPeriodBeforeLast(period: Long) = elements.lastOrNull()?.run {
        findElementBefore(Range(timestamp - period, timestamp))
    }

    @Synchronized
    fun findInPeriodBefore(fromTimestamp: Long, period: Long) =
        findElementBefore(Range(fromTimestamp - period, fromTimestamp))

    /**
     * For timestamps 100, 200 and 300 with range 150..300, the first match is 200 at index 1, so
     * 100 is returned. No match, or a match at index 0, gives null.
     */
    private fun findElementBefore(range: Range<Long>): T? {
        var indexAfterTarget = -1
        synchronized(elements) {
            indexAfterTarget = elements.indexOfFirst { range.contains(it.timestamp) }
        }
        return if (indexAfterTarget < 1) null else elements.elementAt(indexAfterTarget - 1)
    }

    @Synchronized
    fun clear() {
        elements.clear()
    }

    @Synchronized
    fun add(element: T) {
        elements.apply {
            add(element)
            trim(this)
        }
    }

    @Synchronized
    fun getElements() = elements.toList()

    internal enum class KeepStrategy {
        /**
         * Drops the oldest items only while the remaining ones still cover the period
         */
        NoLessThenPeriod,

        /**
         * Never more than period, but keeps at least one item
         */
        NoMoreThenPeriod
    }

    fun trim(collection: MutableCollection<T>) {
        when (keepStrategy) {
            KeepStrategy.NoLessThenPeriod -> {
                if (collection.size > 2 && collection.last().timestamp - collection.first().timestamp > period) {
                    // Drops the oldest item only while the rest still span at least period. With
                    // period 100 and timestamps 0, 50, 120, 200, it removes 0 and stops, since 200
                    // - 120 < 100.
                    while (collection.last().timestamp - collection.elementAt(1).timestamp >= period) {
                        collection.remove(collection.first())
                    }
                }
            }
            KeepStrategy.NoMoreThenPeriod -> {
                // The same input leaves only 120 and 200: 0 and 50 are removed because the span
                // still exceeds 100.
                while (collection.size > 1 && collection.last().timestamp - collection.first().timestamp > period) {
                    collection.remove(collection.first())
                }
            }
        }
    }
}
