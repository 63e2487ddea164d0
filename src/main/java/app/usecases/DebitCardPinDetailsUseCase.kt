/*
 * Passes an account number, a tokenised debit card number and a CardDataType action straight to
 * the PIN-details repository, and returns its DataState result unchanged, so any failure state
 * comes from the repository.
 */
package app.usecases

import app.account.ui.DebitCardIdemiaTokenModel
import app.result.DataState
import pp.CardDataType
import overdraft.viewmodel.DebitCardPinDetailsRepository
import javax.inject.Inject

class DebitCardPinDetailsUseCase @Inject constructor(
    private val getDebitCardPinDetailsRepository: DebitCardPinDetailsRepository
) {
    suspend fun getDebitCardPinDetails(
        accNumber: String,
        tokenisedDebitCardNumber: String,
        action: CardDataType
    ): DataState<DebitCardIdemiaTokenModel> {
        return getDebitCardPinDetailsRepository.fetchPinDetails(
            accNumber,
            tokenisedDebitCardNumber,
            action
        )
    }
}
