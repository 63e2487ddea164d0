package app.usecases

import javax.inject.Inject
import app.result.DataState
import overdraft.viewmodel.BalanceTransferRepository
import uk.co.zaldarix.mobile.bag.accounts.models.RequestBalanceTransferResponseModel

/**
 * Domain UseCase responsible for requesting a balance transfer.
 * Delegates to the balance transfer repository.
 */
class BalanceTransferUseCase @Inject constructor(
    private val balanceTransferRepository: BalanceTransferRepository
) {
    /**
     * Requests the balance transfer via the repository.
     */
    suspend fun requestBalanceTransfer(): DataState<RequestBalanceTransferResponseModel?> {
        // The repository's DataState is returned unchanged, because errors are neither caught nor
        // wrapped here.
        return balanceTransferRepository.requestBalanceTransfer()
    }
}
