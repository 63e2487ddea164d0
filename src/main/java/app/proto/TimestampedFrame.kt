/*
 * Pairs a Frame with a timestamp so items can be sorted by time; comparison reads only the
 * timestamp and ignores the frame.
 */
package app.proto

import com.lanlazo.renbedex.core.Frame

data class TimestampedFrame(val frame: Frame, override val timestamp: Long) : TimedItem, Comparable<TimedItem> {
    /**
     * Orders by timestamp.
     */
    override fun compareTo(other: TimedItem): Int {
        return this.timestamp.compareTo(other.timestamp)
    }

    override fun toString(): String = "IadFrame(frame=$frame, timestamp=$timestamp)"
}
