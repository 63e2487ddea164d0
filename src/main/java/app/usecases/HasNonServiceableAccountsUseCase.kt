/*
 * Emits whether any account in the repository's account stream is flagged accountNotServiceable,
 * recomputed on each emission.
 */
package app.usecases

import app.result.data
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

class HasNonServiceableAccountsUseCase @Inject constructor(
    private val accountsRepository: AccountsRepository
) {
    fun observeHasNonServiceableAccounts(): Flow<Boolean> {
        return accountsRepository.getAccountsFlow()
            .map { result ->
                result.data?.any { it.accountNotServiceable } ?: false
            }
    }
}
