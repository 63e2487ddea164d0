package app.account.ui

/**
 * The transaction-type filter on the account details screen: every transaction, money in
 * (positive amounts) or money out (negative amounts). TransactionsFiltersModel writes it by name.
 */
enum class TransactionType {
    All,
    In,
    Out,
}
