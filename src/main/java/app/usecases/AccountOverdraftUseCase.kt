/*
 * Forwards an account index to the injected ManageOverdraftViewModel's eligibility fetch and
 * returns its DataState result unchanged.
 */
package app.usecases

import javax.inject.Inject
import app.result.DataState
import overdraft.viewmodel.ManageOverdraftViewModel

@Suppress("ConstructorParameterNaming")
class AccountOverdraftUseCase @Inject constructor(private val manageOverdraftRepository: ManageOverdraftViewModel) {
    suspend fun getAccountOverdraft(accountIndex: Int): DataState<Any?> {
        return manageOverdraftRepository.fetchEligibility(accountIndex)
    }
}
