/*
 * Keeps an in-memory record of log lines and forwards some of them to a replaceable sink. Each
 * call first adds a LogLine to a 100-entry buffer that drops its oldest lines when full. It then
 * passes the line to logger only if the level is no more verbose than minLevel, under the fixed
 * tag "EvdeDex". FlowTag overloads fold the flow into the tag as "tag::apiName".
 */
package app.logging2

import errors.ErrorCode

object EvdeDexLog {
    /**
     * The log itself, for callers that reach it as instance.
     */
    @JvmField
    val instance: EvdeDexLog = this

    @JvmStatic
    fun getInstance(): EvdeDexLog = this

    /**
     * Starts as a NoOpLogger, so lines are only buffered until a caller assigns another sink.
     */
    var logger: Logger = NoOpLogger()

    private val queue = LogBuffer(100)

    /**
     * Must stay below the queue declaration, because object initializers run in source order and
     * the start line needs the queue already built; it takes one of the 100 slots.
     */
    init {
        queue.add(LogLine(LogLevel.INFO, "EvdeDex", "== Start of EvdeDex Logs ==", null))
    }

    /**
     * Compared by ordinal: with INFO, ERROR, WARNING and INFO lines reach the logger, while DEBUG
     * and VERBOSE lines stay only in the buffer.
     */
    private var minLevel = LogLevel.INFO

    private var piiMaskingEnabled = true

    /**
     * This method is used to mask all the PII (Personal Identifiable Information) that may be logged.
     *
     * Masking is skipped when [piiMaskingEnabled] is false.
     */
    fun maskPii(pii: Any?): String? {
        if (!piiMaskingEnabled) {
            return pii?.toString()
        }
        pii ?: return null
        val str = pii.toString()

        // Any non-empty value becomes the same eight asterisks whatever its length, so "12345" and
        // a long text both read "********"; an empty string stays empty.
        return if (str.isEmpty()) "" else "********"
    }

    fun debug(tag: String, flowTag: FlowTag, message: String) = debug("$tag::${flowTag.apiName}", message, null)

    fun debug(tag: String, message: String) = debug(tag, message, null)

    fun debug(tag: String, message: String, exception: Throwable?) {
        val level = LogLevel.DEBUG
        queue.add(LogLine(level, tag, message, exception))
        // Forwarded under the fixed tag "EvdeDex", with the caller's tag inside the message as
        // "[[tag]]".
        if (level <= minLevel) logger.debug("EvdeDex", "[[$tag]]  $message", exception)
    }

    fun error(tag: String, errCode: ErrorCode, message: String) {
        error(tag, errCode, message, null)
    }

    fun error(tag: String, errCode: ErrorCode, message: String, exception: Throwable?) {
        val level = LogLevel.ERROR
        // The code name leads the message in both the buffer and the sink, as "[NAME] message".
        queue.add(LogLine(level, tag, "[${errCode.name}] $message", exception))
        if (level <= minLevel) logger.error("EvdeDex", "[[$tag]]  [${errCode.name}] $message", exception)
    }

    /**
     * An error without a code: the line carries no code name.
     */
    fun error(tag: String, message: String, exception: Throwable?) {
        val level = LogLevel.ERROR
        queue.add(LogLine(level, tag, message, exception))
        if (level <= minLevel) logger.error("EvdeDex", "[[$tag]]  $message", exception)
    }

    /**
     * An error with a code that an exception caused.
     */
    fun exception(tag: String, errCode: ErrorCode, message: String, exception: Throwable?) =
        error(tag, errCode, message, exception)

    fun error(tag: String, flowTag: FlowTag, errCode: ErrorCode, message: String) {
        // For example, tag "Auth" with LOGIN gives "Auth::LOGIN_FLOW"; this overload passes no
        // exception on.
        error("$tag::${flowTag.apiName}", errCode, message)
    }

    fun error(tag: String, flowTag: FlowTag, errCode: ErrorCode, message: String, exception: Throwable) {
        error("$tag::${flowTag.apiName}", errCode, message, exception)
    }

    fun info(tag: String, flowTag: FlowTag, message: String) = info("$tag::${flowTag.apiName}", message, null)

    fun info(tag: String, flowTag: FlowTag, message: String, exception: Throwable) =
            info("$tag::${flowTag.apiName}", message, exception)

    fun info(tag: String, message: String) = info(tag, message, null)

    fun info(tag: String, message: String, exception: Throwable?) {
        val level = LogLevel.INFO
        queue.add(LogLine(level, tag, message, exception))
        if (level <= minLevel) logger.info("EvdeDex", "[[$tag]]  $message", exception)
    }

    fun verbose(tag: String, message: String) = verbose(tag, message, null)

    fun verbose(tag: String, message: String, exception: Throwable?) {
        val level = LogLevel.VERBOSE
        queue.add(LogLine(level, tag, message, exception))
        if (level <= minLevel) logger.verbose("EvdeDex", "[[$tag]]  $message", exception)
    }

    fun warning(tag: String, flowTag: FlowTag, message: String) = warning("$tag::${flowTag.apiName}", message, null)

    fun warning(tag: String, flowTag: FlowTag, message: String, exception: Throwable) =
            warning("$tag::${flowTag.apiName}", message, exception)

    fun warning(tag: String, message: String) = warning(tag, message, null)

    /**
     * warn is only an alias that forwards to warning.
     */
    fun warn(tag: String, message: String, exception: Throwable?) = warning(tag, message, exception)

    fun warning(tag: String, message: String, exception: Throwable?) {
        val level = LogLevel.WARNING
        queue.add(LogLine(level, tag, message, exception))
        if (level <= minLevel) logger.warning("EvdeDex", "[[$tag]]  $message", exception)
    }
}
