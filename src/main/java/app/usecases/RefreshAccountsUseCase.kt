/*
 * Asks the accounts repository to refetch the account list and returns its DataState.
 */
package app.usecases

import app.result.DataState
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

class RefreshAccountsUseCase @Inject constructor(private val accountsRepository: AccountsRepository) {
    /**
     * Both flags default to false and pass straight to fetchAccountList.
     */
    suspend fun refreshAccounts(
        force: Boolean = false,
        realtimeBalances: Boolean = false,
    ): DataState<Unit> {
        return accountsRepository.fetchAccountList(force, realtimeBalances)
    }
}
