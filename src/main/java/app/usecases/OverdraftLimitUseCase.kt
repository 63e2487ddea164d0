package app.usecases

import app.result.DataState
import overdraft.viewmodel.ManageOverdraftViewModel

@Suppress("ConstructorParameterNaming")
class OverdraftLimitUseCase(
    private val manageOverdraftRepository: ManageOverdraftViewModel
) {
    /**
     * Any requested limit goes through submitDecrease, never through an increase.
     */
    suspend fun setOverdraftLimit(requestedOverdraftLimit: Int): DataState<String?> =
        manageOverdraftRepository.submitDecrease(requestedOverdraftLimit)
}
