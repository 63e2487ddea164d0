package logging

import android.util.Log
import app.logging2.FlowTag
import errors.ErrorCode
import java.util.concurrent.CopyOnWriteArrayList
import timber.log.Timber

/**
 * The app's one logging entry point. Every line goes to the planted Timber trees (DynatraceTree
 * in the app) and to each LogWriter added with addWriter.
 *
 * Several call styles meet here: Timber's short names (d, e, i, v), the app's own names (log,
 * debug, info, warn, error, logError, logException) and the messaging SDK's tagged calls with an
 * ErrorCode. A message with arguments is a format string, as with Timber: "state is %s".
 */
object Logger {

    /**
     * The logger itself, for callers that reach it as Logger.instance.
     */
    @JvmField
    val instance: Logger = this

    /**
     * The logger itself, for callers that reach it as Logger.writer.
     */
    @JvmField
    val writer: Logger = this

    private val writers = CopyOnWriteArrayList<LogWriter>()

    private val sequence = java.util.concurrent.atomic.AtomicInteger()

    /**
     * The next number of the process-wide sequence that orders measurement points, from 1.
     */
    @JvmStatic
    fun nextSequenceNumber(): Int = sequence.incrementAndGet()

    @JvmStatic
    fun plant(tree: Timber.Tree) = Timber.plant(tree)

    /**
     * Adds a writer that receives every later line with its level.
     */
    @JvmStatic
    internal fun addWriter(writer: LogWriter) {
        writers.add(writer)
    }

    // Timber's short names.

    @JvmStatic
    fun v(tag: String, message: String) = write(Log.VERBOSE, tag, message, null)

    @JvmStatic
    fun d(message: String, vararg args: Any?) = write(Log.DEBUG, null, format(message, args), null)

    @JvmStatic
    fun d(t: Throwable) = write(Log.DEBUG, null, t.toString(), t)

    @JvmStatic
    fun i(message: String, vararg args: Any?) = write(Log.INFO, null, format(message, args), null)

    @JvmStatic
    fun e(t: Throwable) = write(Log.ERROR, null, t.toString(), t)

    @JvmStatic
    fun e(t: Throwable, message: String) = write(Log.ERROR, null, message, t)

    @JvmStatic
    fun e(tag: String, message: String) = write(Log.ERROR, tag, message, null)

    /**
     * An error line without a throwable.
     */
    @JvmStatic
    fun c(message: String) = write(Log.ERROR, null, message, null)

    // The app's names.

    @JvmStatic
    fun log(message: String, vararg args: Any?) = write(Log.DEBUG, null, format(message, args), null)

    @JvmStatic
    fun log(tag: String, message: String?) = tagged(Log.DEBUG, tag, message)

    @JvmStatic
    fun logWithTag(tag: String, message: String) = write(Log.DEBUG, tag, message, null)

    @JvmStatic
    fun logMessage(message: String) = write(Log.DEBUG, null, message, null)

    @JvmStatic
    fun debug(message: String, vararg args: Any?) = write(Log.DEBUG, null, format(message, args), null)

    @JvmStatic
    fun debug(tag: String, message: String?) = tagged(Log.DEBUG, tag, message)

    @JvmStatic
    fun info(message: String, vararg args: Any?) = write(Log.INFO, null, format(message, args), null)

    @JvmStatic
    fun info(tag: String, message: String?) = tagged(Log.INFO, tag, message)

    @JvmStatic
    fun warn(message: String, vararg args: Any?) = write(Log.WARN, null, format(message, args), null)

    @JvmStatic
    fun warning(message: String, vararg args: Any?) = write(Log.WARN, null, format(message, args), null)

    @JvmStatic
    fun warning(tag: String, message: String) = write(Log.WARN, tag, message, null)

    @JvmStatic
    fun warningWithError(tag: String, message: String, t: Throwable?) = write(Log.WARN, tag, message, t)

    /**
     * The text with each regular-expression metacharacter escaped by a backslash, so that it
     * matches itself in a pattern and stands for itself in a replacement.
     */
    @JvmStatic
    fun normalize(text: String): String = text.replace(Regex("[\\\\^$.|?*+()\\[\\]{}]"), "\\\\$0")

