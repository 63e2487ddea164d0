/*
 * Hands the account index, card number, transfer amount and fee to the repository to build the
 * transfer details; nothing is returned to the caller.
 */
package app.usecases

import javax.inject.Inject
import overdraft.viewmodel.BalanceTransferRepository

class SetBalanceTransferDetailsUseCase @Inject constructor(private val balanceTransferRepository: BalanceTransferRepository) {
        fun submitBalanceTransfer(accountIndex: Int, creditCardNumber: String, transferAmount: Double, transferFee : Double){
            balanceTransferRepository.buildTransferDetails(accountIndex, creditCardNumber, transferAmount, transferFee)
        }
}
