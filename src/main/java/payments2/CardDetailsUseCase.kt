/*
 * Builds the details of one card in two steps: a card lookup, then a PIN-details call keyed on the
 * card's account number and tokenised PAN. A step that does not succeed ends the method with an
 * error state carrying that step's code, or M011 when none is present.
 */
package payments2

import pp.CardDataType
import app.result.DataState
import app.usecases.DebitCardPinDetailsUseCase
import app.payments.models.CardDetailsDomainModel
import javax.inject.Inject

class CardDetailsUseCase @Inject constructor(
    private val getCardUseCase: GetCardUseCase,
    private val getDebitCardIdemiaToken: DebitCardPinDetailsUseCase

                        ) {


    suspend fun getCardDetails(cardIndex: Int): DataState<CardDetailsDomainModel> {

        // The card is read without the cache, so the details reflect a fresh lookup.
        val cardDataState = getCardUseCase.getCard(cardIndex, fromCache = false)


        if (cardDataState !is DataState.Success) {

            // A non-success state that is not an Error still becomes an Error, falling back to
            // M011.
            return DataState.Error((cardDataState as? DataState.Error)?.code ?: "M011")
        }

        val card = cardDataState.data

        // Both identifiers are required for the second call; if either is null the call is skipped
        // and the method returns M011 at the end.
        if (card.accountNumber != null && card.tokenisedPAN != null) {
            val idemitaDataState = getDebitCardIdemiaToken.getDebitCardPinDetails(
                card.accountNumber, card.tokenisedPAN, CardDataType.GET_CARD_DATA
                                                                                 )

            // The returned PIN-details data is not used here; only its success decides whether a
            // result is built.
            if (idemitaDataState !is DataState.Success) {

                return DataState.Error((idemitaDataState as? DataState.Error)?.code ?: "M011")
            }

            // Only the account type and title come from the card; the other fields are fixed values
            return DataState.Success(
                CardDetailsDomainModel(
                    card.accountType,
                    card.customDescription,
                    "name",
                    "4584567890123456",
                    "12/27",
                    "123"
                                  )

            )

        }

        return DataState.Error("M011")
    }
}
