package app.account.ui

/**
 * The date ranges the transaction filter offers: the last 1, 3, 6 or 12 months before now, or a
 * CUSTOM range with dates of its own. TransactionsFiltersModel writes it by name.
 */
enum class DateFilterPreset {
    LAST_1_MONTH,
    LAST_3_MONTHS,
    LAST_6_MONTHS,
    LAST_12_MONTHS,
    CUSTOM,
}
