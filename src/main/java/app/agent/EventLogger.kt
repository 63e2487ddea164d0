/*
 * Declares a sink for named events carrying a string payload.
 */
package app.agent

interface EventLogger {
    fun logEvent(eventName: String, eventPayload: String)
}
