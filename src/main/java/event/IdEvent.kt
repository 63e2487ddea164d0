/*
 * Event carrying only an optional id supplied at construction.
 */
package event

class IdEvent(
    override val id: String?,
): IdentifiedEvent
