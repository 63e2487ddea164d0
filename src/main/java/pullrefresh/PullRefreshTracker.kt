/*
 * Records one pull-to-refresh as a session from the factory, tagged with the refresh function's
 * class and a fixed type. The session is opened before the refresh runs and closed after it.
 */
package pullrefresh

import app.flow2.FlowSessionFactory
import app.measurement.MeasurementPointSupplier
import compose.toggle.SemanticsUtils

internal class PullRefreshTracker (
    private val measurementProvider: MeasurementPointSupplier,
    private val userActionFactory: FlowSessionFactory,
    private val pullRefreshInfo: PullRefreshInfo,
    private val semanticsName: String?
) {
    fun refresh(onRefresh : () -> Unit) {
        val refreshAction = userActionFactory.createSession(
            SemanticsUtils.buildSemanticsName(pullRefreshInfo, semanticsName),
            measurementProvider.measurementPoint
        )
        // The header names the class of the info's lambda; the callback passes that same lambda as
        // onRefresh.
        refreshAction.setHeader("function", pullRefreshInfo.onRefresh.javaClass.name)
        refreshAction.setHeader("type", "pull refresh")
        onRefresh.invoke()
        refreshAction.close()
    }

}
