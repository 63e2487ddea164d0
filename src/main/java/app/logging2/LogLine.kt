/*
 * Holds one buffered log entry and renders it as a single text line with time, level letter, tag,
 * message and any stack trace. Equality and hashing cover the content fields but not the time.
 */
package app.logging2

import android.text.format.DateFormat
import app.concurrency.Stacktraces
import java.text.SimpleDateFormat
import java.util.Locale

internal class LogLine(
    val level: LogLevel,
    val tag: String,
    val message: String,
    val exception: Throwable?
) {

    /**
     * Taken when the line is built, so toString shows when it was logged, not when it was printed.
     */
    val timestamp = System.currentTimeMillis()

    override fun toString(): String {
        val exceptionStr = if (exception != null) Stacktraces.stackTraceOf(exception) else ""

        var timeStamp = try {
            // Falls back to SimpleDateFormat when DateFormat.format() throws NoClassDefFoundError
            DateFormat.format("yyyy-MM-dd kk:mm:ss.SSS", timestamp)
        } catch (e: NoClassDefFoundError) {
            SimpleDateFormat("yyyy-MM-dd kk:mm:ss.SSS", Locale.US).format(timestamp)
        }

        // The stack trace follows the message with no separator, for example "... [W] [Net]
        // timeout" directly followed by the trace text.
        return "$timeStamp [${level.abbreviation}] [$tag] $message$exceptionStr"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogLine) return false
        if (level != other.level) return false
        if (tag != other.tag) return false
        if (message != other.message) return false
        if (exception != other.exception) return false
        return true
    }

    override fun hashCode(): Int {
        var result = level.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + (exception?.hashCode() ?: 0)
        return result
    }


}
