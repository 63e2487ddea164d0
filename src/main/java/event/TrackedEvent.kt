/*
 * Event with no data; its id has a private setter and is left null.
 */
package event

class TrackedEvent: IdentifiedEvent {
    override var id: String? = null
        private set
}
