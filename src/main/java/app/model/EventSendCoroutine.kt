/*
 * Wraps one event send as a suspend callable that asks the service to send its fixed event type
 * and returns the resulting scoring log.
 */
package app.model

import kotlinx.coroutines.CoroutineScope as TaskScope
import app.di2.MobileEngine
import com.belnevio.MLScoringLog
import com.belnevio.MMEConstants

class EventSendCoroutine(private val service: MobileEngine, private val eventType: MMEConstants.MLEventType) {
    suspend operator fun invoke(scope: TaskScope): MLScoringLog {
        return service.sendEvent(eventType)
    }
}
