package com.meltatec.client.android.sdk.backend.communication

import com.meltatec.client.android.sdk.common.logging.Log

/**
 * Transmission queue for WUP messages that logs an error when its capacity is reached
 */
internal class WupTransmissionQueue(private val log: Log = Log.logger, capacity: Int) : TransmissionQueue(capacity) {

    /**
     * Only logs; what happens to the full queue is decided by TransmissionQueue.
     */
    override fun onFullCapacityReached() {
        log.error("Buffer overflow, discarding oldest message")
    }
}
