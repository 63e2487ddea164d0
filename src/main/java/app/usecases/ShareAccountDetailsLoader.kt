/*
 * Suspending pass-through that loads share account details for an account index and returns the
 * repository's DataState unchanged.
 */
package app.usecases

import app.result.DataState
import uk.co.zaldarix.mobile.bag.accounts.models.ShareAccountDetailsModel
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

class ShareAccountDetailsLoader @Inject constructor(
    private val accountsRepository: AccountsRepository,
) {
    suspend fun getShareAccountDetails(accountIndex: Int): DataState<ShareAccountDetailsModel> {
        return accountsRepository.fetchShareAccountDetails(accountIndex)
    }
}
