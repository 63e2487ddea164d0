// Stand-in for the APM agent's event sender (the agent is not in the project and no registry serves
// it), written from the project's calls (app/network3/ComponentFactory): a plain stand-in holding
// the endpoint, the stored events, the back-off and the clock.
package app.sender

import app.backoff.BackoffPolicy
import app.events.ActiveEndPoint
import app.events.EventDatabaseDataSource
import time.TimeProvider

class EventSender(
    val activeEndPoint: ActiveEndPoint,
    val events: EventDatabaseDataSource,
    val backoffPolicy: BackoffPolicy,
    val timeProvider: TimeProvider,
)
