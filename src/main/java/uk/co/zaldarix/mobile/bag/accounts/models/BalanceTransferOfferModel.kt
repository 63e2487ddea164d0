/*
 * Holds one balance transfer offer's rate and fee terms; the account summary may be null.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class BalanceTransferOfferModel(
    val accountSummary: AccountSummaryModel?,
    val interestRateAPR: Double,
    val interestRateDuration: Int,
    val transferFeePercent: Double,
    val transferFeeMinimumAmount: Double,
    val minimumBalanceTransferAmount: Double
)
