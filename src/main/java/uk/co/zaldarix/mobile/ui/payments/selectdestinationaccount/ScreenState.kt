/*
 * Defines two row kinds, an account with optional linked-account details and a single stateless
 * header.
 */
package uk.co.zaldarix.mobile.ui.payments.selectdestinationaccount

import app.payments.models.LinkedAccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel

sealed class ScreenState {
    data class AccountItem(
        val account: AccountModel,
        val linkedAccountDetails: LinkedAccountModel? = null
    ) : ScreenState()

    data object HeaderItem : ScreenState()
}
