package app.logging3

/**
 * Interface for logging messages with a level.
 */
interface Logger {
    /**
     * Log a message with specific log level.
     *
     * @param level   The Log level.
     * @param message The message to log.
     */
    fun log(level: LogLevel?, message: String?)
}
