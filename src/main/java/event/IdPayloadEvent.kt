/*
 * Event carrying an optional id and an optional payload map with nullable values.
 */
package event

class IdPayloadEvent(
    override val id: String?,
    val payload: Map<String, Any?>?,
): IdentifiedEvent
