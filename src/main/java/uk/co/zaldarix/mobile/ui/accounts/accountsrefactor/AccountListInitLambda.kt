/*
 * Runs the account list's start-up work on the view model in a fixed order: counts the showing,
 * sets the greeting, refreshes accounts, then the inbox count.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

import kotlinx.coroutines.CoroutineScope

/**
 * Main init lambda for account list.
 */
class AccountListInitLambda(
    private val model: AccountListViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.incrementAccountListShownCount.execute()
        model.updateGreetingFor()
        model.refreshAccountsAndCustomerInfo.refreshAccounts()
        model.refreshInboxCountFor()
    }
}
