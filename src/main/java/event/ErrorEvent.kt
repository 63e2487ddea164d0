/*
 * Event wrapping a Throwable cause; its id is never assigned, so it stays null.
 */
package event

class ErrorEvent(val cause: Throwable): IdentifiedEvent {
    override var id: String? = null
        private set
}
