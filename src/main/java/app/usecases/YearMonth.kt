package app.usecases

/**
 * A calendar month of a year (month 1 to 12), the key TransactionGrouper groups transactions by.
 */
data class YearMonth(val year: Int, val month: Int)
