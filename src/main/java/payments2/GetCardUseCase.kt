/*
 * Returns the card at an index from the repository's card list, either straight from the list
 * already held or after reloading it through loadCards.
 */
package payments2

import app.result.DataState
import overdraft.viewmodel.CardManagementRepository
import uk.co.zaldarix.mobile.bag.accounts.models.CardModel
import javax.inject.Inject

class GetCardUseCase @Inject constructor(private val cardsRepository: CardManagementRepository) {

    suspend fun getCard(cardIndex: Int, fromCache: Boolean = false): DataState<CardModel> {

        try {

            // The cached path skips loadCards and relies on cards already holding the list. An
            // out-of-range index throws, and the catch below handles it.
            if (fromCache) {
                return DataState.Success(
                    data = cardsRepository.cards[cardIndex]

                )
            }
            @Suppress("UNCHECKED_CAST")
            return when (val cardsLoadedState = cardsRepository.loadCards()) {
                is DataState.Success -> DataState.Success(
                    data =
                        cardsRepository.cards[cardIndex]
                )

                // Any other state is passed on unchanged
                else -> cardsLoadedState as DataState<CardModel>
            }

        } catch (e: Exception) {
            // Exceptions such as a bad index become an Error with no code. GetCardPinDataUseCase
            // then falls back to its own code.
            return DataState.Error()
        }
    }

}
