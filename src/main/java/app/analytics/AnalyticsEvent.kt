/*
 * Bundles an event name, its properties and a mutable label.
 */
package app.analytics

class AnalyticsEvent(val eventName: Any, vararg eventProperties: EventProperty) {
    val eventProperties: Array<out EventProperty>
    var label = ""

    init {
        this.eventProperties = eventProperties
    }
}
