// Stand-in for the APM agent's event store (the agent is not in the project and no registry
// serves it), written from the project's calls (agent/startup/StartupController): the events kept
// for sending, in memory.
package app.events

import org.json.JSONObject

class EventDatabaseDataSource {
    private val events = mutableListOf<JSONObject>()

    @Synchronized
    fun add(event: JSONObject) {
        events += event
    }

    @Synchronized
    fun all(): List<JSONObject> = events.toList()

    @Synchronized
    fun clear() = events.clear()
}
