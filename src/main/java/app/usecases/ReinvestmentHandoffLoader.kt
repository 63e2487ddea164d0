/*
 * Suspending pass-through that loads reinvestment handoff details for an account index and returns
 * the repository's DataState unchanged.
 */
package app.usecases

import app.result.DataState
import uk.co.zaldarix.mobile.bag.accounts.models.ReinvestmentHandoffDetailsModel
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

class ReinvestmentHandoffLoader @Inject constructor(
    private val accountsRepository: AccountsRepository,
) {
    suspend fun getReinvestmentHandoffDetails(accountIndex: Int): DataState<ReinvestmentHandoffDetailsModel> {
        return accountsRepository.fetchReinvestmentHandoff(accountIndex)
    }
}
