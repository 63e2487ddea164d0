/*
 * Contract for a sink that receives each message together with its LogLevel.
 */
package logging

internal interface LogWriter {
    fun write(level: LogLevel, message: String)
}
