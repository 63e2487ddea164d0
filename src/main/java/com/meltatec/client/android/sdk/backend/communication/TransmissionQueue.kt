package com.meltatec.client.android.sdk.backend.communication

import java.util.concurrent.LinkedBlockingDeque

/**
 * A [LinkedBlockingDeque] implementation that handles reaching full capacity by removing the oldest item in the queue
 */
internal abstract class TransmissionQueue(capacity: Int) : LinkedBlockingDeque<Runnable>(capacity) {
    override fun offer(message: Runnable): Boolean {
        // When full, the oldest item is removed first so the newest message is kept.
        if (remainingCapacity() <= 0) {
            /// Notify extending instances that this queue has reached full capacity
            /// This callback will be called before removing the first item
            onFullCapacityReached()

            // Remove first item
            removeFirst()
        }

        return callSuperOffer(message)
    }

    /**
     * Plain deque offer with no eviction; it returns false when the queue is full.
     */
    internal fun callSuperOffer(message: Runnable): Boolean = super.offer(message)

    override val size: Int
        get() = super.size

    /**
     * An extension point which enables the consumers of this class to inject
     * some functionality when this queue reaches full capacity
     */
    abstract fun onFullCapacityReached()
}
