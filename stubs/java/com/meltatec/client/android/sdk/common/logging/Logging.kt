// Stand-in for the SDK's logging (the SDK is not served by the registry): Log.logger writes each
// message at or above the level the app set (setLogLevel) to the Android log under "MeltaTec" and
// hands it to every registered LogClient; ServerLogClient keeps the latest messages in memory for
// the log upload.
package com.meltatec.client.android.sdk.common.logging

import java.util.concurrent.CopyOnWriteArrayList

enum class ELogLevel(val priority: Int) {
    VERBOSE(android.util.Log.VERBOSE),
    DEBUG(android.util.Log.DEBUG),
    INFO(android.util.Log.INFO),
    WARNING(android.util.Log.WARN),
    ERROR(android.util.Log.ERROR),
    CRITICAL(android.util.Log.ASSERT),
}

abstract class LogClient {
    abstract fun onLogMessage(level: ELogLevel, message: String, stackTrace: String, contextName: String?)
}

open class Log {
    @Volatile
    var level: ELogLevel = ELogLevel.ERROR

    @Volatile
    var contextName: String? = null

    private val clients = CopyOnWriteArrayList<LogClient>()

    fun addLogClient(client: LogClient) {
        if (!clients.contains(client)) clients.add(client)
    }

    private fun log(level: ELogLevel, message: String, throwable: Throwable?) {
        if (level < this.level) return
        val stackTrace = throwable?.let { android.util.Log.getStackTraceString(it) } ?: ""
        android.util.Log.println(level.priority, TAG, if (stackTrace.isEmpty()) message else "$message\n$stackTrace")
        clients.forEach {
            try {
                it.onLogMessage(level, message, stackTrace, contextName)
            } catch (e: Exception) {
                android.util.Log.w(TAG, "Log client failed", e)
            }
        }
    }

    fun debug(message: String, throwable: Throwable? = null) = log(ELogLevel.DEBUG, message, throwable)

    fun info(message: String, throwable: Throwable? = null) = log(ELogLevel.INFO, message, throwable)

    fun warning(message: String, throwable: Throwable? = null) = log(ELogLevel.WARNING, message, throwable)

    fun error(message: String, throwable: Throwable? = null) = log(ELogLevel.ERROR, message, throwable)

    fun error(throwable: Throwable) = log(ELogLevel.ERROR, throwable.message ?: throwable.toString(), throwable)

    fun critical(message: String, throwable: Throwable? = null) = log(ELogLevel.CRITICAL, message, throwable)

    companion object {
        private const val TAG = "MeltaTec"

        @get:JvmName("loggerValue")
        @set:JvmName("setLoggerValue")
        @Volatile
        var logger: Log = Log()

        fun getLogger(): Log = logger
    }
}

internal class ServerLogClient : LogClient() {
    private val messages = ArrayDeque<String>()

    override fun onLogMessage(level: ELogLevel, message: String, stackTrace: String, contextName: String?) {
        synchronized(messages) {
            if (messages.size >= CAPACITY) messages.removeFirst()
            messages.addLast("${System.currentTimeMillis()} ${level.name} ${contextName ?: ""} $message $stackTrace".trim())
        }
    }

    /**
     * Removes and returns the kept messages, oldest first.
     */
    fun drain(): List<String> = synchronized(messages) { messages.toList().also { messages.clear() } }

    private companion object {
        const val CAPACITY = 1000
    }
}
