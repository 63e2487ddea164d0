// Stand-in for the device-risk SDK (InMobile/MME): the journals its log hub starts with: one that
// writes to logcat under the SDK's tag. A message with arguments is a format string.
package app.model

import android.util.Log

object JournalRegistry {
    private const val TAG = "InMobile"

    private object LogcatJournal : Logger {
        private fun text(message: String?, args: Array<out Any?>): String =
            if (message == null) "null" else if (args.isEmpty()) message else String.format(message, *args)

        override fun flush() {}

        override fun logVerbose(message: String?, vararg args: Any?) { Log.v(TAG, text(message, args)) }

        override fun logDebug(message: String?, vararg args: Any?) { Log.d(TAG, text(message, args)) }

        override fun logInfo(message: String?, vararg args: Any?) { Log.i(TAG, text(message, args)) }

        override fun logWarning(message: String?, vararg args: Any?) { Log.w(TAG, text(message, args)) }

        override fun logPriority(priority: Int, message: String?, vararg args: Any?) {
            Log.println(priority, TAG, text(message, args))
        }

        override fun logTagged(priority: Int, tag: String?, message: String?, vararg args: Any?) {
            Log.println(priority, tag ?: TAG, text(message, args))
        }

        override fun logDebugThrowable(t: Throwable?) { Log.d(TAG, t?.message.toString(), t) }

        override fun logErrorThrowable(t: Throwable?) { Log.e(TAG, t?.message.toString(), t) }

        override fun logFatalThrowable(t: Throwable?) { Log.wtf(TAG, t?.message.toString(), t) }

        override fun logPriorityThrowable(priority: Int, t: Throwable?) {
            Log.println(priority, TAG, t?.let { Log.getStackTraceString(it) }.toString())
        }
    }

    fun registered(): List<Logger> = listOf(LogcatJournal)
}
