package app.account.ui

import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel

/**
 * Card details are typed as Any, so users must cast them.
 */
class AccountCardDetails(val accountModel: AccountModel, val cardDetailsModel: Any) {
    // The account and the card details under the names the mappers read them by.
    val account: AccountModel get() = accountModel
    val first: AccountModel get() = accountModel
    val cardDetails: Any get() = cardDetailsModel
    val second: Any get() = cardDetailsModel
}
