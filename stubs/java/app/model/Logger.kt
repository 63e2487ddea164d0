// Stand-in for the device-risk SDK (InMobile/MME): a journal that its log hub (app.di2.JournalHub)
// forwards each line to.
package app.model

interface Logger {
    fun flush()

    fun logVerbose(message: String?, vararg args: Any?)

    fun logDebug(message: String?, vararg args: Any?)

    fun logInfo(message: String?, vararg args: Any?)

    fun logWarning(message: String?, vararg args: Any?)

    fun logPriority(priority: Int, message: String?, vararg args: Any?)

    fun logTagged(priority: Int, tag: String?, message: String?, vararg args: Any?)

    fun logDebugThrowable(t: Throwable?)

    fun logErrorThrowable(t: Throwable?)

    fun logFatalThrowable(t: Throwable?)

    fun logPriorityThrowable(priority: Int, t: Throwable?)
}