    @JvmStatic
    fun error(message: String) = write(Log.ERROR, null, message, null)

    @JvmStatic
    fun error(t: Throwable) = write(Log.ERROR, null, t.toString(), t)

    @JvmStatic
    fun error(t: Throwable?, message: String?) = write(Log.ERROR, null, message ?: t.toString(), t)

    @JvmStatic
    fun error(message: String, t: Throwable?) = write(Log.ERROR, null, message, t)

    @JvmStatic
    fun error(tag: String, message: String) = write(Log.ERROR, tag, message, null)

    @JvmStatic
    fun error(tag: String, flowTag: FlowTag, message: String, t: Throwable?) =
        write(Log.ERROR, "$tag::${flowTag.apiName}", message, t)

    /**
     * The messaging SDK's error line: the code's name goes in front of the message.
     */
    @JvmStatic
    @JvmOverloads
    fun error(tag: String, code: ErrorCode, message: String, t: Throwable? = null) =
        write(Log.ERROR, tag, "[${code.name}] $message", t)

    @JvmStatic
    fun errorWithCode(tag: String, code: ErrorCode, message: String) = error(tag, code, message)

    /** The messaging SDK's error line with a throwable. */
    @JvmStatic
    fun exception(tag: String, message: String, t: Throwable?) = write(Log.ERROR, tag, message, t)

    /** The messaging SDK's lines of one flow: the flow's name joins the tag. */
    @JvmStatic
    fun debug(tag: String, flowTag: FlowTag, message: String) = write(Log.DEBUG, "$tag::${flowTag.apiName}", message, null)

    @JvmStatic
    fun info(tag: String, flowTag: FlowTag, message: String) = write(Log.INFO, "$tag::${flowTag.apiName}", message, null)

    @JvmStatic
    fun logError(message: String) = write(Log.ERROR, null, message, null)

    @JvmStatic
    fun logError(t: Throwable) = write(Log.ERROR, null, t.toString(), t)

    @JvmStatic
    fun logError(t: Throwable, message: String) = write(Log.ERROR, null, message, t)

    @JvmStatic
    fun logException(t: Throwable) = write(Log.ERROR, null, t.toString(), t)

    @JvmStatic
    fun logException(t: Throwable, message: String) = write(Log.ERROR, null, message, t)

    @JvmStatic
    fun exception(t: Throwable) = write(Log.ERROR, null, t.toString(), t)

    /**
     * Hides personal data in a log line: any non-empty value becomes a fixed mask, so that its
     * length is not shown either.
     */
    @JvmStatic
    fun maskPii(value: Any?): String? {
        val text = value?.toString() ?: return null
        return if (text.isEmpty()) "" else "********"
    }

    /**
     * Java picks the (tag, message) form for a format string with one String argument, as in
     * debug("state is %s", value): a tag holding a format specifier is formatted with the message.
     */
    private fun tagged(priority: Int, tag: String, message: String?) =
        if ('%' in tag) write(priority, null, format(tag, arrayOf(message)), null)
        else write(priority, tag, message.toString(), null)

    private fun format(message: String, args: Array<out Any?>): String =
        if (args.isEmpty()) message else String.format(message, *args)

    private fun write(priority: Int, tag: String?, message: String, t: Throwable?) {
        val tree = if (tag != null) Timber.tag(tag) else Timber.asTree()
        tree.log(priority, t, message)
        if (writers.isNotEmpty()) {
            val level = when (priority) {
                Log.VERBOSE -> LogLevel.VERBOSE
                Log.DEBUG -> LogLevel.DEBUG
                Log.INFO -> LogLevel.INFO
                Log.WARN -> LogLevel.WARNING
                else -> LogLevel.ERROR
            }
            val line = if (tag != null) "$tag: $message" else message
            writers.forEach { it.write(level, if (t != null) "$line\n${Log.getStackTraceString(t)}" else line) }
        }
    }
}
