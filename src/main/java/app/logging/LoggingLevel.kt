/*
 * Declaration order sets severity, from DEBUG lowest to NONE highest, which enum compareTo
 * follows.
 */
package app.logging

enum class LoggingLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    NONE; // Disables logging
}
