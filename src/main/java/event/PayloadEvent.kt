/*
 * Event carrying an optional payload map; its id is never assigned and stays null.
 */
package event

class PayloadEvent(val payload: Map<String, Any?>?): IdentifiedEvent {
    override var id: String? = null
        private set
}
