// Stand-in for the SDK's session service (the SDK is not served by the registry). A new session
// sends what the old one collected, takes the customer session ID the app gives, moves the context
// on, starts the collectors and queues the session's static fields for its first upload; the first
// session puts the library from STARTING into STARTED.
package com.meltatec.client.android.sdk.core.session

import com.meltatec.client.android.sdk.backend.communication.DataSenderService
import com.meltatec.client.android.sdk.common.collection.CollectorService
import com.meltatec.client.android.sdk.common.collection.collectors.Collector
import com.meltatec.client.android.sdk.common.core.context.IContextIDCache
import com.meltatec.client.android.sdk.common.technicalServices.events.EventBusService
import com.meltatec.client.android.sdk.core.lifecycle.State
import com.meltatec.client.android.sdk.core.lifecycle.StateService
import com.meltatec.client.android.sdk.events.NewSessionStartedEvent
import java.util.UUID

class SessionService internal constructor(
    private val collectorService: CollectorService,
    private val stateService: StateService,
    private val eventBusService: EventBusService,
    private val dataSenderService: DataSenderService,
    private val contextIDCache: IContextIDCache
) {
    @Volatile
    var customerSessionID: String? = null
        private set

    @Volatile
    var sessionID: String? = null
        private set

    fun startNewSession(csid: String?) {
        dataSenderService.newSession(csid)
        customerSessionID = csid
        val newSessionID = UUID.randomUUID().toString()
        sessionID = newSessionID
        contextIDCache.next()
        Collector.resetEventIds()

        // The state changes last, so a listener that starts another session finds this one set up.
        val isFirstSession = stateService.state == State.STARTING
        if (isFirstSession || stateService.state == State.STARTED) collectorService.startCollectors()
        dataSenderService.addStatic(collectorService.collectStatic())
        eventBusService.publish(NewSessionStartedEvent(newSessionID))
        if (isFirstSession) stateService.setState(State.STARTED)
    }
}
