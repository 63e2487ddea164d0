// Stand-in for the SDK's retry policy (the SDK is not served by the registry): a message is tried
// once, and after a failure again up to the configured count (a mandatory one also while the
// transmitter is stopping), waiting the retry interval, doubled each time, between attempts. A
// 4xx answer is not retried.
package com.meltatec.client.android.sdk.backend.communication

import com.meltatec.client.android.sdk.backend.communication.http.HttpResponse

internal class TransmitterSettings(
    val retryCount: Int,
    val retryIntervalMs: Int,
    val maxMessagesToFlush: Int
)

internal class RetransmitHandler(private var settings: TransmitterSettings) {
    var triesNum = 0
        private set
    private var lastFailure: HttpResponse.Failed? = null

    val nextInterval: Int
        get() = settings.retryIntervalMs * (1 shl (triesNum - 2).coerceIn(0, 5))

    val maxMessagesToFlush: Int
        get() = settings.maxMessagesToFlush

    fun reset() {
        triesNum = 0
        lastFailure = null
    }

    fun shouldRetransmit(isMandatory: Boolean, isAborted: Boolean): Boolean {
        val retry = when {
            triesNum == 0 -> true
            lastFailure == null -> false
            lastFailure is HttpResponse.Failed.ErrorResult.BadClientRequest -> false
            isAborted && !isMandatory -> false
            else -> triesNum <= settings.retryCount
        }
        if (retry) triesNum++
        return retry
    }

    fun shouldDelay(): Boolean = triesNum > 1

    fun setRetransmitAttemptFailed(result: HttpResponse.Failed) {
        lastFailure = result
    }

    fun updateTransmitterSettings(transmitterSettings: TransmitterSettings) {
        settings = transmitterSettings
    }
}
