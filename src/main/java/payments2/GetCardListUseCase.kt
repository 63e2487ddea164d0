/*
 * Loads cards through the repository and, on success, builds a CardListModel from the repository's
 * cards and customer name, using the load result's data as partialFailure.
 */
package payments2

import javax.inject.Inject
import app.result.DataState
import overdraft.viewmodel.CardManagementRepository
import uk.co.zaldarix.mobile.bag.accounts.models.CardListModel

class GetCardListUseCase @Inject constructor(private val cardsRepository: CardManagementRepository) {

    suspend fun getCardList(): DataState<CardListModel> {
        try {
            // The cards and customerName properties are read only after loadCards returns. For any
            // non-success state, the cast only changes the generic type.
            @Suppress("UNCHECKED_CAST")
            return when (val cardsLoadedState = cardsRepository.loadCards()) {
                is DataState.Success -> DataState.Success(
                    CardListModel(
                        cards = cardsRepository.cards,
                        partialFailure = cardsLoadedState.data,
                        customerName = cardsRepository.customerName
                    )
                )
                // Any other state is passed on unchanged
                else -> cardsLoadedState as DataState<CardListModel>
            }
        } catch (e: Exception) {
            // Any thrown exception becomes an Error built with no arguments, so callers get no
            // code from this path.
            return DataState.Error()
        }
    }

}
