package app.logging

// Logger that can be extended to define how messages are logged
abstract class Logger(var minLevel: LoggingLevel) {
    abstract fun log(level: LoggingLevel, msg: String)

    /**
     * True when lvl is at or above minLevel. For example, WARNING enables ERROR but not INFO.
     */
    fun isEnabled(lvl: LoggingLevel) =
        minLevel.compareTo(lvl) <= 0
}
