package app.account.ui

import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel

/**
 * Card details are typed as Any, so users must cast them.
 */
class AccountCardDetails(val accountModel: AccountModel, val cardDetailsModel: Any)
