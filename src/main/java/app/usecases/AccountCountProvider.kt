/*
 * Passes the repository's refreshCounterFlow straight through as the account count stream, with no
 * mapping or caching.
 */
package app.usecases

import kotlinx.coroutines.flow.Flow
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository

class AccountCountProvider(private val repo: AccountsRepository) {
    fun getAccountCount(): Flow<Int> =
        repo.refreshCounterFlow
}
