/*
 * Sends messages over HTTP on an executor created for one message type, retrying failed posts as a
 * retransmit handler decides. start must run before enqueue, which otherwise throws. Each enqueued
 * message becomes a task that resets the handler, then loops, posting and telling the message's
 * result listener about each success or failed attempt. stop asks the executor to abort after the
 * handler's flush limit and releases the retry delayer.
 */
package com.meltatec.client.android.sdk.backend.communication

import com.meltatec.client.android.sdk.backend.communication.http.HttpCommunicator
import com.meltatec.client.android.sdk.backend.communication.http.HttpResponse
import com.meltatec.client.android.sdk.backend.communication.messaging.Message
import com.meltatec.client.android.sdk.backend.events.MessageType
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.core.Delay
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException

import java.io.IOException
import java.util.Date

import javax.net.ssl.SSLException

internal class Transmitter(
        private val httpCommunicator: HttpCommunicator,
        private val retransmitHandler: RetransmitHandler,
        private val transmitterExecutorFactory: TransmitterExecutorFactory,
        private val messageType: MessageType,
        private val retryDelayer: Delay) {

    private var executor: TransmitterExecutorService? = null

    private fun sendMessageWithRetries(message: Message, threadName: String) {
        // Retry state starts fresh for each message, so try counts and intervals never carry over
        // from the previous one.
        retransmitHandler.reset()

        // A null executor counts as not aborted; the handler weighs that together with whether the
        // message is mandatory.
        while (retransmitHandler.shouldRetransmit(message.isMandatory, executor?.isAborted() == true)) {
            if (retransmitHandler.shouldDelay()) {
                Log.logger.warning("$threadName - Retrying to send message... #${retransmitHandler.triesNum}")
                // Only attempts the handler marks for delay wait, and they use its next interval.
                retryDelayer.wait(retransmitHandler.nextInterval)
            }

            val beforeRequestWasMade = Date()
            val resultListener = message.resultHandler
            val result = httpCommunicator.post(message.formatted)

            when (result) {
                is HttpResponse.Success -> {
                    // Success ends the retries at once, passing the request start time, the
                    // response time and the body.
                    resultListener.onSuccess(beforeRequestWasMade, Date(), result.body)
                    return
                }
                is HttpResponse.Failed -> {
                    // Each failure kind becomes one exception: an HTTP error code becomes an
                    // IOException carrying that code, a certificate problem becomes an
                    // SSLException, and a communication error passes on its own exception.
                    val responseFailureException =
                            when (result) {
                                is HttpResponse.Failed.ErrorResult -> IOException("Http post failure : responseCode=${result.responseCode}")
                                is HttpResponse.Failed.CommunicationError -> result.exception
                                is HttpResponse.Failed.CertificateError -> SSLException(result.message)
                            }
                    resultListener.onFailAttempt(responseFailureException, beforeRequestWasMade, Date())
                    // The failure is fed back before the next shouldRetransmit check.
                    retransmitHandler.setRetransmitAttemptFailed(result)
                }
            }
        }
    }

    fun configure(transmitterSettings: TransmitterSettings) =
            retransmitHandler.updateTransmitterSettings(transmitterSettings)

    fun enqueue(data: Message) {
        // A local copy allows a smart cast of the mutable field and binds the task to this
        // executor.
        val safeExecutor = executor
        if (safeExecutor != null) {
            safeExecutor.submit({ sendMessageWithRetries(data, safeExecutor.threadName) })
        } else {
            throw InvalidOperationException("Transmitter is not active. Enqueuing new items is not allowed")
        }
    }

    fun start() {
        executor = transmitterExecutorFactory.create(messageType)
    }

    fun stop() {
        executor?.abortAfter(retransmitHandler.maxMessagesToFlush)
        retryDelayer.release()
    }
}
