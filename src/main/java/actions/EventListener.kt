/*
 * Callback through which implementers receive events named by a string.
 */
package actions

interface EventListener {
  fun onEvent(event: String)
}
