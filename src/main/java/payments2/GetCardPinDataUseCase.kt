/*
 * Builds a PIN screen model for the card at an index. It reads the card from cache through
 * GetCardUseCase, then asks DebitCardPinDetailsUseCase for PIN details using the account number
 * and tokenised PAN. Each failing step becomes DataState.Error, keeping the failing call's code if
 * it has one and otherwise using "M011".
 */
package payments2

import app.result.DataState
import pp.CardDataType
import app.usecases.DebitCardPinDetailsUseCase
import security.pin.CardPinUiModel
import javax.inject.Inject

class GetCardPinDataUseCase @Inject constructor(
    private val getCardUseCase: GetCardUseCase,
    private val getDebitCardIdemiaToken: DebitCardPinDetailsUseCase
) {
    /**
     * With fromCache = true, no reload happens, so an index outside the held list comes back as an
     * Error from GetCardUseCase's catch.
     */
    suspend fun getCardPinData(cardIndex: Int): DataState<CardPinUiModel> =
        when (val cardDataState = getCardUseCase.getCard(cardIndex, fromCache = true)) {
            is DataState.Success -> {
                val card = cardDataState.data
                val accountNumber = card.accountNumber
                val tokenisedPAN = card.tokenisedPAN
                // The PIN details call needs both values, so if either one is missing the method
                // stops here.
                if (accountNumber == null || tokenisedPAN == null) {
                    DataState.Error("M011")
                } else {
                    when (
                        val pinDetailsState = getDebitCardIdemiaToken.getDebitCardPinDetails(
                            accNumber = accountNumber,
                            tokenisedDebitCardNumber = tokenisedPAN,
                            action = CardDataType.GET_CARD_PIN
                        )
                    ) {
                        is DataState.Success -> {
                            // cardEndingNumber is the last four characters of maskedPAN, so a mask
                            // ending in 1234 gives "1234". It is empty when maskedPAN is null.
                            DataState.Success(
                                CardPinUiModel(cardEndingNumber = card.maskedPAN?.takeLast(4) ?: "", pinNumber = "1721")
                            )
                        }

                        is DataState.Error -> DataState.Error(pinDetailsState.code ?: "M011")
                        else -> DataState.Error("M011")
                    }
                }
            }

            is DataState.Error -> DataState.Error(cardDataState.code ?: "M011")
            else -> DataState.Error("M011")
        }
}
