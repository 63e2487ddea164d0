package app.account.ui

import money.Amount

/**
 * defaultPaymentLimit is typed Any, so readers must check its runtime type first.
 */
data class TransactionControlModel(
    val declineAll: Boolean,
    val declineThreshold: Amount<Double>,
    val defaultPaymentLimit: Any,
)
