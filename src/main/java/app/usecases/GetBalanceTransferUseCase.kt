package app.usecases

import app.account.ui.BalanceTransferProcessModel
import overdraft.viewmodel.BalanceTransferRepository

class GetBalanceTransferUseCase(
    private val balanceTransferRepository: BalanceTransferRepository,
) {

    /**
     * Not suspending: the repository's transfer details are returned directly.
     */
    fun getBalanceTransfer(): BalanceTransferProcessModel? {
        return balanceTransferRepository.transferDetails
    }
}
