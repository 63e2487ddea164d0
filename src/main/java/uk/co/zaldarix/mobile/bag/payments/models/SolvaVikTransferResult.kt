/*
 * Holds a transfer outcome in which the payment result, payee name and balances may be null, while
 * the remaining amount to save and session total are always set.
 */
package uk.co.zaldarix.mobile.bag.payments.models

data class SolvaVikTransferResult(
    val paymentResult: PaymentResult?,
    val payeeName: String?,
    val sourceBalance: Double?,
    val sourceAvailableBalance: Double?,
    val targetBalance: Double?,
    val targetAvailableBalance: Double?,
    val remainingAmountToSave: Double,
    val totalSessionTransferAmount: Double
)
