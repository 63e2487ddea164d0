// Stand-in for the APM agent's endpoint store (the agent is not in the project and no registry
// serves it), written from the project's calls (agent/startup/StartupController): the endpoint
// that the stored data belongs to, in memory; none saved reads as an empty endpoint.
package datasource

import app.events.ActiveEndPoint

class EndPointInfoDataSource {
    @Volatile
    private var saved: ActiveEndPoint? = null

    fun loadEndPoint(): ActiveEndPoint = saved ?: ActiveEndPoint("", "")

    fun save(endPoint: ActiveEndPoint) {
        saved = endPoint
    }

    fun clear() {
        saved = null
    }
}
