/*
 * Turns internal WupInfoEvent notifications into public BCWupInfoEvent records and forwards them
 * through ClientEventService.publishWupInfo. The handle method is subscribed for delivery on the
 * main thread. It copies both timestamps as they are and reduces any error to its message text,
 * leaving the error null when the event has none.
 */
package com.meltatec.client.android.sdk.contract.events.wupInfoEvent

import com.meltatec.client.android.sdk.backend.events.MessageType
import com.meltatec.client.android.sdk.backend.events.WupInfoEvent
import com.meltatec.client.android.sdk.common.technicalServices.events.Subscribe
import com.meltatec.client.android.sdk.common.technicalServices.events.ThreadMode
import com.meltatec.client.android.sdk.techicalServices.events.ClientEventService

internal class WupInfoEventHandler(
    private val clientEventService: ClientEventService
) {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handle(event: WupInfoEvent) {
        val bcWupInfo = BCWupInfoEvent(
            timeBeforeRequest = event.timeBeforeRequest,
            timeAfterResponse = event.timeAfterResponse,
            type = if (event.messageType == MessageType.Wup) {
                // Only MessageType.Wup maps to DATA; every other message type falls through to
                // LOG.
                BCWupInfoType.DATA
            } else {
                BCWupInfoType.LOG
            },
            error = event.error?.message
        )

        // The record is published only after it is fully built, on the main thread where this
        // handler runs.
        clientEventService.publishWupInfo(bcWupInfo)
    }
}
