@file:JvmName("ErrorReporter")

package app.di2

/**
 * Forwards the exception unchanged to JournalHub.
 */
fun Exception.logException() {
    JournalHub.reportThrowable(this)
}
