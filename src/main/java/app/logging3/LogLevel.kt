package app.logging3

/**
 * An enumeration of log levels.
 */
enum class LogLevel(
    /**
     * @return The name of the log level.
     */
    val apiName: String,
    /**
     * @return The abbreviated name of the level given by the first character of the name.
     */
    val abbreviation: Char
) {
    ERROR("ERROR", 'E'),
    /**
     * apiName is "WARN", not the constant name WARNING, so name and apiName are not
     * interchangeable.
     */
    WARNING("WARN", 'W'),
    INFO("INFO", 'I'),
    DEBUG("DEBUG", 'D'),
    VERBOSE("VERBOSE", 'V');
}
