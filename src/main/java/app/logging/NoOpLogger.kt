package app.logging

// Logger that discards every message
class NoOpLogger: Logger(LoggingLevel.NONE) {
    /**
     * Intentionally empty. With minLevel NONE, isEnabled is false for every level except NONE.
     */
    override fun log(level: LoggingLevel, msg: String) {
    }
}
