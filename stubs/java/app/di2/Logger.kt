// Stand-in for the device-risk SDK (InMobile/MME): its internal log, written to logcat under the
// SDK's tag. A Throwable passed as the message is logged with its stack trace; messages given as
// suppliers are built only when written.
package app.di2

import android.util.Log

object Logger {
    private const val TAG = "InMobile"

    private fun write(priority: Int, message: Any?, t: Throwable? = message as? Throwable) {
        val text = if (message is Throwable) message.toString() else message.toString()
        Log.println(priority, TAG, if (t != null) text + "\n" + Log.getStackTraceString(t) else text)
    }

    fun d(message: Any?) = write(Log.DEBUG, message)

    fun debug(message: Any?) = write(Log.DEBUG, message)

    fun i(message: Any?) = write(Log.INFO, message)

    fun info(message: Any?) = write(Log.INFO, message)

    fun log(message: Any?) = write(Log.DEBUG, message)

    fun log(priority: Int, tag: String?, message: Any?) {
        Log.println(priority, tag ?: TAG, message.toString())
    }

    fun warn(message: Any?) = write(Log.WARN, message)

    fun error(message: Any?) = write(Log.ERROR, message)

    fun error(message: Any?, t: Throwable?) = write(Log.ERROR, message, t)

    fun exception(t: Throwable?) = write(Log.ERROR, t)

    fun reportThrowable(t: Throwable?) = write(Log.DEBUG, t)

    fun logInfo(t: Throwable?, message: () -> String) = write(Log.INFO, message(), t)

    fun logWarning(t: Throwable?, message: () -> String) = write(Log.WARN, message(), t)

    fun logError(t: Throwable?, message: () -> String) = write(Log.ERROR, message(), t)

    /** Lines go to logcat as they are written, so there is nothing buffered to flush. */
    fun flush() {}
}
