/*
 * Triggers an accounts refresh by bumping the repository's refresh counter on each call.
 */
package app.usecases

import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository

class AccountsRefreshUseCase(repo: AccountsRepository) {
    private val accountsRepository = repo

    fun refresh() {
        accountsRepository.incrementRefreshCounter()
    }
}
