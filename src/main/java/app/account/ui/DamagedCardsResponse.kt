package app.account.ui

/**
 * The answer to a damaged debit card reorder: the account number of the reordered card.
 */
data class DamagedCardsResponse(
    val accountNumber: String?
)
