/*
 * Renames the account at a given index by passing the index and the new name straight to the
 * accounts repository and returning its DataState unchanged. No check on the name happens here.
 */
package app.usecases

import app.result.DataState
import uk.co.zaldarix.mobile.bag.customer.models.UpdateAccountDescriptionResponseModel
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

class UpdateAccountDescription @Inject constructor(private val accountsRepository: AccountsRepository) {

    suspend fun updateAccountDescription(
        accountIndex: Int,
        newAccountName: String
    ): DataState<UpdateAccountDescriptionResponseModel> {
        return accountsRepository.updateAccountDescription(accountIndex, newAccountName)
    }
}
