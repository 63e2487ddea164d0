/*
 * Internal enum with exactly three values: NONE, START and END.
 */
package app.calendar2

internal enum class SelectionState {
    NONE,START,END
}
