// Stand-in for the SDK's backend events (the SDK is not served by the registry): the two kinds of
// upload (collected data and logs) and the event published after each upload attempt.
package com.meltatec.client.android.sdk.backend.events

import com.meltatec.client.android.sdk.common.events.IEvent
import java.util.Date

internal enum class MessageType {
    Wup,
    Log,
}

internal class WupInfoEvent(
    val timeBeforeRequest: Date,
    val timeAfterResponse: Date,
    val messageType: MessageType,
    val error: Exception?
) : IEvent
