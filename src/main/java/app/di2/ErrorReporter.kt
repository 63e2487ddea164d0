package app.di2

/**
 * Forwards the exception unchanged to JournalHub.
 */
fun Exception.logException() {
    JournalHub.reportThrowable(this)
}

/**
 * The same forwarding for callers that hand the exception in.
 */
object ErrorReporter {
    fun logException(t: Throwable?) {
        JournalHub.reportThrowable(t)
    }
}
