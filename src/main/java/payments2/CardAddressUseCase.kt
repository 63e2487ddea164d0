/*
 * Fetches the postal address lines for a card and card action from the card management repository,
 * turning any thrown exception into an error state.
 */
package payments2

import javax.inject.Inject
import app.result.DataState
import overdraft.viewmodel.CardManagementRepository
import uk.co.zaldarix.mobile.bag.accounts.enums.CardAction
import uk.co.zaldarix.mobile.bag.customer.models.AddressLinesModel

class CardAddressUseCase @Inject constructor(private val cardsRepository: CardManagementRepository) {

    suspend fun getCardAddressLines(cardIndex: Int, cardAction:CardAction): DataState<AddressLinesModel> {
        return try {
            cardsRepository.fetchAddressLines(
                cardIndex = cardIndex,
                cardAction = cardAction
                                             )
        } catch (exception: Exception) {
            DataState.Error()
        }
    }

}
