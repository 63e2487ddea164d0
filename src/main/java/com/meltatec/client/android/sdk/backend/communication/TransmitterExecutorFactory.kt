/*
 * Builds a single-thread transmitter for one message type: the type picks a thread name and a
 * bounded transmission queue, which back a ThreadPoolExecutor that is returned wrapped together
 * with that name.
 */
package com.meltatec.client.android.sdk.backend.communication

import com.meltatec.client.android.sdk.backend.events.MessageType
import com.meltatec.client.android.sdk.common.logging.Log
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

private const val LOG_TRANSMISSION_QUEUE_CAPACITY = 1000
private const val WUP_TRANSMISSION_QUEUE_CAPACITY = 1000

/**
 * Factory to create a new [TransmitterExecutorService]
 */
internal class TransmitterExecutorFactory(private val log: Log = Log.logger){
    fun create(messageType: MessageType): TransmitterExecutorService {
        // Any type other than Wup gets the LOG thread name.
        val threadName = if (messageType == MessageType.Wup) "BC_WUPTransmitterThread" else "BC_LOGTransmitterThread"
        val threadFactory = ThreadFactory { runnable -> Thread(runnable).also { it.name = threadName } }
        val transmissionQueue = when(messageType){
            MessageType.Wup -> WupTransmissionQueue(log, WUP_TRANSMISSION_QUEUE_CAPACITY)
            MessageType.Log -> LogTransmissionQueue(LOG_TRANSMISSION_QUEUE_CAPACITY)
        }
        // One core and one maximum thread means tasks run one at a time, in the order the queue
        // hands them out; the zero keep-alive only affects threads beyond the core, and there are
        // none.
        val executor = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, transmissionQueue, threadFactory)
        return TransmitterExecutorService(executor, threadName)
    }
}
