/*
 * Pairs a nullable card number and amount with a separate error flag.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class RequestBalanceTransferModel(
    val payeeCardNumber: String?,
    val amountRequested: Double,
    val errorsInModel: Boolean
)
