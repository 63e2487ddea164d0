// Stand-in for the chat SDK's monitoring callbacks (the SDK classes are not in the project; the SDK
// is not served by any registry), written from the project's calls (monitoring, engagement/request,
// app/tasks, messaging/request): why a monitoring request failed, and the callbacks that its
// chain of tasks (CSDS domains, connectors, IdP, engagement) reports to. A task reports a failure
// through onResult; the engagement callback receives the engagement or the failure.
package app.callbacks2

import monitoring.result.EngagementResult
import response.MonitoringResponse

enum class MonitoringErrorType {
    NOT_INITIALIZED,
    NO_NETWORK,
    CSDS_ERROR,
    VALDERA_ERROR,
    IDP_ERROR,
    PARAMETER_MISSING,
    REQUEST_ERROR,
}

/** The failure kinds under the name that the monitoring engine uses. */
typealias EngagementError = MonitoringErrorType

interface ResultCallback<T, E : Exception> {
    fun onResult(errorType: MonitoringErrorType, exception: E?)
}

interface EngagementCallback : ResultCallback<MonitoringResponse, Exception> {
    fun onSuccess(result: EngagementResult)

    fun onError(errorType: MonitoringErrorType, exception: Exception?)

    /** A failed task of the chain ends the request with its failure. */
    override fun onResult(errorType: MonitoringErrorType, exception: Exception?) = onError(errorType, exception)
}

/** The callback that the request chain is built with. */
typealias Callback = EngagementCallback
