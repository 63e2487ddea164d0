/*
 * Reads the transfer details property of the balance transfer repository and returns it as is,
 * null included.
 */
package app.usecases

import javax.inject.Inject
import app.account.ui.BalanceTransferProcessModel
import overdraft.viewmodel.BalanceTransferRepository

class GetBalanceTransferUseCase @Inject constructor(
    private val balanceTransferRepository: BalanceTransferRepository,
) {

    fun getBalanceTransfer(): BalanceTransferProcessModel? {
        return balanceTransferRepository.transferDetails
    }
}
