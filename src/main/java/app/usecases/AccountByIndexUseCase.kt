/*
 * Turns the repository's live account list into a stream of the one account whose accountIndex
 * matches the request, passing error, loading and challenge states through unchanged.
 */
package app.usecases

import app.result.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

class AccountByIndexUseCase @Inject constructor(private val accountsRepository: AccountsRepository) {

    fun getAccountByIndex(accountIndex: Int): Flow<DataState<AccountModel?>> =
        accountsRepository.getAccountsFlow().map { state ->
            when (state) {
                is DataState.Success -> DataState.Success(
                    state.data.find { account -> account.accountIndex == accountIndex }
                )
                is DataState.Error -> state
                is DataState.Loading -> state
                is DataState.Challenge -> state
            }
        }
}
