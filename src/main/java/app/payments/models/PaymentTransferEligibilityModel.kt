/*
 * Flags for which payments and transfers are allowed, with the accounts usable as sources.
 */
package app.payments.models

import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel

data class PaymentTransferEligibilityModel(
    val canMakePayment: Boolean,
    val canMakeTransfer: Boolean,
    val canMakeCCPayment: Boolean,
    val sourceAccounts: List<AccountModel>
)
