/*
 * Sealed event type exposing a nullable id; its implementations must live in this package.
 */
package event

sealed interface IdentifiedEvent: BaseEvent {
    val id: String?
}
