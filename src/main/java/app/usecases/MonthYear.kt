package app.usecases

/**
 * A calendar month of a given year, the key under which statement transactions are grouped;
 * [month] runs from 1 (January) to 12.
 */
data class MonthYear(val month: Int, val year: Int)
