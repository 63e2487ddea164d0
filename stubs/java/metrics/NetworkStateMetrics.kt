// Stand-in for the APM agent's network metrics (the agent is not in the project and no registry
// serves it), written from the project's calls (app/factory/ServiceFactory): the network state
// that the app's NetworkMonitor reports, as the metric the repository records.
package metrics

import android.content.Context
import app.network2.NetworkStateSource

class NetworkStateMetrics(val networkStateSource: NetworkStateSource, val context: Context) {
    /** The current network state, as a metric value. */
    fun currentValue(): String = networkStateSource.currentState.toString()
}
