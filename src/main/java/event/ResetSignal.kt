/*
 * Data-free singleton Signal, so every reference is the same instance.
 */
package event

object ResetSignal: Signal
