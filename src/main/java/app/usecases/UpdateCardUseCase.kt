/*
 * Forwards a card action to the card management repository and returns its DataState result.
 */
package app.usecases

import javax.inject.Inject
import overdraft.viewmodel.CardManagementRepository
import app.result.DataState
import uk.co.zaldarix.mobile.bag.accounts.enums.CardAction
import uk.co.zaldarix.mobile.bag.accounts.models.UpdateCardResultModel

class UpdateCardUseCase @Inject constructor(
    private val cardsRepository: CardManagementRepository,
) {
    /**
     * The result comes straight from applyCardAction, with no mapping or error handling here.
     */
    suspend fun updateCard(cardAction: CardAction): DataState<UpdateCardResultModel> {
        return cardsRepository.applyCardAction(cardAction)
    }
}
