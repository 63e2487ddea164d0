/*
 * Fetches account descriptions by suspending on the repository and returns its DataState
 * unchanged, so callers must handle every state themselves.
 */
package app.usecases

import app.result.DataState
import uk.co.zaldarix.mobile.bag.customer.models.AccountDescriptionModel
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

class GetAccountDescriptionsUseCase @Inject constructor(
    private val accountsRepository: AccountsRepository
) {
    suspend fun getAccountDescriptions(): DataState<List<AccountDescriptionModel>> {
        return accountsRepository.fetchAccountDescriptions()
    }
}
