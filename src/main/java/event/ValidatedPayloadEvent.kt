/*
 * Like IdPayloadEvent, except the payload map is required and non-null.
 */
package event

class ValidatedPayloadEvent(
    override val id: String?,
    val payload: Map<String, Any?>
): IdentifiedEvent
