/*
 * Turns the repository's account-list flow into a flow of booleans. HasAccountsFlow wraps the
 * upstream flow and, on each collection, collects it through HasAccountsCollector, which maps
 * every upstream value to exactly one boolean.
 */
package app.usecases

import app.result.DataState
import app.result.data
import app.util3.isCurrentAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

class HasAccountsUseCase @Inject constructor(private val accountsRepository: AccountsRepository) {

    fun observeHasAccounts(): Flow<Boolean> = HasAccountsFlow(accountsRepository.getAccountsFlow())

    // Emits, for each loaded account list, whether it holds a current account.
    class HasAccountsFlow(private val accountsFlow: Flow<DataState<List<AccountModel>>>): Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // Nothing runs until collected, and each collector starts its own collection of the
            // upstream flow.
            accountsFlow.collect(HasAccountsCollector<DataState<List<AccountModel>>>(collector))
        }

        class HasAccountsCollector<T>(val collector: FlowCollector<Boolean>): FlowCollector<T> {

            override suspend fun emit(value: T) {
                // The value is cast to the account-list DataState; false is emitted when data()
                // gives null or the list holds no current account.
                val haveAccounts = (value as DataState<List<AccountModel>>)
                    .data()
                    ?.any { it.isCurrentAccount() }
                    ?: false
                collector.emit(haveAccounts)
            }
        }
    }
}
