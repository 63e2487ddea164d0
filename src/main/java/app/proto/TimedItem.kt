package app.proto

/**
 * An item that a [TimestampedBuffer] keeps in time order.
 */
interface TimedItem {
    val timestamp: Long
}
