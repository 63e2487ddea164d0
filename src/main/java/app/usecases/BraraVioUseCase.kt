/*
 * Returns the repository's fetchBraraVio result to callers unchanged, as a suspending call that
 * yields a DataState wrapping GetBraraVioModel.
 */
package app.usecases

import app.result.DataState
import overdraft.viewmodel.BraraVioRepository
import uk.co.zaldarix.mobile.bag.accounts.models.GetBraraVioModel
import javax.inject.Inject

class BraraVioUseCase @Inject constructor(
    private val braraVioRepository: BraraVioRepository
) {
    suspend fun getBraraVio(): DataState<GetBraraVioModel>  {
        return braraVioRepository.fetchBraraVio()
    }
}
