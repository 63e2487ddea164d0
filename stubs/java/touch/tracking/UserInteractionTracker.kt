// Stand-in for the APM agent's user-interaction tracker (the agent is not in the project and no
// registry serves it), written from the project's calls (touch/interaction, app/agent): each
// interaction goes out as a session event, stamped with the agent's clock, while a session is on.
package touch.tracking

import agent.startup.RumEventDispatcher
import app.agent.SessionProvider
import org.json.JSONObject
import time.TimeProvider

class UserInteractionTracker internal constructor(
    private val rumEventDispatcher: RumEventDispatcher,
    private val sessionProvider: SessionProvider,
    private val timeProvider: TimeProvider,
) {
    fun track(event: JSONObject) {
        val session = sessionProvider.sessionData ?: return
        event.put("timestamp", timeProvider.now())
        rumEventDispatcher.sendSessionEvent(event, session, emptyArray())
    }
}
