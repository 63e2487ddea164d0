/*
 * Models the list's two row kinds: an account row, and a header row whose optional hub option
 * picks its title.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentSourceAccount

import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.domain.payments.models.PaymentsHubOption

sealed class PaymentSourceItem {
    data class AccountItem(val account: AccountModel) : PaymentSourceItem()
    data class HeaderItem(val selectedHubOption: PaymentsHubOption?) : PaymentSourceItem()
}
