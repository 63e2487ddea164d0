/*
 * Defines a one-method contract that announces a given text sequence.
 */
package app.announce

interface Announcer {
    fun announce(announcement: CharSequence)
}
