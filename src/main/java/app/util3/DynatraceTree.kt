package app.util3

import android.util.Log
import app.util2.truncateWithEllipsis
import timber.log.Timber

/**
 * Log tree that forwards info logs as events, and warnings, errors and exceptions as errors,
 * to the Dynatrace wrapper. Verbose and debug logs are ignored.
 */
class DynatraceTree(private var wrapper: DynatraceTracker) : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return
        }

        if (t != null) {
            wrapper.reportError("Timber exception: " + message.truncateWithEllipsis(100), t)
            return
        }
        if (priority == Log.INFO) {
            wrapper.reportEvent("Timber.i", message)
        } else if (priority == Log.WARN) {
            wrapper.reportError("Timber.w: " + message.truncateWithEllipsis(100), Exception(message))
        } else if (priority == Log.ERROR) {
            wrapper.reportError("Timber.e: " + message.truncateWithEllipsis(100), Exception(message))
        }
    }
}
