package app.account.ui

import money.Amount

/**
 * defaultPaymentLimit is typed Any, so readers must check its runtime type first.
 */
data class TransactionControlModel(
    val isDeclineAll: Boolean,
    val declineThresholdLimit: Amount<Double>,
    val productDetailThresholdLimit: Any,
) {
    // The same values under the names the contactless screens read.
    val declineAll: Boolean get() = isDeclineAll
    val declineThreshold: Amount<Double> get() = declineThresholdLimit
    val defaultPaymentLimit: Any get() = productDetailThresholdLimit
}
