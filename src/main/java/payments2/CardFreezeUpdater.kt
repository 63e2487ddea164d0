/*
 * Passes a card freeze or unfreeze request to the card management repository and returns the
 * repository's result unchanged.
 */
package payments2

import javax.inject.Inject
import app.result.DataState
import overdraft.viewmodel.CardManagementRepository
import uk.co.zaldarix.mobile.bag.accounts.models.CardModel

class CardFreezeUpdater @Inject constructor(private val cardsRepository: CardManagementRepository) {

    suspend fun setCardFrozenStatus(cardIndex: Int, cardList: MutableList<CardModel>, freezeStatus: Boolean): DataState<*> {
        return try {
            cardsRepository.setCardFrozen(cardIndex, cardList, freezeStatus)
        } catch (e: Exception) {
            // Any exception becomes a bare error state with no cause attached, so callers never
            // see the throw.
            DataState.Error()
        }
    }


}
