/*
 * Declares the outbound channel for RUM data: session events, timed events carrying a start
 * timestamp and duration, and metrics, each with a JSON payload and session metrics.
 */
package agent.startup

import datasource.MetricsData
import metrics.SessionInformationMetrics
import org.json.JSONObject

interface RumEventDispatcher {
    fun sendSessionEvent(
        jsonObject: JSONObject,
        sessionInformationMetrics: SessionInformationMetrics,
        eventContext: Array<Any>,
    )

    fun sendEventWithDuration(
        jsonObject: JSONObject,
        startTimestamp: Long,
        duration: Long,
        sessionInformationMetrics: SessionInformationMetrics,
        isApiReported: Boolean,
        eventContext: Array<Any>,
    )

    /**
     * Unlike sendEventWithDuration, it takes no duration or event context, only a MetricsData
     * bundle.
     */
    fun sendMetrics(
        jsonObject: JSONObject,
        startTimestamp: Long,
        sessionInformationMetrics: SessionInformationMetrics,
        metricsData: MetricsData,
    )
}
