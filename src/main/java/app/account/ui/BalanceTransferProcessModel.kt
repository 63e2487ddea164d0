/*
 * Groups the account index, offer, card number, amount and fee of one balance transfer.
 */
package app.account.ui

import uk.co.zaldarix.mobile.bag.accounts.models.BalanceTransferOfferModel

data class BalanceTransferProcessModel(
        val accountIndex: Int,
        val offer: BalanceTransferOfferModel,
        val cardNumber: String,
        val transferAmount: Double,
        val transferFee: Double
)
