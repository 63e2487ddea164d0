package app.view

import org.json.JSONObject

/**
 * What ViewAccumulator.finish hands back for one finished view: when it started, how long it
 * lasted, and the counts and flags gathered from the view's events.
 */
data class ViewStats(
    val startTimeMs: Long,
    val durationMs: Long,
    val errorCount: Int,
    val exceptionCount: Int,
    val clientErrorCount: Int,
    val serverErrorCount: Int,
    val unknownStatusCount: Int,
    val failedRequestCount: Int,
    val hasCrash: Boolean,
    val extras: JSONObject?,
)
