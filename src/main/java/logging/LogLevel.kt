/*
 * Five log severities, each pairing the name used by an API with a one-letter abbreviation.
 */
package logging

internal enum class LogLevel(val apiName: String, val abbreviation: Char) {
    ERROR(apiName = "ERROR", abbreviation = 'E'),
    WARNING(apiName = "WARN", abbreviation = 'W'),
    INFO(apiName = "INFO", abbreviation = 'I'),
    DEBUG(apiName = "DEBUG", abbreviation = 'D'),
    VERBOSE(apiName = "VERBOSE", abbreviation = 'V');
}
