package app.logging2

/**
 * Declaration order matters: EvdeDexLog compares levels by ordinal, NONE lowest.
 */
enum class LogLevel(val apiName: String, val abbreviation: Char) {
    NONE("NONE", 'N'),
    ERROR("ERROR", 'E'),
    WARNING("WARN", 'W'),
    INFO("INFO", 'I'),
    DEBUG("DEBUG", 'D'),
    VERBOSE("VERBOSE", 'V'),
}
