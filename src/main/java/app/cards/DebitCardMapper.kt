/*
 * Turns card details from the payments layer into the card screen model, as an injectable
 * function.
 */
package app.cards

import app.card.CardDetailsUiModel
import app.payments.models.CardDetailsDomainModel
import app.util3.CardUiHelper
import javax.inject.Inject

class DebitCardMapper  @Inject constructor(): (CardDetailsDomainModel) -> CardDetailsUiModel {
    override fun invoke(cardDetails: CardDetailsDomainModel): CardDetailsUiModel {
        // A null account name leaves only the suffix, leading space included; the other fields are
        // passed through as they are.
        return  CardDetailsUiModel(accountImage = CardUiHelper.getCardIconRes(cardDetails.accountType), accountName = (cardDetails.accountName ?: "") + " Debit Card", nameOnCard = cardDetails.nameOnCard, cardNumber = cardDetails.cardNumber, expiryDate = cardDetails.expiryDate, cvvCode = cardDetails.cvvCode)
    }
}
