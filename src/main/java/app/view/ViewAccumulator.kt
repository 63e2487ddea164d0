package app.view

import app.scheduling.HexTokenGenerator
import org.json.JSONObject

/**
 * Counters only grow between reset calls; start does not clear them.
 */
class ViewAccumulator {
    var context: ViewContext? = null
    var creationTimeMs: Long = 0
    // Error counts accumulated during the view
    var errorCount: Int = 0
    // Exception counts accumulated during the view
    var exceptionCount: Int = 0
    // Client error counts accumulated during the view (status 400-499)
    var clientErrorCount: Int = 0
    // Server error counts accumulated during the view (status 500-599)
    var serverErrorCount: Int = 0
    // Unknown status counts accumulated during the view (status 0-99 or >= 600)
    var unknownStatusCount: Int = 0
    // Failed request counts accumulated during the view (requests outside the ranges above that are marked as having a failed request or an exception)
    var failedRequestCount: Int = 0
    // Whether any event recorded during the view was marked as having a crash
    var hasCrash: Boolean = false

    var extras: JSONObject? = null

    /**
     * Duration is end minus start, e.g. 1500 - 1000 gives 500. Before start, creationTimeMs is 0,
     * so the duration equals endTimeMs. Counters are not cleared here.
     */
    fun finish(endTimeMs: Long): ViewStats {
        return ViewStats(
            creationTimeMs,
            endTimeMs - creationTimeMs,
            errorCount,
            exceptionCount,
            clientErrorCount,
            serverErrorCount,
            unknownStatusCount,
            failedRequestCount,
            hasCrash,
            extras,
        )
    }

    fun recordEvent(jsonEvent: JSONObject) {
        // org.json reads each dotted key as one flat name, and a missing flag reads as false.
        val hasRequest = jsonEvent.optBoolean("characteristics.has_request")
        val hasError = jsonEvent.optBoolean("characteristics.has_error")
        val hasException = jsonEvent.optBoolean("characteristics.has_exception")
        val hasFailedRequest = jsonEvent.optBoolean("characteristics.has_failed_request")
        // A missing status reads as -1. That value matches no range below, so it reaches the
        // failed-request check.
        val statusCode = jsonEvent.optInt("http.response.status_code", -1)

        // Once any event reports a crash, the flag stays true until reset.
        this.hasCrash = this.hasCrash || jsonEvent.optBoolean("characteristics.has_crash")

        if (hasException) {
            ++exceptionCount
        }
        if (hasError) {
            ++errorCount
        }

        // Requests are counted once, by the range of their HTTP status code
        if (hasRequest) {
           if (statusCode in 400..499) {
               ++clientErrorCount
           } else if (statusCode in 500..599) {
               ++serverErrorCount
           } else if (statusCode in 0..99 || statusCode in 600..Int.MAX_VALUE) {
               ++unknownStatusCount
           } else if (hasFailedRequest || hasException) {
               ++failedRequestCount
           }
        }
    }

    fun start(viewName: String?, detectedName: String?, creationTimeMs: Long) {
        this.creationTimeMs = creationTimeMs
        context = ViewContext(HexTokenGenerator.randomHex(8), viewName, detectedName)
    }

    fun reset() {
        context = null
        extras = null
        creationTimeMs = 0
        errorCount = 0
        exceptionCount = 0
        clientErrorCount = 0
        serverErrorCount = 0
        unknownStatusCount = 0
        failedRequestCount = 0
        hasCrash = false
    }
}
