/*
 * Passes a requested overdraft limit to ManageOverdraftViewModel's decrease submission and returns
 * its DataState result unchanged.
 */
package app.usecases

import javax.inject.Inject
import app.result.DataState
import overdraft.viewmodel.ManageOverdraftViewModel

@Suppress("ConstructorParameterNaming")
class OverdraftLimitUseCase @Inject constructor(
    private val manageOverdraftRepository: ManageOverdraftViewModel
) {
    suspend fun setOverdraftLimit(requestedOverdraftLimit: Int): DataState<String?> =
        manageOverdraftRepository.submitDecrease(requestedOverdraftLimit)
}
