/*
 * Adapts the internal logging callback to a public one. Each message that arrives through
 * onLogMessage has its level converted by LogLevelMapper.revert. It is then passed to the
 * subclass's onDispatchLog along with the unchanged message, stack trace and context name.
 */
package com.meltatec.client.android.sdk.contract

import com.meltatec.client.android.sdk.common.logging.ELogLevel
import com.meltatec.client.android.sdk.common.logging.LogClient
import com.meltatec.client.android.sdk.techicalServices.mappers.LogLevelMapper

abstract class LogClientEx : LogClient() {
    override fun onLogMessage(
        level: ELogLevel,
        message: String,
        stackTrace: String,
        contextName: String?
    ) {
        onDispatchLog(LogLevelMapper.revert(level), message, stackTrace, contextName)
    }

    /**
     * Subclasses implement this to receive every log message, with the level already converted to
     * LogLevel.
     */
    abstract fun onDispatchLog(
        level: LogLevel,
        message: String,
        stackTrace: String,
        contextName: String?
    )
}
