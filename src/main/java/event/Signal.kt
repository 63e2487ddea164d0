/*
 * Sealed BaseEvent subtype; its implementations must live in this package.
 */
package event

sealed interface Signal: BaseEvent
