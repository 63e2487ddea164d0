/*
 * Bounded runnable queue that, when full, drops its oldest entry to accept a new one.
 */
package com.meltatec.client.android.sdk.backend.communication

internal class LogTransmissionQueue(capacity: Int) : TransmissionQueue(capacity) {
    override fun onFullCapacityReached() {
        //TODO: handle capacity reached
    }
}
