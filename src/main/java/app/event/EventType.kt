/*
 * Event kinds; eventName is written to each record's eventType field.
 */
package app.event

enum class EventType(val eventName: String) {
    DELIVERY("delivery"),
    READ("read"),
    CONVERSATION("conversation")
}
