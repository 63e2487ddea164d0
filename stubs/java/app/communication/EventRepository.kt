// Stand-in for the APM agent's event repository (the agent is not in the project and no registry
// serves it), written from the project's calls (app/network3/ComponentFactory): a plain stand-in
// holding the stored events and the clock.
package app.communication

import app.events.EventDatabaseDataSource
import time.TimeProvider

class EventRepository(val events: EventDatabaseDataSource, val timeProvider: TimeProvider)
